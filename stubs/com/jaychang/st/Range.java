// Stand-in for SimpleText (com.jaychang.st): a span of characters [from, to).
package com.jaychang.st;

public class Range {

    public final int from;
    public final int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
