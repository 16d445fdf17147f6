// Stand-in for the card library's list adapter under its obfuscated name: inflates a card layout a card.
package it.gmariotti.cardslib.library.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import it.gmariotti.cardslib.library.R;

import java.util.List;

public class b extends BaseAdapter {
    private final Context context;
    private final List<a_2> cards;

    public b(Context context, List<a_2> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.card_app, parent, false);
        }
        final a_2 card = cards.get(position);
        card.a((ViewGroup) convertView, convertView);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (card.listener != null) {
                    card.listener.a(card);
                }
            }
        });
        return convertView;
    }
}
