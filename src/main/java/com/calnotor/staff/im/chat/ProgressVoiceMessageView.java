/*
 * Voice chat row with send progress. The content is an animated right-facing voice icon, and the
 * width of its container grows with the clip length. A duration label inflated from a separate
 * layout is inserted into the row frame just before the content container, with its unread dot
 * always hidden.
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
public final class ProgressVoiceMessageView extends ProgressMessageView {
	private DisplayMetrics displayMetrics;
	private TextView durationView;
	
	private ImageView voiceIcon;
	
	public ProgressVoiceMessageView(Context context) {
		super(context);
	}
	
    @Override
    protected final View createContentView(ViewGroup container) {
    	// Screen metrics are cached here because createContentView runs inside the superclass
    	// constructor, before this class has any other chance to set fields.
    	displayMetrics = getContext().getResources().getDisplayMetrics();
    	voiceIcon = new ImageView(getContext());
		voiceIcon.setId(R.id.chat_voice_icon);
    	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
    	lp.gravity = Gravity.RIGHT;
    	voiceIcon.setLayoutParams(lp);
    	
    	// The label is inflated against the container's parent so it gets layout params for that
    	// parent; it is added at the container's index, which places it just before the container.
    	View v = LayoutInflater.from(getContext()).inflate(R.layout.chat_voice_duration_layout, (ViewGroup) container.getParent(), false);
    	durationView = (TextView) v.findViewById(R.id.voice_duration);
    	
    	View unread = v.findViewById(R.id.voice_unread_dot);
    	unread.setVisibility(View.GONE);
    	
    	ViewGroup vg = (ViewGroup) contentContainer.getParent();
    	vg.addView(v, vg.indexOfChild(contentContainer));
    	
		// This has to be an AnimationDrawable, because setMessage casts the icon's drawable to
		// one.
		voiceIcon.setImageResource(R.drawable.chat_voice_right_animation);

		return voiceIcon;
	}
    
    @Override
    public final void setMessage(BaseMessage msg) {
		super.setMessage(msg);
		
		// A missing or non-numeric fileTime is caught and leaves the duration at 0, which gives
		// the minimum width.
		int duration = 0;
		try {
			duration = Integer.parseInt(message.getValue("fileTime").toString());
		}
		catch(Exception e) { }
		
		durationView.setText(duration + "\"");
		
		// The width is 40 dp plus 4 dp per second, capped at half the screen width; for example,
		// at density 2 a 10 s clip gives 80 + 80 = 160 px, and on a 720 px screen the cap is 360
		// px.
		int minWid = DisplayUtil.dpToPx(getContext(), 40);
		int extWid = duration * DisplayUtil.dpToPx(getContext(), 4);
		
		int wid = minWid + extWid;
		if(wid > displayMetrics.widthPixels / 2)
			wid = displayMetrics.widthPixels / 2;
		
		contentContainer.getLayoutParams().width = wid;
		
		// The animation is stopped and reset to frame 0 on every bind, so a reused row never shows
		// playback left over from another message.
		AnimationDrawable ad = (AnimationDrawable) voiceIcon.getDrawable();
		ad.stop();
		ad.selectDrawable(0);
	}
	
    
}
