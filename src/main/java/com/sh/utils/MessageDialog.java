/*
 * Holds a context set once by init and uses it to show each alert text as a long Toast, so init
 * must run before ShowAlert.
 */
package com.sh.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows notices to the player. It keeps the application context, which can't show a dialog, so
 * an alert is a long Toast.
 */
public class MessageDialog {
	public static MessageDialog ins = new MessageDialog();
	private Context context;

	public void init(Context context) {
		this.context = context;
	}

	public void ShowAlert(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
