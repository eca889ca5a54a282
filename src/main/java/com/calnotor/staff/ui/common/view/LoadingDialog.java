package com.calnotor.staff.ui.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calnotor.staff.R;

/**
 * A message dialog that can also show a progress line ("正在上传1/3").
 */
public class LoadingDialog extends AlertDialog {
    private TextView loadingText;

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * Sets the dialog up as a confirmation: only its buttons close it.
     */
    public void init() {
        // Touching outside no longer dismisses the dialog, but the back key still can.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the text beside a spinner; it can be changed while the dialog is showing.
     */
    public void setLoadingText(String text) {
        // The layout is inflated only on the first call, and later calls only change the text.
        // Because setView must come before the dialog is shown, the first call has to precede
        // show.
        if (loadingText == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.message_dialog, null);
            loadingText = (TextView) view.findViewById(R.id.message);
            setView(view);
            setCanceledOnTouchOutside(false);
        }
        loadingText.setText(text);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        // Setting this button again replaces the earlier one.
        setButton(BUTTON_POSITIVE, text, listener);
    }

    public void setConfirmButton(String text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, text, listener);
    }

    public void setCancelButton(String text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
    }
}
