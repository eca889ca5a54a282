/*
 * Drives CaptureActivity with synthetic camera frames. setUp stores employee 1001 with user_no
 * 100001, silences the ringer, builds the scanner and calls surfaceCreated itself so the camera
 * opens. scan() draws a QR code into a preview frame, feeds it through the camera's preview
 * callback and pumps the main looper until the given condition holds. The tests cover routing to
 * user, order and coupon screens, a confirmation dialog for outside links, prize verification
 * through the backend, and refusal of employee codes.
 */
package com.calnotor.staff.ui.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.view.SurfaceView;

import com.calnotor.staff.R;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.model.regist.EmployeeInfo;
import com.calnotor.staff.ui.coupon.CouponActivity;
import com.calnotor.staff.ui.friends.SearchOrScanResultActivity;
import com.calnotor.staff.ui.order.OrderDetailActivity;
import com.calnotor.stub.TestBackend;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * QR codes made with zxing from the test's text reach the scanner as camera preview frames and
 * are decoded and routed by CaptureActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	private TestBackend backend;
	private CaptureActivity activity;

	@Before
	public void setUp() throws Exception {
		backend = new TestBackend();
		Application app = RuntimeEnvironment.getApplication();
		EmployeeInfo me = new EmployeeInfo();
		me.setEmployee_id("1001");
		me.setUser_no("100001");
		// The saved user_no 100001 is what the scanner compares employee codes against, which the
		// last test relies on.
		EmployeePrefs.saveEmployeeInfo(me, app);
		// A phone on silent: the scanner makes no beep player.
		((AudioManager) app.getSystemService("audio")).setRingerMode(AudioManager.RINGER_MODE_SILENT);

		ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class,
				new Intent().putExtra("type", "StoreActivity")).setup();
		activity = controller.get();
		SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
		// surfaceCreated is called directly, and after this the camera manager holds an open
		// camera.
		activity.surfaceCreated(preview.getHolder());
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** Shows the code to the camera and runs the main thread until the scan has been handled. */
	private void scan(String text, BooleanSupplier handled) throws Exception {
		// The camera is read from the manager's private field, so renaming that field breaks
		// scan().
		Camera camera = ReflectionHelpers.getField(activity.getCameraManager(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code fills three quarters of the preview height; for a 640x480 preview that is a
		// 360-pixel square.
		BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, size.height * 3 / 4,
				size.height * 3 / 4);
		// The buffer is sized for a YUV 4:2:0 frame, width times height times 3/2, but only the
		// first width times height luminance bytes are drawn.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// Centering offsets: 640x480 with a 360 square gives left 140 and top 60.
		int left = (size.width - matrix.getWidth()) / 2;
		int top = (size.height - matrix.getHeight()) / 2;
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				boolean dark = x >= left && y >= top && x < left + matrix.getWidth() && y < top + matrix.getHeight()
						&& matrix.get(x - left, y - top);
				// Dark modules are 0 and everything else, including the border, is 255, so the
				// code appears black on white.
				frame[y * size.width + x] = (byte) (dark ? 0 : 255);
			}
		}
		// Queued main-thread messages run first, so an earlier restart_preview has been handled
		// before the frame is delivered.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(camera).invokePreviewCallback(frame);
		// The wait ends after ten seconds even if handled never becomes true, and the following
		// assertions then report the failure.
		long end = System.currentTimeMillis() + 10000;
		while (!handled.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private BooleanSupplier started() {
		// peek leaves the intent in the queue, so the test can still take it with
		// getNextStartedActivity.
		return () -> shadowOf(activity).peekNextStartedActivity() != null;
	}

	private BooleanSupplier dialogSays(String message) {
		return () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	@Test
	public void userOrderAndCouponCodesOpenTheirScreens() throws Exception {
		scan("http://h5.retail.example/register?type=1004&user_no=200001", started());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchOrScanResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("200001", next.getStringExtra("key"));

		// restart_preview is sent before each later scan so the scanner decodes frames again after
		// a handled result.
		activity.getCaptureHandler().sendEmptyMessage(R.id.restart_preview);
		scan("http://h5.retail.example/register?type=1003&id=9001", started());
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("9001", next.getStringExtra("order_no"));

		activity.getCaptureHandler().sendEmptyMessage(R.id.restart_preview);
		// Plain digits are routed to the coupon screen, with the text as coupon_info.
		scan("123456789", started());
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CouponActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("123456789", next.getStringExtra("coupon_info"));
	}

	@Test
	public void aLinkAsksBeforeOpeningAndUnknownTextGivesNoResult() throws Exception {
		// An outside link raises a dialog and starts nothing until the negative button is pressed;
		// that button then opens the link with ACTION_VIEW.
		scan("http://www.example.org/page", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertNull(shadowOf(activity).peekNextStartedActivity());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example.org/page", view.getDataString());

		// The earlier dialog is cleared so it cannot be mistaken for a new one.
		ShadowAlertDialog.reset();
		activity.getCaptureHandler().sendEmptyMessage(R.id.restart_preview);
		// Text that matches no route gives a toast and no screen.
		scan("hello", () -> ShadowToast.getLatestToast() != null);
		assertEquals("无结果", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aShakePrizeIsVerifiedOnceByTheServer() throws Exception {
		// Prize verification needs a logged-in session.
		backend.login("13800000001", "pass1001");
		String prize = "http://www.mystore.com.cn/?&type=10001&dmid=501&uid=2001&id=61";
		scan(prize, dialogSays("兑换成功：饮料一瓶"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("兑换成功：饮料一瓶", String.valueOf(shadowOf(dialog).getMessage()));

		// Closing the dialog resumes scanning; the same prize is then refused.
		ShadowAlertDialog.reset();
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// The same prize is refused the second time because the server already recorded it.
		scan(prize, dialogSays("该奖品已经兑换过了"));
		assertEquals("该奖品已经兑换过了", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	@Test
	public void myOwnAndAColleaguesEmployeeCodesAreRefusedAndScanningGoesOnTwoSecondsLater() throws Exception {
		// The id equals the user_no stored in setUp, so the scan is refused as the employee's own
		// code and nothing starts.
		scan("http://www.mystore.com.cn/?&type=employee&id=100001", () -> ShadowToast.getLatestToast() != null);
		assertEquals("你不能添加自己为朋友", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).peekNextStartedActivity());

		// Advancing the clock by two seconds lets the scanner resume, and resetting the toast
		// makes the next wait need a new toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ShadowToast.reset();
		// A colleague's employee code is refused with its own message.
		scan("http://h5.retail.example/register?type=1005&user_no=100002", () -> ShadowToast.getLatestToast() != null);
		assertEquals("对不起，店员暂时不能添加店员为好友。", ShadowToast.getTextOfLatestToast());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A user-type code starts the result screen with the id as key.
		scan("http://www.mystore.com.cn/?&type=user&id=200001", started());
		assertEquals("200001", shadowOf(activity).getNextStartedActivity().getStringExtra("key"));
	}
}
