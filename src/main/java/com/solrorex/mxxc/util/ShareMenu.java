/*
 * Full-screen popup that shares a web page to WeChat chat, WeChat timeline, QQ or QZone. Callers
 * fill the title, text, link, image and app name through setShareContent and then show the popup.
 * Each share row's click runs checkContent, picks a target by view id and dismisses. WeChat shares
 * run on a new thread that downloads the image, scales it to a thumbnail and sends through IWXAPI;
 * QQ and QZone hand a Bundle to the Tencent object with listeners that show result toasts.
 */
package com.solrorex.mxxc.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.solrorex.mxxc.R;
import com.solrorex.mxxc.weixin.util.Util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ShareMenu extends PopupWindow {
	private View mContentView;
	Activity mActivity;
	private LinearLayout mShareWXCircle;
	private LinearLayout mShareWX;
	private LinearLayout mShareQQ;
	private LinearLayout mShareQzone;
	private TextView mCancel;
	/**
	 * Image bytes from the byte[] overload; checkContent accepts them in place of an image URL,
	 * and shareToQQ sends them only when mImgurl is null.
	 */
	byte[] mImg;
	private IWXAPI mApi;

	/**
	 * The Tencent object serves QQ and QZone, the IWXAPI serves both WeChat scenes; every share
	 * row gets its own shareListener, which tells the targets apart by view id.
	 */
	public ShareMenu(Activity context, Tencent tencent, IWXAPI api) {
		super(context);
		mApi = api;
		mActivity = context;
		mTencent = tencent;
		mContentView = context.getLayoutInflater().inflate(
				R.layout.pop_menu, null);
		mShareWXCircle = (LinearLayout) mContentView
				.findViewById(R.id.ShareWXF);
		mShareWX = (LinearLayout) mContentView.findViewById(R.id.ShareWX);
		mShareQQ = (LinearLayout) mContentView.findViewById(R.id.ShareQQ);
		mShareQzone = (LinearLayout) mContentView.findViewById(R.id.ShareQZone);
		mCancel = (TextView) mContentView.findViewById(R.id.ShareCancle);
		TextView ShareWXFTitle = (TextView) mContentView
				.findViewById(R.id.ShareWXFT);
		TextView ShareWXTitle = (TextView) mContentView
				.findViewById(R.id.ShareWXT);
		TextView ShareQQTitle = (TextView) mContentView
				.findViewById(R.id.ShareQQT);
		TextView ShareQZoneTitle = (TextView) mContentView
				.findViewById(R.id.ShareQZoneT);

		mShareWXCircle.setOnClickListener(new shareListener());
		mShareWX.setOnClickListener(new shareListener());
		mShareQQ.setOnClickListener(new shareListener());
		mShareQzone.setOnClickListener(new shareListener());
		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		this.setContentView(mContentView);
		// Fill-parent size makes the popup cover the screen, so the outer ShareLayout can catch
		// taps around the menu rows.
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setAnimationStyle(android.R.style.Animation_Translucent);
		// PopupWindow reacts to outside touches and the back key only with a background set, so
		// this empty drawable together with focusable and outside-touchable makes those dismiss
		// the popup.
		this.setBackgroundDrawable(new BitmapDrawable());
		mContentView.findViewById(R.id.ShareLayout).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dismiss();
					}
				});

	}

	/**
	 * 判断分享内容是否完整
	 * */
	private boolean checkContent() {
		// A missing title, content or link stops the share; a missing image only shows a toast,
		// and a missing app name throws out of the click handler.
		boolean isTrue = true;
		// Every check runs even after an earlier one fails, so one click can show several toasts.
		if (StringUtils.isEmpty(mTitle)) {
			Toast.makeText(mActivity, "请设置分享的标题", Toast.LENGTH_SHORT).show();
			isTrue = false;
		}
		if (StringUtils.isEmpty(mContent)) {
			Toast.makeText(mActivity, "请设置分享的内容", Toast.LENGTH_SHORT).show();
			isTrue = false;
		}
		if (StringUtils.isEmpty(mUrl)) {
			Toast.makeText(mActivity, "请设置分享的跳转链接", Toast.LENGTH_SHORT).show();
			isTrue = false;
		}
		if (StringUtils.isEmpty(mImgurl) && mImg == null) {
			Toast.makeText(mActivity, "请设置分享的图片链接", Toast.LENGTH_SHORT).show();
		}
		if (StringUtils.isEmpty(mAppname)) {
			Toast.makeText(mActivity, "请设置分享的应用名称", Toast.LENGTH_SHORT).show();
			throw new RuntimeException("请设置分享的应用名称");
		}
		return isTrue;
	}

	/**
	 * 设置分享内容
	 * */
	public void setShareContent(String title, String content, String url,
			String imgurl, String appname) {
		// A null argument keeps the earlier value, so fields can be filled over several calls; an
		// empty string still overwrites.
		if (title != null) {
			mTitle = title;
		}
		if (content != null) {
			mContent = content;
		}
		if (url != null) {
			mUrl = url;
		}
		if (imgurl != null) {
			mImgurl = imgurl;
		}
		if (appname != null) {
			mAppname = appname;
		}
	}

	/**
	 * Same as the overload above but stores image bytes; mImgurl is left as it was, so an image
	 * URL set earlier still takes precedence in shareToQQ and the WeChat thumbnail path.
	 */
	public void setShareContent(String title, String content, String url,
			byte[] img, String appname) {
		if (title != null) {
			mTitle = title;
		}
		if (content != null) {
			mContent = content;
		}
		if (url != null) {
			mUrl = url;
		}
		if (img != null) {
			mImg = img;
		}
		if (appname != null) {
			mAppname = appname;
		}
	}

	private void shareToWXF() {
		// Runs on a new thread because GetLocalOrNetBitmap does blocking network I/O, which
		// Android forbids on the main thread; the fields are read after the popup has been
		// dismissed.
		new Thread(new Runnable() {

			@Override
			public void run() {
				WXWebpageObject www = new WXWebpageObject();
				www.webpageUrl = mUrl;
				WXMediaMessage msg = new WXMediaMessage(www);
				msg.title = mTitle;
				msg.description = mContent;

				// Only an empty mImgurl selects the launcher icon; a null or non-empty one takes
				// the download path, and any exception there is swallowed, so the message is sent
				// without thumbData.
				if (!"".equals(mImgurl)) {
					try {
						Bitmap bmp = GetLocalOrNetBitmap(mImgurl);
						Bitmap thumbBmp = createBitmapThumbnail(bmp);
						msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
					} catch (Exception e) {

					}
				} else {
					Bitmap thumbBmp = BitmapFactory
							.decodeResource(mActivity.getResources(),
									R.drawable.ic_launcher);
					msg.setThumbImage(thumbBmp);
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// Timeline posts to WeChat Moments; shareToWX is identical except for
				// WXSceneSession.
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				req.message = msg;
				// The current time in milliseconds labels the request so that a response can be
				// matched to it.
				req.transaction = String.valueOf(System.currentTimeMillis());
				mApi.sendReq(req);
			}
		}).start();

	}

	private void shareToQZone() {
		System.out.println("Hello World");
		final Bundle paramszone = new Bundle();

		// QZone reads a list of image URLs, so the single mImgurl is wrapped in one; mImg is not
		// sent on this path.
		paramszone.putInt("req_type", 1);
		paramszone.putString("title", mTitle);
		paramszone.putString("summary", mContent);
		paramszone.putString("targetUrl", mUrl);
		ArrayList<String> url = new ArrayList<String>();
		url.add(mImgurl);
		paramszone.putStringArrayList("imageUrl", url);
		paramszone.putString("appName", mAppname);
		// Each outcome only shows a toast; nothing is retried or reported back to the caller.
		mTencent.shareToQzone(mActivity, paramszone, new IUiListener() {

			@Override
			public void onError(UiError arg0) {
				Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(Object response) {
				Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
				Toast.makeText(mActivity, "取消分享", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void shareToQQ() {

		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", mTitle);
		params.putString("summary", mContent);
		params.putString("targetUrl", mUrl);
		// When mImgurl is null the imageUrl key still exists with a null value, and the bytes go
		// under imageLocalUrl.
		params.putString("imageUrl", mImgurl);
		if (mImgurl != null) {
			params.putString("imageUrl", mImgurl);
		} else {
			params.putByteArray("imageLocalUrl", mImg);
		}
		params.putString("appName", mAppname);
		mTencent.shareToQQ(mActivity, params, new IUiListener() {

			@Override
			public void onError(UiError arg0) {
				Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(Object arg0) {
				Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
				Toast.makeText(mActivity, "取消分享", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void shareToWX() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				WXWebpageObject www = new WXWebpageObject();
				www.webpageUrl = mUrl;
				WXMediaMessage msg = new WXMediaMessage(www);
				msg.title = mTitle;
				msg.description = mContent;
				if (!"".equals(mImgurl)) {
					try {
						Bitmap bmp = GetLocalOrNetBitmap(mImgurl);
						Bitmap thumbBmp = createBitmapThumbnail(bmp);
						msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
					} catch (Exception e) {

					}
				} else {
					Bitmap thumbBmp = BitmapFactory
							.decodeResource(mActivity.getResources(),
									R.drawable.ic_launcher);
					msg.setThumbImage(thumbBmp);
				}

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.scene = SendMessageToWX.Req.WXSceneSession;
				req.message = msg;
				req.transaction = String.valueOf(System.currentTimeMillis());
				mApi.sendReq(req);
			}
		}).start();
	}

	class shareListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// An empty app name makes checkContent throw here, before any target is chosen.
			if (checkContent()) {
				switch (v.getId()) {
				case R.id.ShareWXF:
					shareToWXF();
					break;
				case R.id.ShareWX:
					shareToWX();
					break;
				case R.id.ShareQQ:
					shareToQQ();
					break;
				case R.id.ShareQZone:
					shareToQZone();
					break;
				}
				// Dismissed only when the checks pass, so after a failed check the popup stays
				// open.
				dismiss();
			}
		}
	}

	/**
	 * Scales to exactly 99×99 without keeping aspect ratio: a 400×200 bitmap gets scales 0.2475
	 * and 0.495, and both sides become 99 pixels; a null bitmap throws NullPointerException.
	 */
	public Bitmap createBitmapThumbnail(Bitmap bitMap) {
		int width = bitMap.getWidth();
		int height = bitMap.getHeight();
		// 设置想要的大小
		int newWidth = 99;
		int newHeight = 99;
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height,
				matrix, true);
		return newBitMap;
	}

	/**
	 * Returns null on any failure; the cast to HttpURLConnection means only http or https URLs can
	 * yield a bitmap, since any other scheme throws and is caught.
	 */
	public static Bitmap GetLocalOrNetBitmap(String url) {
		Bitmap bitmap = null;
		InputStream in = null;

		try {

			URL iconUrl = new URL(url);
			URLConnection conn = iconUrl.openConnection();
			HttpURLConnection httpconn = (HttpURLConnection) conn;
			// getContentLength already connects in order to read the headers, so the later
			// connect() does nothing more.
			int length = httpconn.getContentLength();
			conn.connect();
			in = conn.getInputStream();
			// the content length is unknown (-1) for chunked responses
			BufferedInputStream bin = length > 0 ? new BufferedInputStream(in,
					length) : new BufferedInputStream(in);
			// decodeStream returns null when the bytes are not a decodable image, and that null is
			// returned as well.
			bitmap = BitmapFactory.decodeStream(bin);
			bin.close();
			in.close();

		} catch (Exception e) {
			e.printStackTrace();

		}
		return bitmap;

	}

	/**
	 * Copies in 1024-byte chunks until read returns -1; neither stream is flushed or closed, which
	 * is left to the caller.
	 */
	static void copy(InputStream in, OutputStream out)
			throws IOException {
		byte[] buffer = new byte[1024];
		while (true) {
			int bytesRead = in.read(buffer);
			if (bytesRead == -1)
				break;
			out.write(buffer, 0, bytesRead);
		}
	}

	Tencent mTencent;

	/**
	 * These start as null and are filled only by setShareContent; checkContent and every share
	 * method read them, and the WeChat paths read them from a background thread.
	 */
	String mTitle;
	String mContent;
	String mUrl;
	String mImgurl;
	String mAppname;
}
