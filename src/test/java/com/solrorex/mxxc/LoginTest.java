/*
 * Covers SplashActivity's three login paths. A unionid already saved in default shared preferences
 * skips to StartActivity. With WeChat installed, the login button sends an auth request. Without
 * WeChat, it shows a toast and starts nothing.
 */
package com.solrorex.mxxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void savedUnionidOpensStartPage() {
		// commit writes synchronously, so the value is stored before the activity reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("unionid", "u1").commit();
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("u1", next.getStringExtra("unionid"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void loginButtonSendsAuthRequestToWeChat() {
		// Registers the WeChat package with Robolectric's package manager so the app sees it as
		// installed.
		AlbumServerRule.install("com.tencent.mm");
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		splash.findViewById(R.id.login_btn).performClick();
		Intent request = shadowOf(splash).getNextStartedActivity();
		// The request is checked only by its target package and its scope and state extras.
		assertEquals("com.tencent.mm", request.getPackage());
		assertEquals("snsapi_userinfo", request.getStringExtra("scope"));
		assertEquals("login_state", request.getStringExtra("state"));
	}

	@Test
	public void loginWithoutWeChatToasts() {
		// No package is installed here, so WeChat counts as absent.
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		splash.findViewById(R.id.login_btn).performClick();
		assertEquals("用户未安装微信", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
