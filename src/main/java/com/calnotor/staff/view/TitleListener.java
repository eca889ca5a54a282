/*
 * Receives page titles that AuthWebChromeClient forwards from onReceivedTitle.
 */
package com.calnotor.staff.view;

public interface TitleListener {
  void onTitleChanged(String title);
}
