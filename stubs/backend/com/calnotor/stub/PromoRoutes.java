package com.calnotor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Routes of the intent-only screens: pick-up orders, goods manager, sales promotions and their tags. */
final class PromoRoutes {

    private PromoRoutes() {
    }

    static void register(BackendServer s) {
        s.route("/v3/employee/order/nopickups", call -> nopickups(s, call));
        s.route("/v3/employee/order/backup", call -> setOrder(s, call.param("id"), "shipping_status", "1"));
        s.route("/v220/employee/goods/list", call -> goodsList(s, call));
        s.route("/v220/employee/goods/status", call -> goodsStatus(s, call));
        s.route("/v3/employee/tag/list", call -> tagList(s, call));
        s.route("/v3/employee/tag/update", call -> tagUpdate(s, call));
        s.route("/v3/employee/dm/list", call -> dmList(s, call));
        s.route("/v3/employee/dm/add", call -> dmAdd(s, call));
        s.route("/v3/employee/dm/update", call -> dmUpdate(s, call));
        s.route("/v3/employee/dm/delete", call -> dmDelete(s, call));
        s.route("/v3/goods/list", call -> dmGoods(s, call));
        s.route("/v220/employee/category", call -> whole(s, call, "categories"));
        s.route("/v220/employee/brand", call -> whole(s, call, "brands"));
        s.route("/v3/employee/uploadimage", call -> goodsImage(s, call));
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

    /**
     * type=all: the employee's tags; type=user_tag: the tags holding the customer user_id (or id).
     * is_imported "0" marks a tag the employee made (LabelsAdapter lets it be chosen and deleted).
     */
    private static BackendServer.Reply tagList(BackendServer s, BackendServer.Call call) {
        JsonArray data = new JsonArray();
        String user = call.param("user_id") != null ? call.param("user_id") : call.param("id");
        for (JsonElement e : s.all("tags")) {
            JsonObject tag = e.getAsJsonObject();
            boolean wanted = "user_tag".equals(call.param("type"))
                    ? user != null && tag.getAsJsonArray("user_ids").contains(new com.google.gson.JsonPrimitive(user))
                    : tag.get("employee_id").getAsString().equals(call.employee.get("employee_id").getAsString());
            if (wanted) {
                data.add(BackendServer.pick(tag, "tag_id", "tag_name", "is_imported"));
            }
        }
        String limit = call.param("limit");
        return page(data, call.param("page"), limit == null ? 10 : Integer.parseInt(limit));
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
            tag.addProperty("is_imported", "0");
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

    /** The employee's promotions, as SalesPromotionInfo (start, end). */
    private static BackendServer.Reply dmList(BackendServer s, BackendServer.Call call) {
        JsonArray matching = new JsonArray();
        for (JsonElement e : s.all("dms")) {
            JsonObject dm = e.getAsJsonObject();
            if (dm.get("employee_id").getAsString().equals(call.employee.get("employee_id").getAsString())) {
                JsonObject view = BackendServer.pick(dm, "dm_id", "title", "info", "image_id", "goods_ids", "tags_ids");
                view.add("start", dm.get("start_date"));
                view.add("end", dm.get("end_date"));
                matching.add(view);
            }
        }
        String limit = call.param("limit");
        return page(matching, call.param("page"), limit == null ? 10 : Integer.parseInt(limit));
    }

    private static BackendServer.Reply dmAdd(BackendServer s, BackendServer.Call call) {
        String title = call.param("title");
        String start = call.param("start_date");
        String end = call.param("end_date");
        if (title == null || title.isEmpty() || start == null || end == null || end.compareTo(start) < 0) {
            return BackendServer.fail("参数错误");
        }
        JsonArray dms = s.all("dms");
        int max = 0;
        for (JsonElement e : dms) {
            max = Math.max(max, e.getAsJsonObject().get("dm_id").getAsInt());
        }
        JsonObject dm = new JsonObject();
        dm.addProperty("dm_id", String.valueOf(max + 1));
        dm.addProperty("title", title);
        dm.addProperty("info", call.param("info"));
        dm.add("store_id", call.employee.get("store_id"));
        dm.add("employee_id", call.employee.get("employee_id"));
        String image = call.param("image");
        dm.addProperty("image_id", image == null || image.isEmpty() || "default".equals(image) ? "" : image);
        dm.addProperty("start_date", start);
        dm.addProperty("end_date", end);
        dm.add("goods_ids", new JsonArray());
        JsonArray tagIds = new JsonArray();
        String tags = call.param("tag_ids");
        if (tags != null) {
            for (String id : tags.split(",")) {
                if (!id.isEmpty()) {
                    tagIds.add(id);
                }
            }
        }
        dm.add("tags_ids", tagIds);
        dms.add(dm);
        return BackendServer.msg("添加成功");
    }

    /** Title, info and dates change; an empty image keeps the old one. */
    private static BackendServer.Reply dmUpdate(BackendServer s, BackendServer.Call call) {
        JsonObject dm = call.param("dm_id") == null ? null : s.find("dms", "dm_id", call.param("dm_id"));
        if (dm == null) {
            return BackendServer.fail("促销不存在");
        }
        for (String field : new String[] {"title", "info", "start_date", "end_date"}) {
            if (call.param(field) != null) {
                dm.addProperty(field, call.param(field));
            }
        }
        String image = call.param("image");
        if (image != null && !image.isEmpty()) {
            dm.addProperty("image_id", image);
        }
        return BackendServer.msg("更新成功");
    }

    private static BackendServer.Reply dmDelete(BackendServer s, BackendServer.Call call) {
        JsonObject dm = call.param("dm_id") == null ? null : s.find("dms", "dm_id", call.param("dm_id"));
        if (dm == null) {
            return BackendServer.fail("促销不存在");
        }
        s.all("dms").remove(dm);
        return BackendServer.msg("删除成功");
    }

    /** dm_id: the goods of that promotion; tag_id: the goods of that tag. */
    private static BackendServer.Reply dmGoods(BackendServer s, BackendServer.Call call) {
        JsonArray matching = new JsonArray();
        JsonObject owner = call.param("dm_id") != null ? s.find("dms", "dm_id", call.param("dm_id"))
                : call.param("tag_id") != null ? s.find("tags", "tag_id", call.param("tag_id")) : null;
        if (owner != null) {
            for (JsonElement id : owner.getAsJsonArray("goods_ids")) {
                JsonObject goods = s.find("goods", "bu_goods_id", id.getAsString());
                if (goods != null) {
                    matching.add(goods);
                }
            }
        }
        String limit = call.param("limit");
        return page(matching, call.param("page"), limit == null ? 10 : Integer.parseInt(limit));
    }

    /** The whole collection in pages (the form asks for limit 9999). */
    private static BackendServer.Reply whole(BackendServer s, BackendServer.Call call, String collection) {
        String limit = call.param("limit");
        return page(s.all(collection), call.param("page"), limit == null ? 10 : Integer.parseInt(limit));
    }

    /** A goods image in the file field "image": kept under a new id, answered as a one-item GoodsImage list. */
    private static BackendServer.Reply goodsImage(BackendServer s, BackendServer.Call call) {
        if (!call.files.containsKey("image")) {
            return BackendServer.fail("请选择图片");
        }
        if (!s.state.has("goods_images")) {
            s.state.add("goods_images", new JsonArray());
        }
        JsonObject image = new JsonObject();
        String id = BackendServer.token(8);
        image.addProperty("image_id", id);
        image.addProperty("image", MineRoutes.store(s, "goods/" + id, call.files.get("image")));
        image.addProperty("file_name", (String) call.files.get("image")[0]);
        image.add("employee_id", call.employee.get("employee_id"));
        s.all("goods_images").add(image);
        JsonArray data = new JsonArray();
        data.add(BackendServer.pick(image, "image_id", "image"));
        return BackendServer.list(data);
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
