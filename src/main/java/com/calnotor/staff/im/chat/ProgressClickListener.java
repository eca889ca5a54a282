/*
 * Sends clicks on a ProgressMessageView to its Context, if that Context implements
 * MessageActionListener. The content container produces onContentClick with the row and its
 * message, the status icon produces onResendClick with the message, and any other id is ignored.
 */
package com.calnotor.staff.im.chat;

import android.content.Context;
import android.view.View;

import com.calnotor.staff.R;

final class ProgressClickListener implements View.OnClickListener {
	final ProgressMessageView owner;
	
	ProgressClickListener(ProgressMessageView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		Context callback = owner.getContext();
		switch(v.getId()) {
			case R.id.chat_content_container:
				if (callback instanceof MessageActionListener) {
			        ((MessageActionListener) callback).onContentClick(owner, owner.message);
			    }
				break;
				
			case R.id.chat_status_icon:
				if (callback instanceof MessageActionListener) {
			        ((MessageActionListener) callback).onResendClick(owner.message);
			    }
				break;
				
			default:
				break;
		}
	}
}
