/*
 * Chat row for a shake message. createContentView inflates a titled image layout. setMessage lets
 * the base fill in the time and avatar, then shows the shake item's name and loads its image from
 * its URL.
 */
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
 * MessageItem view for Shake Message
 */
public final class ShakeMessageView extends BaseMessageView {
	private ImageView imageView;
	private TextView titleView;
	
	public ShakeMessageView(Context context) {
		super(context);
	}
	
    @Override
    protected final View createContentView(ViewGroup container) {
    	View v = LayoutInflater.from(getContext()).inflate(R.layout.chat_tip_titled_layout, container, false);
    	titleView = (TextView) v.findViewById(R.id.chat_title);
    	imageView = (ImageView) v.findViewById(R.id.chat_image_view);
		return v;
	}
    
    @Override
	public final void setMessage(BaseMessage msg) {
		super.setMessage(msg);
		
		// The cast requires that this row only ever receives a ShakeMessage; any other type throws
		// ClassCastException.
		ShakeDMInfo shake = ((ShakeMessage) message).getShake();
		titleView.setText(shake.getName());

		ImageLoader.getInstance().displayDetail(shake.getImage_url(), imageView);
	}
	
    
}
