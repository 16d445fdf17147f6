// Stand-in for the material design library's float button: a plain Button that layouts can place.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonFloat extends Button {
    public ButtonFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
