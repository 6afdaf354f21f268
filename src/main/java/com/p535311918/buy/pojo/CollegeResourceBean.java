package com.p535311918.buy.pojo;

import java.io.Serializable;

/** An entry of the college page lists in ColleageResourceInfo; no screen reads its fields yet. */
public class CollegeResourceBean implements Serializable {
}
