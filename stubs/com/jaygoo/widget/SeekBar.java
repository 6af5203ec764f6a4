// Replacement for the RangeSeekBar library, which is not served: a small range bar with two thumbs.
package com.jaygoo.widget;

/** One thumb of a RangeSeekBar and the text shown above it. */
public class SeekBar {
    private final RangeSeekBar owner;
    String text = "";

    SeekBar(RangeSeekBar owner) {
        this.owner = owner;
    }

    /** The text above the thumb. */
    public void L(String text) {
        this.text = text;
        owner.invalidate();
    }
}
