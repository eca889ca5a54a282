package com.calnotor.staff.im.chat;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.im.message.BaseMessage;
import com.calnotor.staff.im.smiley.SmileyParser;

/**
 * Chat bubble for plain text with smiley images and a copy entry in its context menu.
 */
public final class ProgressTextMessageView extends ProgressMessageView {

	public ProgressTextMessageView(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(ViewGroup viewgroup) {
		return LayoutInflater.from(getContext()).inflate(
				R.layout.chat_text_view, viewgroup, false);
	}

	@Override
	protected final void onCreateContextMenu(ContextMenu contextmenu) {
		// The copy item gets group 0, id 0, order 0, so it sits first, before items the parent
		// adds.
		contextmenu.add(0, 0, 0, "复制");
		super.onCreateContextMenu(contextmenu);
	}

	@Override
	public final void setMessage(BaseMessage basemessage) {
		super.setMessage(basemessage);
		// The TextView is passed so smileys can be sized to its text.
		CharSequence charsequence = SmileyParser.instance.addSmileySpans((String) basemessage
				.l("data"), (TextView) contentView);
		((TextView) contentView).setText(charsequence);
	}
}
