/*
 * Shows one work from the album server in a JavaScript-enabled WebView. Either the on-screen back
 * button or the hardware back key returns to MainActivity with action and unionid. findWebView and
 * pageUrl are hooks a subclass overrides to use another view and page address; initViews calls
 * both after onCreate has set the layout.
 */
package com.solrorex.mxxc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 作品页: the album server's page of the work cid; back leads to MainActivity.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WorksActivity extends BaseActivity {
	private String action;
	private String unionid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.works);
	}

	protected WebView findWebView() {
		return (WebView) findViewById(R.id.webview);
	}

	/**
	 * Example: action createphoto and cid 5 give works.aspx?action=createphoto&cid=5.
	 */
	protected String pageUrl(String action, String cid) {
		return "http://photo.example/photo/works.aspx?action=" + action + "&cid=" + cid;
	}

	@Override
	protected void initViews() {
		Bundle bundle = this.getIntent().getExtras();
		action = bundle.getString("action");
		unionid = bundle.getString("unionid");
		WebView webView = findWebView();
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(pageUrl(action, bundle.getString("cid")));
	}

	@Override
	protected void initEvents() {
	}

	@OnClick(R.id.Go_back)
	public void goBack(View v) {
		backToMain();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not step through the WebView history; it leaves the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backToMain();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void backToMain() {
		Intent mainIntent = new Intent(this, MainActivity.class);
		Bundle bundle = new Bundle();
		// Only action and unionid go back; the cid is not passed on.
		bundle.putString("action", action);
		bundle.putString("unionid", unionid);
		mainIntent.putExtras(bundle);
		startActivity(mainIntent);
		finish();
	}
}
