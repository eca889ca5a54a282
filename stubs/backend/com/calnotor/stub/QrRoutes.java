// Stand-in routes of the scanner: verifying a shake prize code.
package com.calnotor.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class QrRoutes {

    private QrRoutes() {
    }

    static void register(BackendServer s) {
        s.route("/v3/shake/verifycode", call -> verify(s, call));
    }

    /** A prize is verified once; the reply's message says what was won. */
    private static BackendServer.Reply verify(BackendServer s, BackendServer.Call call) {
        for (JsonElement e : s.all("shake_prizes")) {
            JsonObject prize = e.getAsJsonObject();
            if (prize.get("shake_id").getAsString().equals(call.param("shake_id"))
                    && prize.get("prize_id").getAsString().equals(call.param("prize_id"))
                    && prize.get("uid").getAsString().equals(call.param("uid"))
                    && prize.get("type").getAsString().equals(call.param("type"))) {
                if (prize.get("verified").getAsBoolean()) {
                    return BackendServer.fail("该奖品已经兑换过了");
                }
                prize.addProperty("verified", true);
                return BackendServer.msg("兑换成功：" + prize.get("name").getAsString());
            }
        }
        return BackendServer.fail("无效的中奖码");
    }
}
