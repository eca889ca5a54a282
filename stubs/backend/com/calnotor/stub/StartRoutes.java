// Backend stand-in routes of the start area: the push token sent after login and the friends tab's pending-apply total.
package com.calnotor.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class StartRoutes {

    static void register(BackendServer s) {
        s.route("/v3/employee/add/token", call -> {
            String token = call.param("device_token");
            if (token == null || token.isEmpty()) {
                return BackendServer.fail("device_token为空");
            }
            call.employee.addProperty("device_token", token);
            return BackendServer.msg("成功");
        });
        s.route("/v3/employee/friends/apply/total", call -> {
            String me = call.employee.get("employee_id").getAsString();
            int total = 0;
            for (JsonElement e : s.all("friend_applies")) {
                JsonObject apply = e.getAsJsonObject();
                if (me.equals(apply.get("to_id").getAsString()) && apply.get("status").getAsInt() == 0) {
                    total++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("apply_total", total);
            return BackendServer.ok(data);
        });
    }
}
