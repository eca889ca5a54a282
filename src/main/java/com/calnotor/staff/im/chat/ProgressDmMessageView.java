/*
 * Chat row for a DM message that also shows send progress. createContentView inflates a titled
 * image layout and keeps its title and image views. setMessage lets the base set the time, avatar
 * and status indicator, then shows the DM's title and loads its image by id.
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
import com.calnotor.staff.im.message.DmMessage;
import com.calnotor.staff.model.subscribe.DMInfo;
import com.calnotor.staff.net.ImageLoader;

/**
 * MessageItem view for DM Message
 */
public final class ProgressDmMessageView extends ProgressMessageView {
	private TextView titleView;
	private ImageView imageView;
	
	public ProgressDmMessageView(Context context) {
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
		
		// The cast requires that this row only ever receives a DmMessage; any other type throws
		// ClassCastException.
		DMInfo dm = ((DmMessage) message).getDm();
		titleView.setText(dm.getTitle());
		
		ImageLoader.getInstance().displayDetail(dm.getImage_id(), imageView);
	}
}
