/*
 * Runs one share from request to report. shareItem asks the server for share details, onSuccess
 * resolves an image file and opens the ShareSDK one-key share menu, and the SDK callbacks then
 * tailor and answer each platform's share. The image comes from the image loader's disk cache when
 * present; otherwise a ShareImageTask resolves it and calls showShareMenu itself. Before each
 * platform sends, onShare appends the platform id to the link's path and keeps the result in
 * shareUrl, which countShare posts to COUNT_SHARE. Server responses are routed by mapping the
 * endpoint through a lazily built ordinal table.
 */
package com.calnotor.staff.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.calnotor.staff.R;
import com.obnonia.commonlibs.task.BaseTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnotor.staff.model.store.ShareUrl;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.net.request.LoadingManager;
import com.calnotor.staff.ui.store.EventDetailsActivity;
import com.calnotor.staff.ui.store.GoodsInfoActivity;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.client.utils.URIUtils;

/**
 * One instance acts as share-menu callback, per-platform content customizer and result callback
 * for its own SHARE and COUNT_SHARE requests, so it holds all the state of a share.
 */
public final class ShareHelper implements PlatformActionListener,
        ShareContentCustomizeCallback, ResultCallback {

    /**
     * Set up in three stages: the constructor may add the custom entry, shareItem sets id and
     * type, and showShareMenu fills in content and shows it; the custom-entry click listeners
     * finish it.
     */
    OnekeyShare shareMenu;

    /**
     * Size-only image target, 80 by 80 fitted inside, with no view attached; CancelListener
     * cancels any display task bound to it when the loading dialog is cancelled.
     */
    com.nostra13.universalimageloader.core.imageaware.ImageAware imageRequest;
    /**
     * Written by shareItem and read when the SHARE response arrives, to look up or load the share
     * image.
     */
    private String imageUrl;
    /**
     * Last link built by onShare, with the platform id appended; countShare sends it, and it stays
     * null until onShare has run at least once.
     */
    String shareUrl;
    /**
     * Share image found in onSuccess from the disk cache or stored later by ShareImageTask; when
     * null, showShareMenu sets no image path and onShare falls back to the default drawable.
     */
    File imageFile = null;
    Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
        imageRequest = new com.nostra13.universalimageloader.core.imageaware.NonViewAware(new com.nostra13.universalimageloader.core.assist.ImageSize(80, 80), com.nostra13.universalimageloader.core.assist.ViewScaleType.FIT_INSIDE);
        // Hooks the activity's LoadingManager so that cancelling its loading dialog also cancels
        // the image task on imageRequest.
        LoadingManager.getInstance(activity).setCancelListener(new CancelListener(this));
        shareMenu = new OnekeyShare();
        // Only these two activity types get the custom menu entry, because each click listener
        // casts the activity back to its own type; any other activity gets the menu without it.
        if (activity instanceof GoodsInfoActivity) {
            shareMenu.setCustomerLogo(BitmapFactory.decodeResource(
                    activity.getResources(),
                    R.drawable.logo_shortmessage),
                    "\u5fae\u5e97\u597d\u53cb",
                    new GoodsInfoClickListener(this, activity));
        } else if (activity instanceof EventDetailsActivity) {
            shareMenu.setCustomerLogo(BitmapFactory.decodeResource(
                    activity.getResources(),
                    R.drawable.logo_shortmessage),
                    "\u5fae\u5e97\u597d\u53cb",
                    new EventDetailsClickListener(this, activity));
        }
    }

    /**
     * Appends shareType as a new last path segment while keeping scheme, host, port, query and
     * fragment; for example a path /s/9 with query a=1 and type 2 becomes path /s/9/2 with the
     * same query.
     */
    private static String buildShareUrl(String source,
                                        String shareType) {
        String result;
        try {
            URL url = new URL(source);
            // URL.getPort yields -1 when the source names no port; an empty path, as with a bare
            // host, becomes /2 for type 2.
            URI uri = URIUtils.createURI(url.getProtocol(),
                    url.getHost(),
                    url.getPort(),
                    url.getPath() + "/" + shareType,
                    url.getQuery(),
                    url.getRef());
            result = uri.toString();
        } catch (Exception e) {
            String url = source;
            if (!url.endsWith("/")) {
                url = url + "/";
            }
            result = url + shareType;
        }
        return result;
    }

    /**
     * Package-private so ShareImageTask can open the menu once the image is resolved; title and
     * targetUrl come from the SHARE response.
     */
    final void showShareMenu(String title, String des, String targetUrl) {
        // Runs on every call, before any menu field is set.
        UIHandler.prepare();
        ShareSDK.initSDK(activity);

        shareMenu.setTitle(title);
        // A null or empty description falls back to the title as the share text.
        if (TextUtils.isEmpty(des))
            des = title;
        shareMenu.setText(des);
        shareMenu.setAddress("");

        // Without an image file no path is set, and onShare later substitutes the default
        // drawable.
        if (imageFile != null)
            shareMenu.setImagePath(imageFile.getAbsolutePath());
        shareMenu.setUrl(targetUrl);
        // Registering this instance routes every platform's parameters through onShare before
        // sending, and each outcome to onComplete, onError or onCancel.
        shareMenu.setShareContentCustomizeCallback(this);
        shareMenu.setCallback(this);
        shareMenu.show(activity);
    }

    /**
     * Reports the shared link to the server.
     */
    static void countShare(ShareHelper helper) {
        // Posts the helper's current shareUrl as share_url to COUNT_SHARE with the helper as
        // callback, so a failure reaches onError(ApiEndpoint, ...), which returns true for that
        // endpoint.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("share_url", helper.shareUrl);
        ApiEndpoint.COUNT_SHARE.createRequest(params, helper.activity, helper)
                .execute(new Object[0]);
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // Hands the platform to ShareCompleteRunnable on the UI thread; the result map is not
        // passed on.
        activity.runOnUiThread(new ShareCompleteRunnable(this, platform));
    }

    @Override
    public final void onError(Platform platform, int action, Throwable throwable) {
        // Logs the failure with ShareSDK first, then hands the throwable to ShareErrorRunnable on
        // the UI thread.
        ShareSDK.logDemoEvent(4, platform);
        activity.runOnUiThread(new ShareErrorRunnable(this, throwable));
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        // A cancelled share only shows the cancel toast, through CancelToastRunnable on the UI
        // thread.
        activity.runOnUiThread(new CancelToastRunnable(this));
    }

    /**
     * Runs for each chosen platform before it sends: tags the link with the platform id, records
     * it for countShare, supplies a default image when no path was set, and for platform ids 2, 3
     * and 5 appends the link to the text.
     */
    @Override
    public final void onShare(Platform platform, Platform.ShareParams params) {
        String targetUrl = buildShareUrl(params.getUrl(), String.valueOf(platform.getId()));
        // Overwritten on each platform's share, so countShare reports the link of the most recent
        // platform.
        shareUrl = targetUrl;
        params.setUrl(targetUrl);
        // imagePath is null when showShareMenu had no imageFile; the bundled default drawable is
        // then sent as image data.
        if (params.imagePath == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_img);
            params.setImageData(bitmap);
        }
        switch (platform.getId()) {
            case 2:
            case 3:
            case 5:
                // Example: text Sale with link L becomes Sale L; every other platform id keeps its
                // text unchanged.
                params.setText(params.getText() + " " + params.getUrl());
                break;
        }
    }

    @Override
    public final boolean onError(ApiEndpoint endpoint, int code, String message) {
        switch (ordinalToCodeMap()[endpoint.ordinal()]) {
            case 74:
                return true;
        }
        return false;
    }

    @Override
    public final boolean onSuccess(ApiEndpoint endpoint, Object result) {
        // Acts only on SHARE, code 72 in the table, yet returns true for every endpoint whether or
        // not it acted.
        switch (ordinalToCodeMap()[endpoint.ordinal()]) {
            case 72:
                // The SHARE result is cast to ShareUrl; its title, detail and url become the
                // menu's title, text and link.
                final ShareUrl shareUrl = (ShareUrl) result;

                String title = shareUrl.getTitle();
                String des = shareUrl.getDetail();
                String image = imageUrl;
                String targetUrl = shareUrl.getUrl();

                // An empty imageUrl skips the cache lookup and leaves imageFile null, which also
                // sends the flow to ShareImageTask below.
                imageFile = TextUtils.isEmpty(image) ? null : com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(image, ImageLoader.getInstance().getDiskCache());
                // On a cache miss the menu opens only from ShareImageTask.onResult, after it
                // stores its result as imageFile; on a hit the menu opens at once.
                if (imageFile == null) {
                    // This instance is passed both to the superclass constructor and as the owner
                    // whose imageFile and menu the task updates; image is passed twice, as load
                    // source and as stored copy.
                    BaseTask imageTask = new ShareImageTask(this, this, image,
                            title, des, image, targetUrl);
                    imageTask.start(new Object[0]);
                } else {
                    showShareMenu(title, des, targetUrl);
                }
        }
        return true;
    }

    /**
     * Maps shareType goods, dm, shake, coupon and honor to menu types 1 to 5, stores imageUrl,
     * then posts id and type to SHARE; the menu opens only after onSuccess. An unrecognised
     * shareType leaves the menu type as it was but is still sent to the server as given.
     */
    public final void shareItem(String imageUrl, final String shareId, final String shareType) {
        shareMenu.setId(shareId);
        if ("goods".equals(shareType)) {
            shareMenu.setType("1");
        } else if ("dm".equals(shareType)) {
            shareMenu.setType("2");
        } else if ("shake".equals(shareType)) {
            shareMenu.setType("3");
        } else if ("coupon".equals(shareType)) {
            shareMenu.setType("4");
        } else if ("honor".equals(shareType)) {
            shareMenu.setType("5");
        }

        // Stored before the request goes out, since onSuccess reads it when the response arrives.
        this.imageUrl = imageUrl;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", shareId);
        params.put("type", shareType);
        ApiEndpoint.SHARE.createRequest(params, activity, this)
                .execute(new Object[0]);
    }

    public static void noOp() {

    }

    public static void emptyHook() {

    }

    /**
     * Cached ordinal-to-code table; null until the first ordinalToCodeMap call fills it.
     */
    private static int[] ordinalMap;

    /**
     * Builds on first use an array indexed by ApiEndpoint ordinal holding a fixed code per
     * endpoint, then caches it. Unassigned slots read 0, which matches no case in onError or
     * onSuccess; only codes 72 and 74 are read in this class.
     */
    private static int[] ordinalToCodeMap() {
        int[] result = ordinalMap;
        if (result == null) {
            // Sized from values(), so every ordinal indexes inside the array.
            result = new int[ApiEndpoint.values().length];
            // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only
            // that slot at 0 and the remaining entries still fill in.
            try {
                result[ApiEndpoint.ADD_GOODS.ordinal()] = 41;
            } catch (NoSuchFieldError e1) {
            }
            try {
                result[ApiEndpoint.ADD_TOKEN.ordinal()] = 6;
            } catch (NoSuchFieldError e2) {
            }
            try {
                result[ApiEndpoint.BRAND_LIST.ordinal()] = 69;
            } catch (NoSuchFieldError e3) {
            }
            try {
                result[ApiEndpoint.CANCEL_ORDERS.ordinal()] = 79;
            } catch (NoSuchFieldError e4) {
            }
            try {
                result[ApiEndpoint.CATEGORY_LIST.ordinal()] = 68;
            } catch (NoSuchFieldError e5) {
            }
            try {
                result[ApiEndpoint.CHECK_VERSION.ordinal()] = 62;
            } catch (NoSuchFieldError e6) {
            }
            try {
                // COUNT_SHARE gets 74, the code onError answers with true.
                result[ApiEndpoint.COUNT_SHARE.ordinal()] = 74;
            } catch (NoSuchFieldError e7) {
            }
            try {
                result[ApiEndpoint.COUPONS_DETAILS.ordinal()] = 86;
            } catch (NoSuchFieldError e8) {
            }
            try {
                result[ApiEndpoint.COUPONS_LIST.ordinal()] = 83;
            } catch (NoSuchFieldError e9) {
            }
            try {
                result[ApiEndpoint.COUPONS_SEND.ordinal()] = 85;
            } catch (NoSuchFieldError e10) {
            }
            try {
                result[ApiEndpoint.COUPONS_STORE_LIST.ordinal()] = 9;
            } catch (NoSuchFieldError e11) {
            }
            try {
                result[ApiEndpoint.COUPONS_USER_LIST.ordinal()] = 84;
            } catch (NoSuchFieldError e12) {
            }
            try {
                result[ApiEndpoint.COUPON_SCAN.ordinal()] = 8;
            } catch (NoSuchFieldError e13) {
            }
            try {
                result[ApiEndpoint.COUPON_USE.ordinal()] = 7;
            } catch (NoSuchFieldError e14) {
            }
            try {
                result[ApiEndpoint.DM_LIST.ordinal()] = 36;
            } catch (NoSuchFieldError e2) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_BRAND_CATEGORY_GOODS_LIST.ordinal()] = 46;
            } catch (NoSuchFieldError e15) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_BRAND_LIST.ordinal()] = 45;
            } catch (NoSuchFieldError e16) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_CATEGORY_LIST.ordinal()] = 44;
            } catch (NoSuchFieldError e17) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_DM_LIST.ordinal()] = 48;
            } catch (NoSuchFieldError e18) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_DM_SALES_PROMOTION_ADD.ordinal()] = 12;
            } catch (NoSuchFieldError e19) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_DM_SALES_PROMOTION_DELETE.ordinal()] = 14;
            } catch (NoSuchFieldError e20) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_DM_SALES_PROMOTION_LIST.ordinal()] = 11;
            } catch (NoSuchFieldError e21) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_DM_SALES_PROMOTION_PRIVILEGES.ordinal()] = 10;
            } catch (NoSuchFieldError e22) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_DM_SALES_PROMOTION_TAG_ADD.ordinal()] = 15;
            } catch (NoSuchFieldError e23) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_DM_SALES_PROMOTION_TAG_DELETE.ordinal()] = 16;
            } catch (NoSuchFieldError e24) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_DM_SALES_PROMOTION_UPDATE.ordinal()] = 13;
            } catch (NoSuchFieldError e25) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_GOODS_IMAGE_UPLOAD.ordinal()] = 70;
            } catch (NoSuchFieldError e26) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_GOODS_LIST.ordinal()] = 47;
            } catch (NoSuchFieldError e27) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_HEAD_ICON_UPDATE.ordinal()] = 21;
            } catch (NoSuchFieldError e28) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_LOGIN.ordinal()] = 60;
            } catch (NoSuchFieldError e29) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_ORDER_BACKUPT.ordinal()] = 49;
            } catch (NoSuchFieldError e30) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_ORDER_COMPLETE.ordinal()] = 51;
            } catch (NoSuchFieldError e31) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_ORDER_DETAIL.ordinal()] = 64;
            } catch (NoSuchFieldError e32) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_ORDER_FINISH.ordinal()] = 50;
            } catch (NoSuchFieldError e33) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_ORDER_NOPICKUP.ordinal()] = 65;
            } catch (NoSuchFieldError e34) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_PROFILE.ordinal()] = 63;
            } catch (NoSuchFieldError e35) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_SALES_PROMOTION_TAG_HOT.ordinal()] = 19;
            } catch (NoSuchFieldError e36) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_SALES_PROMOTION_TAG_LIST.ordinal()] = 17;
            } catch (NoSuchFieldError e37) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_SALES_PROMOTION_TAG_UPDATE.ordinal()] = 18;
            } catch (NoSuchFieldError e38) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_UPDATE.ordinal()] = 22;
            } catch (NoSuchFieldError e39) {
            }
            try {
                result[ApiEndpoint.EMPLOYEE_WALL_ICON_UPDATE.ordinal()] = 20;
            } catch (NoSuchFieldError e40) {
            }
            try {
                result[ApiEndpoint.ENTER_LOGISTICS_INFO.ordinal()] = 2;
            } catch (NoSuchFieldError e41) {
            }
            try {
                result[ApiEndpoint.FANS_NUM.ordinal()] = 71;
            } catch (NoSuchFieldError e42) {
            }
            try {
                result[ApiEndpoint.FINISH_ORDERS.ordinal()] = 80;
            } catch (NoSuchFieldError e43) {
            }
            try {
                result[ApiEndpoint.FRIEND_APPLY.ordinal()] = 52;
            } catch (NoSuchFieldError e44) {
            }
            try {
                result[ApiEndpoint.FRIEND_APPLY_ALLOW.ordinal()] = 57;
            } catch (NoSuchFieldError e45) {
            }
            try {
                result[ApiEndpoint.FRIEND_APPLY_DELETE.ordinal()] = 56;
            } catch (NoSuchFieldError e46) {
            }
            try {
                result[ApiEndpoint.FRIEND_APPLY_LIST.ordinal()] = 55;
            } catch (NoSuchFieldError e47) {
            }
            try {
                result[ApiEndpoint.FRIEND_APPLY_TOTAL.ordinal()] = 54;
            } catch (NoSuchFieldError e48) {
            }
            try {
                result[ApiEndpoint.FRIEND_DELETE.ordinal()] = 58;
            } catch (NoSuchFieldError e49) {
            }
            try {
                result[ApiEndpoint.FRIEND_JUDGE.ordinal()] = 35;
            } catch (NoSuchFieldError e50) {
            }
            try {
                result[ApiEndpoint.FRIEND_LIST.ordinal()] = 59;
            } catch (NoSuchFieldError e51) {
            }
            try {
                result[ApiEndpoint.FRIEND_MATCH.ordinal()] = 53;
            } catch (NoSuchFieldError e52) {
            }
            try {
                result[ApiEndpoint.FRIEND_REMARK.ordinal()] = 1;
            } catch (NoSuchFieldError e1) {
            }
            try {
                result[ApiEndpoint.GET_FRIEND_USER_INFO.ordinal()] = 5;
            } catch (NoSuchFieldError e2) {
            }
            try {
                result[ApiEndpoint.GET_ORDER_INFO.ordinal()] = 4;
            } catch (NoSuchFieldError e53) {
            }
            try {
                result[ApiEndpoint.GOODS_INFO.ordinal()] = 38;
            } catch (NoSuchFieldError e54) {
            }
            try {
                result[ApiEndpoint.GOODS_LIST.ordinal()] = 37;
            } catch (NoSuchFieldError e55) {
            }
            try {
                result[ApiEndpoint.GOODS_STATUS.ordinal()] = 67;
            } catch (NoSuchFieldError e56) {
            }
            try {
                result[ApiEndpoint.INPUT_LOGISTICS.ordinal()] = 81;
            } catch (NoSuchFieldError e57) {
            }
            try {
                result[ApiEndpoint.LOGIN_SALT.ordinal()] = 61;
            } catch (NoSuchFieldError e58) {
            }
            try {
                result[ApiEndpoint.MANAGE_GOODS_LIST.ordinal()] = 39;
            } catch (NoSuchFieldError e59) {
            }
            try {
                result[ApiEndpoint.MINE_FEEDBACK.ordinal()] = 26;
            } catch (NoSuchFieldError e60) {
            }
            try {
                result[ApiEndpoint.MINE_LOGOUT.ordinal()] = 23;
            } catch (NoSuchFieldError e61) {
            }
            try {
                result[ApiEndpoint.MINE_MODIFY_PASSWORD.ordinal()] = 25;
            } catch (NoSuchFieldError e62) {
            }
            try {
                result[ApiEndpoint.ORDERS_DETAILS.ordinal()] = 77;
            } catch (NoSuchFieldError e63) {
            }
            try {
                result[ApiEndpoint.ORDERS_LIST.ordinal()] = 76;
            } catch (NoSuchFieldError e64) {
            }
            try {
                result[ApiEndpoint.ORDERS_NUMBER.ordinal()] = 75;
            } catch (NoSuchFieldError e65) {
            }
            try {
                result[ApiEndpoint.ORDER_CANCEL.ordinal()] = 3;
            } catch (NoSuchFieldError e66) {
            }
            try {
                result[ApiEndpoint.READY_GOODS.ordinal()] = 78;
            } catch (NoSuchFieldError e67) {
            }
            try {
                result[ApiEndpoint.SCALE_GOODS_LIST.ordinal()] = 40;
            } catch (NoSuchFieldError e68) {
            }
            try {
                result[ApiEndpoint.SEARCH_ADD_GOODS.ordinal()] = 42;
            } catch (NoSuchFieldError e69) {
            }
            try {
                result[ApiEndpoint.SHAKE_VERFIYCODE.ordinal()] = 66;
            } catch (NoSuchFieldError e70) {
            }
            try {
                // SHARE gets 72, the only code onSuccess acts on.
                result[ApiEndpoint.SHARE.ordinal()] = 72;
            } catch (NoSuchFieldError e71) {
            }
            try {
                result[ApiEndpoint.SHARE_WTS.ordinal()] = 73;
            } catch (NoSuchFieldError e72) {
            }
            try {
                result[ApiEndpoint.SUBSCRIBE.ordinal()] = 27;
            } catch (NoSuchFieldError e73) {
            }
            try {
                result[ApiEndpoint.SUBSCRIBE_GOODS.ordinal()] = 30;
            } catch (NoSuchFieldError e74) {
            }
            try {
                result[ApiEndpoint.SUBSCRIBE_MINE_BRAND.ordinal()] = 33;
            } catch (NoSuchFieldError e75) {
            }
            try {
                result[ApiEndpoint.SUBSCRIBE_MINE_DM.ordinal()] = 31;
            } catch (NoSuchFieldError e76) {
            }
            try {
                result[ApiEndpoint.SUBSCRIBE_STORE.ordinal()] = 29;
            } catch (NoSuchFieldError e77) {
            }
            try {
                result[ApiEndpoint.SUBSCRIBE_TAG.ordinal()] = 28;
            } catch (NoSuchFieldError e78) {
            }
            try {
                result[ApiEndpoint.TAG_LIST.ordinal()] = 32;
            } catch (NoSuchFieldError e79) {
            }
            try {
                result[ApiEndpoint.USER_CHECKLOGIN.ordinal()] = 24;
            } catch (NoSuchFieldError e80) {
            }
            try {
                result[ApiEndpoint.USER_PROFILE.ordinal()] = 34;
            } catch (NoSuchFieldError e81) {
            }
            try {
                result[ApiEndpoint.USER_SEARCH.ordinal()] = 82;
            } catch (NoSuchFieldError e82) {
            }
            try {
                result[ApiEndpoint.V220_GOODS_LIST.ordinal()] = 43;
            } catch (NoSuchFieldError e83) {
            }
            // Stored without synchronization; concurrent first calls may each build a table, but
            // both hold equal contents and the last write stays cached.
            ordinalMap = result;
        }
        return result;
    }

}
