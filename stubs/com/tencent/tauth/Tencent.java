/* Stand-in for QQ's SDK (QQ is the sharing host; not served by the registries). */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	private final String mAppId;

	private Tencent(String appId) {
		mAppId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(activity, "qq", params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(activity, "qzone", params, listener);
	}

	/** Hands the share to QQ and reports it complete, or reports an error when QQ is missing. */
	private void share(Activity activity, String target, Bundle params, IUiListener listener) {
		try {
			activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onError(new UiError(-1, "QQ is not installed", null));
			return;
		}
		activity.startActivity(new Intent().setPackage(QQ_PACKAGE).putExtra("appId", mAppId)
				.putExtra("target", target).putExtras(params));
		listener.onComplete(params);
	}
}
