// Stand-in for the image loader's main class under its obfuscated name: hands on to Universal Image Loader.
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    public void a(d_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    public void a(String uri, ImageView imageView, a_2 options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options);
    }
}
