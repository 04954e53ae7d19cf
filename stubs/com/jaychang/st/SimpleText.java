// Stand-in for SimpleText (com.jaychang.st): styled text built by picking parts and styling them.
package com.jaychang.st;

import android.app.Application;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The text is set up in steps: all/last pick the parts to style, and the following textColor
 * and onClick style those parts, until the next pick. Use it as a CharSequence (setText).
 */
public class SimpleText extends SpannableString {

    private final List<Range> picked = new ArrayList<>();

    private SimpleText(CharSequence text) {
        super(text);
    }

    public static SimpleText from(String text) {
        return new SimpleText(text == null ? "" : text);
    }

    /** Picks every occurrence of the target. */
    public SimpleText all(String target) {
        picked.clear();
        if (target == null || target.isEmpty()) {
            return this;
        }
        String text = toString();
        int index = text.indexOf(target);
        while (index >= 0) {
            picked.add(new Range(index, index + target.length()));
            index = text.indexOf(target, index + target.length());
        }
        return this;
    }

    /** Picks the last occurrence of the target. */
    public SimpleText last(String target) {
        picked.clear();
        if (target == null || target.isEmpty()) {
            return this;
        }
        int index = toString().lastIndexOf(target);
        if (index >= 0) {
            picked.add(new Range(index, index + target.length()));
        }
        return this;
    }

    /** Colours the picked parts with the colour resource. */
    public SimpleText textColor(int colorRes) {
        Context context = appContext();
        if (context == null) {
            return this;
        }
        int color = context.getResources().getColor(colorRes, context.getTheme());
        for (Range range : picked) {
            setSpan(new ForegroundColorSpan(color), range.from, range.to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** Makes the picked parts tappable in the text view, which shows this text. */
    public SimpleText onClick(TextView textView, final OnTextClickListener listener) {
        for (final Range range : picked) {
            setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClicked(subSequence(range.from, range.to), range, null);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the colour given by textColor and adds no underline.
                }
            }, range.from, range.to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);
        return this;
    }

    /** The running application: colour resources are read from it, as the text has no view yet. */
    private static Context appContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
