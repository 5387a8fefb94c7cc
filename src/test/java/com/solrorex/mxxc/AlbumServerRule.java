package com.solrorex.mxxc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import example.photo.AlbumServer;

import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** The album server's stand-in for a test, started on demand and stopped after it; and waiting helpers. */
public class AlbumServerRule extends TemporaryFolder {
	private AlbumServer server;

	public void start() throws IOException {
		server = new AlbumServer(getRoot());
		server.start();
	}

	@Override
	protected void after() {
		if (server != null) {
			server.stop();
		}
		super.after();
	}

	/** What the server keeps under path, as text. */
	public String kept(String path) throws IOException {
		return new String(Files.readAllBytes(new File(getRoot(), path).toPath()), StandardCharsets.UTF_8);
	}

	/** Runs the main looper until the condition holds, for work that background threads hand back. */
	public static void await(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
		}
		fail("timed out");
	}

	/** Lets Robolectric's package manager know an app such as WeChat or QQ. */
	public static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
