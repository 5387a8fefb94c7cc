/*
 * Reads the current screen size in pixels from the application's display metrics, so
 * FastApplication must already exist.
 */
package com.solrorex.mxxc.util;

/**
 * 屏幕信息, read through FastApplication.getInstance().
 */
public class PhoneUtils {

	/** 屏幕宽度(像素) */
	public static int getScreenWidth() {
		return FastApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度(像素) */
	public static int getScreenHeight() {
		return FastApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
	}
}
