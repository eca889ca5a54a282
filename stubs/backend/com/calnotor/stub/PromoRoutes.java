package com.calnotor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Routes of the intent-only screens: pick-up orders, order complete, goods manager, promotion tags. */
final class PromoRoutes {

    private PromoRoutes() {
    }

    static void register(BackendServer s) {
        s.route("/v3/employee/order/nopickups", call -> nopickups(s, call));
        s.route("/v3/employee/order/backup", call -> setOrder(s, call.param("id"), "shipping_status", "1"));
        s.route("/v3/employee/order/complete", call -> setOrder(s,
                call.param("id") != null ? call.param("id") : call.param("order_id"), "total_status", "100"));
        s.route("/v220/employee/goods/list", call -> goodsList(s, call));
        s.route("/v220/employee/goods/status", call -> goodsStatus(s, call));
        s.route("/v3/employee/tag/list", call -> tagList(s, call));
        s.route("/v3/employee/tag/update", call -> tagUpdate(s, call));
    }

    /** Pick-up orders (delivery 200) not yet completed, 30 a page, with the total of all. */
    private static BackendServer.Reply nopickups(BackendServer s, BackendServer.Call call) {
        JsonArray matching = new JsonArray();
        for (JsonElement e : s.all("orders")) {
            JsonObject o = e.getAsJsonObject();
            if ("200".equals(o.get("delivery_code").getAsString()) && !"100".equals(o.get("total_status").getAsString())) {
                // This list carries the goods lines under "goods".
                JsonObject view = o.deepCopy();
                view.add("goods", o.get("good_list").deepCopy());
                matching.add(view);
            }
        }
        return page(matching, call.param("page"), 30);
    }

    private static BackendServer.Reply setOrder(BackendServer s, String id, String field, String value) {
        JsonObject order = id == null ? null : s.find("orders", "id", id);
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        order.addProperty(field, value);
        return BackendServer.msg("操作成功");
    }

    /** Goods whose is_sell equals type (2 on shelf, 3 off shelf, 4 selling). */
    private static BackendServer.Reply goodsList(BackendServer s, BackendServer.Call call) {
        JsonArray matching = new JsonArray();
        for (JsonElement e : s.all("goods")) {
            if (e.getAsJsonObject().get("is_sell").getAsString().equals(call.param("type"))) {
                matching.add(e);
            }
        }
        String limit = call.param("limit");
        return page(matching, call.param("page"), limit == null ? 10 : Integer.parseInt(limit));
    }

    private static BackendServer.Reply goodsStatus(BackendServer s, BackendServer.Call call) {
        String type = call.param("type");
        String ids = call.param("bu_goods_id");
        if (type == null || ids == null || ids.isEmpty()) {
            return BackendServer.fail("参数错误");
        }
        for (String id : ids.split(",")) {
            JsonObject goods = s.find("goods", "bu_goods_id", id);
            if (goods == null) {
                return BackendServer.fail("商品不存在");
            }
            goods.addProperty("is_sell", type);
        }
        return BackendServer.msg("操作成功");
    }

    /** type=all: the employee's tags. */
    private static BackendServer.Reply tagList(BackendServer s, BackendServer.Call call) {
        JsonArray data = new JsonArray();
        for (JsonElement e : s.all("tags")) {
            JsonObject tag = e.getAsJsonObject();
            if (tag.get("employee_id").getAsString().equals(call.employee.get("employee_id").getAsString())) {
                data.add(BackendServer.pick(tag, "tag_id", "tag_name"));
            }
        }
        return BackendServer.list(data);
    }

    /** type=add with name, or type=delete with id. */
    private static BackendServer.Reply tagUpdate(BackendServer s, BackendServer.Call call) {
        JsonArray tags = s.all("tags");
        if ("add".equals(call.param("type"))) {
            int max = 0;
            for (JsonElement e : tags) {
                max = Math.max(max, e.getAsJsonObject().get("tag_id").getAsInt());
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("tag_id", String.valueOf(max + 1));
            tag.addProperty("tag_name", call.param("name"));
            tag.add("employee_id", call.employee.get("employee_id"));
            tag.add("user_ids", new JsonArray());
            tag.add("goods_ids", new JsonArray());
            tags.add(tag);
            return BackendServer.msg("添加成功");
        }
        if ("delete".equals(call.param("type"))) {
            JsonObject tag = call.param("id") == null ? null : s.find("tags", "tag_id", call.param("id"));
            if (tag == null) {
                return BackendServer.fail("标签不存在");
            }
            tags.remove(tag);
            return BackendServer.msg("删除成功");
        }
        return BackendServer.fail("参数错误");
    }

    private static BackendServer.Reply page(JsonArray matching, String pageParam, int size) {
        int page = pageParam == null || pageParam.isEmpty() ? 1 : Integer.parseInt(pageParam);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            data.add(matching.get(i));
        }
        return new BackendServer.Reply(1, "成功", matching.size(), data);
    }
}
