package com.calnotor.staff.ui.zxing;

import java.util.HashMap;

/**
 * A scanned text: for a store link its type and parameters, otherwise the text as the type.
 */
final class ScanResult {
  boolean isStoreLink;
  String type;
  HashMap<String, String> params;

  String getParam(String key) {
    // Null params give null for every key instead of throwing.
    return params == null ? null : params.get(key);
  }
}
