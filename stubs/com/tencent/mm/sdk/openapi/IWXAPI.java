/* Stand-in for WeChat's SDK (WeChat is the sign-in and sharing host; not served by the registries). */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** True when WeChat's package is installed. */
	boolean isWXAppInstalled();

	/** Hands the request to WeChat; false when WeChat is not installed. */
	boolean sendReq(BaseReq req);
}
