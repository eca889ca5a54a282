/*
 * Checks that QRCodeActivity builds its code from the employee record saved through EmployeePrefs.
 * The first test reads the nickname, pulls the bitmap out of the image view and decodes it with
 * ZXing's QRCodeReader to compare the exact register link. The second saves a record with only a
 * store id and checks that an image is still set.
 */
package com.calnotor.staff.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.model.regist.EmployeeInfo;
import com.calnotor.staff.net.ImageLoader;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

	@Test
	public void myCodeDecodesToTheRegisterLinkWithMyUserNumber() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The image loader is initialised before the screen starts, since the saved record carries
		// an avatar image id.
		ImageLoader.getInstance().init(app);
		EmployeeInfo me = new EmployeeInfo();
		me.setEmployee_id("7");
		me.setStore_id("3");
		me.setUser_no("80012");
		me.setNick_name("小林");
		me.setImage_id("avatar7");
		EmployeePrefs.saveEmployeeInfo(me, app);

		QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();

		assertEquals("小林", ((TextView) activity.findViewById(R.id.nick_name_tv)).getText().toString());
		Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr_code_image)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		// Copies the ARGB pixels row by row, with the bitmap width as the stride, into the
		// luminance source; the binarizer turns that into black and white for the reader.
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
		// Worked example: user_no 80012, uid 7 from the employee id and bu_id 3 from the store id,
		// with type fixed at 1005.
		assertEquals("http://h5.retail.example/register?type=1005&user_no=80012&uid=7&bu_id=3",
				new QRCodeReader().decode(image).getText());
	}

	@Test
	public void myCodeShowsWithoutAnAvatar() {
		EmployeeInfo me = new EmployeeInfo();
		me.setStore_id("3");
		EmployeePrefs.saveEmployeeInfo(me, RuntimeEnvironment.getApplication());

		QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();

		assertNotNull(((ImageView) activity.findViewById(R.id.qr_code_image)).getDrawable());
	}
}
