/*
 * Declares a static initView taking a TextView and string varargs; its body performs no work.
 */
package com.solrorex.mxxc.util;

import android.widget.TextView;

public class ViewUtil {

	public static void initView(TextView tv, String...value){
	}
	
}
