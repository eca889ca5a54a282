package com.calnotor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Friends tab endpoints of the backend stand-in: remarks and a colleague's goods and DMs. */
final class FriendsRoutes {

    private FriendsRoutes() {
    }

    static void register(BackendServer s) {
        s.route("/v3/employee/friends/list", call -> friends(s, call));
        s.route("/v3/employee/friends/remark", call -> remark(s, call));
        s.route("/v3/employee/clerk/goods", call -> clerkGoods(s, call));
        s.route("/v3/employee/clerk/sales", call -> clerkSales(s, call));
        s.route("/v3/mystore/employee/subscribes", call -> subscribes(s, call));
    }

    /** My friends, customers and colleagues, with my remarks. */
    static BackendServer.Reply friends(BackendServer s, BackendServer.Call call) {
        String me = call.employee.get("employee_id").getAsString();
        JsonArray data = new JsonArray();
        for (JsonElement e : s.all("friends")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("employee_id").getAsString().equals(me)) {
                data.add(friendView(s, f.get("user_id").getAsString(), f.get("type").getAsString(), f.get("remark").getAsString(), 1));
            }
        }
        return BackendServer.list(data);
    }

    /** A customer or colleague as the app's Friend; null when there is no such person. */
    static JsonObject friendView(BackendServer s, String id, String type, String remark, int isFriend) {
        JsonObject person = "employee".equals(type) ? s.find("employees", "employee_id", id) : s.find("users", "user_id", id);
        if (person == null) {
            return null;
        }
        JsonObject view = BackendServer.pick(person, "nick_name", "true_name", "image_id", "intro", "user_no", "medal", "mobile");
        view.addProperty("user_id", id);
        view.addProperty("type", type);
        view.addProperty("remark", remark);
        view.addProperty("is_friend", isFriend);
        return view;
    }

    /** Sets my remark on one of my friends. */
    static BackendServer.Reply remark(BackendServer s, BackendServer.Call call) {
        String me = call.employee.get("employee_id").getAsString();
        for (JsonElement e : s.all("friends")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("employee_id").getAsString().equals(me) && f.get("user_id").getAsString().equals(call.param("friend_id"))) {
                f.addProperty("remark", call.param("remark") == null ? "" : call.param("remark"));
                return BackendServer.msg("备注成功");
            }
        }
        return BackendServer.fail("不是好友");
    }

    /** The goods a colleague recommends: those in the colleague's customer tags, one page. */
    static BackendServer.Reply clerkGoods(BackendServer s, BackendServer.Call call) {
        JsonArray all = new JsonArray();
        for (JsonElement t : s.all("tags")) {
            JsonObject tag = t.getAsJsonObject();
            if (!tag.get("employee_id").getAsString().equals(call.param("user_id"))) {
                continue;
            }
            for (JsonElement id : tag.getAsJsonArray("goods_ids")) {
                JsonObject g = s.find("goods", "bu_goods_id", id.getAsString());
                if (g != null && !all.contains(g)) {
                    all.add(g);
                }
            }
        }
        return page(call, all);
    }

    /** The DMs a colleague published, one page. */
    static BackendServer.Reply clerkSales(BackendServer s, BackendServer.Call call) {
        JsonArray all = new JsonArray();
        for (JsonElement d : s.all("dms")) {
            JsonObject dm = d.getAsJsonObject();
            if (dm.get("employee_id").getAsString().equals(call.param("user_id"))) {
                JsonObject view = BackendServer.pick(dm, "dm_id", "title", "image_id", "store_id", "start_date", "end_date");
                view.add("start", dm.get("start_date"));
                view.add("end", dm.get("end_date"));
                all.add(view);
            }
        }
        return page(call, all);
    }

    /** What a customer subscribes to: type store, store_brand, store_goods or store_dm, one page. */
    static BackendServer.Reply subscribes(BackendServer s, BackendServer.Call call) {
        JsonObject mine = s.find("subscribes", "user_id", call.param("user_id"));
        JsonArray all = new JsonArray();
        String type = call.param("type");
        String[][] kinds = {{"store", "store_ids", "store", "store_id"}, {"store_brand", "brand_ids", "brands", "brand_id"},
                {"store_goods", "goods_ids", "goods", "bu_goods_id"}, {"store_dm", "dm_ids", "dms", "dm_id"}};
        for (String[] kind : kinds) {
            if (!kind[0].equals(type)) {
                continue;
            }
            if (mine == null) {
                break;
            }
            for (JsonElement id : mine.getAsJsonArray(kind[1])) {
                JsonObject item = "store".equals(kind[2]) ? s.state.getAsJsonObject("store")
                        : s.find(kind[2], kind[3], id.getAsString());
                if (item != null) {
                    JsonObject view = item.deepCopy();
                    if (view.has("start_date")) {
                        view.add("start", view.get("start_date"));
                        view.add("end", view.get("end_date"));
                    }
                    all.add(view);
                }
            }
            return page(call, all);
        }
        return BackendServer.fail("未知的订阅类型");
    }

    static BackendServer.Reply page(BackendServer.Call call, JsonArray all) {
        int limit = call.param("limit") == null ? 10 : Integer.parseInt(call.param("limit"));
        String p = call.param("page") != null ? call.param("page") : call.param("pg");
        int page = p == null ? 1 : Integer.parseInt(p);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) {
            data.add(all.get(i).deepCopy());
        }
        return new BackendServer.Reply(1, "成功", all.size(), data);
    }
}
