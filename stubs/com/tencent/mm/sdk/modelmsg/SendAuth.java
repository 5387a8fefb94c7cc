/* Stand-in for WeChat's SDK (WeChat is the sign-in and sharing host; not served by the registries). */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class SendAuth {

	/** Asks WeChat to sign the user in with the given scope; state comes back with the answer. */
	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("scope", scope);
			bundle.putString("state", state);
		}
	}
}
