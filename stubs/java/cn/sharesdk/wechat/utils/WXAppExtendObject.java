// Stand-in for the WeChat app-extend payload (cn.sharesdk.wechat, not served by a registry).
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
