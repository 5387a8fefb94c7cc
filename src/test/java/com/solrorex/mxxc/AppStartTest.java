/*
 * Checks that the launch intent opens SplashActivity with its login button shown. It also checks
 * that application startup has run by then: FastApplication is the Robolectric application with
 * positive screen metrics, the ACache folder exists, and CrashHandler is the default uncaught
 * exception handler.
 */
package com.solrorex.mxxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.solrorex.mxxc.util.CrashHandler;
import com.solrorex.mxxc.util.FastApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherOpensSplashAfterFastApplicationStarted() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertTrue(splash.findViewById(R.id.login_btn).isShown());

		FastApplication fast = FastApplication.getInstance();
		assertSame(app, fast);
		assertTrue(fast.getWidth() > 0 && fast.getHeight() > 0 && fast.getDensity() > 0);
		assertTrue(new File(app.getCacheDir(), "ACache").isDirectory());
		// assertSame passes only if the singleton itself is installed, not a wrapper around it.
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
	}
}
