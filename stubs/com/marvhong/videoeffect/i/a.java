// Replacement for the video effect library, which is not served: the filter types, their names
// and icons (app resources), and the ffmpeg filter each stands for.
package com.marvhong.videoeffect.i;

import com.marvhong.videoeffect.R;

public class a {
    /** The filter's name, a string resource. */
    public static int a(b type) {
        switch (type) {
            case INVERT: return R.string.filter_invert;
            case SEPIA: return R.string.filter_sepia;
            case BLACKANDWHITE: return R.string.filter_blackandwhite;
            case TEMPERATURE: return R.string.filter_temperature;
            case OVERLAY: return R.string.filter_overlay;
            case BARRELBLUR: return R.string.filter_barrelblur;
            case POSTERIZE: return R.string.filter_posterize;
            case CONTRAST: return R.string.filter_contrast;
            case GAMMA: return R.string.filter_gamma;
            case HUE: return R.string.filter_hue;
            case CROSSPROCESS: return R.string.filter_crossprocess;
            case GRAYSCALE: return R.string.filter_grayscale;
            case CGACOLORSPACE: return R.string.filter_cgacolorspace;
            default: return R.string.filter_none;
        }
    }

    /** The filter's icon, a drawable resource. */
    public static int b(b type) {
        switch (type) {
            case INVERT: return R.drawable.filter_invert;
            case SEPIA: return R.drawable.filter_sepia;
            case BLACKANDWHITE: return R.drawable.filter_blackandwhite;
            case TEMPERATURE: return R.drawable.filter_temperature;
            case OVERLAY: return R.drawable.filter_overlay;
            case BARRELBLUR: return R.drawable.filter_barrelblur;
            case POSTERIZE: return R.drawable.filter_posterize;
            case CONTRAST: return R.drawable.filter_contrast;
            case GAMMA: return R.drawable.filter_gamma;
            case HUE: return R.drawable.filter_hue;
            case CROSSPROCESS: return R.drawable.filter_crossprocess;
            case GRAYSCALE: return R.drawable.filter_grayscale;
            case CGACOLORSPACE: return R.drawable.filter_cgacolorspace;
            default: return R.drawable.filter_none;
        }
    }

    /** The ffmpeg video filter that gives the effect. */
    public static String c(b type) {
        switch (type) {
            case INVERT: return "negate";
            case SEPIA: return "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131";
            case BLACKANDWHITE: return "hue=s=0,eq=contrast=2";
            case TEMPERATURE: return "colorbalance=rm=.3:bm=-.3";
            case OVERLAY: return "vignette";
            case BARRELBLUR: return "lenscorrection=k1=.2:k2=.2,boxblur=3:1";
            case POSTERIZE: return "lutrgb=r=floor(val/64)*64:g=floor(val/64)*64:b=floor(val/64)*64";
            case CONTRAST: return "eq=contrast=1.6";
            case GAMMA: return "eq=gamma=1.6";
            case HUE: return "hue=h=90";
            case CROSSPROCESS: return "curves=preset=cross_process";
            case GRAYSCALE: return "hue=s=0";
            case CGACOLORSPACE: return "lutrgb=r=255*gt(val\\,127):g=255*gt(val\\,127):b=255*gt(val\\,127)";
            default: return "null";
        }
    }
}
