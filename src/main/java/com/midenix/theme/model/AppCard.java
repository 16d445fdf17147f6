/*
 * Card holding one resource's icon URL, title, description and flag state, which setters fill in
 * before display. Its view-setup override looks up the icon, name, description and flag views
 * inside the parent, starts the icon image request with the stored options and copies the stored
 * text into the views. The setters only store values, so they take effect the next time the card's
 * views are set up.
 */
package com.midenix.theme.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.bz.solo.theme.northern.lights.R;

import it.gmariotti.cardslib.library.a.a_2;

public final class AppCard extends a_2
{
    private com.b.a.b.a_2 options;
    private String iconUrl;
    private String title;
    private String description;
    private boolean flagVisible;

    /**
     * The public constructor requires display options and an icon URL, since the one-argument form
     * is private.
     */
    public AppCard(Context context, com.b.a.b.a_2 options, String iconUrl)
    {
        this(context);
        this.options = options;
        this.iconUrl = iconUrl;
    }

    private AppCard(Context context)
    {
        super(context);
    }

    @Override
    public final void a(ViewGroup parent, View view)
    {
        ImageView icon = (ImageView) parent.findViewById(R.id.item_icon);
        TextView titleView = (TextView) parent.findViewById(R.id.item_name);
        TextView descriptionView = (TextView) parent.findViewById(R.id.item_description);
        ImageView flag = (ImageView) parent.findViewById(R.id.item_flag);
        // The icon, title and description views may be absent from the layout, and any missing one
        // is skipped.
        if (icon != null)
        {
            c_2 loader = c_2.a();
            loader.a(d_2.a(a));
            loader.a(iconUrl, icon, options);
        }
        if (titleView != null)
        {
            titleView.setText(title);
        }
        if (descriptionView != null)
        {
            descriptionView.setText(description);
        }
        if (flagVisible)
        {
            // A hidden flag is GONE, so it takes no layout space.
            flag.setVisibility(View.VISIBLE);
        } else
        {
            flag.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the title for the next view setup without touching any view.
     */
    @Override
    public final void a(String s)
    {
        title = s;
    }

    public final void setDescription(String s)
    {
        description = s;
    }

    public static void prepare()
    {
    }

    /**
     * Read only when the card's views are next set up.
     */
    public final void setFlagVisible(boolean flag)
    {
        flagVisible = flag;
    }

}
