/*
 * Renders a string as a 400 by 400 QR code bitmap using ZXing, with no quiet-zone margin and the
 * highest error-correction level. getCharsetHint chooses the character set that is passed to the
 * encoder.
 */
package com.calnotor.staff.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public final class QrCodeEncoder {

    static final BarcodeFormat barcodeFormat = BarcodeFormat.QR_CODE;

    public static Bitmap encodeQrCode(String codeStr) throws WriterException {
	int width = 400, height = 400;
	Bitmap bitmap;
	Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();

	String encoding = getCharsetHint(codeStr);
	if (encoding != null) {
	    hints.put(EncodeHintType.CHARACTER_SET, encoding);
	}
	// 二维码四周留白的大小 0,1,2,3,4
	hints.put(EncodeHintType.MARGIN, 0);
	// 纠错等级 L(7%),M(15%)， Q(25%)，H(30%)
	hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

	MultiFormatWriter writer = new MultiFormatWriter();

	BitMatrix result = writer.encode(codeStr, barcodeFormat, width, height, hints);
	// The dimensions come from the encoded matrix rather than the requested 400, and the pixel
	// array is sized to match them.
	int widthImg = result.getWidth();
	int heightImg = result.getHeight();
	int[] pixels = new int[widthImg * heightImg];

	for (int y = 0; y < heightImg; y++) {
	    // Pixels are stored row by row, so module (x, y) lands at index y times width plus x; with
	    // a width of 400, (3, 2) is index 803.
	    int offset = y * widthImg;
	    for (int x = 0; x < widthImg; x++) {
		pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
	    }
	}

	// RGB_565 holds only opaque colours, which is enough for black and white.
	bitmap = Bitmap.createBitmap(widthImg, heightImg, Config.RGB_565);
	bitmap.setPixels(pixels, 0, widthImg, 0, 0, widthImg, heightImg);

	return bitmap;
    }

    private static String getCharsetHint(CharSequence contents) {
	// Requests UTF-8 only when some character is above 0xFF. So "café" returns null and the
	// encoder's default applies, while any CJK character yields "UTF-8".
	for (int i = 0; i < contents.length(); ++i) {
	    if (contents.charAt(i) > 0xFF) {
		return "UTF-8";
	    }
	}
	return null;
    }

}
