package com.calnotor.staff.ui.zxing;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Reads the key=value pairs of a scanned code (the query of a link, or the whole text); the
 * "type" value is the code, e.g. 1004 for a customer's card and 1005 for an employee's.
 */
final class QrCodeParser {
  private final Map<String, String> params = new HashMap<String, String>();

  QrCodeParser(String text) {
    // With no '?', indexOf gives -1 and the whole text is parsed: "type=1004&a=b" yields type and
    // a.
    int query = text.indexOf('?');
    for (String pair : text.substring(query + 1).split("&")) {
      int eq = pair.indexOf('=');
      // Pairs without '=' or with an empty key are skipped; a repeated key keeps its last value;
      // values are not URL-decoded.
      if (eq > 0) {
        params.put(pair.substring(0, eq), pair.substring(eq + 1));
      }
    }
  }

  String getCode() {
    return params.get("type");
  }

  Set<String> getKeys() {
    return params.keySet();
  }

  String getParam(String key) {
    return params.get(key);
  }
}
