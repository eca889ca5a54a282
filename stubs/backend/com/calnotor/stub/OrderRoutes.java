// Stand-in routes for the store's orders and coupon redemption: counts, lists by state with
// paging, order info, stock up, logistics, complete, cancel, coupon detail and use, all computed
// from and written to the in-memory state. total_status follows what OrderDetailActivity reads:
// 5 not yet stocked, 30 stocked, 40 shipped, 100 done, 10 cancelled (no actions). A stocked
// pick-up order (pay_pickup_id 1 or 2) waits for its customer (order_type 4), a courier one is
// shipped (2, then 3).
package com.calnotor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;

final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(BackendServer s) {
        for (JsonElement e : s.all("orders")) {
            fill(s, e.getAsJsonObject());
        }
        s.route("/v3/employee/order/count", call -> count(s));
        s.route("/v3/employee/order/list", call -> list(s, call));
        s.route("/v3/employee/order/info", call -> info(s, call));
        s.route("/v3/employee/order/stockup", call -> stockUp(s, call));
        s.route("/v3/employee/order/logistics", call -> logistics(s, call));
        s.route("/v3/employee/order/complete", call -> complete(s, call));
        s.route("/v3/employee/order/cancle", call -> cancel(s, call));
        s.route("/v3/employee/coupon/detail", call -> couponDetail(s, call));
        s.route("/v3/employee/coupon/use", call -> couponUse(s, call));
    }

    /** type1..type7: how many orders each list (order_type 1-7) holds. */
    private static BackendServer.Reply count(BackendServer s) {
        int[] counts = new int[8];
        for (JsonElement e : s.all("orders")) {
            int type = Integer.parseInt(e.getAsJsonObject().get("order_type").getAsString());
            if (type >= 1 && type <= 7) {
                counts[type]++;
            }
        }
        JsonObject data = new JsonObject();
        for (int i = 1; i <= 7; i++) {
            data.addProperty("type" + i, String.valueOf(counts[i]));
        }
        return BackendServer.ok(data);
    }

    /** One page of the orders of order_type; total is the size of the whole list. */
    private static BackendServer.Reply list(BackendServer s, BackendServer.Call call) {
        String type = call.param("order_type");
        int page = intParam(call, "page", 1);
        int limit = intParam(call, "limit", 20);
        JsonArray matching = new JsonArray();
        for (JsonElement e : s.all("orders")) {
            if (e.getAsJsonObject().get("order_type").getAsString().equals(type)) {
                matching.add(e);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(page * limit, matching.size()); i++) {
            data.add(matching.get(i).deepCopy());
        }
        return new BackendServer.Reply(1, "成功", matching.size(), data);
    }

    private static BackendServer.Reply info(BackendServer s, BackendServer.Call call) {
        JsonObject order = order(s, call);
        return order == null ? BackendServer.fail("订单不存在") : BackendServer.ok(order.deepCopy());
    }

    /**
     * What the order screens read beyond the seed: each line's codes and attributes from its goods,
     * the customer as user and pick-up receiver, the goods count (coupon_number) and the sums.
     */
    private static void fill(BackendServer s, JsonObject order) {
        int count = 0;
        BigDecimal goods = BigDecimal.ZERO;
        for (JsonElement e : order.getAsJsonArray("good_list")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = s.find("goods", "bu_goods_id", line.get("bu_goods_id").getAsString());
            line.add("code", g.get("code"));
            line.add("bu_goods_code", g.get("code"));
            line.add("attr", g.get("intro"));
            line.add("specifications", g.get("intro"));
            count += line.get("goods_num").getAsInt();
            goods = goods.add(line.get("promotion").getAsBigDecimal().multiply(line.get("goods_num").getAsBigDecimal()));
        }
        JsonObject user = s.find("users", "user_id", order.get("user_id").getAsString());
        order.add("user_name", user.get("true_name"));
        order.add("username", user.get("true_name"));
        order.add("user_mobile", user.get("mobile"));
        order.add("order_list_no", order.get("order_no"));
        if (!order.has("remark")) {
            order.addProperty("remark", "");
        }
        order.addProperty("coupon_number", String.valueOf(count));
        order.addProperty("goods_amount", goods.setScale(2).toPlainString());
        order.addProperty("total_amount", goods.add(order.get("shipping_amount").getAsBigDecimal())
                .subtract(order.get("discount_amount").getAsBigDecimal()).setScale(2).toPlainString());
    }

    /** 备货中 -> 待收货 (pick-up) or 待发货 (courier). */
    private static BackendServer.Reply stockUp(BackendServer s, BackendServer.Call call) {
        JsonObject order = order(s, call);
        if (order == null || !"1".equals(type(order))) {
            return refuse(order);
        }
        String pickup = order.get("pay_pickup_id").getAsString();
        order.addProperty("order_type", "1".equals(pickup) || "2".equals(pickup) ? "4" : "2");
        order.addProperty("total_status", "30");
        order.addProperty("shipping_status", "1");
        return BackendServer.msg("备货成功");
    }

    /** 待发货 -> 已发货, with the logistics company and number. */
    private static BackendServer.Reply logistics(BackendServer s, BackendServer.Call call) {
        JsonObject order = order(s, call);
        if (order == null || !"2".equals(type(order))) {
            return refuse(order);
        }
        String company = call.param("logistics_company");
        String number = call.param("logistics_no");
        if (company == null || company.trim().isEmpty() || number == null || number.trim().isEmpty()) {
            return BackendServer.fail("请填写物流公司和物流单号");
        }
        order.addProperty("order_type", "3");
        order.addProperty("total_status", "40");
        order.addProperty("logistics_company", company.trim());
        order.addProperty("logistics_no", number.trim());
        return BackendServer.msg("发货成功");
    }

    /** 已发货 or 待收货 -> 已完成. */
    private static BackendServer.Reply complete(BackendServer s, BackendServer.Call call) {
        JsonObject order = order(s, call);
        if (order == null || !("3".equals(type(order)) || "4".equals(type(order)))) {
            return refuse(order);
        }
        order.addProperty("order_type", "5");
        order.addProperty("total_status", "100");
        return BackendServer.msg("订单已完成");
    }

    /** Any order not yet done or cancelled -> 已取消, keeping the reason. */
    private static BackendServer.Reply cancel(BackendServer s, BackendServer.Call call) {
        JsonObject order = order(s, call);
        if (order == null || "5".equals(type(order)) || "7".equals(type(order))) {
            return refuse(order);
        }
        order.addProperty("order_type", "7");
        order.addProperty("total_status", "10");
        order.addProperty("remark", call.param("cancel_reason") == null ? "" : call.param("cancel_reason"));
        return BackendServer.msg("订单已取消");
    }

    private static BackendServer.Reply couponDetail(BackendServer s, BackendServer.Call call) {
        JsonObject instance = coupon(s, call);
        if (instance == null) {
            return BackendServer.fail("优惠券不存在");
        }
        JsonObject coupon = s.find("coupons", "id", instance.get("coupon_id").getAsString());
        JsonObject data = BackendServer.pick(instance, "coupon_no", "is_used");
        data.addProperty("useable", "0".equals(instance.get("is_used").getAsString()) && !expired(coupon) ? "1" : "0");
        data.add("coupon_title", coupon.get("title"));
        data.add("coupon_desc", coupon.get("intro"));
        data.add("start_time", coupon.get("start_time"));
        data.add("end_time", coupon.get("end_time"));
        data.addProperty("rule_detail", coupon.get("name").getAsString());
        return BackendServer.ok(data);
    }

    /** Marks the coupon used; a used, expired or unknown coupon is refused. */
    private static BackendServer.Reply couponUse(BackendServer s, BackendServer.Call call) {
        JsonObject instance = coupon(s, call);
        if (instance == null) {
            return BackendServer.fail("优惠券不存在");
        }
        if (!"0".equals(instance.get("is_used").getAsString())) {
            return BackendServer.fail("该优惠券已使用");
        }
        JsonObject coupon = s.find("coupons", "id", instance.get("coupon_id").getAsString());
        if (expired(coupon)) {
            return BackendServer.fail("该优惠券已过期");
        }
        instance.addProperty("is_used", "1");
        return BackendServer.msg("优惠券使用成功");
    }

    // ---- helpers ----

    /** A coupon is expired after its end date. */
    static boolean expired(JsonObject coupon) {
        return LocalDate.now().isAfter(LocalDate.parse(coupon.get("end_time").getAsString()));
    }

    /** The order named by order_id (id from the cashier's confirm screen), else by order_no. */
    private static JsonObject order(BackendServer s, BackendServer.Call call) {
        String id = call.param("order_id") != null ? call.param("order_id") : call.param("id");
        if (id != null && !id.isEmpty()) {
            return s.find("orders", "id", id);
        }
        String no = call.param("order_no");
        return no == null ? null : s.find("orders", "order_no", no);
    }

    private static JsonObject coupon(BackendServer s, BackendServer.Call call) {
        String no = call.param("coupon_no");
        return no == null ? null : s.find("coupon_instances", "coupon_no", no);
    }

    private static String type(JsonObject order) {
        return order.get("order_type").getAsString();
    }

    private static BackendServer.Reply refuse(JsonObject order) {
        return BackendServer.fail(order == null ? "订单不存在" : "订单当前状态不能进行此操作");
    }

    private static int intParam(BackendServer.Call call, String name, int fallback) {
        String v = call.param(name);
        return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
    }
}
