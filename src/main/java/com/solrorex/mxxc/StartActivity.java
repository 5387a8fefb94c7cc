/*
 * Hosts a local HTML page in a WebView and exposes this activity to the page's JavaScript under
 * the name "android", so page scripts can open other screens. Each of the four bridge methods
 * takes an action string from the page. On the UI thread it starts either UploadImgActivity or
 * MainActivity with that action and the unionid, then finishes this activity. The unionid is
 * loaded from SharePreferenceData in onCreate, and every bridge call reads that field.
 */
package com.solrorex.mxxc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.solrorex.mxxc.util.SharePreferenceData;

@SuppressLint("SetJavaScriptEnabled")
public class StartActivity extends Activity{
	private WebView contentWebView = null;
	/**
	 * Stays null if the check in onCreate does not assign it; the bridge methods then put null
	 * into the extras.
	 */
	private String unionid;
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.start);
		
		contentWebView = (WebView)findViewById(R.id.startwebview); 
		contentWebView.getSettings().setJavaScriptEnabled(true);
		
		contentWebView.loadUrl("file:///android_asset/index.htm");
		
		// Registered after loadUrl is called; page scripts reach the @JavascriptInterface methods
		// below as android.CreateMusicAblum(...) and the like.
		contentWebView.addJavascriptInterface(this, "android");
		
		final SharePreferenceData shareData = new SharePreferenceData(this);
		if(shareData.getData("unionid")!="")
		{
			unionid = shareData.getData("unionid");
		}
		
	}
	
	/**
	 * Bridge calls arrive on a WebView background thread, not the UI thread, so the screen switch
	 * is posted with runOnUiThread.
	 */
	@JavascriptInterface
    public void CreateMusicAblum(final String action){
	    	runOnUiThread(
				        new Runnable() {
				            public void run() { 
				            	Intent mainIntent =  new Intent(StartActivity.this,UploadImgActivity.class);
				        		Bundle bundle =new Bundle();  
				        		bundle.putString("action", action);
				        		bundle.putString("unionid", unionid);
				        		mainIntent.putExtras(bundle);
				        		StartActivity.this.startActivity(mainIntent);
								StartActivity.this.finish();
				            }
			        });
    }
	/**
	 * Follows the same pattern as the creation calls but opens MainActivity instead of
	 * UploadImgActivity.
	 */
	@JavascriptInterface
    public void MyMusicAblum(final String action){
	    	runOnUiThread(
				        new Runnable() {
				            public void run() { 
				            	Intent mainIntent =  new Intent(StartActivity.this,MainActivity.class);
				        		Bundle bundle =new Bundle();  
				        		bundle.putString("action", action);
				        		bundle.putString("unionid", unionid);
				        		mainIntent.putExtras(bundle);
				        		StartActivity.this.startActivity(mainIntent);
								StartActivity.this.finish();
				            }
			        });
    }
	
	@JavascriptInterface
    public void CreateTuwen(final String action){
	    	runOnUiThread(
				        new Runnable() {
				            public void run() { 
				            	Intent mainIntent =  new Intent(StartActivity.this,UploadImgActivity.class);
				        		Bundle bundle =new Bundle();  
				        		bundle.putString("action", action);
				        		bundle.putString("unionid", unionid);
				        		mainIntent.putExtras(bundle);
				        		StartActivity.this.startActivity(mainIntent);
								StartActivity.this.finish();
				            }
			        });
    }
	/**
	 * Sends exactly what MyMusicAblum sends; only the action string passed by the page tells the
	 * two apart in the target activity.
	 */
	@JavascriptInterface
    public void MyTuwen(final String action){
	    	runOnUiThread(
				        new Runnable() {
				            public void run() { 
				            	Intent mainIntent =  new Intent(StartActivity.this,MainActivity.class);
				        		Bundle bundle =new Bundle();  
				        		bundle.putString("action", action);
				        		bundle.putString("unionid", unionid);
				        		mainIntent.putExtras(bundle);
				        		StartActivity.this.startActivity(mainIntent);
								StartActivity.this.finish();
				            }
			        });
    }
	
  
}
