/*
 * Plain holder for one host account's settings, all kept as strings; DBUtil copies it to and from
 * a DB_BaseSet row matched by username.
 */
package com.selbenix.bean;

public class BaseSet {
	private String username;//主机名
	private String hostnum;//主机号码
	private String hostpass;//主机密码
	private String delayarm;//延时布防时间
	private String delaycall;//延时拨打时间
	private String CID;//主机CID
	
	public BaseSet(){
		
	}
	
	/**
	 * Stores each value as given, with no checks; the no-argument form leaves every field null so
	 * that query code can fill it through setters.
	 */
	public BaseSet(String username,String hostnum,String hostpass,String delayarm,String delaycall,String CID){
		this.username=username;
		this.hostnum=hostnum;
		this.hostpass=hostpass;
		this.delayarm=delayarm;
		this.delaycall=delaycall;
		this.CID=CID;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHostnum() {
		return hostnum;
	}

	public void setHostnum(String hostnum) {
		this.hostnum = hostnum;
	}

	public String getHostpass() {
		return hostpass;
	}

	public void setHostpass(String hostpass) {
		this.hostpass = hostpass;
	}

	public String getDelayarm() {
		return delayarm;
	}

	public void setDelayarm(String delayarm) {
		this.delayarm = delayarm;
	}

	public String getDelaycall() {
		return delaycall;
	}

	public void setDelaycall(String delaycall) {
		this.delaycall = delaycall;
	}

	public String getCID() {
		return CID;
	}

	public void setCID(String cID) {
		CID = cID;
	}
	
}
