/*
 * Declares no fields or methods and only marks the type as Serializable.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class CollegeResourceBean implements Serializable {
}
