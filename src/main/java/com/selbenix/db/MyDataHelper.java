/*
 * Defines a six-table schema and creates it when a new database file is first opened through this
 * helper. Every table has an integer _id primary key and a username column, and all but DB_BaseSet
 * have an integer number slot. DBUtil reads columns by position, so the column order here must
 * match its index reads. onUpgrade is empty, so a higher version leaves existing tables unchanged.
 */
package com.selbenix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDataHelper extends SQLiteOpenHelper {
	String sqlBaseSet="create table DB_BaseSet(_id integer primary key, username text,hostnum text, hostpass text,delayarm text, delaycall text,CID text,illegal text)";
	String sqlArea="create table DB_Area(_id integer primary key, number integer, username text,type integer, isSound integer,mess text, code text, nonc text)";
	String sqlCallNum="create table DB_CallNum(_id integer primary key,number integer, username text,telnum text )";
	String sqlCallMess="create table DB_CallMess(_id integer primary key,number integer, username text,mess text )";
	String sqlArmDisarm="create table DB_ArmDisarm(_id integer primary key,number integer, username text,opentime text, closetime text,monday integer, tuesday integer,wednesday integer, thursday integer,friday integer, saturday integer,sunday integer )";
	String sqlNetCenterNum="create table DB_NetCenterNum(_id integer primary key,number integer, username text,telephone text )";
	public MyDataHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
		super(context, name, factory, version);
		
	}

	/**
	 * Runs only for a new database file, so a table added here later is created only in new files.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sqlBaseSet);
		db.execSQL(sqlArea);
		db.execSQL(sqlCallNum);
		db.execSQL(sqlCallMess);
		db.execSQL(sqlArmDisarm);
		db.execSQL(sqlNetCenterNum);
		System.out.println("创建成功");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
