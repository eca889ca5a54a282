package com.calnotor.staff.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * 图片选择：相册选图、拍照、裁剪，结果回到调用页面的 onActivityResult
 * （相册 10，拍照 20，裁剪 2000，返回的 data 里带 Bitmap）。
 */
public final class ImageHelper {

	private final Activity activity;

	public ImageHelper(Activity activity) {
		this.activity = activity;
	}

	// 从相册选图，结果 data.getData() 是图片的 Uri
	public void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		// 10 is the request code that onActivityResult checks for a gallery pick.
		activity.startActivityForResult(intent, 10);
	}

	// 拍照，照片写到返回的 Uri（文件）里
	public Uri takePhoto() {
		// getExternalFilesDir returns null when shared storage is not available; app-internal
		// storage is the fallback.
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = activity.getFilesDir();
		}
		dir.mkdirs();
		// Timestamped name so each photo gets a new file. The caller keeps this Uri to find the
		// photo in onActivityResult.
		Uri uri = Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, 20);
		return uri;
	}

	// 裁剪成 width x height，裁好的 Bitmap 在结果的 "data" 里
	public void cropImage(Uri uri, int width, int height) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Aspect equals output size, so the frame keeps width:height; for example, 200 x 100 crops
		// at 2:1.
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 2000);
	}

	// Uri 对应的文件路径；file 直接取路径，content 从媒体库查
	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// content Uris are looked up in the media store's DATA column.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// null when the query finds no row.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	// 按最大宽高缩小解码，并按照片的 EXIF 方向转正
	public static Bitmap decodeOrientedBitmap(String path, int maxWidth, int maxHeight) {
		// Bounds only, to pick the sample size before any pixels are decoded.
		int[] size = getImageSize(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// inSampleSize doubles while halving again would still reach the limit. For example,
		// 4000x3000 with max 1000x1000 gives 2, then 4 (1000 >= 1000), and stops at 8 (500x375),
		// so it decodes about 1000x750.
		while (size[0] / (options.inSampleSize * 2) >= maxWidth
				|| size[1] / (options.inSampleSize * 2) >= maxHeight) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		int degrees = 0;
		try {
			// Only the three plain rotations are handled; mirrored orientations and unreadable
			// EXIF leave the image as decoded.
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			}
		} catch (IOException e) {
		}
		if (degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// For 90 and 270 the result's width and height are swapped; filter smooths the rotated
		// pixels.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	// 图片的宽和高，不解码像素
	public static int[] getImageSize(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Only outWidth and outHeight are filled; both are -1 when the file cannot be decoded.
		BitmapFactory.decodeFile(path, options);
		return new int[] { options.outWidth, options.outHeight };
	}
}
