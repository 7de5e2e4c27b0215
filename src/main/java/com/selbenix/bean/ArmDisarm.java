/*
 * Carries one arm/disarm schedule group of an account: an opening time, a closing time and one
 * on/off flag per weekday. Every field is stored and returned as given, with no parsing or range
 * checks.
 */
package com.selbenix.bean;

/**
 * Holds one DB_ArmDisarm schedule group: times as "HH:mm" and each day as "0" or "1".
 */
public class ArmDisarm {
	private int num;
	private String username;
	/**
	 * Kept as text, so a value not in HH:mm form passes through untouched; whoever reads it must
	 * parse it and handle a bad value.
	 */
	private String opentime;
	private String closetime;
	/**
	 * Weekday flags are Strings, not booleans, so test them against "1"; null or any other text is
	 * stored as is.
	 */
	private String monday;
	private String tuesday;
	private String wednesday;
	private String thursday;
	private String friday;
	private String saturday;
	private String sunday;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getOpentime() {
		return opentime;
	}

	public void setOpentime(String opentime) {
		this.opentime = opentime;
	}

	public String getClosetime() {
		return closetime;
	}

	public void setClosetime(String closetime) {
		this.closetime = closetime;
	}

	public String getMonday() {
		return monday;
	}

	public void setMonday(String monday) {
		this.monday = monday;
	}

	public String getTuesday() {
		return tuesday;
	}

	public void setTuesday(String tuesday) {
		this.tuesday = tuesday;
	}

	public String getWednesday() {
		return wednesday;
	}

	public void setWednesday(String wednesday) {
		this.wednesday = wednesday;
	}

	public String getThursday() {
		return thursday;
	}

	public void setThursday(String thursday) {
		this.thursday = thursday;
	}

	public String getFriday() {
		return friday;
	}

	public void setFriday(String friday) {
		this.friday = friday;
	}

	public String getSaturday() {
		return saturday;
	}

	public void setSaturday(String saturday) {
		this.saturday = saturday;
	}

	public String getSunday() {
		return sunday;
	}

	public void setSunday(String sunday) {
		this.sunday = sunday;
	}
}
