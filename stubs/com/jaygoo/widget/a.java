// Replacement for the RangeSeekBar library, which is not served: a small range bar with two thumbs.
package com.jaygoo.widget;

/** Told when the range changes (a), and when a thumb is touched (b) and let go (c). */
public interface a {
    void a(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void b(RangeSeekBar view, boolean isLeft);

    void c(RangeSeekBar view, boolean isLeft);
}
