/*
 * Checks that MainActivity's bridge opens the works and xiupian pages with the work's address, and
 * that leaving either page starts MainActivity again with action "createphoto" and unionid "u1"
 * and finishes the page. Each test follows one intent from MainActivity into the page it opens,
 * and then follows the intent the page sends back.
 */
package com.solrorex.mxxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.solrorex.xiupian.XiupianCreateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorksPagesTest {

	/**
	 * Robolectric's getNextStartedActivity gives null when the page started nothing, so that case
	 * fails here with a NullPointerException, not an assertion message.
	 */
	private static void assertBackToMain(Activity page) {
		Intent back = shadowOf(page).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("createphoto", back.getStringExtra("action"));
		assertEquals("u1", back.getStringExtra("unionid"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void worksPageLoadsTheWorkAndGoesBackToMain() {
		MainActivity main = MainActivityTest.open("myphoto", null);
		MainActivityTest.bridge(main).openWorks("createphoto", "5");
		// The intent MainActivity started is passed to buildActivity, so the page gets the same
		// extras the bridge set.
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertTrue(main.isFinishing());
		WorksActivity works = Robolectric.buildActivity(WorksActivity.class, opened).setup().get();
		// The bridge's action "createphoto" and cid "5" become the query of the loaded URL.
		assertEquals("http://photo.example/photo/works.aspx?action=createphoto&cid=5",
				shadowOf((WebView) works.findViewById(R.id.webview)).getLastLoadedUrl());
		works.findViewById(R.id.Go_back).performClick();
		assertBackToMain(works);
	}

	@Test
	public void xiupianPageLoadsTheWorkAndGoesBackToMain() {
		MainActivity main = MainActivityTest.open("myphoto", null);
		MainActivityTest.bridge(main).openXiupian("createphoto", "5");
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertTrue(main.isFinishing());
		XiupianCreateActivity xiupian = Robolectric.buildActivity(XiupianCreateActivity.class, opened).setup().get();
		assertEquals("http://photo.example/xiupian/create.aspx?action=createphoto&cid=5",
				shadowOf((WebView) xiupian.findViewById(R.id.xiupianwebviewwrap)).getLastLoadedUrl());
		// This page goes back on the hardware back key, not a button, so onKeyDown is called
		// directly.
		xiupian.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertBackToMain(xiupian);
	}
}
