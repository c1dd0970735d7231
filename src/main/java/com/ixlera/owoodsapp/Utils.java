/*
 * Static helpers for elapsed minutes since a stored or given timestamp, the current time in
 * milliseconds, and whether a network connection is active.
 */
package com.ixlera.owoodsapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {

	public static String msg = "";
	
	public static long getDiffreceMinuts(Context con) {
		// 1500 doubles as the default result and the marker for "lastUpdatedTime never saved":
		// with no stored value the method returns 1500, and on any exception it returns 0.
		long res = 1500;
		try {
			long lastUpdatedTime = PreferenceManager.getDefaultSharedPreferences(con).getLong("lastUpdatedTime", 1500);
			if (lastUpdatedTime != 1500) 
			{
				// Whole minutes, truncated: 150000 ms elapsed gives 2.
				res = (getCurrentTime() - lastUpdatedTime) / (1000 * 60);
			}

		} catch (Exception e) {
			e.printStackTrace();
			res = 0;
		}
		return res;
	}

	// if time stamp is exist in milliseconds,then use this for difference minutes

	public static long getDiffreceMinuts(long lasttime) {
		long res = 0;
		try {
			// A lasttime later than now gives a negative or zero result.
			res = (getCurrentTime() - lasttime) / (1000 * 60);

		} catch (Exception e) {
			e.printStackTrace();
			res = 0;
		}
		return res;
	}

	public static long getCurrentTime() {
		Calendar currentDate = Calendar.getInstance();
		// Formatting and reparsing drops the milliseconds, e.g. a clock reading of 12:00:05.789
		// returns the time for 12:00:05.000.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		String dateNow = sdf.format(currentDate.getTime());
		Date today = new Date(dateNow);
		return today.getTime();
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A missing active network, or one neither connected nor connecting, gives false.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

}
