/*
 * Holds a flat set of amount, month and frequency values, all as plain Strings, with one getter
 * and setter per field and no logic between them. Nothing parses or checks the values, so a setter
 * stores whatever text it is given, including null or an empty string, and the getter returns that
 * same reference. Because it implements Serializable and every field is a String, instances
 * serialize with no custom handling.
 */
package com.p535311918.buy.pojo;

import java.io.Serializable;

public class ToYesDayInfo implements Serializable {

	/**
	 * Amounts are kept as text, so any arithmetic must parse them first, and a non-numeric value
	 * fails only in that caller.
	 */
	private String do_money;
	private String s_last_month;
	private String s_month;
	private String e_last_month;
	private String e_month;

	private String t_income;
	private String t_estimate;
	private String y_income;
	private String y_estimate;

	/**
	 * Both frequency fields are Strings rather than ints, so they start as null, not 0, when never
	 * set.
	 */
	private String y_frequency;

	private String t_frequency;

	public String getDo_money() {
		return do_money;
	}

	public void setDo_money(String do_money) {
		this.do_money = do_money;
	}

	public String getS_last_month() {
		return s_last_month;
	}

	public void setS_last_month(String s_last_month) {
		this.s_last_month = s_last_month;
	}

	public String getS_month() {
		return s_month;
	}

	public void setS_month(String s_month) {
		this.s_month = s_month;
	}

	public String getE_last_month() {
		return e_last_month;
	}

	public void setE_last_month(String e_last_month) {
		this.e_last_month = e_last_month;
	}

	public String getE_month() {
		return e_month;
	}

	public void setE_month(String e_month) {
		this.e_month = e_month;
	}

	public String getT_income() {
		return t_income;
	}

	public void setT_income(String t_income) {
		this.t_income = t_income;
	}

	public String getT_estimate() {
		return t_estimate;
	}

	public void setT_estimate(String t_estimate) {
		this.t_estimate = t_estimate;
	}

	public String getY_income() {
		return y_income;
	}

	public void setY_income(String y_income) {
		this.y_income = y_income;
	}

	public String getY_estimate() {
		return y_estimate;
	}

	public void setY_estimate(String y_estimate) {
		this.y_estimate = y_estimate;
	}

	public String getY_frequency() {
		return y_frequency;
	}

	public void setY_frequency(String y_frequency) {
		this.y_frequency = y_frequency;
	}

	public String getT_frequency() {
		return t_frequency;
	}

	public void setT_frequency(String t_frequency) {
		this.t_frequency = t_frequency;
	}
}
