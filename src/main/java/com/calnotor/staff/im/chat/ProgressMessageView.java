/*
 * Base chat row with a send-status area: besides the avatar, time and content container, it holds
 * a progress bar and a status icon. setMessage reads the message's status and picks which of the
 * two to show. One ProgressClickListener serves both the container and the icon and tells them
 * apart by view id. As in the non-progress base, setIconUrl has to be called before setMessage for
 * the avatar to load, and the row itself serves as its context-menu info.
 */
package com.calnotor.staff.im.chat;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.im.message.BaseMessage;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.uilib.widget.RoundImageView;

public abstract class ProgressMessageView extends RelativeLayout implements MessageItem {
    protected BaseMessage message;
    /**
     * Defaults to 0 until setPosition is called.
     */
    private int position;
    private String iconUrl;
    
    protected RoundImageView avatarView;
    protected ViewGroup contentContainer;
    protected TextView timeView;
    protected View contentView;
    
    protected ImageView statusIcon;
    protected ProgressBar progressBar;
    
    private OnClickListener clickListener = new ProgressClickListener(this);
    
    public ProgressMessageView(Context context) {
        super(context);
        
        inflate(getContext(), R.layout.progress_chat_view, this);
        
        this.avatarView = (RoundImageView) findViewById(R.id.chat_avatar_image);
        this.contentContainer = (ViewGroup) findViewById(R.id.chat_content_container);
        this.timeView = (TextView) findViewById(R.id.chat_time_text);
        
        progressBar = (ProgressBar) findViewById(R.id.chat_progress);
        statusIcon = (ImageView) findViewById(R.id.chat_status_icon);
        
        avatarView.setRadius(8);
        
        // Create the main content
        contentView = createContentView(contentContainer);
        contentContainer.addView(contentView);
        
        // Both clicks go to the same listener; a click on the status icon leads to onResendClick,
        // and a click on the container leads to onContentClick.
        statusIcon.setOnClickListener(clickListener);
        contentContainer.setOnClickListener(clickListener);
        contentContainer.setOnCreateContextMenuListener(new ProgressContextMenuListener(this));
    }
    
    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // Returning the row lets menu handlers cast the info to MessageItem to get the message and
        // position.
        return this;
    }
    
    @Override
    protected void onCreateContextMenu(android.view.ContextMenu menu) {
        super.onCreateContextMenu(menu);
        // Requires setMessage to have run with a senderName value; the single base entry has item
        // id 1.
        menu.setHeaderTitle(message.getValue("senderName").toString());
        menu.add(0, 1, 1, "删除");
    }
    
     protected abstract View createContentView(ViewGroup container);

    @Override
    public void setMessage(BaseMessage msg) {
        this.message = msg;
        
		// message_creat_time must hold a Long; formatTimestamp also receives the current time to
		// build the label.
		long messTime = (Long) msg.getValue("message_creat_time");
		long nowTime = System.currentTimeMillis();
		String time = BaseMessage.formatTimestamp(messTime, nowTime);
		timeView.setText(time);
		
		// A missing status (null toString) or a non-numeric one is caught, so the status stays 0
		// and the row shows as in progress.
		int status = 0;
		try {
			status = Integer.parseInt(msg.getValue("status").toString());
		}
		catch(Exception e) {
			
		}
		// Status 0 shows the spinner, 2 shows the send-fail icon, and any other value hides both;
		// the bar is made INVISIBLE rather than GONE there, so it keeps its layout space.
		if(status == 0) {
			progressBar.setVisibility(View.VISIBLE);
			statusIcon.setVisibility(View.GONE);
		}
		else if(status == 2){
			statusIcon.setImageResource(R.drawable.rc_icon_sendfail);
			statusIcon.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
		else {
			progressBar.setVisibility(View.INVISIBLE);
			statusIcon.setVisibility(View.GONE);
		}
		
		ImageLoader.getInstance().displayThumbnail(this.iconUrl, avatarView);
    }

    @Override
    public BaseMessage getMessage() {
        return message;
    }
    
    @Override
    public void setPosition(int position) {
        this.position = position;
    }
    
    @Override
    public int getPosition() {
        return position;
    }
    
    /*
     * (non-Javadoc)
     * @see android.view.ViewGroup#dispatchSetPressed(boolean)
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
    }
    
	@Override
	public void setIconUrl(String s) {
		iconUrl = s;
	}

}
