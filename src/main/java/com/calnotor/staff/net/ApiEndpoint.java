/*
 * Lists the server endpoints the app calls, each pairing a relative path with the model class its
 * response is parsed into, or null where no model is mapped. Callers pick a constant and call
 * createRequest for an ordinary request, or uploadFile or uploadBitmap for an image upload. Each
 * of these hands the constant itself, its response class and the callback to the new request
 * object. Several constants share one path, such as the three on "/v3/employee/update" and the
 * four on "/v3/mystore/employee/subscribes", and differ only in response class or upload field
 * name. getPath and getBaseUrl expose the relative path and the configured base URL.
 */
package com.calnotor.staff.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.calnotor.staff.net.request.BaseRequest;
import com.calnotor.staff.employee.ApiConfig;
import com.calnotor.staff.model.coupon.Coupon;
import com.calnotor.staff.model.coupon.CouponsListInfo;
import com.calnotor.staff.model.coupon.CouponsUserListInfo;
import com.calnotor.staff.model.friend.Friend;
import com.calnotor.staff.model.friend.FriendApply;
import com.calnotor.staff.model.friend.FriendApplyCount;
import com.calnotor.staff.model.friend.FriendInfo;
import com.calnotor.staff.model.friend.FriendsAddress;
import com.calnotor.staff.model.order.OrderDetailsInfo;
import com.calnotor.staff.model.order.OrderInfo;
import com.calnotor.staff.model.order.OrdersNumberInfo;
import com.calnotor.staff.model.regist.EmployeeInfo;
import com.calnotor.staff.model.regist.FansNumInfo;
import com.calnotor.staff.model.regist.LoginInfo;
import com.calnotor.staff.model.regist.Salt;
import com.calnotor.staff.model.regist.VersionInfo;
import com.calnotor.staff.model.store.BrandInfo;
import com.calnotor.staff.model.store.GoodsDetailsInfo;
import com.calnotor.staff.model.store.GoodsStore;
import com.calnotor.staff.model.store.LabelsInfo;
import com.calnotor.staff.model.store.SalesPromotionInfo;
import com.calnotor.staff.model.store.ShareUrl;
import com.calnotor.staff.model.subscribe.Brand;
import com.calnotor.staff.model.subscribe.Category;
import com.calnotor.staff.model.subscribe.CustomerUserInfo;
import com.calnotor.staff.model.subscribe.DMInfo;
import com.calnotor.staff.model.subscribe.GoodsImage;
import com.calnotor.staff.model.subscribe.GoodsInfo;
import com.calnotor.staff.model.subscribe.Store;
import com.calnotor.staff.model.subscribe.SubTag;
import com.calnotor.staff.net.request.ModelRequest;
import com.calnotor.staff.net.request.UploadRequest;
import com.calnotor.staff.util.DisplayUtil;

import java.io.FileInputStream;
import java.util.Map;

/**
 * Endpoints are told apart by constant identity, not by path, because the switch statements below
 * match on the constant and equal paths occur often.
 */
public enum ApiEndpoint {
    /**
     * A null second argument means the request built for this constant receives null as its
     * response class.
     */
    FRIEND_REMARK("/v3/employee/friends/remark", null),
    /**
     * 员工输入物流信息
     */
    ENTER_LOGISTICS_INFO("/v3/employee/order/logistics", null),
    /**
     * 订单取消
     */
    ORDER_CANCEL("/v3/employee/order/cancle", null),
    /**
     * 获取订单信息
     */
    GET_ORDER_INFO("/v3/employee/order/info", OrderInfo.class),
    /**
     * 获取好友信息
     */
    GET_FRIEND_USER_INFO("/v3/employee/friends/user/info", FriendInfo.class),

    /**
     * 添加token
     */
    ADD_TOKEN("/v3/employee/add/token", null),
    /**
     * 核销优惠券
     */
    COUPON_USE("/v3/employee/coupon/use", null),
    /**
     * 扫码核销优惠券
     */
    COUPON_SCAN("/v3/employee/coupon/detail", Coupon.class),
    /**
     * 获取优惠券门店列表
     */
    COUPONS_STORE_LIST("/v3/employee/coupon/store_list", Store.class),

    /**
     * 创建优惠
     */
    EMPLOYEE_DM_SALES_PROMOTION_PRIVILEGES("/v3/employee/add/dm/privileges", null),
    /**
     * 列表
     */
    EMPLOYEE_DM_SALES_PROMOTION_LIST("/v3/employee/dm/list", SalesPromotionInfo.class),
    /**
     * 添加
     */
    EMPLOYEE_DM_SALES_PROMOTION_ADD("/v3/employee/dm/add", null),
    /**
     * 更新
     */
    EMPLOYEE_DM_SALES_PROMOTION_UPDATE("/v3/employee/dm/update", null),
    /**
     * 删除
     */
    EMPLOYEE_DM_SALES_PROMOTION_DELETE("/v3/employee/dm/delete", null),
    /**
     * 增加标签
     */
    EMPLOYEE_DM_SALES_PROMOTION_TAG_ADD("/v3/employee/dm/tag/add", null),
    /**
     * 删除标签
     */
    EMPLOYEE_DM_SALES_PROMOTION_TAG_DELETE("/v3/employee/dm/tag/delete", null),
    /**
     * 获取选择标签
     */
    EMPLOYEE_SALES_PROMOTION_TAG_LIST("/v3/employee/tag/list", LabelsInfo.class),
    /**
     * 更新标签
     */
    EMPLOYEE_SALES_PROMOTION_TAG_UPDATE("/v3/employee/tag/update", null),
    /**
     * 热门标签
     */
    EMPLOYEE_SALES_PROMOTION_TAG_HOT("/v3/employee/tag/hot", null),


    /**
     * 员工背景墙接口地址
     */
    EMPLOYEE_WALL_ICON_UPDATE("/v3/employee/update", null),

    /**
     * 员工头像接口地址
     */
    EMPLOYEE_HEAD_ICON_UPDATE("/v3/employee/update", null),
    /**
     * 员工接口
     */
    EMPLOYEE_UPDATE("/v3/employee/update", null),

    /**
     * 退出登录
     */
    MINE_LOGOUT("/v3/employee/logout", null),

    /**
     * 验证登录
     */
    USER_CHECKLOGIN("/v3/employee/check/login", null),

    /**
     * 修改密码
     */
    MINE_MODIFY_PASSWORD("/v3/employee/password/modify", null),

    /**
     * 意见反馈
     */
    MINE_FEEDBACK("/v3/feedback", null),


    /**
     * 订阅模块
     */
    SUBSCRIBE("/v3/subscribe", null),

    /**
     * 订阅专区
     */
    SUBSCRIBE_TAG("/v3/subscribe", SubTag.class),

    /**
     * 订阅门店列表
     */
    SUBSCRIBE_STORE("/v3/mystore/employee/subscribes", Store.class),

    /**
     * 订阅商品列表
     */
    SUBSCRIBE_GOODS("/v3/mystore/employee/subscribes", GoodsInfo.class),

    /**
     * 订阅DM列表
     */
    SUBSCRIBE_MINE_DM("/v3/mystore/employee/subscribes", DMInfo.class),

    /**
     * 标签列表
     */
    TAG_LIST("/v3/employee/tag/list", SubTag.class),

    /**
     * 订阅品牌列表
     */
    SUBSCRIBE_MINE_BRAND("/v3/mystore/employee/subscribes", Brand.class),

    /**
     * 查看客人信息
     */
    USER_PROFILE("/v3/user/profile", CustomerUserInfo.class),

    /**
     * 判断是否为好友
     */
    FRIEND_JUDGE("/v3/employee/friends/judge", null),

    DM_LIST("/employee/dm/list", DMInfo.class),

    GOODS_LIST("/v3/goods/list", GoodsInfo.class),

    GOODS_INFO("/v3/goods/info", GoodsDetailsInfo.class),

    MANAGE_GOODS_LIST("/v3/employee/manage_goods", GoodsStore.class),

    SCALE_GOODS_LIST("/v3/employee/goods/recommend_index_list", GoodsStore.class),

    ADD_GOODS("/v3/employee/add_goods", null),

    /**
     * 直接搜索添加。
     */
    SEARCH_ADD_GOODS("/v3/employee/goods/recommend_admin_goods", GoodsStore.class),
    /**
     * 获取商品列表
     */
    V220_GOODS_LIST("/v220/employee/goods/list", GoodsInfo.class),

    /**
     * 获取分类列表
     */
    EMPLOYEE_CATEGORY_LIST("/v3/employee/employee_category_list", GoodsInfo.class),

    /**
     * 获取品牌列表
     */
    EMPLOYEE_BRAND_LIST("/v3/employee/employee_brand_list", BrandInfo.class),
    /**
     * 获取品牌分类商品列表
     */
    EMPLOYEE_BRAND_CATEGORY_GOODS_LIST("/v3/employee/employee_goods_list", GoodsStore.class),

    /**
     * 获取员工商品列表
     */
    EMPLOYEE_GOODS_LIST("/v3/employee/clerk/goods", GoodsInfo.class),

    /**
     * 获取员工DM列表
     */
    EMPLOYEE_DM_LIST("/v3/employee/clerk/sales", DMInfo.class),

    EMPLOYEE_ORDER_BACKUPT("/v3/employee/order/backup", null),
    /**
     * 订单完成
     */
    EMPLOYEE_ORDER_FINISH("/v3/employee/order/finish", null),

    /**
     * Has the same path as FINISH_ORDERS, and both fall to the default branch of createRequest, so
     * the two build identical requests.
     */
    EMPLOYEE_ORDER_COMPLETE("/v3/employee/order/complete", null),

    FRIEND_APPLY("/v3/employee/friends/apply", null),


    FRIEND_MATCH("/v3/employee/friends/address/list", FriendsAddress.class),

    FRIEND_APPLY_TOTAL("/v3/employee/friends/apply/total", FriendApplyCount.class),
    FRIEND_APPLY_LIST("/v3/employee/friends/apply/list", FriendApply.class),
    FRIEND_APPLY_DELETE("/v3/employee/friends/apply/delete", null),
    FRIEND_APPLY_ALLOW("/v3/employee/friends/add", null),
    FRIEND_DELETE("/v3/employee/friends/delete", null),
    FRIEND_LIST("/v3/employee/friends/list", Friend.class),
    /**
     * The only constant that createRequest routes to SaltLoginTask instead of a plain
     * ModelRequest.
     */
    EMPLOYEE_LOGIN("/v3/employee/login", LoginInfo.class),

    /**
     * 获取SALT值
     */
    LOGIN_SALT("/v3/user/getsalt", Salt.class),
    CHECK_VERSION("/v3/employee/version", VersionInfo.class),
    EMPLOYEE_PROFILE("/v3/employee/profile", EmployeeInfo.class),
    EMPLOYEE_ORDER_DETAIL("/v3/employee/order/detail", OrderInfo.class),
    EMPLOYEE_ORDER_NOPICKUP("/v3/employee/order/nopickups", OrderInfo.class),
    SHAKE_VERFIYCODE("/v3/shake/verifycode", null),
    GOODS_STATUS("/v220/employee/goods/status", null),
    /**
     * 查找所有分类
     */
    CATEGORY_LIST("/v220/employee/category", Category.class),
    /**
     * 查找所有品牌
     */
    BRAND_LIST("/v220/employee/brand", Brand.class),
    /**
     * One of exactly three constants the upload methods accept. The file goes in the "image" form
     * field and the reply is parsed as GoodsImage.
     */
    EMPLOYEE_GOODS_IMAGE_UPLOAD("/v3/employee/uploadimage", GoodsImage.class),
    FANS_NUM("/v3/friend/fans_num", FansNumInfo.class),
    SHARE("/v3/employee/share", ShareUrl.class),
    SHARE_WTS("/v3/share/todynamic", null),
    COUNT_SHARE("/v3/share/statistics", null),


    ORDERS_NUMBER("/v3/employee/order/count", OrdersNumberInfo.class),
    ORDERS_LIST("/v3/employee/order/list", OrderInfo.class),
    ORDERS_DETAILS("/employee/order/info", OrderDetailsInfo.class),
    READY_GOODS("/v3/employee/order/stockup", null),
    /**
     * Duplicates the path of ORDER_CANCEL, just as INPUT_LOGISTICS duplicates
     * ENTER_LOGISTICS_INFO; getPath returns the same string for either member of each pair.
     */
    CANCEL_ORDERS("/v3/employee/order/cancle", null),
    FINISH_ORDERS("/v3/employee/order/complete", null),
    INPUT_LOGISTICS("/v3/employee/order/logistics", null),
    USER_SEARCH("/v3/employee/friends/search/user", Friend.class),

    COUPONS_LIST("/v3/employee/coupon/list", CouponsListInfo.class),
    COUPONS_USER_LIST("/v3/employee/coupon/user_list", CouponsUserListInfo.class),
    COUPONS_SEND("/v3/employee/coupon/send", null),
    COUPONS_DETAILS("/v3/employee/coupon/info", CouponsListInfo.class);


    /**
     * Relative path set once by the constructor and never reassigned in this enum. The host part
     * comes from getBaseUrl.
     */
    private String path;

    /**
     * Model class passed to every request this constant creates. It may be null, as for most
     * action endpoints.
     */
    private Class<?> responseClass;

    /**
     * Enum constructors are implicitly private; this one only stores the two arguments.
     */
    private ApiEndpoint(String path, Class<?> responseClass) {
        this.path = path;
        this.responseClass = responseClass;
    }

    // Only the image upload endpoints build a request; the form field name depends on the endpoint
    public final BaseRequest<?> uploadFile(
            Context context, String filePath, String fileName,
            ResultCallback callback) {
        // The file is opened before the endpoint is checked. A bad path therefore shows the toast
        // and returns null even for constants that cannot upload.
        FileInputStream inputStream;
        try {
            // The open stream, not the path, is passed to UploadRequest.
            inputStream = new FileInputStream(filePath);
        } catch (Exception e) {
            // Any exception from opening, such as a missing file or a denied read, produces the
            // same toast. Callers must expect a null return in that case.
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT)
                    .show();
            return null;
        }
        // The wall and head icon constants share "/v3/employee/update", so the form field name is
        // their only difference. The wall image goes under "shoppingwall_image" and the other two
        // under "image". No extra params are sent here.
        switch (this) {
            case EMPLOYEE_GOODS_IMAGE_UPLOAD:
                return new UploadRequest(context, this, callback, null, "image", fileName, inputStream, responseClass);
            case EMPLOYEE_WALL_ICON_UPDATE:
                return new UploadRequest(context, this, callback, null, "shoppingwall_image", fileName, inputStream, responseClass);
            case EMPLOYEE_HEAD_ICON_UPDATE:
                return new UploadRequest(context, this, callback, null, "image", fileName, inputStream, responseClass);
            default:
                return null;
        }
    }

    /**
     * Uses the same endpoint-to-field mapping as uploadFile, but also sends the given params and
     * streams an in-memory bitmap. There is no file to open, so there is no toast path; null is
     * returned only for a constant that is not an upload endpoint.
     */
    public final BaseRequest<?> uploadBitmap(
            Map<String, String> params, Context context, Bitmap bitmap, String fileName,
            ResultCallback callback) {
        switch (this) {
            case EMPLOYEE_GOODS_IMAGE_UPLOAD:
                // The bitmap is converted inside each case. For the default branch, no stream is
                // ever created.
                return new UploadRequest(context, this, callback, params, "image", fileName, DisplayUtil.toInputStream(bitmap), responseClass);
            case EMPLOYEE_WALL_ICON_UPDATE:
                return new UploadRequest(context, this, callback, params, "shoppingwall_image", fileName, DisplayUtil.toInputStream(bitmap), responseClass);
            case EMPLOYEE_HEAD_ICON_UPDATE:
                return new UploadRequest(context, this, callback, params, "image", fileName, DisplayUtil.toInputStream(bitmap), responseClass);
            default:
                return null;
        }
    }

    /**
     * Every constant is accepted here, upload endpoints included; all of them except
     * EMPLOYEE_LOGIN produce a plain ModelRequest. Returning SaltLoginTask through this return
     * type means it is a ModelRequest subtype.
     */
    public final ModelRequest createRequest(Map<String, String> params, Context context, ResultCallback callback) {
        switch (this) {
            case EMPLOYEE_LOGIN:
                return new SaltLoginTask(params, responseClass, context, this, callback);
            default:
                return new ModelRequest(params, responseClass, context, this, callback);
        }
    }

    /**
     * Returns only the relative path, for example "/v3/employee/login". It never includes the
     * host.
     */
    public final String getPath() {
        return path;
    }

    /**
     * Reads ApiConfig.baseUrl on each call instead of caching it in the enum, so it returns
     * whatever the field holds at call time.
     */
    public static String getBaseUrl() {
        return ApiConfig.baseUrl;
    }
}
