// Stand-in for the image loader's plain displayer under its obfuscated name: hands on to Universal Image Loader.
package com.b.a.b.c;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class b {
    public final BitmapDisplayer displayer = new SimpleBitmapDisplayer();
}
