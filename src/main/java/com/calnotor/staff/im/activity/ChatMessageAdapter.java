/*
 * Backs a chat list view with an in-memory list of messages, keyed by the string each message's
 * k() returns, so adding a message whose key is already listed replaces that entry in place. Each
 * row's view type is a base code picked by message class (text 0, image 2, audio 4, goods 8, dm
 * 10, shake 12, anything else 14), plus one when the message is addressed to the current user.
 * getView subtracts that side again to choose the view class, and it reads the current user ID and
 * both icon URLs each time, so these should be set before rows are drawn.
 */
package com.calnotor.staff.im.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;

import org.jivesoftware.smack.e.e;

import com.calnotor.staff.im.chat.DmMessageView;
import com.calnotor.staff.im.chat.GoodsMessageView;
import com.calnotor.staff.im.chat.ImageMessageView;
import com.calnotor.staff.im.chat.MessageItem;
import com.calnotor.staff.im.chat.ProgressDmMessageView;
import com.calnotor.staff.im.chat.ShakeMessageView;
import com.calnotor.staff.im.chat.ProgressShakeMessageView;
import com.calnotor.staff.im.chat.TextMessageView;
import com.calnotor.staff.im.chat.ProgressTextMessageView;
import com.calnotor.staff.im.chat.UnsupportedMessageView;
import com.calnotor.staff.im.chat.VoiceMessageView;
import com.calnotor.staff.im.message.AudioMessage;
import com.calnotor.staff.im.message.BaseMessage;
import com.calnotor.staff.im.message.DmMessage;
import com.calnotor.staff.im.message.GoodsMessage;
import com.calnotor.staff.im.message.ImageMessage;
import com.calnotor.staff.im.message.ShakeMessage;
import com.calnotor.staff.im.message.TextMessage;

public class ChatMessageAdapter extends BaseAdapter {
	private ArrayList<e> messages = new ArrayList<e>(); //list of chat messages
	private String otherIconUrl; //url of the other party's icon
	private String selfIconUrl;  //url of your own icon
	private Activity activity;
	/**
	 * Compared with each message's receive_user_id value in getSide to decide which side a row
	 * belongs to.
	 */
	private String currentUserId;
	public ChatMessageAdapter(Activity activity){
		this.activity=activity;
	}
	
	/**
	 * A message whose packet ID is already listed replaces the existing entry
	 * rather than being appended, so the list holds it once.
	 */
	private synchronized void putMessage(e message, boolean updateUI){
		// Null input is ignored and causes no refresh.
		if (message!=null){
			e emsg = findMessageById(message.k());
			if (emsg==null)
				messages.add(message);  //add a message to the list
			else
				messages.set( messages.indexOf(emsg),message);
			// addMessages passes false so that a batch triggers one refresh at its end rather than
			// one per message.
			if (updateUI)
				this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return messages.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getMessageAt(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The ID is the row position, so it does not follow a message when the list is cleared or
		// a row is removed.
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Types run from 0 (text, side 0) to 15 (unsupported, side 1), so 16 slots cover every
		// value getItemViewType can return.
		return 16;
	}
	
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		e message = getMessageAt(position);
		if (message instanceof TextMessage)
			type = 0;
		else if (message instanceof AudioMessage)
			type = 4;
		else if (message instanceof ImageMessage)
			type = 2;
		else if (message instanceof GoodsMessage)
			type = 8;
		else if (message instanceof DmMessage)
			type = 10;
		else if (message instanceof ShakeMessage)
			type = 12;
		else
			type = 14;
		// Example: an image addressed to the current user gives 2 + 1 = 3, while one addressed to
		// anyone else stays at 2.
		type += getSide(position);
		return type;
	}
	
	private int getSide(int position) {
		// 1 if the message is addressed to the current user, else 0
		return (TextUtils.equals(currentUserId, getMessageAt(position).l("receive_user_id").toString())?1:0);
	}
	
	
	public final e getMessageAt(int index){
		return messages.get(index);
	}
	
	/**
	 * Linear scan that returns the first message whose k() equals pid, or null when none does.
	 */
	public final synchronized e findMessageById(String pid){
		for (e msg : messages) 
			if (msg.k().equals(pid))
				return msg;
		return null;
	}

	public final synchronized void clear(){
		messages.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * The parameter shadows the field, but putMessage writes to the field list, merging each entry
	 * by key as addMessage does.
	 */
	public final synchronized void addMessages(Collection<e> messages){
		for (e msg : messages)
			putMessage(msg, false);
		this.notifyDataSetChanged();
	}
	
	public final synchronized void addMessage(e message){
		putMessage(message, true);
	}
	
	public final void setOtherIconUrl(String iconUrl){
		otherIconUrl = iconUrl;
	}
	
	public final void setSelfIconUrl(String iconUrl){
		selfIconUrl = iconUrl;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = null;
		// A recycled convertView is reused as is, because the list only hands back views that have
		// the same type code.
		if (convertView==null){ 
			// Subtracting the side recovers the base code, so type 3 becomes 2 and runs the image
			// branch, where side 1 builds ImageMessageView and side 0 builds the Progress variant.
			switch(getItemViewType(position)-getSide(position)){
			case 0:
				if (getSide(position)==1)
					result = new TextMessageView(activity);
				else
					result = new ProgressTextMessageView(activity);
				break;
				
			case 2:
				if (getSide(position)==1)
				    result = new ImageMessageView(activity);
				else
					result = new com.calnotor.staff.im.chat.ProgressImageMessageView(activity);
				break;

			case 4:
				if (getSide(position)==1)
				    result = new VoiceMessageView(activity);
				else
					result = new com.calnotor.staff.im.chat.ProgressVoiceMessageView(activity);
				break;

			case 6:
				result = convertView;
				break;

			case 10:
				if (getSide(position)==1)
				    result = new DmMessageView(activity);
				else
					result = new ProgressDmMessageView(activity);
				break;

			case 8:
				if (getSide(position)==1)
				    result = new GoodsMessageView(activity);
				else
					result = new com.calnotor.staff.im.chat.ProgressGoodsMessageView(activity);
				break;

			case 12:
				if (getSide(position)==1)
				    result = new ShakeMessageView(activity);
				else
					result = new ProgressShakeMessageView(activity);
				break;

			// Unsupported messages use the same view class on both sides.
			case 14:
				result = new UnsupportedMessageView(activity);
				break;

			default:
				result = convertView;
				break;
			}
		}
		else
			result = convertView;
		// Every view built above must implement MessageItem and every message must be a
		// BaseMessage, or these casts throw ClassCastException; side 1 rows show selfIconUrl and
		// side 0 rows show otherIconUrl.
		if (getSide(position)==1)
			((MessageItem)result).setIconUrl(selfIconUrl);
		else
			((MessageItem)result).setIconUrl(otherIconUrl);
		((MessageItem)result).setPosition(position);
		((MessageItem)result).setMessage((BaseMessage)getMessageAt(position));
		return result;
	}
	
	/**
	 * Removal matches the given object by equals, not by its k() key as putMessage does.
	 */
	public final synchronized void removeMessage(e message) {
		if (message!=null){
			messages.remove(message);
			notifyDataSetChanged();
		}
	}
	
	public final void updateMessageStatus(e message){
		for (e msg : messages) { //copy the status to the message with the same packet ID
			// Only the first message with a matching key is updated, and the list refreshes only
			// when a match is found.
			if (msg.k().equals(message.k())){
				msg.a("status", message.l("status"));
				this.notifyDataSetChanged();
				break;
			}
		}
	}

	public final void setCurrentUserId(String string) {
		currentUserId = string;	
	}
}
