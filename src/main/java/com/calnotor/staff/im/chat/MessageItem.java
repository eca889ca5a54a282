package com.calnotor.staff.im.chat;

import android.view.ContextMenu;

import com.calnotor.staff.im.message.BaseMessage;

/**
 * An item of a chat screen.
 */
public interface MessageItem extends ContextMenu.ContextMenuInfo {
    
    /**
     * Sets the position of this item.
     * @param pos The ordered position.
     */
    public void setPosition(int pos);
    
    /**
     * Returns the position of this chat item.
     * @return The ordered position.
     */
    public int getPosition();
    
    /**
     * Associates the given chat message to this item.
     * @param msg The chat message object.
     */
    public void setMessage(BaseMessage msg);
    
    /**
     * Returns the chat message associated to this item.
     * @return The chat message object.
     */
    public BaseMessage getMessage();
    
	/**
	 * Must be called before setMessage, which loads the avatar from this URL.
	 */
	public void setIconUrl(String s);
    
    
}
