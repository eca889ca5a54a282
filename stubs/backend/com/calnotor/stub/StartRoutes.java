// Backend stand-in routes of the start area: the push token LoginActivity sends after a login, and
// the session check the chat asks for when the same account logged in elsewhere.
package com.calnotor.stub;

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
        // Answers without a session too: 1 while the User-Agent's session holds, 0 once it is gone.
        s.open("/v3/employee/check/login", call -> call.employee == null ? BackendServer.fail("登录已失效") : BackendServer.msg("登录有效"));
    }
}
