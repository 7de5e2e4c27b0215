/*
 * Passes the text to the platform's default SmsManager as one message, with no service centre and
 * no sent or delivery callbacks.
 */
package com.selbenix.utils;

import android.telephony.SmsManager;

/**
 * Every command to the alarm host goes out here as one SMS to the host's number.
 */
public class SendMess {
	public static void send(String text, String number) {
		SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
	}
}
