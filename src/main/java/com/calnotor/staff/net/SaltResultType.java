/*
 * A Gson TypeToken for JsonResult<Salt>, which lets SaltLoginTask deserialize the salt response
 * with its generic data typed as Salt.
 */
package com.calnotor.staff.net;

import com.calnotor.staff.model.base.JsonResult;
import com.calnotor.staff.model.regist.Salt;
import com.google.gson.reflect.TypeToken;

final class SaltResultType extends TypeToken<JsonResult<Salt>> {
    final SaltLoginTask owner;
    SaltResultType(SaltLoginTask owner) {
        super();
        this.owner = owner;
    }
}
