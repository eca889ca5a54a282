/*
 * Sends clicks on a BaseMessageView's content container to its Context, if that Context implements
 * MessageActionListener, passing the row and its current message; clicks on any other id are
 * ignored.
 */
package com.calnotor.staff.im.chat;

import android.content.Context;
import android.view.View;

import com.calnotor.staff.R;

final class BaseClickListener implements View.OnClickListener {
	final BaseMessageView owner;
	
	BaseClickListener(BaseMessageView owner) {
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
				
			default:
			 	break;
		}
	}
}
