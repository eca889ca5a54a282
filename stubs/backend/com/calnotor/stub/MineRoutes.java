// The mine tab's endpoints on the backend stand-in: fans figures, profile and head/wall image
// updates, feedback, password change and logout, computed from and kept in the server's state.
package com.calnotor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

final class MineRoutes {

    private MineRoutes() {
    }

    static void register(BackendServer s) {
        s.route("/v3/friend/fans_num", call -> fansNum(s, call));
        s.route("/v3/employee/update", call -> update(s, call));
        s.route("/v3/feedback", call -> feedback(s, call));
        s.route("/v3/employee/password/modify", MineRoutes::modifyPassword);
        s.route("/v3/employee/logout", MineRoutes::logout);
    }

    /** Fans are the customers on the employee's friend list; the amount is what their orders total. */
    private static BackendServer.Reply fansNum(BackendServer s, BackendServer.Call call) {
        String me = call.employee.get("employee_id").getAsString();
        Set<String> fans = new HashSet<>();
        for (JsonElement e : s.all("friends")) {
            JsonObject f = e.getAsJsonObject();
            if (me.equals(f.get("employee_id").getAsString()) && "user".equals(f.get("type").getAsString())) {
                fans.add(f.get("user_id").getAsString());
            }
        }
        double amount = 0;
        for (JsonElement e : s.all("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (fans.contains(o.get("user_id").getAsString())) {
                amount += o.get("total_amount").getAsDouble();
            }
        }
        double rate = s.state.getAsJsonObject("mine").get("commission_rate").getAsDouble();
        JsonObject data = new JsonObject();
        data.addProperty("fans_num", String.valueOf(fans.size()));
        data.addProperty("fans_amount", String.format("%.2f", amount));
        data.addProperty("commission", String.format("%.2f", amount * rate));
        return BackendServer.ok(data);
    }

    /** One path, three operations: a head image file, a wall image file, or nick_name/intro. */
    private static BackendServer.Reply update(BackendServer s, BackendServer.Call call) {
        JsonObject me = call.employee;
        String id = me.get("employee_id").getAsString();
        if (call.files.containsKey("image")) {
            me.addProperty("image_id", store(s, "head" + id, call.files.get("image")));
        } else if (call.files.containsKey("shoppingwall_image")) {
            me.addProperty("shoppingwall_image_id", store(s, "wall" + id, call.files.get("shoppingwall_image")));
        } else if (call.param("nick_name") != null || call.param("intro") != null) {
            if (call.param("nick_name") != null) {
                me.addProperty("nick_name", call.param("nick_name"));
            }
            if (call.param("intro") != null) {
                me.addProperty("intro", call.param("intro"));
            }
        } else {
            return BackendServer.fail("没有要修改的内容");
        }
        return BackendServer.msg("修改成功");
    }

    /** Keeps the uploaded bytes under a new /img/ name, served as uploaded, and returns that name. */
    static String store(BackendServer s, String prefix, Object[] file) {
        JsonObject uploads = s.state.getAsJsonObject("mine").getAsJsonObject("uploads");
        String name = "/img/" + prefix + "_" + (uploads.size() + 1) + ".png";
        uploads.addProperty(name, Base64.getEncoder().encodeToString((byte[]) file[1]));
        return name;
    }

    private static BackendServer.Reply feedback(BackendServer s, BackendServer.Call call) {
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            return BackendServer.fail("反馈内容不能为空");
        }
        JsonObject entry = new JsonObject();
        entry.add("employee_id", call.employee.get("employee_id"));
        entry.addProperty("content", content);
        JsonArray log = s.state.getAsJsonObject("mine").getAsJsonArray("feedbacks");
        log.add(entry);
        return BackendServer.msg("感谢您的反馈");
    }

    private static BackendServer.Reply modifyPassword(BackendServer.Call call) {
        JsonObject me = call.employee;
        if (!me.get("password").getAsString().equals(call.param("old_password"))) {
            return BackendServer.fail("原密码错误");
        }
        String fresh = call.param("new_password");
        if (fresh == null || fresh.isEmpty() || !fresh.equals(call.param("confirm_password"))) {
            return BackendServer.fail("两次输入的新密码不一致");
        }
        me.addProperty("password", fresh);
        return BackendServer.msg("密码修改成功");
    }

    /** Ends the session: the key the client holds no longer opens anything. */
    private static BackendServer.Reply logout(BackendServer.Call call) {
        call.employee.addProperty("user_skey", "");
        return BackendServer.msg("已退出登录");
    }
}
