/*
 * Shows a splash screen that either forwards a saved unionid straight to StartActivity or offers a
 * WeChat login button that sends an authorization request through the WeChat SDK. The saved value
 * is read through SharePreferenceData under the key "unionid" and passed on in the intent extras.
 */
package com.solrorex.mxxc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solrorex.mxxc.util.SharePreferenceData;

/**
 * 欢迎界面，需要授权，点击“微信登陆按钮”，开启微信
 * 
 * 
 */
public class SplashActivity extends Activity {
	// 延迟3秒
	private final int SPLASH_DISPLAY_LENGTH = 3000;
	/**
	 * Created and registered only inside the login button's click handler, so it stays null until
	 * the button is pressed.
	 */
	private IWXAPI mApi;
	/**
	 * 微信登录需要的参数
	 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

	// 微信登陆必须参数
	private static final String WEIXIN_SCOPE = "snsapi_userinfo";

	/**
	 * Sent as the state of the authorization request; WeChat returns it with the response so the
	 * reply can be matched to this request.
	 */
	private static final String WEIXIN_STATE = "login_state";
	
	protected static final int RETURN_OPENID_ACCESSTOKEN = 0;
	protected static final int RETURN_NICKNAME_UID = 1;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.splash);
		
		final SharePreferenceData shareData = new SharePreferenceData(this);
		// On the first path the activity finishes after starting StartActivity, so Back does not
		// return to the splash; otherwise the login button is wired up.
		if(shareData.getData("unionid")!="")
		{
			Intent mainIntent = new Intent(SplashActivity.this,StartActivity.class);  
			Bundle bundle =new Bundle();  
			bundle.putString("unionid", shareData.getData("unionid"));
			mainIntent.putExtras(bundle);
			SplashActivity.this.startActivity(mainIntent);  
			SplashActivity.this.finish();
		}
		else
		{
			FrameLayout login_btn = (FrameLayout)findViewById(R.id.login_btn);
			login_btn.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) { 
					// The API object is rebuilt and registered on every click, before the install
					// check runs.
					mApi = WXAPIFactory.createWXAPI(SplashActivity.this, APP_ID, true);
					mApi.registerApp(APP_ID);
					if (mApi != null && mApi.isWXAppInstalled()) {
						final SendAuth.Req req = new SendAuth.Req();
						req.scope = WEIXIN_SCOPE;
						req.state = WEIXIN_STATE;
						
						mApi.sendReq(req);
						
					} else {
						Toast.makeText(SplashActivity.this, "用户未安装微信", Toast.LENGTH_SHORT).show();
					}
			}});
		}
		
		new Handler().postDelayed(new Runnable() {
        public void run() {
         }  
	        }, SPLASH_DISPLAY_LENGTH);
		
	
	}
  
}
