/*
 * Chat row for a text message: the inflated layout's root is the TextView, the message text is
 * shown with smiley spans, and a copy entry is added to the context menu.
 */
package com.calnotor.staff.im.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.im.message.BaseMessage;
import com.calnotor.staff.im.smiley.SmileyParser;

public final class TextMessageView extends BaseMessageView {
	
	public TextMessageView(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(ViewGroup container) {
		View text = LayoutInflater.from(getContext()).inflate(R.layout.chat_message_layout, container, false);
		return text;
	}
	
	@Override
    protected final void onCreateContextMenu(android.view.ContextMenu menu) {
        // Copy gets item id 0 and order 0, so it sorts above the base's delete entry, which has
        // order 1.
        menu.add(0, 0, 0, "复制");
		super.onCreateContextMenu(menu);
    }
    
	@Override
	public final void setMessage(BaseMessage msg) {
		super.setMessage(msg);
		
		// The data value must be a String; the TextView is passed so the smiley spans can be
		// fitted to it.
		CharSequence sp = SmileyParser.instance.addSmileySpans((String) message.getValue("data"),
				(TextView) contentView);

		((TextView) contentView).setText(sp);
	}
}
