/*
 * Static helpers that treat null or blank strings as empty and cut fixed-width pieces out of
 * strings.
 */
package com.selbenix.utils;

import android.widget.EditText;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || "".equals(s);
	}
	
	public static boolean isEmptyEdit(EditText e){
		String s = e.getText().toString().trim();
		return s == null || "".equals(s);
	}
	
	public static String isNull(String s){
		// The literal text "null" counts as empty too. Any other value comes back unchanged.
		return (s == null || "null".equals(s)) ? "" : s;
	}
	//分割字符串,返回时:分
	public static String spliteTimeFormat(String string){
		if (string != null && !"".equals(string)) {
			// Keeps the last five characters. Non-empty input shorter than five makes substring
			// throw.
			string = string.substring(string.length()-5, string.length());
		} else {
			string = "";
		}
		return string;
	}
	//分割字符串,返回时间年月日,不带时分
	public static String spliteTimeFormat2(String string){
		if (string != null && !"".equals(string)) {
			// Keeps the first ten characters, and shorter non-empty input throws.
			string = string.substring(0, 10);
		} else {
			string = "";
		}
		return string;
	}
	public static String spliteFu(String string){
		if (string != null && !"".equals(string)) {
			if (string.contains("|")) {//有|的情况
				// split takes a regex, so the pipe is escaped. Only exactly two parts replace the
				// input: "a|b" gives "b", but "a|b|c" is returned whole.
				String[] str = string.split("\\|");
				if (str.length == 2) {
					string = str[1];
				}
			}
		} else {
			string = "";
		}
		return string;
	}
	public static String isEmptyStr(String s) {
		// Trimming is used only for the test, and s is returned untrimmed.
		return (s == null || "".equals(s.trim())) ? "" : s;
	}
}
