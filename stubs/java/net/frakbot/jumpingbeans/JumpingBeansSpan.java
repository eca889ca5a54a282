// Stand-in for JumpingBeans' span (net.frakbot.jumpingbeans, not on Maven Central): the stand-in animates nothing.
package net.frakbot.jumpingbeans;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class JumpingBeansSpan extends CharacterStyle {

    @Override
    public void updateDrawState(TextPaint tp) {
    }

    /** Stops the span's animation (teardown); there is none here. */
    public void a() {
    }
}
