/*
 * Lazily creates one shared DBUtil on the first call and returns that same instance on later
 * calls.
 */
package com.selbenix.db;

import android.content.Context;

public class DBHelper {
	private static DBUtil dbUtils;
	public static DBUtil getInstance(Context context)
	{
		if (dbUtils == null) {
			dbUtils = new DBUtil(context);
		} else {
			return dbUtils;
		}
		return dbUtils;
	}
}
