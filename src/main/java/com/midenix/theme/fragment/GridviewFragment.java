/*
 * Shows one resource section as a paged grid with pull-to-refresh from the end. onCreateView
 * inflates the layout and asks ResourceLoader for the current page with the lowercased section
 * name, and pulling at the end asks for the next page and appends it. The loader callbacks only
 * store results and post message codes to a Handler made in onCreate, which updates the grid, the
 * loading bar and the no-connection view. Subclasses supply the section, while the items list and
 * page counter are shared between the callbacks and the handler.
 */
package com.midenix.theme.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.a.d;
import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.bz.solo.theme.northern.lights.R;
import com.midenix.theme.model.ResourceItem;
import com.midenix.theme.util.ResourceLoader;
import com.midenix.theme.view.LoadingBar;
import com.midenix.theme.view.pulltorefresh.PullToRefreshBase;
import com.midenix.theme.view.pulltorefresh.PullToRefreshGridView;
import com.umeng.a.a_2;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class GridviewFragment extends BaseFragment {

	/**
	 * Last page loaded successfully. It starts at 1 and only rises when a next-page load succeeds,
	 * so a failed pull retries the same page.
	 */
	int page = 1;
	HashMap<String, String> params = new HashMap<String, String>();

	GridAdapter adapter;
	PullToRefreshGridView gridView;
	/**
	 * Collects the items of every loaded page: the first-page result replaces it and later pages
	 * extend it.
	 */
	protected ArrayList<ResourceItem> items;
	LoadingBar loadingBar;
	View noConnectionView;

	Handler handler;

	/**
	 * Its enum name, lowercased, is the section key sent to ResourceLoader, e.g. LOCKERS becomes
	 * "lockers".
	 */
	protected abstract Section getSection();

	public enum Section {
		THEME, APPS, WALLPAPERS, LOCKERS, GAMES, FONT, MICOEMOJI, KKSKIN
	}

	@Override
	public int getTitleResId() {
		return R.string.navdrawer_item_app;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created in onCreate, so messages run on the main thread. 0 shows items, 1 shows the
		// no-connection view, and 2 only stops the loading bar. Each ends a running pull refresh.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					showItems();
					break;
				case 1:
					showNoConnection();
					break;
				case 2:
					loadingBar.stopAnimation();
					break;
				}
				gridView.onRefreshComplete();

				super.handleMessage(msg);
			}
		};
	}

	private void showItems() {
		loadingBar.stopAnimation();
		// A null or empty result leaves the views as they were apart from the stopped loading bar.
		// Otherwise a fresh adapter over the whole list is set, so appended pages appear.
		if (items != null && items.size() > 0) {
			gridView.setVisibility(View.VISIBLE);
			noConnectionView.setVisibility(View.GONE);
			adapter = new GridAdapter(getActivity(), items);
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	private void showNoConnection() {
		a_2.a(getActivity(), "setupLocalAppsView");
		noConnectionView.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
		loadingBar.stopAnimation();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_gridview, null);
		gridView = (PullToRefreshGridView) view
				.findViewById(R.id.online_app_gridview);
		// Only pulling past the end triggers a refresh, and that is how the next page is fetched.
		gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		loadingBar = (LoadingBar) view.findViewById(R.id.progressbar);
		noConnectionView = view.findViewById(R.id.no_connection);

		gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				loadNextPage();
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		// The first load asks for the current page, 1 on a fresh fragment, and handler code 0 or 1
		// then stops this animation.
		loadingBar.startAnimation();
		noConnectionView.setVisibility(View.GONE);
		ResourceLoader.loadItems(getActivity(), page, getSection()
				.name().toLowerCase(), new ResourceLoader.Callback() {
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
		return view;
	}

	/**
	 * Posts only the code, because the data travels through the items field, which the handler
	 * reads when the message runs.
	 */
	private void notifyHandler(int what) {
		Message message = new Message();
		message.what = what;
		handler.sendMessage(message);
	}

	private void loadNextPage() {
		noConnectionView.setVisibility(View.GONE);
		// Asks for page + 1 but advances page only on success: with page 2 loaded, a pull fetches
		// 3, and a failure leaves page at 2.
		ResourceLoader.loadItems(getActivity(), page + 1, getSection()
				.name().toLowerCase(), new ResourceLoader.Callback() {
			@Override
			public void onSuccess(ArrayList<ResourceItem> result) {
				page++;
				if (items == null) {
					items = result;
				} else {
					// Appending keeps the earlier pages, and showItems then rebuilds the adapter
					// over the enlarged list.
					items.addAll(result);
				}
				notifyHandler(0);
			}

			@Override
			public void onFailure() {
				// The pages loaded so far stay on show.
				notifyHandler(2);
			}
		});
	}

	/**
	 * Binds each ResourceItem to a grid cell and reuses cells through ViewHolder tags. It works on
	 * the list reference it was built with.
	 */
	final class GridAdapter extends BaseAdapter {

		private Context context;
		private c_2 imageLoader;
		private com.b.a.b.a_2 displayOptions;
		private ArrayList<ResourceItem> items;

		public GridAdapter(Activity context, ArrayList<ResourceItem> items) {
			this.context = context;
			this.items = items;
			imageLoader = c_2.a();
			imageLoader.a(d_2.a(this.context));
			// Built once per adapter and reused for every cell's image request.
			displayOptions = new com.b.a.b.a_2.b().a().b().c()
					.a(d.EXACTLY).a(Bitmap.Config.RGB_565).d().a(new com.b.a.b.c.b()).e();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ResourceItem item = items.get(position);
			ViewHolder holder;
			// A new cell is inflated and its child views are looked up once, while recycled cells
			// get them back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.fragment_gridview_item, null);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.item_icon);
				holder.name = (TextView) convertView
						.findViewById(R.id.item_name);
				holder.flag = (ImageView) convertView
						.findViewById(R.id.item_flag);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A null item keeps whatever icon and name the recycled cell last showed, but the flag
			// is still set below.
			if (item != null) {
				imageLoader.a(item.getImageUrl(), holder.icon,
						displayOptions);
				holder.name.setText(item.getName());
			}

			// Only positions 0 and 1 show the flag, and setting GONE explicitly clears a flag left
			// on a recycled cell.
			if (position < 2) {
				holder.flag.setVisibility(View.VISIBLE);
			} else {
				holder.flag.setVisibility(View.GONE);
			}

			return convertView;
		}

		/**
		 * Holds a cell's child views so that recycling avoids repeated findViewById calls.
		 */
		final class ViewHolder {
			public ImageView icon;
			public TextView name;
			public ImageView flag;
		}
	}
}
