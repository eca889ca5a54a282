package com.calnotor.staff.ui.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * A dialog holding one text field; callers set its title, hint, text and button.
 */
public final class EditDialog {
    public AlertDialog dialog;
    public EditText editText;

    public EditDialog(Context context) {
        editText = new EditText(context);
        // The field is a single line, so Enter adds no newline to the value.
        editText.setSingleLine(true);
        dialog = new AlertDialog.Builder(context).setView(editText).create();
    }

    public String getInputText() {
        // Leading and trailing spaces are dropped, so a blank entry gives an empty string.
        return editText.getText().toString().trim();
    }
}
