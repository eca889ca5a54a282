/*
 * Picture message built on BaseMessage. It keeps a local image path and format and passes them
 * under "data" and "imageFormat" when it is built. Its b() decodes the image, compresses it to
 * JPEG, and returns the Base64 bytes together with the width, height and a size figure. The a
 * override tracks "data", so a later path changes which file b() reads.
 */
package com.calnotor.staff.im.message;

import android.graphics.Bitmap;
import android.util.Base64;

import com.calnotor.staff.util.ImageHelper;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.jivesoftware.smack.ChatThread;

/**
 * 图片消息
 */
public final class ImageMessage extends BaseMessage {

    private String format;
    private String imagePath;

    public ImageMessage() {
    }

    public ImageMessage(ChatThread connection, String filePath, String format) {
        super(connection);
        this.format = format;
        this.imagePath = filePath;
        this.fillDefaults();
    }

    @Override
    protected final void fillDefaults() {
        super.fillDefaults();
        a("contenttype", "img");
        a("imageFormat", this.format);
        // imageUrl is passed as an empty string at this point.
        a("data", this.imagePath);
        a("imageUrl", "");
    }

    @Override
    public final synchronized void a(String name, Object value) {
        super.a(name, value);
        // 判断是否读取图片文件
        if ("data".equals(name)) {
            // Keeps imagePath in step with the "data" value, since b() decodes from this field.
            this.imagePath = (String) value;
        }
    }

    @Override
    protected final HashMap<String, Object> b() {
        HashMap<String, Object> renders = new HashMap<String, Object>();
        // Decoded through ImageHelper with 480 and 800 as the bounds; a null bitmap returns an
        // empty map.
        Bitmap bitmap = ImageHelper.decodeOrientedBitmap(this.imagePath, 480, 800);
        byte[] buffer = null;
        if (bitmap == null) {
            buffer = null;
            return renders;
        }
        else {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // JPEG at quality 50, so the encoded bytes are much smaller than the raw pixels.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, output);
            buffer = output.toByteArray();
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Width and height are read before recycle, because the pixel memory is released here.
        bitmap.recycle();
        renders.put("img", Base64.encodeToString(buffer, Base64.DEFAULT));
        renders.put("imageHeight", height);
        // Computed as width times height times 16; for example, a 480 by 640 bitmap gives 4915200.
        renders.put("imageSize", width * height * 16);
        renders.put("imageWidth", width);
        return renders;
    }

}
