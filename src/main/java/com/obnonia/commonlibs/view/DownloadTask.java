/*
 * Downloads the update APK on a background thread into a new file in the public downloads folder,
 * sending a Range header that resumes from that file's current length. Progress reaches the UI
 * thread as a percentage or as a negative code: -1 error, -2 no storage, -3 total size known. When
 * 100 arrives and the file length equals the total, the dialog is dismissed and the installer
 * started.
 */
package com.obnonia.commonlibs.view;

import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;

final class DownloadTask extends AsyncTask<Object, Object, Object> {

	final UpdateDialog dialog;
	private String url;
	private File targetFile;
	/** 数据总量 */
	private long totalLength = 0;

	public DownloadTask(UpdateDialog dialog, String url) {
		this.dialog = dialog;
		this.url = url;
		this.targetFile = resolveTargetFile(url);
	}

	/** 下载到目标文件。出错时返回null，若未取消则提示出错 */
	private File download() {
		HttpURLConnection connection = null;
		InputStream in = null;
		RandomAccessFile out = null;
		try {
			long offset = targetFile.length();
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			connection.setReadTimeout(20000);
			connection.setRequestProperty("Range", "bytes=" + offset + "-");

			// A server that ignores Range replies 200 with the whole file, so writing restarts at
			// zero and the file is truncated below.
			boolean partial = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
			if (!partial)
				offset = 0;

			// Only the first response sets the total. An unknown length gives -1; otherwise the
			// total is the bytes sent plus the resume offset, e.g. offset 500 and length 1500 give
			// 2000.
			if (totalLength == 0) {
				long length = connection.getContentLength();
				totalLength = length < 0 ? -1 : length + offset;
				if (totalLength > 0)
					publishProgress(-3);// 数据输出
			}

			if (targetFile.length() == totalLength) {
				publishProgress(100);
				return targetFile;
			}

			// 获取输入流
			in = connection.getInputStream();
			// 获取要继续的位置
			String c_range = connection.getHeaderField("Content-Range");
			if (partial)
				offset = UpdateDialog.parseOffset(c_range);

			out = new RandomAccessFile(targetFile, "rw");
			if (!partial)
				out.setLength(0);
			out.seek(offset);

			byte[] buf = new byte[1024];
			while (!isCancelled()) {
				int len = in.read(buf);
				if (len == -1) {
					// With an unknown size, the end of the stream sets the total to the bytes
					// written, so the completion check in onProgressUpdate can pass.
					if (totalLength < 0) {
						totalLength = offset;
						publishProgress(100);
					}
					break;
				}
				out.write(buf, 0, len);
				offset += len;

				if (offset == totalLength) {
					publishProgress(100);
					break;
				}

				// Float division gives whole percents, e.g. 512 of 2048 bytes gives 25.
				if (totalLength > 0)
					publishProgress((int) ((float) offset / totalLength * 100));
			}

			return targetFile;
		} catch (Exception e) {
			// Errors after a cancel publish nothing, so a user cancel shows no error toast.
			if (!isCancelled())
				publishProgress(-1);// 下载出错
		} finally {
			if (in != null) {
				try {
					in.close();
					if (out != null)
						out.close();
					if (connection != null)
						connection.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	private File resolveTargetFile(String url) {
		// 初始化文件
		String name;

		Matcher matcher = dialog.apkNamePattern.matcher(url);
		if (matcher.find())
			name = matcher.group(1);
		else
			name = String.valueOf(url.hashCode());

		File folder = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		if (folder == null) {
			folder = Environment.getDownloadCacheDirectory();
		}

		File file = new File(folder, name + ".apk");
		int index = 0;
		// Appends -1, -2 and so on until a name is free, e.g. app.apk, then app-1.apk.
		while (file.exists()) {
			index++;
			file = new File(folder, name + "-" + index + ".apk");
		}
		return file;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		if (targetFile == null) {
			publishProgress(-2);// SDCARD不可用
			return null;
		} else {
			return download();
		}
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);

		if ((Integer) values[0] == -2) {
			Toast.makeText(dialog.getContext(), "sdcard当前不可用",
					Toast.LENGTH_SHORT).show();
			dialog.cancel();
		} else if ((Integer) values[0] == -3) {
			// 输出数据量
			float len = this.totalLength / 1024f;
			// Sizes up to 100 K show in K, larger ones in M, e.g. 204800 bytes is 200 K and shows
			// as 0.2M.
			dialog.messageView.setText(len > 100 ? String.format("%.1fM",
					len / 1024) : String.format("%.1fK", len));
		} else if ((Integer) values[0] == -1) {
			Toast.makeText(dialog.getContext(), "下载出错", Toast.LENGTH_SHORT)
					.show();
			dialog.cancel();
		} else {
			dialog.progressBar.setProgress((Integer) values[0]);
			if ((Integer) values[0] == 100 && targetFile.length() == totalLength) {
				dialog.dismiss();
				UpdateDialog.installApk(dialog.getContext(), targetFile);
			}
		}
	}
}
