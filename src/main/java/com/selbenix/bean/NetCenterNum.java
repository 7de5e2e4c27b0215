/*
 * Carries one NetCenterNum telephone of an account as plain, unchecked fields: username names the
 * account, num the slot and telephone the stored text.
 */
package com.selbenix.bean;

/**
 * Holds one DB_NetCenterNum row: slot num 0 or 1 and its telephone.
 */
public class NetCenterNum {
	private int num;
	private String username;
	private String telephone;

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

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
