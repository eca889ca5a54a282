/*
 * Shows a scanned coupon and lets staff redeem it. init reads the coupon code from the intent and
 * sends a scan request, with this activity as the callback. On scan success, onSuccess builds the
 * screen from the returned Coupon. The use button is wired only when the coupon is usable, and it
 * sends a use request with the same code. A use result, success or error, appears in a dialog,
 * while a failed scan closes the activity.
 */
package com.calnotor.staff.ui.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.coupon.Coupon;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.common.view.LoadingDialog;

import java.util.HashMap;

public class CouponActivity extends BaseActivity implements View.OnClickListener, ResultCallback {
    private String couponInfo;
    private LinearLayout container;
    private TextView titleView;
    private TextView numberView;
    private TextView validityView;
    private TextView descView;
    private TextView ruleView;
    private TextView statusView;
    private Button useButton;

    /**
     * Both endpoints send the code under "coupon_no", with this activity as both context and
     * callback. Any other endpoint sends no request.
     */
    private void sendRequest(ApiEndpoint endpoint, String couponInfo) {
        HashMap<String, String> params = new HashMap<String, String>();
        switch (endpoint) {
            case COUPON_SCAN:
                params.put("coupon_no", couponInfo);
                endpoint.createRequest(params, this, this).execute();
                break;
            case COUPON_USE:
                params.put("coupon_no", couponInfo);
                endpoint.createRequest(params, this, this).execute();
                break;
        }
    }

    /**
     * flag is handed to FinishOnClickListener for the dialog's close button: true after a
     * successful use, false after a failed one.
     */
    private void showMessage(String s, boolean flag) {
        LoadingDialog loadingDialog = new LoadingDialog(CouponActivity.this);
        loadingDialog.setMessage(s);
        loadingDialog.setButton(getResources().getString(R.string.close),
                new FinishOnClickListener(CouponActivity.this, flag));
        loadingDialog.show();
    }

    @Override
    protected final void init(Bundle savedInstanceState) {
        // The code is kept in a field because onClick reuses it for the use request.
        couponInfo = getIntent().getStringExtra("coupon_info");
        sendRequest(ApiEndpoint.COUPON_SCAN, couponInfo);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This is reachable only after a successful scan of a usable coupon, since that is the
            // only place this activity becomes the button's listener.
            case R.id.btn_use_coupon:
                sendRequest(ApiEndpoint.COUPON_USE, couponInfo);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onError(ApiEndpoint endpoint, int code, String msg) {
        switch (endpoint) {
            case COUPON_SCAN:
                // No layout has been set by this class yet, because that happens only on scan
                // success, so a failed scan finishes the activity instead.
                finish();
                return false;
            case COUPON_USE:
                showMessage(msg, false);
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onSuccess(ApiEndpoint endpoint, Object object) {
        switch (endpoint) {
            case COUPON_SCAN:
                Coupon coupon = (Coupon) object;
                // The layout and view fields are set here rather than in init, so they stay null
                // until a scan succeeds.
                setContentView(R.layout.activity_coupon);
                container = (LinearLayout) findViewById(R.id.container);
                titleView = (TextView) findViewById(R.id.tv_title);
                numberView = (TextView) findViewById(R.id.tv_number);
                validityView = (TextView) findViewById(R.id.tv_validity);
                descView = (TextView) findViewById(R.id.tv_desc);
                ruleView = (TextView) findViewById(R.id.tv_rule);
                statusView = (TextView) findViewById(R.id.tv_status);
                useButton = (Button) findViewById(R.id.btn_use_coupon);

                setTitle(R.string.coupon_info);
                setRightText(null);

                container.setVisibility(View.VISIBLE);
                useButton.setVisibility(View.VISIBLE);

                String title = coupon.getCoupon_title();
                String number = coupon.getCoupon_no();
                String startTime = coupon.getStart_time();
                String endTime = coupon.getEnd_time();
                String desc = coupon.getCoupon_desc();
                String rule = coupon.getRule_detail();
                String status = coupon.getIs_used();
                String canUse = coupon.getUseable();

                titleView.setText(title);
                // Null or empty values are replaced with "" before formatting, so the format
                // strings never print "null".
                numberView.setText(String.format(getString(R.string.coupon_number), TextUtils.isEmpty(number) ? "" : number));
                validityView.setText(String.format(getString(R.string.coupon_validity), TextUtils.isEmpty(startTime) ? "" : startTime, TextUtils.isEmpty(endTime) ? "" : endTime));
                descView.setText(TextUtils.isEmpty(desc) ? "" : desc);
                ruleView.setText(String.format(getString(R.string.coupon_rule), TextUtils.isEmpty(rule) ? "" : rule));
                // The is_used codes 0, 1, 2 and 3 map to the untreated, used, invalid and stock
                // strings. Any other code leaves the status text blank.
                statusView.setText(String.format(getString(R.string.coupon_status),
                        status.equals("1") ? getString(R.string.coupon_status_used) : status.equals("2") ? getString(R.string.coupon_status_invalid) : status.equals("0") ? getString(R.string.coupon_status_untreated) : status.equals("3") ? getString(R.string.coupon_status_stock) : ""));

                // A useable value of "0" leaves the button visible but unclickable and greyed with
                // half_white. It also gets no click listener, so no use request can be sent.
                if (canUse.equals("0")) {
                    useButton.setClickable(false);
                    useButton.setBackgroundColor(getResources().getColor(R.color.half_white));
                } else {
                    useButton.setClickable(true);
                    useButton.setBackgroundResource(R.drawable.selector_submit);
                    useButton.setOnClickListener(this);
                }
                break;
            case COUPON_USE:
                // The use result is shown through String.valueOf, so a null object appears as
                // "null".
                String s = String.valueOf(object);
                showMessage(s, true);
                return true;
        }
        // A scan success breaks out to here and returns false; only the use branch returns true.
        return false;
    }
}
