// Stand-in for ShareSDK's ShareContentCustomizeCallback (cn.sharesdk, not served by a registry): edits the content per platform.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams params);
}
