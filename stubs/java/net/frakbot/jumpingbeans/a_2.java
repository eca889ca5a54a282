// Stand-in for JumpingBeans (net.frakbot.jumpingbeans, obfuscated a_2; not on Maven Central): holds the spans set on a TextView.
package net.frakbot.jumpingbeans;

import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class a_2 {
    /** the jumping spans set on the text; none under this stand-in */
    public final JumpingBeansSpan[] a;
    /** the TextView the text went to */
    public final WeakReference<TextView> b;

    a_2(JumpingBeansSpan[] spans, TextView textView) {
        this.a = spans;
        this.b = new WeakReference<TextView>(textView);
    }
}
