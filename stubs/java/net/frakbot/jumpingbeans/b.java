// Stand-in for JumpingBeans.Builder (net.frakbot.jumpingbeans, obfuscated b; not on Maven Central): puts the text on the view, without the jumping animation.
package net.frakbot.jumpingbeans;

import android.widget.TextView;

public final class b {
    /** first and last (exclusive) index of the characters that jump */
    public int a;
    public int b;
    /** the text */
    public CharSequence c;
    /** the view that shows it */
    public TextView d;
    /** whether the characters jump one after another */
    public boolean e;

    /** build(): sets the text on the view and returns its holder. */
    public a_2 a() {
        d.setText(c);
        return new a_2(new JumpingBeansSpan[0], d);
    }
}
