// Stand-in for the WeChat media message (cn.sharesdk.wechat, not served by a registry).
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public IMediaObject mediaObject;

	public interface IMediaObject {
	}
}
