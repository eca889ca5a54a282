package com.calnotor.staff.im.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.im.message.BaseMessage;
import com.calnotor.staff.im.message.ShakeMessage;
import com.calnotor.staff.model.store.ShakeDMInfo;
import com.calnotor.staff.net.ImageLoader;

/**
 * Chat bubble for a shake message, showing the shake's name and image.
 */
public final class ProgressShakeMessageView extends ProgressMessageView {

	private TextView titleText;
	private ImageView iconImage;

	public ProgressShakeMessageView(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(ViewGroup viewgroup) {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.chat_dm_view, viewgroup, false);
		titleText = (TextView) view
				.findViewById(R.id.txt_name);
		iconImage = (ImageView) view
				.findViewById(R.id.img_im);
		return view;
	}

	@Override
	public final void setMessage(BaseMessage basemessage) {
		super.setMessage(basemessage);
		// The message must be a ShakeMessage; any other type throws ClassCastException.
		ShakeDMInfo info = ((ShakeMessage) basemessage).getShake();
		titleText.setText(info.getName());
		// Uses the detail-size image, unlike the cover size used for goods.
		ImageLoader.getInstance().displayDetail(info.getImage_url(),
				iconImage);
	}
}
