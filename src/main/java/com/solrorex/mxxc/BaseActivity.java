/*
 * Base class for the app's activities. A subclass calls onCreate(Bundle, int) with a layout id.
 * That call sets up a title-less window, inflates the layout, fetches the cache and injects
 * annotated views via xUtils. It then runs the subclass's initViews and initEvents hooks, in that
 * order. The class also supplies a reusable progress dialog, a short toast helper and a back key
 * that backgrounds the task.
 */
package com.solrorex.mxxc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.solrorex.mxxc.util.ACache;
import com.solrorex.mxxc.util.CustomProgressDialog;

public abstract class BaseActivity extends Activity {

    /**
     * Set in onCreate(Bundle, int) before the init hooks run; null until then.
     */
    public ACache mCache;
	
	@Deprecated
	@Override
	protected void onCreate(Bundle savedInBundle){
	    // The framework calls this one-argument form, so every subclass must override it and route
	    // to onCreate(Bundle, int).
	    throw new RuntimeException("该方法已经过期,请使用onCreate(Bundle, int)方法");
	}
	
	protected void onCreate(Bundle savedInBundle, final int resID){
	    super.onCreate(savedInBundle);
        // Must precede setContentView, or Android throws when the feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(resID); 
        // 初始化缓存工具类 
        mCache = ACache.get(this);
        // Injection needs the inflated layout, and runs before initViews and initEvents so they
        // can use the injected fields and mCache.
        ViewUtils.inject(this);
        initViews();
        initEvents();
	}
	
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
	    return super.onCreateView(name, context, attrs);
	}
	
	/**
	 * 显示短时提醒
	 * @param msg 将要提醒的信息
	 */
	public void showShortToast(String msg) {
	    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	    
    /**
     * 初始化布局中的View
     */
    protected abstract void initViews();
    
    /**
     * 初始化Event事件
     */
    protected abstract void initEvents();
    
    /** 展示加载动画 */
    CustomProgressDialog dialog = null;
    public void showProgressDialog(Context context, String msg) {
        // Built once, with the first context and message; later calls re-show that same dialog, so
        // a new msg is ignored.
        if(dialog == null) {
            dialog = new CustomProgressDialog(context, msg);
        }
        dialog.show();
    }
    
    /** 结束加载动画 */
    public void destroyDialog() {
        // Dismisses but keeps the instance, so the next showProgressDialog reuses it.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    
    public void checkStatus(String result) {
        
    }
	
	@Override    
	public boolean onKeyDown(int keyCode, KeyEvent event) {    
	     // Sends the whole task to the background instead of finishing; returning true stops the
	     // default back handling.
	     if(keyCode==KeyEvent.KEYCODE_BACK){   
	    	 //此为点击退出键
	    	 moveTaskToBack(false);
	    	 return true;
	     }

	        return super.onKeyDown(keyCode, event);
	}
	
	protected void startActivityWithIntent(Intent argIntent) {
	    startActivity(argIntent);
	}
}
