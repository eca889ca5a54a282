/*
 * Shows the details of one coupon. init reads the coupon id and expiry flag from the launching
 * intent, binds the views and requests the details from the COUPONS_DETAILS endpoint. The response
 * arrives asynchronously in onSuccess, which reveals the content, fills every view and wires the
 * row listeners; the send button is only active when the expiry flag is "0". When a screen opened
 * from here returns OK, the details are reloaded and the OK result is passed back to the caller.
 * The share button in the title bar uses the logo URL saved by the last successful load.
 */
package com.calnotor.staff.ui.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.model.coupon.CouponsListInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.baseui.ShowFragment;
import com.calnotor.staff.util.IntentExtras;
import com.calnotor.staff.util.ShareHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class CouponsDetailsActivity extends BaseActivity implements OnClickListener, ResultCallback {

    private ImageView logoImage;

    private TextView nameText;

    private TextView titleText;

    private TextView timeRangeText;

    private TextView expireText;

    private TextView moneyText;

    private ImageView arrowImage;

    private LinearLayout moneyLayout;

    private TextView limitText;

    private LinearLayout titleLayout;

    private LinearLayout moneyContainer;

    private LinearLayout useLayout;

    private TextView useButton;

    private TextView introText;

    private LinearLayout storeLayout;

    private LinearLayout sendLayout;

    private TextView storeCountText;

    private TextView sendCountText;

    private ImageView storeArrowImage;

    private ImageView storeIconImage;

    private ImageView sendArrowImage;

    private ImageView sendIconImage;

    private RelativeLayout contentLayout;

    /**
     * Taken from the "id" extra; it is sent as "coupon_id" in every details request and passed as
     * "id" to the screens opened from here.
     */
    String couponId;

    /**
     * Compared with "0" in onSuccess, so the launching intent must supply "is_expired"; without it
     * onSuccess throws a NullPointerException.
     */
    private String isExpired;

    /**
     * Null until the first successful load, so a share before the response arrives passes null.
     */
    private String logoUrl;

    private ShareHelper tracker;

    @Override
    protected final void init(Bundle savedInstanceState) {
        // Created first because onRightClick depends on it for the whole life of the screen.
        tracker = new ShareHelper(this);
        setContentView(R.layout.new_coupon_detail);
        // getExtras returns null when the intent has no extras, so this screen must always be
        // started with "id" and "is_expired".
        final Bundle extra = getIntent().getExtras();
        isExpired = extra.getString("is_expired");
        couponId = extra.getString("id");
        logoImage = (ImageView) findViewById(R.id.coupons_details_logo_img);
        nameText = (TextView) findViewById(R.id.name_text);
        titleText = (TextView) findViewById(R.id.coupons_details_title_text);
        timeRangeText = (TextView) findViewById(R.id.coupons_details_time_text);
        expireText = (TextView) findViewById(R.id.coupons_details_expire_text);
        moneyText = (TextView) findViewById(R.id.coupons_details_money_text);
        arrowImage = (ImageView) findViewById(R.id.coupons_details_money_arrow_img);
        moneyLayout = (LinearLayout) findViewById(R.id.coupons_details_money_layout);
        limitText = (TextView) findViewById(R.id.coupons_details_limit_text);
        titleLayout = (LinearLayout) findViewById(R.id.coupons_details_title_layout);
        moneyContainer = (LinearLayout) findViewById(R.id.coupons_details_money_containe);
        useLayout = (LinearLayout) findViewById(R.id.coupons_details_use_layout);
        useButton = (TextView) findViewById(R.id.coupons_details_use_button);
        introText = (TextView) findViewById(R.id.coupons_details_intro_text);
        storeLayout = (LinearLayout) findViewById(R.id.coupons_details_store_num_layout);
        sendLayout = (LinearLayout) findViewById(R.id.coupons_details_payment_name_layout);
        storeCountText = (TextView) findViewById(R.id.coupons_details_store_num_count_text);
        sendCountText = (TextView) findViewById(R.id.coupons_details_payment_name_count_text);
        storeArrowImage = (ImageView) findViewById(R.id.coupons_details_store_num_arrow_img);
        storeIconImage = (ImageView) findViewById(R.id.coupons_details_store_icon_img);
        sendArrowImage = (ImageView) findViewById(R.id.coupons_details_payment_name_arrow_img);
        sendIconImage = (ImageView) findViewById(R.id.coupons_details_payment_name_icon_img);
        contentLayout = (RelativeLayout) findViewById(R.id.coupons_details_content_layout);
        // Only starts the request; the views stay empty until onSuccess runs on a non-null result.
        loadCouponDetails();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK, and the request code is ignored, so any screen returning OK triggers a
        // reload, which refreshes values such as the send count, and marks this screen's own
        // result as OK for its caller.
        if (resultCode == -1) {
            loadCouponDetails();
            setResult(-1, new Intent(this, CouponsActivity.class));
        }
    }

    private void loadCouponDetails() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("coupon_id", couponId);
        // The activity is passed for both arguments, so results come back to onSuccess and onError
        // below.
        ApiEndpoint.COUPONS_DETAILS.createRequest(params, this, this).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupons_details_got_handed_tv:
                /**
                 * 发放人员名称
                 */
                Intent intent = new Intent(this, PaymentNameActivity.class);
                // The receiving screen reads the coupon id from the "id" extra.
                intent.putExtra("id", couponId);
                startActivity(intent);
                break;
            case R.id.coupons_details_send_to_employees_tv:
                /**
                 * 发放内部员工
                 */
                Intent intentEmployees = new Intent(this, ShowFragment.class);
                Bundle bundle = new Bundle();
                // ShowFragment is told through the bundle which class to show, while the coupon id
                // travels as a plain extra; both end up in the same intent.
                IntentExtras.putFragmentClass(bundle, PaymentCouponsActivity.class);
                intentEmployees.putExtra("id", couponId);
                intentEmployees.putExtras(bundle);
                // Request code 10 is not checked in onActivityResult; only the result code matters
                // there.
                startActivityForResult(intentEmployees, 10);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onError(ApiEndpoint request, int code, String message) {
        // Failures change nothing on screen, so the content stays hidden after a failed first
        // load.
        return false;
    }

    @Override
    public boolean onSuccess(ApiEndpoint request, Object result) {
        // A null result leaves the screen as it was.
        if (result != null) {
            switch (request) {
                case COUPONS_DETAILS:
                    contentLayout.setVisibility(View.VISIBLE);
                    setTitle(R.string.coupon_detail_coupon_detail_title);
                    setLeftText("");
                    setRightText("");
                    // rightImage comes from BaseActivity; tapping it reaches onRightClick.
                    rightImage.setImageResource(R.drawable.share_bt);
                    final CouponsListInfo couponsDetails = (CouponsListInfo) result;
                    logoUrl = couponsDetails.getLogo();
                    // 未过期时才启用发放按钮
                    if (isExpired.equals("0")) {
                        useButton.setTextColor(getResources().getColor(R.color.white));
                        useButton.setEnabled(true);
                        useButton.setBackgroundResource(R.drawable.apply_bg);
                        useLayout.setOnClickListener(new OpenPaymentCouponsListener(this, couponsDetails));
                    } else {
                        useButton.setTextColor(getResources().getColor(R.color.gray));
                        useButton.setEnabled(false);
                        useButton.setBackgroundResource(R.drawable.coupon_applied_bg);
                        useLayout.setOnClickListener(null);
                    }
                    // A count of zero or less hides the whole store row and removes its listener,
                    // so a stale listener from an earlier load cannot fire.
                    final int storeNum = couponsDetails.getStore_num();
                    if (storeNum > 0) {
                        storeArrowImage.setVisibility(View.VISIBLE);
                        storeIconImage.setVisibility(View.VISIBLE);
                        storeLayout.setVisibility(View.VISIBLE);
                        storeCountText.setText("(" + storeNum + "家)");
                        storeLayout.setOnClickListener(new StoreListClickListener(this));
                    } else {
                        storeArrowImage.setVisibility(View.GONE);
                        storeIconImage.setVisibility(View.GONE);
                        storeLayout.setVisibility(View.GONE);
                        storeLayout.setOnClickListener(null);
                    }
                    // Unlike the store row, the send row is always shown and clickable; the count
                    // text is only replaced when positive, so zero keeps whatever text it had
                    // before.
                    final int sendNum = couponsDetails.getSend_num();
                    sendArrowImage.setVisibility(View.VISIBLE);
                    sendIconImage.setVisibility(View.VISIBLE);
                    sendLayout.setVisibility(View.VISIBLE);
                    if (sendNum > 0) {
                        sendCountText.setText("(" + sendNum + "人)");
                    }
                    sendLayout.setOnClickListener(new PaymentNameClickListener(this));
                    nameText.setText(couponsDetails.getName());
                    titleText.setText(couponsDetails.getTitle());
                    final String startTime = couponsDetails.getStart_time();
                    final String endTime = couponsDetails.getEnd_time();
                    // The range joins start and end with a dash, e.g. start "A" and end "B" give
                    // "A-B", only an end gives "-B", and neither gives an empty text.
                    StringBuilder timeRangeBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(startTime)) {
                        timeRangeBuilder.append(startTime);
                    }
                    if (!TextUtils.isEmpty(endTime)) {
                        timeRangeBuilder.append("-").append(endTime);
                    }
                    timeRangeText.setText(timeRangeBuilder.toString());
                    final String money = couponsDetails.getMoney();
                    // compareTo returns 1 only for a strictly positive amount, so "0" or "0.00"
                    // hide the amount; a non-numeric string makes BigDecimal throw
                    // NumberFormatException.
                    if (!TextUtils.isEmpty(money) && new BigDecimal(money).compareTo(new BigDecimal(0)) == 1) {
                        moneyContainer.setVisibility(View.VISIBLE);
                        // Formatted to two decimals in the default locale, e.g. "5" shows as
                        // "5.00" and "3.456" as "3.46".
                        moneyText.setText(String.format("%.2f", Double.parseDouble(money)));
                    } else {
                        moneyContainer.setVisibility(View.GONE);
                    }
                    introText.setText(couponsDetails.getIntro());
                    final String logo = couponsDetails.getLogo();
                    // Uses the same logo value that was saved in logoUrl for sharing.
                    ImageLoader.getInstance().displayMedium(logo, logoImage);
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    protected final void onRightClick(View v) {
        super.onRightClick(v);

        // Shares the cached logo and the coupon id with the fixed type "discount".
        tracker.shareItem(logoUrl, couponId, "discount");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A static ShareHelper call runs after the base resume logic.
        ShareHelper.noOp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A static ShareHelper call runs after the base destroy logic.
        ShareHelper.emptyHook();
    }
}
