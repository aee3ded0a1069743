/* Stands in for WeChat's WXWebpageObject (WeChat sharing SDK, not served by any registry): a shared web page. */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
