/*
 * Carries one numbered call message of an account as plain, unchecked fields; MessagesTest shows
 * six such slots per account, read back by username and index.
 */
package com.selbenix.bean;

/**
 * Holds one DB_CallMess row: the 0-based slot num and its message.
 */
public class CallMess {
	private int num;
	private String username;
	private String mess;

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

	public String getMess() {
		return mess;
	}

	public void setMess(String mess) {
		this.mess = mess;
	}
}
