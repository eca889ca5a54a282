/*
 * Voice chat row for received clips. The content is an animated left-facing voice icon, and the
 * width of its container grows with the clip length. A duration label is placed right after the
 * container, and its unread dot follows the message's has_read value.
 */
package com.calnotor.staff.im.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.im.message.BaseMessage;
import com.calnotor.staff.util.DisplayUtil;

/**
 * MessageItem view for Voice Message
 */
public final class VoiceMessageView extends BaseMessageView {
	private DisplayMetrics displayMetrics;
	private TextView durationView;
	private ImageView unreadDot;
	
	private ImageView voiceIcon;
	
	public VoiceMessageView(Context context) {
		super(context);
	}
	
    @Override
    protected final View createContentView(ViewGroup container) {
    	// Screen metrics are cached here because this method runs inside the superclass
    	// constructor.
    	displayMetrics = getContext().getResources().getDisplayMetrics();
		voiceIcon = new ImageView(getContext());
    	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
    	lp.gravity = Gravity.LEFT;
    	voiceIcon.setLayoutParams(lp);
		
		voiceIcon.setId(R.id.chat_voice_icon);
		
    	// The label is inflated against the container's parent, and it is added at the container's
    	// index plus one, so it lands right after the container.
    	View v = LayoutInflater.from(getContext()).inflate(R.layout.chat_voice_duration_layout, (ViewGroup) container.getParent(), false);
    	durationView = (TextView) v.findViewById(R.id.voice_duration);
    	
    	unreadDot = (ImageView) v.findViewById(R.id.voice_unread_dot);
    	ViewGroup vg = (ViewGroup) contentContainer.getParent();
    	vg.addView(v, vg.indexOfChild(contentContainer) + 1);
    	
		// Must stay an AnimationDrawable, because setMessage casts the icon's drawable to one.
		voiceIcon.setImageResource(R.drawable.chat_voice_left_animation);
		
		return voiceIcon;
	}
    
    @Override
    public final void setMessage(BaseMessage msg) {
		super.setMessage(msg);
		
		// A missing or non-numeric fileTime falls back to 0, which gives the minimum width.
		int duration = 0;
		try {
			duration = Integer.parseInt(message.getValue("fileTime").toString());
		}
		catch(Exception e) { }
		
		durationView.setText(duration + "\"");
		
		// The width is 40 dp plus 4 dp per second, capped at half the screen width; for example,
		// at density 2 a 30 s clip gives 80 + 240 = 320 px, within a 360 px cap on a 720 px
		// screen.
		int minWid = DisplayUtil.dpToPx(getContext(), 40);
		int extWid = duration * DisplayUtil.dpToPx(getContext(), 4);
		
		int wid = minWid + extWid;
		if(wid > displayMetrics.widthPixels / 2)
			wid = displayMetrics.widthPixels / 2;
		
		contentContainer.getLayoutParams().width = wid;
		
		// The animation is stopped and reset to frame 0 on every bind, so a reused row does not
		// keep another message's playback.
		AnimationDrawable ad = (AnimationDrawable) voiceIcon.getDrawable();
		ad.stop();
		ad.selectDrawable(0);
		// has_read must hold an integer, since unlike fileTime it has no fallback. A value of 0
		// shows the dot, and any other value hides it while keeping its space.
		int m = Integer.parseInt(msg.getValue("has_read").toString());
		if(m == 0){
			unreadDot.setVisibility(View.VISIBLE);
		}else{
			unreadDot.setVisibility(View.INVISIBLE);
		}
	}
	
    
}
