package com.app.buy.pojo;

import java.io.Serializable;

public class AgentComDetailInfo implements Serializable {
}
