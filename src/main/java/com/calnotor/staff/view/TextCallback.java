/*
 * Callback interface that receives a single text result through onResult.
 */
package com.calnotor.staff.view;

public interface TextCallback {
  public void onResult(String text);
}
