// Stand-in for the image loader's scale type under its obfuscated name: hands on to Universal Image Loader.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum d {
    EXACTLY(ImageScaleType.EXACTLY);

    public final ImageScaleType scaleType;

    d(ImageScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
