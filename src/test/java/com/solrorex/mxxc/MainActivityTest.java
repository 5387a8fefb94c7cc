/*
 * Drives MainActivity under Robolectric and checks six things: which page each action loads, link
 * handling, the JavaScript bridge named android starting music and opening the upload screen, back
 * handling, sharing to WeChat and QQ targets, and creating a MediaPlayer for a network song. The
 * static helpers open, web and bridge build the screen from action, unionid u1 and cid extras.
 * They then reach its WebView shadow and bridge object, and other tests in the package can call
 * them.
 */
package com.solrorex.mxxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The application shadow records popups and activities started through the application
	 * context, where the WeChat sends appear.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	static MainActivity open(String action, String cid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("action", action).putExtra("unionid", "u1").putExtra("cid", cid);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static ShadowWebView web(MainActivity main) {
		return shadowOf((WebView) main.findViewById(R.id.webview));
	}

	static MainActivity.InJavaScriptLocalObj bridge(MainActivity main) {
		return (MainActivity.InJavaScriptLocalObj) web(main).getJavascriptInterface("android");
	}

	@Test
	public void albumPagesLoadTheirUrls() {
		// myphoto and mytuwen put unionid into the page as openid; createphoto and createtuwen put
		// in the cid.
		assertEquals("http://photo.example/photo/makephoto.aspx?openid=u1", web(open("myphoto", null)).getLastLoadedUrl());
		assertEquals("http://photo.example/photo/create.aspx?onmake=true&wxid=dongtai&cid=5",
				web(open("createphoto", "5")).getLastLoadedUrl());
		assertEquals("http://photo.example/tuwen/appcreate.aspx?cid=5", web(open("createtuwen", "5")).getLastLoadedUrl());
		assertEquals("http://photo.example/tuwen/mine.aspx?openid=u1", web(open("mytuwen", null)).getLastLoadedUrl());

		MainActivity main = open("myphoto", null);
		WebView view = (WebView) main.findViewById(R.id.webview);
		// A photo.example link loads in the same WebView. Any other link opens as ACTION_VIEW, so
		// the last loaded URL stays on the show page.
		web(main).getWebViewClient().shouldOverrideUrlLoading(view, "http://photo.example/photo/show.aspx?cid=5");
		assertEquals("http://photo.example/photo/show.aspx?cid=5", web(main).getLastLoadedUrl());
		web(main).getWebViewClient().shouldOverrideUrlLoading(view, "http://other.example/");
		assertEquals("http://photo.example/photo/show.aspx?cid=5", web(main).getLastLoadedUrl());
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("http://other.example/", next.getDataString());
	}

	@Test
	public void pageBridgeStartsMusicAndOpensUploadScreen() throws Exception {
		final MainActivity main = open("myphoto", null);
		// musicInit is called off the main thread, as a bridge call from the page arrives. Its
		// page update is posted to the main looper, so the URL changes only after the looper
		// idles.
		Thread bridgeThread = new Thread(new Runnable() {
			@Override
			public void run() {
				bridge(main).musicInit();
			}
		});
		bridgeThread.start();
		bridgeThread.join();
		assertEquals("http://photo.example/photo/makephoto.aspx?openid=u1", web(main).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:touchStartMusic()", web(main).getLastLoadedUrl());
		// createPhoto passes its argument on as the upload screen's action and finishes this
		// screen.
		bridge(main).createPhoto("createtuwen");
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(UploadImgActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("createtuwen", next.getStringExtra("action"));
		assertTrue(main.isFinishing());

		MainActivity album = open("createphoto", "5");
		// choosePic opens the upload screen as addphoto with the given cid and finishes this
		// screen.
		bridge(album).choosePic("5");
		next = shadowOf(album).getNextStartedActivity();
		assertEquals(UploadImgActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("addphoto", next.getStringExtra("action"));
		assertEquals("5", next.getStringExtra("cid"));
		assertTrue(album.isFinishing());
	}

	@Test
	public void backGoesBackInPageElseToStartPage() {
		MainActivity main = open("createphoto", "5");
		// With history, back steps the WebView back once and starts nothing; without history, it
		// opens StartActivity and finishes.
		web(main).setCanGoBack(true);
		main.findViewById(R.id.Go_back).performClick();
		assertEquals(1, web(main).getGoBackInvocations());
		assertNull(shadowOf(main).getNextStartedActivity());

		web(main).setCanGoBack(false);
		main.findViewById(R.id.Go_back).performClick();
		assertEquals(StartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());

		main = open("mytuwen", null);
		// Pressing volume up twice does not leave the screen; back from mytuwen goes to
		// StartActivity as well.
		for (int i = 0; i < 2; i++) {
			main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		}
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(StartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	/** Taps the Share icon, then a target of the menu it opens. */
	private PopupWindow share(MainActivity main, int target) {
		main.findViewById(R.id.Share).performClick();
		// The menu is taken as the latest popup shown anywhere in the application.
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(target).performClick();
		return menu;
	}

	private Intent awaitSent() throws Exception {
		// The WeChat send is not started at once, so the main looper is run until an activity
		// start shows up.
		AlbumServerRule.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void shareSendsPageContentToEachTarget() throws Exception {
		AlbumServerRule.install("com.tencent.mm");
		AlbumServerRule.install("com.tencent.mobileqq");
		MainActivity main = open("createphoto", "5");
		MainActivity.InJavaScriptLocalObj page = bridge(main);
		// The page supplies title, description, image and URL through the bridge before any share.
		// Even with an empty image, the sent thumbData is non-empty.
		page.shareTitle("我的相册");
		page.shareDescription("十张照片");
		page.shareImg("");
		page.shareUrl("http://photo.example/photo/show.aspx?cid=5");

		// Picking a target closes the menu. ShareWXF sends scene 1, and ShareWX below sends scene
		// 0.
		assertFalse(share(main, R.id.ShareWXF).isShowing());
		Intent sent = awaitSent();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertEquals(1, sent.getIntExtra("scene", -1));
		assertEquals("我的相册", sent.getStringExtra("title"));
		assertEquals("十张照片", sent.getStringExtra("description"));
		assertEquals("http://photo.example/photo/show.aspx?cid=5", sent.getStringExtra("webpageUrl"));
		assertTrue(sent.getByteArrayExtra("thumbData").length > 0);

		share(main, R.id.ShareWX);
		assertEquals(0, awaitSent().getIntExtra("scene", -1));

		// QQ sends start from the activity itself and are visible at once, followed by a success
		// toast. QZone differs only in its target extra.
		share(main, R.id.ShareQQ);
		sent = shadowOf(main).getNextStartedActivity();
		assertEquals("com.tencent.mobileqq", sent.getPackage());
		assertEquals("qq", sent.getStringExtra("target"));
		assertEquals("我的相册", sent.getStringExtra("title"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		share(main, R.id.ShareQZone);
		assertEquals("qzone", shadowOf(main).getNextStartedActivity().getStringExtra("target"));

		// Cancel closes the menu.
		assertFalse(share(main, R.id.ShareCancle).isShowing());
	}

	@Test
	public void shareWithoutQQOrTitleToasts() {
		// Without a title, the QQ share only toasts. Once a title is set but QQ is not installed,
		// it toasts a failure and starts nothing.
		MainActivity main = open("createphoto", "5");
		share(main, R.id.ShareQQ);
		assertTrue(ShadowToast.showedToast("请设置分享的标题"));
		MainActivity.InJavaScriptLocalObj page = bridge(main);
		page.shareTitle("我的相册");
		page.shareDescription("十张照片");
		page.shareUrl("http://photo.example/photo/show.aspx?cid=5");
		share(main, R.id.ShareQQ);
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void createNetMp3GivesPlayerOrNullWhenRefused() {
		MainActivity main = open("createphoto", "5");
		// Only the first URL has media info registered; createNetMp3 returns null for the second.
		DataSource song = DataSource.toDataSource("http://photo.example/music/1.mp3");
		ShadowMediaPlayer.addMediaInfo(song, new ShadowMediaPlayer.MediaInfo(1000, 0));
		assertEquals(song, shadowOf(main.createNetMp3("http://photo.example/music/1.mp3")).getDataSource());
		assertNull(main.createNetMp3("http://photo.example/music/none.mp3"));
	}
}
