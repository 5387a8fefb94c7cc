/*
 * Checks that a thread dying of an uncaught exception leaves one report under the app's
 * files/crash folder. It also checks that sendPreviousReportsToServer uploads and deletes that
 * report when the album server is running, and keeps it when the server is not.
 */
package com.solrorex.mxxc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solrorex.mxxc.AlbumServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
	/**
	 * The rule does not start the server by itself: only the first test calls server.start(), so
	 * in the second test the send fails.
	 */
	@Rule
	public AlbumServerRule server = new AlbumServerRule();

	/** Lets a thread die of an uncaught exception and gives the report it left. */
	private static File crash() throws InterruptedException {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				throw new IllegalStateException("boom");
			}
		});
		thread.start();
		// Joining waits until the thread has died, so the report exists before the folder is
		// listed.
		thread.join();
		File[] reports = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash").listFiles();
		assertEquals(1, reports.length);
		return reports[0];
	}

	@Test
	public void crashReportIsSavedThenSentAndDeleted() throws Exception {
		File report = crash();
		assertTrue(new String(Files.readAllBytes(report.toPath()), "UTF-8").contains("IllegalStateException: boom"));
		server.start();
		// Joining the returned object waits for the send to finish before the file is checked.
		CrashHandler.getInstance().sendPreviousReportsToServer().join();
		assertFalse(report.exists());
		// "crash/1" is the first numbered file the server keeps for crash reports.
		assertTrue(server.kept("crash/1").contains("IllegalStateException: boom"));
	}

	@Test
	public void crashReportStaysWhenServerIsDown() throws Exception {
		File report = crash();
		CrashHandler.getInstance().sendPreviousReportsToServer().join();
		assertTrue(report.exists());
	}
}
