/* Stand-in for WeChat's SDK (WeChat is the sign-in and sharing host; not served by the registries). */
package com.tencent.mm.sdk.modelmsg;

/** A web page to share. */
public class WXWebpageObject {
	public String webpageUrl;
}
