/*
 * Copies five string fields from one catalog JSON object into immutable fields.
 */
package com.midenix.theme.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An item of a catalog section, as the catalog server describes it.
 */
public class ResourceItem {
	private final String name;
	private final String description;
	private final String iconUrl;
	private final String imageUrl;
	private final String packageName;

	/**
	 * getString throws when a key is absent, and ResourceLoader turns that into a failure for the
	 * whole page, not a skipped item.
	 */
	public ResourceItem(JSONObject json) throws JSONException {
		name = json.getString("name");
		description = json.getString("description");
		iconUrl = json.getString("icon");
		imageUrl = json.getString("image");
		packageName = json.getString("package");
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getPackageName() {
		return packageName;
	}
}
