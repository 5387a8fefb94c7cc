package com.solrorex.mxxc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 读取保存的用户数据 (the app's default shared preferences).
 */
public class SharePreferenceData {
	private final SharedPreferences mPreferences;

	public SharePreferenceData(Context context) {
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** The value saved under key, or the literal "" when none is saved; callers compare with != "". */
	public String getData(String key) {
		return mPreferences.getString(key, "");
	}
}
