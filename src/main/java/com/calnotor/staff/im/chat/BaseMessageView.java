/*
 * Base chat row: the constructor inflates a shared frame of avatar, time label and content
 * container, puts the subclass's view from createContentView into the container, and attaches
 * click and context-menu listeners to it. setMessage stores the message, shows its creation time
 * and loads the avatar from the URL last passed to setIconUrl, so setIconUrl has to come first for
 * a row to show its current avatar.
 */
package com.calnotor.staff.im.chat;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.im.message.BaseMessage;
import com.calnotor.staff.net.ImageLoader;
import com.calnotor.uilib.widget.RoundImageView;

/**
 * Abstract class for basic chat items.
 */
public abstract class BaseMessageView extends RelativeLayout implements MessageItem {
    protected BaseMessage message;
    /**
     * Stays -1 until setPosition is called.
     */
    private int position = -1;
    private String iconUrl;
    
    protected RoundImageView avatarView;
    protected ViewGroup contentContainer;
    protected TextView timeView;
    protected View contentView;
    
    private OnClickListener clickListener = new BaseClickListener(this);
    
    public BaseMessageView(Context context) {
        super(context);
        
        inflate(getContext(), R.layout.base_chat_view, this);
        
        this.avatarView = (RoundImageView) findViewById(R.id.chat_avatar_image);
        this.contentContainer = (ViewGroup) findViewById(R.id.chat_content_container);
        this.timeView = (TextView) findViewById(R.id.chat_time_text);
        
        contentContainer.setClickable(false);
        
        avatarView.setRadius(8);
        
        // Create the main content
        contentView = createContentView(contentContainer);
        // createContentView is called from this superclass constructor, before subclass field
        // initializers run; subclass view fields declared without initializers keep what it
        // assigns.
        contentContainer.addView(contentView);
        
        contentContainer.setOnClickListener(clickListener);
        contentContainer.setOnCreateContextMenuListener(new BaseContextMenuListener(this));
    }
    
    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The row itself is the menu info, so item-selection code can cast it to MessageItem and
        // read the message and position.
        return this;
    }
    
    @Override
    protected void onCreateContextMenu(android.view.ContextMenu menu) {
        super.onCreateContextMenu(menu);
        // Needs setMessage to have run with a message carrying senderName; the header shows that
        // name, and the single base entry has item id 1.
        menu.setHeaderTitle(message.getValue("senderName").toString());
        menu.add(0, 1, 1, "删除");
    }
    
     protected abstract View createContentView(ViewGroup container);

    @Override
    public void setMessage(BaseMessage msg) {
        this.message = msg;      
        
		// message_creat_time must hold a Long; formatTimestamp receives it together with the
		// current time to build the label.
		long messTime = (Long) msg.getValue("message_creat_time");
		long nowTime = System.currentTimeMillis();
		String time = BaseMessage.formatTimestamp(messTime, nowTime);
		timeView.setText(time);
		
		ImageLoader.getInstance().displayThumbnail(this.iconUrl, avatarView);
    }
    
    @Override
	public void setIconUrl(String s) {
		iconUrl = s;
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
    
}
