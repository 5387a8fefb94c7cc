/* Stand-in for QQ's SDK (QQ is the sharing host; not served by the registries). */
package com.tencent.tauth;

/** Hears how a share ended. */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
