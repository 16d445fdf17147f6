// Stand-in for the card library's card under its obfuscated name: a title, a click listener and a bind hook.
package it.gmariotti.cardslib.library.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class a_2 {
    protected Context a;
    String title;
    b listener;

    public a_2(Context context) {
        a = context;
    }

    public void a(String title) {
        this.title = title;
    }

    public void a(b listener) {
        this.listener = listener;
    }

    /** Binds the card's content into the inflated card layout. */
    public void a(ViewGroup parent, View view) {
    }

    public interface b {
        void a(a_2 card);
    }
}
