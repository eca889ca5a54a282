/*
 * Shows a chat message that has no view of its own: it uses the plain text layout and, once the
 * base class has bound the message, sets one fixed notice in place of the message content.
 */
package com.calnotor.staff.im.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnotor.staff.R;
import com.calnotor.staff.im.message.BaseMessage;

public final class UnsupportedMessageView
    extends BaseMessageView
{

    public UnsupportedMessageView(Context context)
    {
        super(context);
    }

    @Override
    protected final View createContentView(ViewGroup viewgroup)
    {
        return LayoutInflater.from(getContext()).inflate(R.layout.chat_text_view, viewgroup, false);
    }

    @Override
    public final void setMessage(BaseMessage basemessage)
    {
        // The base class binds the message first. The fixed notice then overwrites the text, and
        // the cast needs the inflated layout's root to be a TextView.
        super.setMessage(basemessage);
        ((TextView)contentView).setText("\u62B1\u6B49\uFF0C\u60A8\u6536\u7684\u6D88\u606F\u4E0D\u80FD\u6B63\u5E38\u663E\u793A\uFF0C\u8BF7\u5347\u7EA7\u65B0\u7248\u672C\u67E5\u770B http://www.retail.example/m");
    }
}
