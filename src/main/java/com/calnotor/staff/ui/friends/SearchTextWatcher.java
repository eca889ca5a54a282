/*
 * Forwards every text change in the search field to SearchNumberActivity.updateSearchButton,
 * leaving the button logic to that activity; the before and after callbacks do nothing.
 */
package com.calnotor.staff.ui.friends;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {

    final SearchNumberActivity activity;


    SearchTextWatcher(SearchNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Runs on each edit, with s holding the full new text.
        SearchNumberActivity.updateSearchButton(activity, s);
    }
}
