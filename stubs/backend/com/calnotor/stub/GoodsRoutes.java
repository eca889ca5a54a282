/*
 * Registers the store-tab handlers on the BackendServer and serves them from its in-memory state.
 * Each employee's shelf is an ordered array of goods ids, created on first use under state
 * "shelves". Goods, DM and coupon views are built with pick, and the dm_detail and honor links
 * point at the HTML from page(BackendServer, String). Shared URLs are counted under state
 * "share_counts". Sending a coupon appends one instance per friend id, numbered 100000000 plus the
 * count of instances already present, and raises send_num.
 */
package com.calnotor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The store tab's goods side: each employee's ordered shelf, the catalogue search, goods by
 * category and brand, goods info, DMs and their pages, share links and their count, and coupons.
 */
final class GoodsRoutes {
    private GoodsRoutes() {
    }

    static void register(BackendServer s) {
        s.route("/v3/employee/goods/recommend_index_list", c -> BackendServer.list(shelfGoods(s, shelf(s, c))));
        s.route("/v3/employee/add_goods", c -> addGoods(s, c));
        s.route("/v3/employee/goods/recommend_admin_goods", c -> search(s, c));
        s.route("/v3/employee/manage_goods", c -> page(c, shelfGoods(s, shelf(s, c))));
        s.route("/v3/employee/employee_goods_list", c -> byCategoryOrBrand(s, c));
        s.route("/v3/employee/employee_category_list", c -> page(c, named(s, "categories", "bu_category_id", "category_name")));
        s.route("/v3/employee/employee_brand_list", c -> page(c, named(s, "brands", "bu_brand_id", "brand_name")));
        s.route("/v3/goods/info", c -> goodsInfo(s, c));
        s.route("/employee/dm/list", c -> dmList(s, c));
        s.route("/v3/employee/share", c -> share(s, c));
        s.route("/v3/share/statistics", c -> countShare(s, c));
        s.route("/v3/employee/coupon/list", c -> BackendServer.list(coupons(s)));
        s.route("/v3/employee/coupon/info", c -> couponInfo(s, c));
        s.route("/v3/employee/coupon/store_list", c -> couponStores(s, c));
        s.route("/v3/employee/coupon/user_list", c -> couponUsers(s, c));
        s.route("/v3/employee/coupon/send", c -> sendCoupon(s, c));
    }

    // ---- shelf ----

    /** The calling employee's ordered shelf of goods ids, made empty on first use. */
    static JsonArray shelf(BackendServer s, BackendServer.Call c) {
        if (!s.state.has("shelves")) {
            s.state.add("shelves", new JsonObject());
        }
        JsonObject shelves = s.state.getAsJsonObject("shelves");
        String id = c.employee.get("employee_id").getAsString();
        if (!shelves.has(id)) {
            shelves.add(id, new JsonArray());
        }
        return shelves.getAsJsonArray(id);
    }

    static JsonObject goodsStore(JsonObject g) {
        JsonObject view = BackendServer.pick(g, "bu_goods_id", "name", "code", "current_price", "original_price",
                "price_word", "discount_price_word", "image_id");
        view.addProperty("is_sell", Integer.parseInt(g.get("is_sell").getAsString()));
        return view;
    }

    static JsonArray shelfGoods(BackendServer s, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject g = s.find("goods", "bu_goods_id", id.getAsString());
            if (g != null) {
                out.add(goodsStore(g));
            }
        }
        return out;
    }

    /** refresh=1 replaces the shelf with goods_id in its order; otherwise the ids are appended. */
    static BackendServer.Reply addGoods(BackendServer s, BackendServer.Call c) {
        String csv = c.param("goods_id");
        JsonArray ids = new JsonArray();
        if (csv != null && !csv.isEmpty()) {
            for (String id : csv.split(",")) {
                if (s.find("goods", "bu_goods_id", id) == null) {
                    return BackendServer.fail("商品不存在");
                }
                ids.add(id);
            }
        }
        JsonArray shelf = shelf(s, c);
        if ("1".equals(c.param("refresh"))) {
            while (shelf.size() > 0) {
                shelf.remove(0);
            }
        }
        for (JsonElement id : ids) {
            if (!shelf.contains(id)) {
                shelf.add(id);
            }
        }
        return BackendServer.msg("保存成功");
    }

    static BackendServer.Reply search(BackendServer s, BackendServer.Call c) {
        String name = c.param("goods_name");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.all("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (name != null && g.get("name").getAsString().contains(name)) {
                out.add(goodsStore(g));
            }
        }
        return page(c, out);
    }

    /** One page of rows by current_page (or page) and page_num (or limit); total is the whole count. */
    static BackendServer.Reply page(BackendServer.Call c, JsonArray rows) {
        String p = c.param("current_page") != null ? c.param("current_page") : c.param("page");
        String n = c.param("page_num") != null ? c.param("page_num") : c.param("limit");
        int page = p == null ? 1 : Integer.parseInt(p);
        int size = n == null ? rows.size() : Integer.parseInt(n);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            out.add(rows.get(i));
        }
        return new BackendServer.Reply(1, "成功", rows.size(), out);
    }

    static BackendServer.Reply byCategoryOrBrand(BackendServer s, BackendServer.Call c) {
        String field = "b".equals(c.param("actionType")) ? "brand_id" : "category_id";
        JsonArray out = new JsonArray();
        for (JsonElement e : s.all("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get(field).getAsString().equals(c.param("id"))) {
                out.add(goodsStore(g));
            }
        }
        return page(c, out);
    }

    /** Categories or brands as {id, name}. */
    static JsonArray named(BackendServer s, String collection, String idField, String nameField) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.all(collection)) {
            JsonObject o = e.getAsJsonObject();
            JsonObject view = new JsonObject();
            view.add("id", o.get(idField));
            view.add("name", o.get(nameField));
            out.add(view);
        }
        return out;
    }

    static BackendServer.Reply goodsInfo(BackendServer s, BackendServer.Call c) {
        JsonObject g = s.find("goods", "bu_goods_id", String.valueOf(c.param("bu_goods_id")));
        if (g == null) {
            return BackendServer.fail("商品不存在");
        }
        JsonObject view = BackendServer.pick(g, "bu_goods_id", "id", "name", "code", "current_price",
                "original_price", "price_word", "discount_price_word", "image_id", "is_sell", "category_id", "brand_id");
        view.addProperty("info", g.has("intro") ? g.get("intro").getAsString() : "");
        JsonObject cat = s.find("categories", "bu_category_id", g.get("category_id").getAsString());
        JsonObject brand = s.find("brands", "bu_brand_id", g.get("brand_id").getAsString());
        view.add("category_name", cat == null ? null : cat.get("category_name"));
        view.add("brand_name", brand == null ? null : brand.get("brand_name"));
        JsonObject store = s.state.getAsJsonObject("store");
        view.add("store_id", store.get("store_id"));
        view.add("store_name", store.get("name"));
        return BackendServer.ok(view);
    }

    // ---- DMs ----

    static JsonObject dm(BackendServer s, JsonObject d) {
        JsonObject view = BackendServer.pick(d, "dm_id", "title", "image_id", "store_id", "start_date", "end_date",
                "goods_ids");
        view.add("start", d.get("start_date"));
        view.add("end", d.get("end_date"));
        view.addProperty("dm_detail", s.baseUrl() + "/h5/dm/" + d.get("dm_id").getAsString());
        view.add("store_name", s.state.getAsJsonObject("store").get("name"));
        return view;
    }

    static BackendServer.Reply dmList(BackendServer s, BackendServer.Call c) {
        JsonArray out = new JsonArray();
        if ("info".equals(c.param("type"))) {
            JsonObject d = s.find("dms", "dm_id", String.valueOf(c.param("dm_id")));
            if (d == null) {
                return BackendServer.fail("DM不存在");
            }
            out.add(dm(s, d));
            return BackendServer.list(out);
        }
        // tag_id: the DMs of that tag (a customer's tag on SubDMListActivity).
        String tag = c.param("tag_id");
        for (JsonElement e : s.all("dms")) {
            if (tag == null || e.getAsJsonObject().getAsJsonArray("tags_ids").contains(new JsonPrimitive(tag))) {
                out.add(dm(s, e.getAsJsonObject()));
            }
        }
        return page(c, out);
    }

    /**
     * The page of /h5/dm/<dm_id> (a DM's dm_detail) or /h5/honor/<employee_id> (a medal share; a
     * shared link adds the platform), or null.
     */
    static String page(BackendServer s, String path) {
        String[] parts = path.split("/");
        JsonObject d = parts.length >= 4 && "dm".equals(parts[2]) ? s.find("dms", "dm_id", parts[3]) : null;
        JsonObject e = parts.length >= 4 && "honor".equals(parts[2]) ? s.find("employees", "employee_id", parts[3]) : null;
        StringBuilder body = new StringBuilder();
        if (d != null) {
            body.append("<h1>").append(d.get("title").getAsString()).append("</h1><p>")
                    .append(d.has("info") ? d.get("info").getAsString() : "").append("</p><p>")
                    .append(d.get("start_date").getAsString()).append(" ~ ").append(d.get("end_date").getAsString())
                    .append("</p><img src=\"").append(s.baseUrl()).append(d.get("image_id").getAsString()).append("\">");
        } else if (e != null) {
            body.append("<h1>").append(e.get("nick_name").getAsString()).append("的勋章</h1>");
            for (JsonElement medal : e.getAsJsonArray("medal")) {
                body.append("<img src=\"").append(s.baseUrl()).append(medal.getAsString()).append("\">");
            }
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    // ---- sharing ----

    static BackendServer.Reply share(BackendServer s, BackendServer.Call c) {
        String id = c.param("id");
        String type = c.param("type");
        String title;
        String detail;
        if ("goods".equals(type)) {
            JsonObject g = s.find("goods", "bu_goods_id", String.valueOf(id));
            if (g == null) {
                return BackendServer.fail("商品不存在");
            }
            title = g.get("name").getAsString();
            detail = g.has("intro") ? g.get("intro").getAsString() : "";
        } else if ("dm".equals(type)) {
            JsonObject d = s.find("dms", "dm_id", String.valueOf(id));
            if (d == null) {
                return BackendServer.fail("DM不存在");
            }
            title = d.get("title").getAsString();
            detail = d.has("info") ? d.get("info").getAsString() : "";
        } else if ("honor".equals(type)) {
            JsonObject e = s.find("employees", "employee_id", String.valueOf(id));
            if (e == null) {
                return BackendServer.fail("用户不存在");
            }
            title = e.get("nick_name").getAsString() + "的勋章";
            detail = "共" + e.getAsJsonArray("medal").size() + "枚勋章";
        } else if ("coupon".equals(type) || "discount".equals(type)) {
            JsonObject co = s.find("coupons", "id", String.valueOf(id));
            if (co == null) {
                return BackendServer.fail("优惠券不存在");
            }
            title = co.get("title").getAsString();
            detail = co.get("intro").getAsString();
        } else {
            title = s.state.getAsJsonObject("store").get("name").getAsString();
            detail = "";
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", title);
        data.addProperty("detail", detail);
        data.addProperty("url", s.baseUrl() + ("honor".equals(type) ? "/h5/honor/" : "/share/" + type + "/") + id);
        return BackendServer.ok(data);
    }

    /** Counts each shared link in state "share_counts" (url -> times). */
    static BackendServer.Reply countShare(BackendServer s, BackendServer.Call c) {
        String url = c.param("share_url");
        if (url == null || url.isEmpty()) {
            return BackendServer.fail("缺少分享链接");
        }
        if (!s.state.has("share_counts")) {
            s.state.add("share_counts", new JsonObject());
        }
        JsonObject counts = s.state.getAsJsonObject("share_counts");
        counts.addProperty(url, counts.has(url) ? counts.get(url).getAsInt() + 1 : 1);
        return BackendServer.msg("成功");
    }

    // ---- coupons ----

    static JsonObject couponInfo(BackendServer s, JsonObject co) {
        JsonObject view = BackendServer.pick(co, "id", "name", "title", "intro", "money", "logo", "start_time",
                "end_time", "send_num");
        view.addProperty("is_expired", OrderRoutes.expired(co) ? "1" : "0");
        view.addProperty("store_num", co.getAsJsonArray("store_ids").size());
        return view;
    }

    static JsonArray coupons(BackendServer s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.all("coupons")) {
            out.add(couponInfo(s, e.getAsJsonObject()));
        }
        return out;
    }

    static BackendServer.Reply couponInfo(BackendServer s, BackendServer.Call c) {
        JsonObject co = s.find("coupons", "id", String.valueOf(c.param("coupon_id")));
        return co == null ? BackendServer.fail("优惠券不存在") : BackendServer.ok(couponInfo(s, co));
    }

    static BackendServer.Reply couponStores(BackendServer s, BackendServer.Call c) {
        JsonObject co = s.find("coupons", "id", String.valueOf(c.param("coupon_id")));
        if (co == null) {
            return BackendServer.fail("优惠券不存在");
        }
        JsonObject store = s.state.getAsJsonObject("store");
        JsonArray out = new JsonArray();
        for (JsonElement id : co.getAsJsonArray("store_ids")) {
            if (store.get("store_id").getAsString().equals(id.getAsString())) {
                out.add(BackendServer.pick(store, "store_id", "name", "address", "logo_id", "latitude", "longitude",
                        "distance"));
            }
        }
        return BackendServer.list(out);
    }

    /** The holders of the coupon's issued instances, users or employees. */
    static BackendServer.Reply couponUsers(BackendServer s, BackendServer.Call c) {
        String couponId = String.valueOf(c.param("coupon_id"));
        JsonArray out = new JsonArray();
        for (JsonElement e : s.all("coupon_instances")) {
            JsonObject in = e.getAsJsonObject();
            if (!in.get("coupon_id").getAsString().equals(couponId)) {
                continue;
            }
            String uid = in.get("user_id").getAsString();
            JsonObject u = s.find("users", "user_id", uid);
            if (u == null) {
                u = s.find("employees", "employee_id", uid);
            }
            if (u != null) {
                JsonObject view = BackendServer.pick(u, "image_id", "nick_name");
                view.addProperty("user_id", uid);
                out.add(view);
            }
        }
        return BackendServer.list(out);
    }

    /** Issues one instance with a new 9-digit coupon_no to each friend in friend_id; send_num grows. */
    static BackendServer.Reply sendCoupon(BackendServer s, BackendServer.Call c) {
        JsonObject co = s.find("coupons", "id", String.valueOf(c.param("coupon_id")));
        String csv = c.param("friend_id");
        if (co == null) {
            return BackendServer.fail("优惠券不存在");
        }
        if (csv == null || csv.isEmpty()) {
            return BackendServer.fail("请选择好友");
        }
        if (OrderRoutes.expired(co)) {
            return BackendServer.fail("该优惠券已过期");
        }
        JsonArray instances = s.all("coupon_instances");
        for (String uid : csv.split(",")) {
            int no = 100000000 + instances.size();
            JsonObject in = new JsonObject();
            in.addProperty("coupon_no", String.valueOf(no));
            in.addProperty("coupon_id", co.get("id").getAsString());
            in.addProperty("user_id", uid);
            in.addProperty("is_used", "0");
            instances.add(in);
            co.addProperty("send_num", co.get("send_num").getAsInt() + 1);
        }
        return BackendServer.msg("发送成功");
    }
}
