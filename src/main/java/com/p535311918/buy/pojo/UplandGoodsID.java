/*
 * Wraps a single num_iid String with a plain getter and setter, and unlike its neighbours it does
 * not implement Serializable.
 */
package com.p535311918.buy.pojo;

public class UplandGoodsID {
	private String num_iid;
	
	public String getNum_iid() {
		return num_iid;
	}
	
	public void setNum_iid(String num_iid) {
		this.num_iid = num_iid;
	}
}
