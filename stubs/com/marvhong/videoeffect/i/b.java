// Replacement for the video effect library, which is not served: the filter types, their names
// and icons (app resources), and the ffmpeg filter each stands for.
package com.marvhong.videoeffect.i;

public enum b {
    NONE, INVERT, SEPIA, BLACKANDWHITE, TEMPERATURE, OVERLAY, BARRELBLUR, POSTERIZE, CONTRAST, GAMMA, HUE,
    CROSSPROCESS, GRAYSCALE, CGACOLORSPACE
}
