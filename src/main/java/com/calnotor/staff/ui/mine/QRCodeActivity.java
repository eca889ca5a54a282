/*
 * Shows a registration QR code for either the signed-in employee or a friend record passed in the
 * launching intent. onCreateContent binds the views, picks the source by the "type" extra, fills
 * the name and number labels and builds a register link. It then hands the link and an image id to
 * loadAvatarAndQrCode, which loads the avatar and encodes the link into a bitmap.
 */
package com.calnotor.staff.ui.mine;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.model.friend.FriendInfo;
import com.calnotor.staff.model.regist.EmployeeInfo;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.util.QrCodeEncoder;
import com.calnotor.uilib.widget.RoundImageView;
import com.google.zxing.WriterException;

/**
 * 员工二维码
 */
public class QRCodeActivity extends BaseActivity {
    private RoundImageView qrCodeView, avatarView;
    private TextView nickNameText, userNoText;

    /**
     * The avatar is requested only when imageId is non-empty. If encoding returns null or throws
     * WriterException, the QR view keeps whatever image it had; only the exception path shows a
     * toast.
     */
    private void loadAvatarAndQrCode(String imageId, String url) {
        if (!TextUtils.isEmpty(imageId)) {
            ImageLoader.getInstance().displayMedium(imageId, avatarView);
        }

        // 获取二维码图片
        Bitmap qrCode;
        try {
            qrCode = QrCodeEncoder.encodeQrCode(url);
            if (qrCode != null) {
                qrCodeView.setImageBitmap(qrCode);
            }
        } catch (WriterException e) {
            Toast.makeText(this, R.string.qr_failed, Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();

        }

    }

    @Override
    protected final void onCreateContent(Bundle savedInstanceState) {
        setTitle(R.string.mine_qr_way);
        setRightText(null);
        setContentView(R.layout.activity_qr_code);
        qrCodeView = (RoundImageView) findViewById(R.id.qr_code_image);
        avatarView = (RoundImageView) findViewById(R.id.avatarImageView);
        nickNameText = (TextView) findViewById(R.id.nick_name_tv);
        userNoText = (TextView) findViewById(R.id.user_no_tv);

        qrCodeView.setImageWidth(100000); // 图片宽度设为无限大
        qrCodeView.setImageHeight(100000);// 图片高度设为无限大
        avatarView.setRadius(4);
        String type = getIntent().getStringExtra("type");
        // A missing type extra, or any value other than "UserCenterActivity", shows the employee's
        // own code. Only that exact value switches to the friend passed as "data".
        if (TextUtils.isEmpty(type) || !type.equals("UserCenterActivity")) {

            EmployeeInfo employeeInfo = EmployeePrefs.loadEmployeeInfo(this);
            String deviceNo = EmployeePrefs.getStoredEmployeeId(this);
            SharedPreferences localSharedPreferences = getSharedPreferences(
                    "employee_info_sharedPreferences", 0);
            // The link's user_no comes from this preferences file with an empty default, while the
            // label shows employeeInfo.getUser_no(), so the two can differ.
            String userNo = localSharedPreferences.getString("user_no", "");
            String storeId = employeeInfo.getStore_id();
            String imageId = employeeInfo.getImage_id();
            // The format indices are positional. With arguments (userNo, storeId, deviceNo), %2$s
            // puts storeId into bu_id and %3$s puts deviceNo into uid, e.g.
            // user_no=A&uid=C&bu_id=B.
            String QRCodeUrl = String
                    .format("http://h5.retail.example/register?type=1005&user_no=%1$s&uid=%3$s&bu_id=%2$s",
                            userNo, storeId, deviceNo);

            nickNameText.setText(employeeInfo.getNick_name());
            userNoText.setText(String.format(getString(R.string.user_no),
                    employeeInfo.getUser_no()));

            loadAvatarAndQrCode(imageId, QRCodeUrl);
        } else {

            FriendInfo friendInfo = (FriendInfo) getIntent()
                    .getSerializableExtra("data");
            // When no FriendInfo was passed, no labels or images are set.
            if (friendInfo != null) {
                nickNameText.setText(friendInfo.getNick_name());
                userNoText.setText(String.format(getString(R.string.user_no),
                        friendInfo.getUser_no()));
                String QRCodeUrl = "";

                // A friend of type "user" gets a type=1004 link carrying only user_no. Any other
                // type, including null, gets the type=1005 link with store and user ids.
                if ("user".equals(friendInfo.getType())) {
                    QRCodeUrl = String
                            .format("http://h5.retail.example/register?type=1004&user_no=%1$s",
                                    friendInfo.getUser_no());
                } else {
                    QRCodeUrl = String
                            .format("http://h5.retail.example/register?type=1005&user_no=%1$s&uid=%3$s&bu_id=%2$s",
                                    friendInfo.getUser_no(),
                                    friendInfo.getStore_id(),
                                    friendInfo.getUser_id());
                }
                loadAvatarAndQrCode(friendInfo.getImage_id(), QRCodeUrl);
            }

        }

    }

}
