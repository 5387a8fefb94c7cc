/*
 * Static holder sharing one UploadImgActivity.MyHandler; null until setHandler is called.
 */
package com.solrorex.mxxc;

public class MyAPP {
	public static UploadImgActivity.MyHandler handler = null;
	public static void setHandler(UploadImgActivity.MyHandler h){
		handler = h;
	}
	
	public static UploadImgActivity.MyHandler getHandler(){
		return handler;
	}
}
