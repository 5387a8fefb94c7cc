/* Stand-in for WeChat's SDK (WeChat is the sign-in and sharing host; not served by the registries). */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/** A request handed to WeChat. */
public abstract class BaseReq {
	public String transaction;

	/** Writes the request's fields into the extras handed to WeChat. */
	public void toBundle(Bundle bundle) {
		bundle.putString("transaction", transaction);
	}
}
