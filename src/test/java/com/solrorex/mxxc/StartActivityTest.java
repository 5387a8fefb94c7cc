/*
 * Checks each entry on the bundled start page index.htm. The page must call its bridge method, and
 * the bridge must open the expected screen with that action and the saved unionid, then finish the
 * start page. Each row names the bridge method, the action it is given and the screen it must
 * open. A fresh StartActivity is built per row because each call finishes the one before.
 */
package com.solrorex.mxxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void startPageEntriesOpenTheirScreens() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("unionid", "u1").commit();
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("index.htm");
		// The \A delimiter makes Scanner return the whole asset as one token.
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		Object[][] entries = { { "CreateMusicAblum", "createphoto", UploadImgActivity.class },
				{ "MyMusicAblum", "myphoto", MainActivity.class }, { "CreateTuwen", "createtuwen", UploadImgActivity.class },
				{ "MyTuwen", "mytuwen", MainActivity.class } };
		for (Object[] entry : entries) {
			// For example, the first row gives CreateMusicAblum('createphoto'), which the page
			// must contain as android.CreateMusicAblum('createphoto').
			String call = entry[0] + "('" + entry[1] + "')";
			assertTrue(call, page.contains("android." + call));

			StartActivity start = Robolectric.setupActivity(StartActivity.class);
			ShadowWebView web = shadowOf((WebView) start.findViewById(R.id.startwebview));
			assertEquals("file:///android_asset/index.htm", web.getLastLoadedUrl());
			Object bridge = web.getJavascriptInterface("android");
			// Reflection calls the bridge method by name, as the page's JavaScript would.
			bridge.getClass().getMethod((String) entry[0], String.class).invoke(bridge, entry[1]);

			Intent next = shadowOf(start).getNextStartedActivity();
			assertEquals(call, ((Class<?>) entry[2]).getName(), next.getComponent().getClassName());
			assertEquals(entry[1], next.getStringExtra("action"));
			assertEquals("u1", next.getStringExtra("unionid"));
			assertTrue(start.isFinishing());
		}
	}
}
