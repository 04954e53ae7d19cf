// Stand-in for SimpleText (com.jaychang.st): called when a clickable part of the text is tapped.
package com.jaychang.st;

public interface OnTextClickListener {
    void onClicked(CharSequence text, Range range, Object tag);
}
