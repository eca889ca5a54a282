/*
 * Registers the friends-tab handlers on the BackendServer, which read and change its in-memory
 * collections: friend records (an employee_id, the friend's user_id, a type and a remark) and
 * requests whose status starts at 0 and becomes 1 when accepted. Accepting a request from a
 * colleague adds a record for each side, and deleting a colleague friendship removes both records.
 * Person views come from friendView, which returns null for an unknown id. List endpoints slice
 * their rows through page, which copies each row it returns.
 */
package com.calnotor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;

/**
 * Friends tab endpoints of the backend stand-in: friends, requests, search, contacts match, remarks, a customer's
 * card and subscriptions, a colleague's goods and DMs. is_friend is 0 (none), 1 (friends) or 2 (my request pending).
 */
final class FriendsRoutes {

    private FriendsRoutes() {
    }

    static void register(BackendServer s) {
        s.route("/v3/employee/friends/list", call -> friends(s, call));
        s.route("/v3/employee/friends/apply/total", call -> applyTotal(s, call));
        s.route("/v3/employee/friends/apply/list", call -> applyList(s, call));
        s.route("/v3/employee/friends/add", call -> allow(s, call));
        s.route("/v3/employee/friends/apply/delete", call -> applyDelete(s, call));
        s.route("/v3/employee/friends/apply", call -> apply(s, call));
        s.route("/v3/employee/friends/delete", call -> delete(s, call));
        s.route("/v3/employee/friends/user/info", call -> userInfo(s, call));
        s.route("/v3/employee/friends/search/user", call -> search(s, call));
        s.route("/v3/employee/friends/address/list", call -> match(s, call));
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

    static String me(BackendServer.Call call) {
        return call.employee.get("employee_id").getAsString();
    }

    static JsonObject friendRecord(BackendServer s, String me, String id, String type) {
        for (JsonElement e : s.all("friends")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("employee_id").getAsString().equals(me) && f.get("user_id").getAsString().equals(id)
                    && (type == null || f.get("type").getAsString().equals(type))) {
                return f;
            }
        }
        return null;
    }

    static int isFriend(BackendServer s, String me, String id, String type) {
        if (friendRecord(s, me, id, type) != null) {
            return 1;
        }
        for (JsonElement e : s.all("friend_applies")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("from_id").getAsString().equals(me) && a.get("to_id").getAsString().equals(id) && a.get("status").getAsInt() == 0) {
                return 2;
            }
        }
        return 0;
    }

    static void addFriend(BackendServer s, String employee, String id, String type) {
        if (friendRecord(s, employee, id, type) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("employee_id", employee);
            f.addProperty("user_id", id);
            f.addProperty("type", type);
            f.addProperty("remark", "");
            s.all("friends").add(f);
        }
    }

    static boolean isMine(JsonObject apply, String me) {
        return apply.get("to_id").getAsString().equals(me);
    }

    static BackendServer.Reply applyTotal(BackendServer s, BackendServer.Call call) {
        int total = 0;
        for (JsonElement e : s.all("friend_applies")) {
            if (isMine(e.getAsJsonObject(), me(call)) && e.getAsJsonObject().get("status").getAsInt() == 0) {
                total++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("apply_total", total);
        return BackendServer.ok(data);
    }

    /** Requests sent to me, newest first, with who sent them. */
    static BackendServer.Reply applyList(BackendServer s, BackendServer.Call call) {
        JsonArray all = new JsonArray();
        JsonArray applies = s.all("friend_applies");
        for (int i = applies.size() - 1; i >= 0; i--) {
            JsonObject a = applies.get(i).getAsJsonObject();
            if (isMine(a, me(call))) {
                String from = a.get("from_id").getAsString();
                String type = a.get("from_type").getAsString();
                JsonObject view = friendView(s, from, type, "", isFriend(s, me(call), from, type));
                if (view != null) {
                    view.add("id", a.get("id"));
                    view.add("status", a.get("status"));
                    all.add(view);
                }
            }
        }
        return page(call, all);
    }

    /** Accepts a request sent to me: both become friends. */
    static BackendServer.Reply allow(BackendServer s, BackendServer.Call call) {
        JsonObject a = s.find("friend_applies", "id", call.param("id"));
        if (a == null || !isMine(a, me(call))) {
            return BackendServer.fail("好友申请不存在");
        }
        a.addProperty("status", 1);
        String from = a.get("from_id").getAsString();
        String type = a.get("from_type").getAsString();
        addFriend(s, me(call), from, type);
        if ("employee".equals(type)) {
            addFriend(s, from, me(call), "employee");
        }
        return BackendServer.msg("已添加好友");
    }

    /** Deletes one request sent to me (type=one, id) or all of them (type=all). */
    static BackendServer.Reply applyDelete(BackendServer s, BackendServer.Call call) {
        boolean all = "all".equals(call.param("type"));
        for (Iterator<JsonElement> it = s.all("friend_applies").iterator(); it.hasNext(); ) {
            JsonObject a = it.next().getAsJsonObject();
            if (isMine(a, me(call)) && (all || a.get("id").getAsString().equals(call.param("id")))) {
                it.remove();
            }
        }
        return BackendServer.msg("删除成功");
    }

    /**
     * Sends a friend request to a customer, or to a colleague with user_type=1; without user_type
     * (a colleague's page) to whoever to_uid is.
     */
    static BackendServer.Reply apply(BackendServer s, BackendServer.Call call) {
        String to = call.param("to_uid");
        String type = call.param("user_type") == null && s.find("employees", "employee_id", to) != null
                || "1".equals(call.param("user_type")) ? "employee" : "user";
        if (friendView(s, to, type, "", 0) == null) {
            return BackendServer.fail("用户不存在");
        }
        int state = isFriend(s, me(call), to, type);
        if (state == 1) {
            return BackendServer.fail("你们已经是好友了");
        }
        if (state == 0) {
            int id = 0;
            for (JsonElement e : s.all("friend_applies")) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", String.valueOf(id + 1));
            a.addProperty("from_id", me(call));
            a.addProperty("from_type", "employee");
            a.addProperty("to_id", to);
            a.addProperty("to_type", type);
            a.addProperty("status", 0);
            s.all("friend_applies").add(a);
        }
        return BackendServer.msg("好友请求已发送");
    }

    /** Ends a friendship (user_type 1 a colleague, 0 a customer, absent either). */
    static BackendServer.Reply delete(BackendServer s, BackendServer.Call call) {
        String type = call.param("user_type") == null ? null : "1".equals(call.param("user_type")) ? "employee" : "user";
        JsonObject f = friendRecord(s, me(call), call.param("user_id"), type);
        if (f == null) {
            return BackendServer.fail("不是好友");
        }
        s.all("friends").remove(f);
        if ("employee".equals(f.get("type").getAsString())) {
            JsonObject back = friendRecord(s, call.param("user_id"), me(call), "employee");
            if (back != null) {
                s.all("friends").remove(back);
            }
        }
        return BackendServer.msg("已删除好友");
    }

    /** A customer's card as I see it. */
    static BackendServer.Reply userInfo(BackendServer s, BackendServer.Call call) {
        String id = call.param("user_id");
        JsonObject f = friendRecord(s, me(call), id, "user");
        JsonObject view = friendView(s, id, "user", f == null ? "" : f.get("remark").getAsString(), isFriend(s, me(call), id, "user"));
        return view == null ? BackendServer.fail("用户不存在") : BackendServer.ok(view);
    }

    /** Customers and colleagues whose number (user_no) or mobile is the key. */
    static BackendServer.Reply search(BackendServer s, BackendServer.Call call) {
        String key = call.param("key") == null ? "" : call.param("key");
        JsonArray data = new JsonArray();
        String[][] kinds = {{"users", "user_id", "user"}, {"employees", "employee_id", "employee"}};
        for (String[] kind : kinds) {
            for (JsonElement e : s.all(kind[0])) {
                JsonObject p = e.getAsJsonObject();
                if (key.equals(str(p, "user_no")) || key.equals(str(p, "mobile"))) {
                    String id = p.get(kind[1]).getAsString();
                    JsonObject f = friendRecord(s, me(call), id, kind[2]);
                    data.add(friendView(s, id, kind[2], f == null ? "" : f.get("remark").getAsString(), isFriend(s, me(call), id, kind[2])));
                }
            }
        }
        return BackendServer.list(data);
    }

    static String str(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsString() : null;
    }

    /**
     * Phone contacts sent as "name||md5(number)" joined by ','; each comes back with the hash in mobile and the name
     * URL-encoded in true_name: a registered customer with their user_id, anyone else with user_id "0".
     */
    static BackendServer.Reply match(BackendServer s, BackendServer.Call call) {
        JsonArray data = new JsonArray();
        String sent = call.param("phone_number");
        if (sent == null || sent.isEmpty()) {
            return BackendServer.list(data);
        }
        for (String entry : sent.split(",")) {
            int cut = entry.lastIndexOf("||");
            if (cut < 0) {
                continue;
            }
            String name = decode(entry.substring(0, cut));
            String hash = entry.substring(cut + 2);
            JsonObject view = null;
            for (JsonElement e : s.all("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.has("mobile") && md5(u.get("mobile").getAsString()).equals(hash)) {
                    String id = u.get("user_id").getAsString();
                    view = friendView(s, id, "user", "", isFriend(s, me(call), id, "user"));
                }
            }
            if (view == null) {
                view = new JsonObject();
                view.addProperty("user_id", "0");
                view.addProperty("type", "user");
                view.addProperty("nick_name", name);
                view.addProperty("is_friend", 0);
            }
            view.addProperty("true_name", encode(name));
            view.addProperty("mobile", hash);
            data.add(view);
        }
        return BackendServer.list(data);
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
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
