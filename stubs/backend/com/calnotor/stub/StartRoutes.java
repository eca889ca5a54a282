// Backend stand-in routes of the start area: the push token LoginActivity sends after a login.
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
    }
}
