/*
 * Carries one numbered call phone number of an account as plain, unchecked fields; AccountsTest
 * stores one and expects it gone once its account is deleted.
 */
package com.selbenix.bean;

/**
 * Holds one DB_CallNum row: the 0-based slot number and its phone number.
 */
public class CallNum {
	private int number;
	private String username;
	private String telnum;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getTelnum() {
		return telnum;
	}

	public void setTelnum(String telnum) {
		this.telnum = telnum;
	}
}
