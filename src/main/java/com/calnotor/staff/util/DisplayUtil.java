package com.calnotor.staff.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.calnotor.staff.net.ParamConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class DisplayUtil {

	/**
	 * The bitmap as PNG bytes, for an upload.
	 */
	public static InputStream toInputStream(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG ignores the quality argument. All bytes are held in memory.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	/**
	 * 支付取货方式：pay_pickup_id 1-4 对应的文字，其他为空
	 */
	public static String formatPickupCode(String payPickupId) {
		// Each constant's equals is called, so a null id falls through to "".
		return ParamConstants.typeOne.equals(payPickupId) ? ParamConstants.paymentOnlineOrPickup
				: ParamConstants.typeTwo.equals(payPickupId) ? ParamConstants.paymentStoreOrPickup
				: ParamConstants.typeThree.equals(payPickupId) ? ParamConstants.paymentOnlineOrCourier
				: ParamConstants.typeFour.equals(payPickupId) ? ParamConstants.paymentCashOnDelivery : "";
	}

	/**
	 * dp to pixels on this context's screen.
	 */
	public static int dpToPx(Context context, int dp) {
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, giving 5 rather than
		// 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The name of a pay code: 100 online, 101 at the store, 102 on delivery.
	 */
	public static String getPayTypeName(String payCode) {
		// Unknown or null codes give "".
		return ParamConstants.payCodeHundred.equals(payCode) ? ParamConstants.paymentOnline
				: ParamConstants.payCodeOneOhOne.equals(payCode) ? ParamConstants.payAtStore
						: ParamConstants.payCodeOneOhTwo.equals(payCode) ? ParamConstants.payOnDelivery : "";
	}

	/**
	 * 非空字符串
	 */
	public static boolean isNotEmpty(String text) {
		return text != null && text.length() > 0;
	}
}
