/*
 * Holds request parameter names, image size strings, status and type codes, and Chinese display
 * labels used around orders. Every field is public, static and non-final, so any class can read or
 * reassign it. The values are plain strings, and nothing here links a code to its label.
 */
package com.calnotor.staff.net;

import java.util.HashSet;

public final class ParamConstants {
    /**
     * The two user-name keys differ: SaltLoginTask reads the entry stored under username and sends
     * it to the salt endpoint under user_name.
     */
    public static String keyUsername = "username";
    public static String keyUserName = "user_name";
    public static String keyPassword = "password";

    // image size

    public static String keyOri = "ori";
    /**
     * Each size string is two numbers joined by an underscore, and square sizes repeat the number,
     * as in 68_68.
     */
    public static String imageSize68 = "68_68";
    public static String imageSize75 = "75_75";
    public static String imageSize88 = "88_88";
    public static String imageSize90 = "90_90";
    public static String imageSize100 = "100_100";
    public static String imageSize125 = "125_125";
    public static String imageSize200 = "200_200";
    public static String imageSize310 = "310_310";
    public static String imageSize365x125 = "365_125";
    public static String imageSize470 = "470_470";
    public static String imageSize480x160 = "480_160";
    public static String imageSize480x200 = "480_200";
    public static String imageSize500x170 = "500_170";
    public static String imageSize530 = "530_530";
    public static String imageSize540x225 = "540_225";
    public static String imageSize630 = "630_630";
    public static String imageSize640x220 = "640_220";
    public static String imageSize640x225 = "640_225";

    // order

    public static String keyOrderNo = "order_no";
    public static String keyOrderListNo = "order_list_no";

    /**
     * A shared, mutable set that starts empty and that any class can add to.
     */
    public static HashSet<String> pendingKeys = new HashSet<String>();
    public static String keyOrderId = "order_id";
    public static String keyCancelReason = "cancel_reason";
    public static String keyLogisticsCompany = "logistics_company";
    public static String keyLogisticsNo = "logistics_no";

    public static String valueZero = "0";
    public static String valueOne = "1";
    public static String valueTwo = "2";

    /**
     * Several labels repeat the same text: statusPaid and statusPayed, statusPrepared and
     * statusReady, statusShipped and statusDispatched, and payOnDelivery and
     * paymentCashOnDelivery. Comparing a label with equals therefore cannot tell which constant it
     * came from.
     */
    public static String statusNotPrepared = "未备货";
    public static String statusPrepared = "已备货";
    public static String statusShipped = "已发货";
    /**
     * Codes repeat as well: codeOneHundred and payCodeHundred are both 100, and valueZero,
     * codeZero and levelZero are all 0.
     */
    public static String codeOneHundred = "100";
    public static String codeTen = "10";
    public static String codeZero = "0";
    public static String statusPaid = "已支付";
    public static String statusUnpaid = "未支付";
    public static String payCodeHundred = "100";
    public static String payCodeOneOhOne = "101";
    public static String payCodeOneOhTwo = "102";
    public static String paymentOnline = "在线支付";
    public static String payAtStore = "到店付款";
    public static String payOnDelivery = "货到付款";

    public static String deliveryCode200 = "200";
    public static String deliveryCode201 = "201";
    public static String pickupInStore = "门店自取";
    public static String deliveryByCourier = "快递上门";

    public static String levelZero = "0";
    public static String levelFive = "5";
    public static String levelTen = "10";
    public static String levelThirty = "30";
    public static String levelForty = "40";
    public static String levelFifty = "50";
    public static String levelHundred = "100";

    public static String statusIncomplete = "未完成";
    public static String statusPayed = "已支付";
    public static String statusCancelled = "已取消";
    public static String statusReady = "已备货";
    public static String statusDispatched = "已发货";
    public static String statusProcessed = "已处理";
    public static String statusCompleted = "完成";

    public static String typeOne = "1";
    public static String typeTwo = "2";
    public static String typeThree = "3";
    public static String typeFour = "4";

    /**
     * Each combined label joins a payment label and a delivery label with the Chinese enumeration
     * comma.
     */
    public static String paymentOnlineOrPickup = "在线支付、门店自取";
    public static String paymentStoreOrPickup = "到店付款、门店自取";
    public static String paymentOnlineOrCourier = "在线支付、快递上门";
    public static String paymentCashOnDelivery = "货到付款";

    public static String modeOne = "1";
    public static String modeTwo = "2";
    public static String modeThree = "3";

    public static String timeUnlimited = "时间不限";
    public static String receiveWeekdaysOnly = "只工作日收货";
    public static String receiveWeekendsHolidays = "只双休日、假日收货";

    public static String keyRemark = "remark";
}
