package com.solrorex.xiupian;

import android.os.Bundle;
import android.webkit.WebView;

import com.solrorex.mxxc.R;
import com.solrorex.mxxc.WorksActivity;

/**
 * 秀片页: the album server's xiupian page for cid; like WorksActivity, back leads to MainActivity.
 */
public class XiupianCreateActivity extends WorksActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState, R.layout.xiupianworks);
	}

	@Override
	protected WebView findWebView() {
		return (WebView) findViewById(R.id.xiupianwebviewwrap);
	}

	@Override
	protected String pageUrl(String action, String cid) {
		return "http://photo.example/xiupian/create.aspx?action=" + action + "&cid=" + cid;
	}
}
