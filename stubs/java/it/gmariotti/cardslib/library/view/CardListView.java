// Stand-in for the card library's list view under its obfuscated member names.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import it.gmariotti.cardslib.library.a.b;

public class CardListView extends ListView {
    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(b adapter) {
        setAdapter(adapter);
    }
}
