/*
 * Hosts a WebView that loads one of four pages, chosen by the "action" extra, and bridges that
 * page to native screens and sharing. Page script calls the "android" object to store the share
 * title, description, image and URL, which the Share button hands to ShareMenu. The same object
 * also opens the upload, works or xiupian activities, and each of those calls finishes this one.
 * BaseActivity's onCreate runs initEvents, which creates the Tencent and WeChat handles, before
 * init builds the WebView.
 */
package com.solrorex.mxxc;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.solrorex.mxxc.util.ShareMenu;
import com.solrorex.xiupian.XiupianCreateActivity;

import java.io.IOException;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class MainActivity extends BaseActivity {
	// Touched only on the UI thread, which is why musicInit posts back through runOnUiThread.
	private WebView mWebView;
	private ImageView go_Back;
	@ViewInject(R.id.Share)  
	ImageView mShare;
	
	
	private Tencent mTencent;
	private IWXAPI mApi;
	private ShareMenu mShareMenu;
	
	public ValueCallback<Uri> mUploadMessage;
	public static final int REQ_CHOOSER = 1;
	private static final int REQ_CAMERA = 2;
    
    private ProgressDialog proDlg;
	
	// Written by the page through the bridge after each load and read by share(); null until the
	// page supplies them.
	private String shareTitle,shareDescription,shareImg,shareUrl;
	private String action;
	// Comes from the launching intent and is forwarded to WorksActivity and XiupianCreateActivity.
	private String unionid;
	private String cid;
	
	 //定义一个变量，来标识是否退出 
	private long exitTime;
	
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Delegates to BaseActivity's two-argument form, because the one-argument form throws;
		// mTencent and mApi already exist when init runs.
		super.onCreate(savedInstanceState,R.layout.main);
		init();
		go_Back = (ImageView)findViewById(R.id.Go_back);
		go_Back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Steps back through the WebView history first; on the first page it opens
				// StartActivity and finishes this activity.
				if(mWebView.canGoBack()){
					mWebView.goBack();
				}else{
					Intent mainIntent = new Intent(MainActivity.this, StartActivity.class);  
					MainActivity.this.startActivity(mainIntent);  
					MainActivity.this.finish(); 
				}
				
			}
		});

	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		// The launching intent must carry extras with an "action" string; without extras bundle is
		// null, and without "action" the equals calls below throw NullPointerException.
		Bundle bundle = this.getIntent().getExtras();
		action = bundle.getString("action");
		unionid = bundle.getString("unionid");
		cid = bundle.getString("cid");
		
	    mWebView = (WebView) findViewById(R.id.webview);
	    mWebView.getSettings().setJavaScriptEnabled(true);
	    // Page script reaches the inner object as window.android; only its @JavascriptInterface
	    // methods are callable.
	    mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "android");
	    mWebView.getSettings().setBuiltInZoomControls(false);
	    mWebView.getSettings().setLayoutAlgorithm( WebSettings.LayoutAlgorithm.SINGLE_COLUMN ); 
	    mWebView.getSettings().setUseWideViewPort(true);
	    mWebView.getSettings().setLoadWithOverviewMode(true);
	    // "myphoto" and "mytuwen" pass unionid as openid, while "createphoto" and "createtuwen"
	    // pass cid; any other action loads nothing.
	    if(action.equals("myphoto")){
	    	 mWebView.loadUrl("http://photo.example/photo/makephoto.aspx?openid="+unionid);
	    }else if(action.equals("createphoto")){
	    	 mWebView.loadUrl("http://photo.example/photo/create.aspx?onmake=true&wxid=dongtai&cid="+cid);
	    }else if(action.equals("createtuwen")){
	    	 mWebView.loadUrl("http://photo.example/tuwen/appcreate.aspx?cid="+cid);
	    }else if(action.equals("mytuwen")){
	    	 mWebView.loadUrl("http://photo.example/tuwen/mine.aspx?openid="+unionid);
	    }
	    mWebView.setWebViewClient(new WebViewClient() {
			
	    	@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    		 super.onPageStarted(view, url, favicon);
			}
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links on the site's own host load inside this WebView, and other hosts open
				// through an ACTION_VIEW intent. Returning true in both cases keeps the WebView
				// from navigating on its own.
				if("photo.example".equals(Uri.parse(url).getHost())){
					view.loadUrl(url);
				}else{
					MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
		      return true;
		    }
			@Override
			public void onPageFinished(WebView view, String url) {
				// Calls the page's javacallShare* functions and touchStartMusic after every load;
				// the share fields change only if those functions call back into the bridge.
				view.loadUrl("javascript:javacallShareTitle();javascript:javacallShareDescription();javascript:javacallShareImg();javascript:javacallShareUrl();javascript:touchStartMusic();");
				super.onPageFinished(view, url);
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});

	}
	
	// Returns a player whose source is set but not prepared, so the caller must prepare and start
	// it; if setDataSource throws, the player is released and null is returned.
	public MediaPlayer createNetMp3(String url) {
		
		MediaPlayer mp = new MediaPlayer();
		try {
			mp.setDataSource(url);
		} catch (IllegalArgumentException e) {
			mp.release();
			mp = null;
		} catch (IllegalStateException e) {
			mp.release();
			mp = null;
		} catch (IOException e) {
			mp.release();
			mp = null;
		}

		return mp;

	}

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initEvents() {

		// Creates the handles that share() passes to ShareMenu; the WeChat handle is registered
		// with the same app id it was created with.
		mTencent =  Tencent.createInstance("YOUR_QQ_APP_ID",MainActivity.this);
		mApi = WXAPIFactory.createWXAPI(this.getApplicationContext(),  "YOUR_WX_APP_ID", true);
		mApi.registerApp("YOUR_WX_APP_ID");	
		
	}
	
	// WebView calls these methods on a background thread, not the UI thread; the setters only
	// write fields that share() reads later.
	final class InJavaScriptLocalObj {
		
		@JavascriptInterface
		public void shareTitle(String paraTitle) {
			shareTitle=paraTitle;
			System.out.println("====>html=" + paraTitle);
		}
		
		@JavascriptInterface
		public void shareDescription(String paraDescription) {
			shareDescription = paraDescription;
		}
		
		@JavascriptInterface
		public void shareImg(String paraImg) {
			shareImg = paraImg;
		}
		
		@JavascriptInterface
		public void shareUrl(String paraUrl) {
			shareUrl = paraUrl;
		}
		
		@JavascriptInterface
		public void createPhoto(String action) {
			 // Forwards the page's action to UploadImgActivity; finishing here means the back key
			 // from there won't return to this page.
			 Intent mainIntent = new Intent(MainActivity.this, UploadImgActivity.class);
			 Bundle bundle = new Bundle();
			 bundle.putString("action", action);
			 mainIntent.putExtras(bundle);
			 MainActivity.this.startActivity(mainIntent);
			 MainActivity.this.finish();
		}
		
		@JavascriptInterface
		public void openWorks(String action,String cid) {
			// Sends the page's action and cid along with this activity's own unionid.
			Intent mainIntent = new Intent(MainActivity.this, WorksActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("action", action);
			bundle.putString("cid", cid);
			bundle.putString("unionid", unionid);
			mainIntent.putExtras(bundle);
			MainActivity.this.startActivity(mainIntent);
			MainActivity.this.finish();
		}
		
		@JavascriptInterface
		public void choosePic(String cid) {
			Intent mainIntent = new Intent(MainActivity.this, UploadImgActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("cid", cid);
			// Always uses action "addphoto", with the cid supplied by the page.
			bundle.putString("action", "addphoto");
			mainIntent.putExtras(bundle);
			MainActivity.this.startActivity(mainIntent);
			MainActivity.this.finish();
		}
		
		@JavascriptInterface
		public void musicInit() {
			// WebView may only be driven from the UI thread, so the script call is posted there.
			runOnUiThread(new Runnable() {
				public void run() {
					mWebView.loadUrl("javascript:touchStartMusic()");
				}
			});
		}
		
		@JavascriptInterface
		public void openXiupian(String action,String cid){
			Intent mainIntent = new Intent(MainActivity.this, XiupianCreateActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("action", action);
			bundle.putString("cid", cid);
			bundle.putString("unionid", unionid);
			mainIntent.putExtras(bundle);
			MainActivity.this.startActivity(mainIntent);
			MainActivity.this.finish();
		}
	}
	
	@OnClick(R.id.Share) 
	public void share(View v){
		if(mShareMenu==null){
			// Built once on the first tap; later taps reuse it but pass in the current share
			// fields, so the latest page values are shared.
			mShareMenu = new ShareMenu(MainActivity.this,mTencent,mApi);
		}
		mShareMenu.setShareContent(shareTitle,shareDescription,shareUrl,shareImg,"星光相册");
		// Shows the menu as a popup anchored at the bottom over mShare's window.
		mShareMenu.showAtLocation(mShare, Gravity.BOTTOM, 0, 0);
	}

	/** 
     * 返回键监听 
     */  

    @Override    
	public boolean onKeyDown(int keyCode, KeyEvent event) {    
	     // Back always opens StartActivity and finishes, without stepping through WebView history;
	     // returning true also skips BaseActivity's moveTaskToBack.
	     if(keyCode==KeyEvent.KEYCODE_BACK){   
	    	 //此为点击退出键
		    	 Intent mainIntent = new Intent(MainActivity.this, StartActivity.class);  
				 MainActivity.this.startActivity(mainIntent);  
				 MainActivity.this.finish(); 
				 return true;
	     }else if(keyCode==KeyEvent.KEYCODE_BACK){    
	           //两秒内按两次直接退出   
	           if(System.currentTimeMillis() - exitTime > 2000) {    
	               Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();    
	               exitTime = System.currentTimeMillis();    
	           } else {    
	        	   //结束程序   
	               this.finish();    
	           }    
	     }             
	     return super.onKeyDown(keyCode, event);    
	} 
    
}
