/*
 * Carries one alarm zone of an account between the database layer and the screens. Setters store
 * and getters return fields unchanged, so the ranges in the class comment are kept by whoever
 * fills it and are not checked here.
 */
package com.selbenix.bean;

/**
 * Holds one DB_Area zone row: number is the 0-based zone, type 1 to 8, isSound 0 or 1.
 */
public class Area {
	private int number;
	/**
	 * Together with number it picks out one zone: the tests look a zone's message up by these two
	 * alone.
	 */
	private String username;
	private int type;
	private int isSound;
	private String mess;
	private String code;
	private String nonc;
	private String hostnum;
	private String password;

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsSound() {
		return isSound;
	}

	public void setIsSound(int isSound) {
		this.isSound = isSound;
	}

	public String getMess() {
		return mess;
	}

	public void setMess(String mess) {
		this.mess = mess;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNonc() {
		return nonc;
	}

	public void setNonc(String nonc) {
		this.nonc = nonc;
	}

	public void setHostnum(String hostnum) {
		this.hostnum = hostnum;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
