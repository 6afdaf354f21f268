/*
 * Groups four String values, two for to_month and two for last_month, each split into yugu and
 * jiesuan, with plain getters and setters. All are stored as text without parsing, so summing or
 * comparing them is left to the caller, and unset fields stay null. The class implements
 * Serializable and holds only String fields.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class consCommissionJson implements Serializable {

	private String to_month_yugu;
	private String to_month_jiesuan;
	private String last_month_yugu;
	private String last_month_jiesuan;

	public String getTo_month_yugu() {
		return to_month_yugu;
	}

	public void setTo_month_yugu(String to_month_yugu) {
		this.to_month_yugu = to_month_yugu;
	}

	public String getTo_month_jiesuan() {
		return to_month_jiesuan;
	}

	public void setTo_month_jiesuan(String to_month_jiesuan) {
		this.to_month_jiesuan = to_month_jiesuan;
	}

	public String getLast_month_yugu() {
		return last_month_yugu;
	}

	public void setLast_month_yugu(String last_month_yugu) {
		this.last_month_yugu = last_month_yugu;
	}

	public String getLast_month_jiesuan() {
		return last_month_jiesuan;
	}

	public void setLast_month_jiesuan(String last_month_jiesuan) {
		this.last_month_jiesuan = last_month_jiesuan;
	}

}
