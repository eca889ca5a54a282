/*
 * Untitled dialog that shows update text with update and cancel buttons, then downloads and
 * installs the update APK. Its views are found by framework ids and shared within the package with
 * the click, dismiss and download helpers, which read and change them directly. showUpdate resets
 * the view state for a new info before showing; the click handler starts the download and the
 * dismiss handler cancels it.
 */
package com.obnonia.commonlibs.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 更新对话框<br>
 * <br>
 * <b>注：</b><br>
 * 此控件使用了否定按钮作为取消（{@link android.R.id#button2}）。<br>
 * 若取消更新，则{@link #isShowing()}返回false。 <br>
 * 若开始下载，则{@link #isShowing()}返回true。<br>
 * {@link UpdateInfo#getUrl() url}中含有“文件名.apk”时，文件以此命名，否则以url的hashCode命名。<br>
 * 若遇到重复，在后添加“-1,-2,...”等。<br>
 * <br>
 * <b>下载完毕时自动调用安装程序。</b>
 * 
 */
public final class UpdateDialog extends Dialog {
	UpdateInfo info;
	/**
	 * Group 1 is the last path segment before ".apk", e.g. "/files/app.apk" gives "app".
	 */
	Pattern apkNamePattern = Pattern.compile("([^/]+)\\.apk");
	DownloadTask downloadTask;

	private TextView titleView;
	TextView messageView;
	ProgressBar progressBar;
	Button updateButton;
	Button cancelButton;

	private DialogInterface.OnDismissListener dismissHandler = new DismissHandler(this);
	private View.OnClickListener clickHandler = new ClickHandler(this);

	DismissListener dismissListener;

	public UpdateDialog(Context context) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		// 更新对话框布局
		setContentView(2130903174);
		this.setOnDismissListener(dismissHandler);

		titleView = (TextView) this.findViewById(android.R.id.text1);
		messageView = (TextView) this.findViewById(android.R.id.text2);
		progressBar = (ProgressBar) this.findViewById(android.R.id.progress);
		updateButton = (Button) this.findViewById(android.R.id.button1);
		cancelButton = (Button) this.findViewById(android.R.id.button2);

		cancelButton.setOnClickListener(clickHandler);
		updateButton.setOnClickListener(clickHandler);
	}

	/** 取Content-Range中的第一个数字作为续传位置，没有时返回0 */
	static int parseOffset(String contentRange) {
		// Takes the first run of digits, e.g. "bytes 500-999/1000" gives 500.
		Matcher matcher = Pattern.compile("[0-9]+").matcher(contentRange);
		return matcher.find() ? Integer.valueOf(contentRange.substring(
				matcher.start(), matcher.end())).intValue() : 0;
	}

	protected static void installApk(Context context, File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The package-archive MIME type lets the system route the file URI to the package
		// installer.
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/** 提示更新 */
	public final void showUpdate(UpdateInfo info) {
		// Views reset only for a different info object, so reopening with the same one keeps the
		// progress view.
		if (info != this.info) {
			// messageView隐藏
			progressBar.setVisibility(View.GONE);
			messageView.setVisibility(View.GONE);
			updateButton.setVisibility(View.VISIBLE);
		}

		this.info = info;
		show();
		titleView.setText(this.info.getUpdateContent());
	}
}
