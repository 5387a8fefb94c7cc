/*
 * Application subclass that, on creation, stores itself in a static field, gets an ACache for it,
 * records screen width, height and density, and then installs a crash handler that sends earlier
 * reports to the server. getInstance returns that static field, so it is null until onCreate has
 * run.
 */
package com.solrorex.mxxc.util;

import android.app.Application;

public class FastApplication extends Application {
	public final static String WX_APPID = "YOUR_WX_APPID";
	public static boolean isRegisterWX = false;
	public static FastApplication mContext;
	static String mUid;
	static ACache mCache;
	static String mUName;
	String mUPass;
	String mUPic;
	int width;
	int height;
	float density;

	/**
	 * Order matters: initValues sets mContext and mCache, which everything afterwards relies on.
	 */
	public void onCreate() {
		initValues();
		initUsers();
		initEvent();
	}

	private void initEvent() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		crashHandler.sendPreviousReportsToServer();
	}

	private void initUsers() {
	}

	private void initValues() {
		mContext = this;
		mCache = ACache.get(mContext);
		width = PhoneUtils.getScreenWidth();
		height = PhoneUtils.getScreenHeight();
		// Density comes from this instance's resources, which is why it is read only after
		// mContext is assigned.
		density = mContext.getResources().getDisplayMetrics().density;
	}

	public static FastApplication getInstance() {
		return mContext;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getDensity() {
		return density;
	}
}
