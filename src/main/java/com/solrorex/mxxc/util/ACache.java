/*
 * Hands out one ACache per cache folder, keyed by absolute path in a static map, and creates the
 * folder when it is missing.
 */
package com.solrorex.mxxc.util;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 磁盘缓存: the folder "ACache" under the app's cache dir, one instance per folder.
 */
public class ACache {
	private static final Map<String, ACache> mInstanceMap = new HashMap<String, ACache>();
	private final File mCacheDir;

	private ACache(File cacheDir) {
		mCacheDir = cacheDir;
	}

	public static ACache get(Context ctx) {
		File dir = new File(ctx.getCacheDir(), "ACache");
		// The lock makes lookup and insert one step, so concurrent callers share one instance. The
		// folder check runs for cached instances too, so a folder deleted since the last call is
		// made again.
		synchronized (mInstanceMap) {
			ACache cache = mInstanceMap.get(dir.getAbsolutePath());
			if (cache == null) {
				cache = new ACache(dir);
				mInstanceMap.put(dir.getAbsolutePath(), cache);
			}
			if (!dir.exists()) {
				dir.mkdirs();
			}
			return cache;
		}
	}
}
