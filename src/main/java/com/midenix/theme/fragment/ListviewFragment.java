/*
 * Shows one resource section as a list of AppCard cards. onCreateView looks up the views, and
 * onActivityCreated then builds the image display options, starts the loading bar and asks
 * ResourceLoader for the current page using the subclass's API path and the lowercased section
 * name. The callback stores the result in items and posts a code to the handler. The handler
 * either builds one card per item and sets a fresh card adapter, or shows the no-connection view
 * on failure. Subclasses supply the section, API path and title.
 */
package com.midenix.theme.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.b.a.d;
import com.b.a.b.a_2;
import com.bz.solo.theme.northern.lights.R;
import com.midenix.theme.model.AppCard;
import com.midenix.theme.model.ResourceItem;
import com.midenix.theme.util.ResourceLoader;
import com.midenix.theme.view.LoadingBar;

import it.gmariotti.cardslib.library.view.CardListView;

import java.util.ArrayList;

public abstract class ListviewFragment extends BaseFragment{
	
    /**
     * Holds the latest load result, which the handler reads when code 0 arrives.
     */
    protected ArrayList<ResourceItem> items;
	/**
	 * Page requested by onActivityCreated, starting at 1.
	 */
	private int page = 1;
	private CardListView cardList;
	private LoadingBar loadingBar;
	private View noConnectionView;
	/**
	 * Image display options shared by every card. They are built in onActivityCreated before the
	 * load starts, so they exist by the time the handler makes cards.
	 */
	private a_2 options;

	protected abstract GridviewFragment.Section getSection();
	
	protected abstract String getApiPath();

    @Override
    public int getTitleResId() {
        return R.string.navdrawer_item_app;
    }

	/**
	 * Created along with the fragment instance, so it uses the looper of the thread that
	 * constructs the fragment. Code 0 builds cards, 1 shows the no-connection view, and 2 stops
	 * the loading bar.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				loadingBar.stopAnimation();
				if (items != null) {
					ArrayList<it.gmariotti.cardslib.library.a.a_2> cards = new ArrayList<it.gmariotti.cardslib.library.a.a_2>();
                    for (int i = 0; i < items.size(); i++) {
                        final ResourceItem item = items.get(i);
                        // Each card gets the shared options and the item's icon URL, not its image
                        // URL.
                        AppCard card = new AppCard(getActivity(), options, item.getIconUrl());
                        card.a(item.getName());
                        card.setDescription(item.getDescription());
                        AppCard.prepare();
                        // Only the first three cards, at indices 0 to 2, show the flag.
                        if (i < 3) {
                            card.setFlagVisible(true);
                        }else {
                            card.setFlagVisible(false);
                        }
                        cards.add(card);
                        card.a(new it.gmariotti.cardslib.library.a.a_2.b() {
                            @Override
                            public void a(it.gmariotti.cardslib.library.a.a_2 clickedCard) {
                            }

                        });
                    }
					// A new adapter over all the cards replaces any earlier one.
					it.gmariotti.cardslib.library.a.b adapter = new it.gmariotti.cardslib.library.a.b(
							getActivity(), cards);
					cardList.a(adapter);
                    cardList.setVisibility(View.VISIBLE);
				}
				break;
			// The card list's visibility is left unchanged here; only the no-connection view is
			// shown.
			case 1:
				loadingBar.stopAnimation();
				noConnectionView.setVisibility(View.VISIBLE);
				break;
			case 2:
				loadingBar.stopAnimation();
				handleEmptyResult();
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void handleEmptyResult() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_listview, container, false);
		cardList = (CardListView) view.findViewById(R.id.online_app_listview);
		loadingBar = (LoadingBar) view.findViewById(R.id.progressbar);
		noConnectionView = view.findViewById(R.id.no_connection);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		options = new a_2.b().b().c().a(d.EXACTLY)
				.a(Bitmap.Config.RGB_565).d().a(new com.b.a.b.c.b())
				.e();

		loadingBar.startAnimation();
		noConnectionView.setVisibility(View.GONE);
		// Unlike GridviewFragment, this takes the path from the subclass through getApiPath.
		ResourceLoader.loadItemsFrom(getActivity(), getApiPath(), page, getSection().name()
				.toLowerCase(), new ResourceLoader.Callback() {
			@Override
			public void onSuccess(ArrayList<ResourceItem> result) {
				items = result;
				notifyHandler(0);
			}

			@Override
			public void onFailure() {
				notifyHandler(1);
			}
		});
	}

	private void notifyHandler(int what) {
		Message message = new Message();
		message.what = what;
		handler.sendMessage(message);
	}
}
