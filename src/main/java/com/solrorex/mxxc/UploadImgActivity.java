/*
 * Lets the user pick one or more images with the system picker, uploads them one after another on
 * a background thread to the album server, and opens MainActivity on the cid from the last
 * response. initViews reads action, unionid and cid from the launch extras, and onActivityResult
 * fills mImages. create copies that list for the thread, which reports back through the handler
 * registered in MyAPP by initEvents. MyHandler runs on the main looper, so it can close the
 * progress dialog and start the next screen.
 */
package com.solrorex.mxxc;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solrorex.mxxc.util.Tools;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 选择图片并上传: each chosen image goes to the album server, then the album's page opens with the
 * cid the server answered.
 */
public class UploadImgActivity extends BaseActivity {
	/**
	 * REQ_CHOOSE and MSG_UPLOADED share the value 1 without clashing: one is a request code, the
	 * other a Message.what.
	 */
	private static final int REQ_CHOOSE = 1;
	private static final int MSG_UPLOADED = 1;
	private static final int MSG_FAILED = 2;

	@ViewInject(R.id.id_total_count)
	TextView mTotalCount;

	private String action;
	private String unionid;
	private String cid;
	/**
	 * Each successful pick replaces the list rather than adding to it.
	 */
	private final ArrayList<Uri> mImages = new ArrayList<Uri>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.uploadimg);
	}

	@Override
	protected void initViews() {
		Bundle bundle = this.getIntent().getExtras();
		action = bundle.getString("action");
		unionid = bundle.getString("unionid");
		cid = bundle.getString("cid");
	}

	@Override
	protected void initEvents() {
		// The upload thread looks its handler up through MyAPP.getHandler() only when it finishes,
		// so this registration has to happen before create runs.
		MyAPP.setHandler(new MyHandler());
	}

	@OnClick(R.id.Go_StartBack)
	public void goStartBack(View v) {
		startActivity(new Intent(UploadImgActivity.this, StartActivity.class));
		finish();
	}

	@OnClick(R.id.id_choose_dir)
	public void chooseImages(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// With EXTRA_ALLOW_MULTIPLE the picker can return several images in ClipData; a single
		// result in getData is handled too.
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		startActivityForResult(intent, REQ_CHOOSE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the earlier selection and count as they were.
		if (requestCode != REQ_CHOOSE || resultCode != RESULT_OK || data == null) {
			return;
		}
		mImages.clear();
		// Example: choosing two images gives a clip of two items, and the count shows 2.
		ClipData clip = data.getClipData();
		if (clip != null) {
			for (int i = 0; i < clip.getItemCount(); i++) {
				mImages.add(clip.getItemAt(i).getUri());
			}
		} else if (data.getData() != null) {
			mImages.add(data.getData());
		}
		mTotalCount.setText(String.valueOf(mImages.size()));
	}

	@OnClick(R.id.btn_create)
	public void create(View v) {
		if (mImages.isEmpty()) {
			showShortToast("请选择图片");
			return;
		}
		showProgressDialog(this, "正在上传图片...");
		// The thread iterates its own copy, so a new pick during the upload does not change that
		// list.
		final ArrayList<Uri> images = new ArrayList<Uri>(mImages);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The first image of a new album gets its cid from the server; the rest go there too.
				String album = cid == null ? "" : cid;
				// Each trimmed response becomes the cid of the next request. With cid null, the
				// first image goes with an empty cid, the server answers, say, 1, and the second
				// goes to cid=1. An IOException stops the loop and reports failure even if earlier
				// images were stored.
				try {
					for (Uri image : images) {
						album = Tools.post("http://photo.example/photo/upload.aspx?cid=" + album + "&openid=" + unionid,
								getContentResolver().openInputStream(image)).trim();
					}
					// msg.obj carries the final cid string.
					MyAPP.getHandler().obtainMessage(MSG_UPLOADED, album).sendToTarget();
				} catch (IOException e) {
					MyAPP.getHandler().sendEmptyMessage(MSG_FAILED);
				}
			}
		}).start();
	}

	/** Brings the upload thread's result to the main thread. */
	public class MyHandler extends Handler {

		MyHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			// The dialog closes on both outcomes; on failure the screen and its selection stay.
			destroyDialog();
			if (msg.what != MSG_UPLOADED) {
				showShortToast("上传失败");
				return;
			}
			Intent mainIntent = new Intent(UploadImgActivity.this, MainActivity.class);
			Bundle bundle = new Bundle();
			// Every action other than createtuwen, addphoto included, continues as createphoto.
			bundle.putString("action", "createtuwen".equals(action) ? "createtuwen" : "createphoto");
			bundle.putString("unionid", unionid);
			bundle.putString("cid", (String) msg.obj);
			mainIntent.putExtras(bundle);
			startActivity(mainIntent);
			finish();
		}
	}
}
