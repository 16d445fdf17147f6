/*
 * Fetches a JSON array over HTTP on a new thread per call, builds a ResourceItem from each element
 * and reports through Callback. apiPath is a mutable static read at each loadItems call, so
 * changing it redirects later loads without touching running ones.
 */
package com.midenix.theme.util;

import android.content.Context;

import com.midenix.theme.model.ResourceItem;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Loads a page of a catalog section from the catalog server on a background thread.
 */
public final class ResourceLoader {
	/** The grid API's full URL. A setting: it points at the catalog server on this machine. */
	public static String apiPath = "http://localhost:8765/grid";

	public interface Callback {
		void onSuccess(ArrayList<ResourceItem> result);

		void onFailure();
	}

	private ResourceLoader() {
	}

	public static void loadItems(Context context, int page, String section, Callback callback) {
		loadItemsFrom(context, apiPath, page, section, callback);
	}

	/**
	 * Calls back on the background thread: onSuccess with the page's items, or onFailure on an I/O
	 * error, a status other than 200 or bad JSON.
	 */
	public static void loadItemsFrom(Context context, final String apiPath, final int page,
			final String section, final Callback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A failure partway through discards the items built so far; the callback gets all
				// of a page or nothing.
				ArrayList<ResourceItem> items = new ArrayList<ResourceItem>();
				try {
					// Section and page become query parameters: section games and page 1 give
					// ?section=games&page=1 after the path.
					JSONArray array = new JSONArray(get(apiPath + "?section=" + section + "&page=" + page));
					for (int i = 0; i < array.length(); i++) {
						items.add(new ResourceItem(array.getJSONObject(i)));
					}
				} catch (IOException | JSONException e) {
					callback.onFailure();
					return;
				}
				// onSuccess runs outside the try, so an exception thrown by the callback is not
				// reported as onFailure.
				callback.onSuccess(items);
			}
		}).start();
	}

	private static String get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Any status other than 200 becomes an IOException before the body is read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			// The whole body is buffered in memory and decoded as UTF-8.
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
