/*
 * Builds a dialog in the CustomProgressDialog style from the customlayout layout and shows the
 * given message in its DialogText view.
 */
package com.solrorex.mxxc.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solrorex.mxxc.R;

/**
 * 加载动画: a spinning ProgressBar beside the message.
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, String msg) {
		super(context, R.style.CustomProgressDialog);
		// The layout must be set first, or findViewById below finds no DialogText.
		setContentView(R.layout.customlayout);
		((TextView) findViewById(R.id.DialogText)).setText(msg);
	}
}
