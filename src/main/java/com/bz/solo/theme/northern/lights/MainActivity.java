/*
 * Builds the section list from SECTIONS, showing each section's title, and swaps the chosen
 * section's fragment into the container on a click. The titles and the shown sections both come
 * from newSection, so a list position and a SECTIONS index always name the same section. The first
 * section is shown only on a fresh start.
 */
package com.bz.solo.theme.northern.lights;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.midenix.theme.fragment.AppFragment;
import com.midenix.theme.fragment.BaseFragment;
import com.midenix.theme.fragment.EmojiFragment;
import com.midenix.theme.fragment.FontFragment;
import com.midenix.theme.fragment.GameFragment;
import com.midenix.theme.fragment.KeyboardFragment;
import com.midenix.theme.fragment.LockerFragment;
import com.midenix.theme.fragment.MainFragment;
import com.midenix.theme.fragment.ThemeFragment;
import com.midenix.theme.fragment.WallpaperFragment;

/**
 * Hosts the sections: their titles in a list, the chosen one beside it, the home screen first.
 */
public class MainActivity extends Activity {
	/**
	 * The order fixes both the list rows and the index passed to newSection. Every entry must be a
	 * BaseFragment with a no-argument constructor, or newSection throws IllegalStateException.
	 */
	private static final Class<?>[] SECTIONS = { MainFragment.class, ThemeFragment.class,
			WallpaperFragment.class, LockerFragment.class, AppFragment.class, GameFragment.class,
			FontFragment.class, EmojiFragment.class, KeyboardFragment.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		String[] titles = new String[SECTIONS.length];
		for (int i = 0; i < SECTIONS.length; i++) {
			// A throwaway instance is created only to read its title resource.
			titles[i] = getString(newSection(i).getTitleResId());
		}
		ListView list = (ListView) findViewById(R.id.sections);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showSection(position);
			}
		});
		// On recreation the fragment manager restores the shown fragment itself, so replacing it
		// here would drop that state.
		if (savedInstanceState == null) {
			showSection(0);
		}
	}

	private void showSection(int position) {
		BaseFragment section = newSection(position);
		getFragmentManager().beginTransaction().replace(R.id.container, section).commit();
		setTitle(section.getTitleResId());
	}

	private static BaseFragment newSection(int position) {
		try {
			return (BaseFragment) SECTIONS[position].getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
