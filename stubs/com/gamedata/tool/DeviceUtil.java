/*
 * Stand-in for the data SDK's device helper. Apps can't read the IMEI on current Android, so the
 * device id is Settings.Secure.ANDROID_ID.
 */
package com.gamedata.tool;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

	public static String getIMEI(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
