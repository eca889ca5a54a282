/*
 * Footer row for a paged list that shows a hint and a progress indicator for idle, ready and
 * loading states. setState is the only entry point. It first stops and strips any dot animation
 * left by an earlier loading state. Then it sets visibility and text for the new state, and in the
 * loading state it starts a new animation on the hint's trailing dots, keeping the handle in
 * jumpingBeans for the next call.
 */
package com.calnotor.uilib;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnotor.staff.R;

import net.frakbot.jumpingbeans.JumpingBeansSpan;

public final class FooterView extends RelativeLayout {

    /**
     * Handle of the running dot animation; it stays null until state 2 is first set.
     */
    private net.frakbot.jumpingbeans.a_2 jumpingBeans;
    private TextView hintView;

    private View progressBar;

    public FooterView(Context context) {
        super(context);
        inflate(getContext(), R.layout.pinterest_footer, this);
        progressBar = findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);

        // With density 2.0 this gives (int)(5.0 + 0.5) = 5 pixels of top and bottom padding.
        int dipHeight = (int) (10.0F / context.getResources().getDisplayMetrics().density + 0.5F);
        setPadding(0, dipHeight, 0, dipHeight);
    }

    /**
     * 设置状态：0普通，1准备，2加载中
     */
    public final void setState(int state) {
        if (jumpingBeans != null) {
            // 停止省略号跳动，并去掉文本上的跳动效果
            net.frakbot.jumpingbeans.a_2 beans = jumpingBeans;
            for (JumpingBeansSpan span : beans.a) {
                if (span != null) {
                    span.a();
                }
            }
            TextView textView = beans.b.get();
            if (textView != null) {
                CharSequence text = textView.getText();
                if (text instanceof Spanned) {
                    Spanned spanned = (Spanned) text;
                    // Rebuilds the text from its plain characters and reapplies every span except
                    // JumpingBeansSpan, so other styling survives while the animation spans are
                    // dropped.
                    SpannableStringBuilder builder = new SpannableStringBuilder(spanned.toString());
                    for (Object span : spanned.getSpans(0, spanned.length(), Object.class)) {
                        if (!(span instanceof JumpingBeansSpan)) {
                            builder.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span),
                                    spanned.getSpanFlags(span));
                        }
                    }
                    textView.setText(builder);
                }
            }
        }
        // Both views start hidden and each branch shows only what its state needs; any state other
        // than 0, 1 or 2 removes the hint from layout with GONE.
        hintView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        if (state == 1) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.pinter_load_ready);
        } else if (state == 2) {
            hintView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            hintView.setText(R.string.pinter_loading);
            // 让提示文本末尾的省略号跳动
            net.frakbot.jumpingbeans.b builder = new net.frakbot.jumpingbeans.b();
            TextView textView = hintView;
            // findViewById returns null when the inflated layout has no view with that id, and
            // then this throws with a message.
            if (textView == null) {
                throw new NullPointerException("The textView must not be null");
            }
            CharSequence text;
            if (!TextUtils.isEmpty(textView.getText())) {
                text = textView.getText();
            } else {
                text = "";
            }
            // A trailing ellipsis character is dropped and three periods are appended unless the
            // text already ends with them, so "Loading…" becomes "Loading" and then "Loading...".
            if (text.length() > 0 && text.subSequence(text.length() - 1, text.length()).equals("\u2026")) {
                text = text.subSequence(0, text.length() - 1);
            }
            builder.c = text.length() < 3 || !TextUtils.equals(text.subSequence(text.length() - 3, text.length()), "...")
                    ? new SpannableStringBuilder(text).append("...") : text;
            builder.e = true;
            builder.d = textView;
            // a and b are set to the bounds of the last three characters; for "Loading..." (length
            // 10) that is 7 and 10.
            builder.a = builder.c.length() - 3;
            builder.b = builder.c.length();
            jumpingBeans = builder.a();
        } else if (state == 0) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.pinter_load_more);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }
}
