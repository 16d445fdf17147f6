/*
 * Hosts the main screen: a paged preview of three theme images with a dot indicator, a pulsing
 * apply button, rate, more and download buttons, and two floating buttons that appear only when
 * PackageUtils.shouldShowFloatButtons allows it. onActivityCreated wires the views and starts a
 * background load of shuffle themes, which later arrive through the handler field and fill themes.
 * Every click goes through onClick. The apply path checks that the activity
 * home.solo.launcher.free.Launcher resolves, then applies either at once or inside ApplyRunnable
 * one second later; if it does not resolve, it shows DownloadDialog. onResume and onPause start
 * and stop the button wave, the ad object and the analytics session as pairs.
 */
package com.midenix.theme.fragment;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bz.solo.theme.northern.lights.R;
import com.bz.solo.theme.northern.lights.WallpaperApply;
import com.gc.materialdesign.views.ButtonFloat;
import com.midenix.theme.model.ThemeItem;
import com.midenix.theme.util.ApplyHelper;
import com.midenix.theme.util.PackageUtils;
import com.midenix.theme.util.ShuffleUtils;
import com.midenix.theme.view.CirclePageIndicator;
import com.midenix.theme.view.JazzyViewPager;
import com.midenix.theme.view.LightProgressDialog;
import com.midenix.theme.view.OutlineContainer;
import com.midenix.theme.view.RippleView;
import com.startapp.android.publish.StartAppAd;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MainFragment extends BaseFragment implements OnClickListener {
	/**
	 * Null until the handler receives a what == 0 message from ShuffleUtils.loadShuffleApps;
	 * shuffleTheme does nothing while it is null or empty.
	 */
	private ArrayList<ThemeItem> themes;
	private JazzyViewPager viewPager;
	private CirclePageIndicator indicator = null;
	private AlertDialog loadingDialog = null;
	private RippleView applyButton = null;
	String appName = null;
	private ButtonFloat shuffleButton;
	private ButtonFloat wallApplyButton;
	/**
	 * Backs PreviewAdapter, whose page count is this list's size, three after onActivityCreated.
	 */
	private ArrayList<Drawable> previewDrawables = null;
	/**
	 * Created lazily in onResume; onPause uses it without a null check, which holds because
	 * onResume always runs before onPause.
	 */
	private StartAppAd startAppAd = null;

	@Override
	public final int getTitleResId() {
		return R.string.app_name;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		indicator = (CirclePageIndicator) getActivity().findViewById(
				R.id.indicator);
		viewPager = (JazzyViewPager) getActivity().findViewById(R.id.viewpager);
		applyButton = (RippleView) getActivity().findViewById(R.id.apply_button);
		// The apply button is sized from the screen: half its width wide and a quarter of it tall,
		// e.g. a 1080 px wide screen gives 540 × 270.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels / 2;
		int height = width / 2;
		applyButton.setDimension(width, height);
		applyButton.startWave();
		applyButton.setOnClickListener(this);
		getActivity().findViewById(R.id.rate_button).setOnClickListener(this);
		getActivity().findViewById(R.id.more_button).setOnClickListener(this);
		getActivity().findViewById(R.id.download_btn).setOnClickListener(this);
		getActivity().findViewById(R.id.download_view).setOnClickListener(this);
		loadingDialog = LightProgressDialog.create(getActivity(),
				R.string.waiting);
		shuffleButton = (ButtonFloat) getActivity().findViewById(R.id.shuffle_button);
		// Both float buttons follow the same check; when it fails they are hidden and get no click
		// listener, so onClick's shuffle and wall-apply cases cannot be reached through them.
		if(PackageUtils.shouldShowFloatButtons(getActivity())) {
			shuffleButton.setVisibility(View.VISIBLE);
			shuffleButton.setOnClickListener(this);
		} else {
			shuffleButton.setVisibility(View.GONE);
		}
		wallApplyButton = (ButtonFloat) getActivity().findViewById(R.id.wall_apply_button);
		if(PackageUtils.shouldShowFloatButtons(getActivity())) {
			wallApplyButton.setVisibility(View.VISIBLE);
			wallApplyButton.setOnClickListener(this);
		} else {
			wallApplyButton.setVisibility(View.GONE);
		}

		MobclickAgent.onEvent(getActivity(), "launch_count");
		// A one-time analytics split: on the first run only, it records whether the launcher
		// package was already installed, and the stored flag then stops it from being counted
		// again.
		if (!PreferenceManager.getDefaultSharedPreferences(getActivity())
				.getBoolean("counted_natural_increased", false)) {
			if (!PackageUtils.isAppInstalled(getActivity(),
					"home.solo.launcher.free")) {
				MobclickAgent.onEvent(getActivity(), "natural_increased");
			} else {
				MobclickAgent.onEvent(getActivity(), "not_natural_increased");
			}

			PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
					.putBoolean("counted_natural_increased", true).commit();
		}

		previewDrawables = new ArrayList<Drawable>();
		viewPager.removeAllViews();
		Resources res = getResources();
		appName = res.getString(R.string.app_name);
		previewDrawables.add(res.getDrawable(R.drawable.theme_preview1));
		previewDrawables.add(res.getDrawable(R.drawable.theme_preview2));
		previewDrawables.add(res.getDrawable(R.drawable.theme_preview3));
		viewPager.setAdapter(new PreviewAdapter());
		indicator.setViewPager(viewPager, false);
		// The result comes back as a message to handler, which stores it in themes; until then the
		// shuffle button has nothing to open.
		ShuffleUtils.loadShuffleApps(getActivity(), 10, handler);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The ad object is built on the first resume and reused after that, so it is not recreated
		// on every resume.
		if(startAppAd == null) {
			startAppAd = new StartAppAd(getActivity());
		}
		startAppAd.onResume();
		MobclickAgent.onResume(getActivity());
		if(applyButton != null) {
			applyButton.startWave();
		}
		// Only float buttons that the visibility check hides slide off-screen; the ones shown in
		// onActivityCreated stay.
		if (!PackageUtils.shouldShowFloatButtons(getActivity())) {
			animateOut(shuffleButton);
			animateOut(wallApplyButton);
		}
	}
	
	/**
	 * Slides the button right by one screen width, which carries it off-screen, and sets it GONE
	 * only in onAnimationEnd. cancel() first stops any animation already running on the view. A
	 * cancelled animation leaves the visibility unchanged, because onAnimationCancel is empty.
	 */
	private void animateOut(final ButtonFloat fabView) {
        final ViewPropertyAnimator animator = fabView.animate();
        animator.cancel();
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        animator.translationX(screenWidth).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fabView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
    }

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
		MobclickAgent.onPause(getActivity());
		// The loading dialog that the apply click shows is never closed in onClick, so it is
		// closed here when the fragment pauses, for instance when the success screen starts.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		if(applyButton != null) {
			// Pairs with startWave in onResume and onActivityCreated, so the wave only runs while
			// the fragment is in the foreground.
			applyButton.stopWave();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (indicator != null) {
			indicator.destroy();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both download ids share one handler and log the same event as the apply path's fallback.
		case R.id.download_btn:
		case R.id.download_view:
			MobclickAgent.onEvent(getActivity(), "show_download_dialog");
			showDownloadDialog();
			break;
		case R.id.rate_button:
			MobclickAgent.onEvent(getActivity(), "showInterstitial_not_loaded");
			PackageUtils.openMarket(getActivity(), getActivity().getPackageName(),
					false);
			MobclickAgent.onEvent(getActivity(), "click_rate_button");
			break;
		case R.id.apply_button:
			// Resolving this explicit component through queryIntentActivities tests whether the
			// launcher's main activity exists without starting it; a non-empty result counts as
			// installed.
			Intent intent = new Intent();
			PackageManager pm = getActivity().getPackageManager();
			String packageName = "home.solo.launcher.free";
			String className = "home.solo.launcher.free.Launcher";
			intent.setClassName(packageName, className);
			if(pm.queryIntentActivities(intent, 0).size() > 0) {// Solo Launcher is installed
				MobclickAgent.onEvent(getActivity(), "click_apply_button");
				loadingDialog.show();
				// startApply runs before the delay decision and before the later getReactTime
				// event. When shouldDelayApply is false the launcher apply happens right here;
				// otherwise ApplyRunnable does it at the 1000 ms mark.
				ApplyHelper.startApply(getActivity());
				boolean delayApply = ApplyHelper.shouldDelayApply(getActivity());
				if (!delayApply) {
					ApplyHelper.applyToLauncher(getActivity());
				}
				Handler handler = new Handler();
				// At 500 ms an event named react_in_ followed by getReactTime's value is sent,
				// e.g. a value of 3 gives react_in_3.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						MobclickAgent.onEvent(getActivity(),
								"react_in_" + ApplyHelper.getReactTime(getActivity()));
					}
				}, 500);
				// ApplyRunnable keeps this fragment and calls getActivity() only when it runs, one
				// second later, to finish this activity and open the success screen.
				handler.postDelayed(new ApplyRunnable(this, delayApply), 1000);
			} else {
				MobclickAgent.onEvent(getActivity(), "show_download_dialog");
				showDownloadDialog();
			}
			
			break;
		case R.id.more_button:
			MobclickAgent.onEvent(getActivity(), "showInterstitial_not_loaded");
			boolean installed = PackageUtils.isPackageInstalled(
					getActivity(), "home.solo.launcher.free");
			// A version code of 64 or higher opens the launcher's own theme activity. Any other
			// case, including a missing install, falls back to a market search, and a missing
			// market app shows a toast.
			if (installed && PackageUtils.getVersionCode(getActivity(),
					"home.solo.launcher.free") >= 64) {
				MobclickAgent.onEvent(getActivity(), "more_solo_play");
				try {
					Intent i = new Intent();
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setClassName("home.solo.launcher.free",
							"home.solo.launcher.free.theme.ThemeActivity");
					startActivity(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				MobclickAgent.onEvent(getActivity(), "more_play_store");
				try {
					Uri uri = Uri.parse("market://search?q=pub:Example Studio");
					startActivity(new Intent(Intent.ACTION_VIEW).setData(uri));
				} catch (ActivityNotFoundException anfe) {
					Toast.makeText(getActivity(), R.string.market_not_found,
							Toast.LENGTH_SHORT).show();
					anfe.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.shuffle_button:
    		MobclickAgent.onEvent(getActivity(), "click_shuffle_btn");
    		shuffleTheme();
			break;
		case R.id.wall_apply_button:
			// The wallpaper screen replaces this one, because the current activity is finished
			// right after it starts.
			getActivity().startActivity(new Intent(getActivity(), WallpaperApply.class));
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the next shuffle theme, starting after the position saved last time. Each position
	 * wraps to the start of the list, so every entry is tried once.
	 */
	private void shuffleTheme() {
		if(themes != null && themes.size() > 0) {
			int index = PreferenceManager.getDefaultSharedPreferences(getActivity())
					.getInt("shuffle_index", -1);
			// Starts one past the saved position, so the default of -1 makes a first call start at
			// 0.
			index = index +1;
			for(int i = 0 ; i < themes.size() ; i++) {
				// The modulo keeps the index in range as it wraps, e.g. with 3 themes a start of 2
				// checks 2, 0, then 1.
				index = index % themes.size();
				ThemeItem theme = themes.get(index);
				// The first entry that isn't installed is opened, and the search stops there.
				if(!PackageUtils.isAppInstalled(getActivity(), theme.getPackageName())) {
					MobclickAgent.onEvent(getActivity(), "open_shuffle_app");
					ShuffleUtils.openShuffleApp(getActivity(), theme);
					break;
				}
				index = index + 1;
			}
			// Stopping on the last entry resets the saved value to -1 so the next call starts at
			// 0. With 3 themes, opening index 1 saves 1 and the next call begins at 2. If every
			// theme is installed, the loop leaves index at its start value plus the list size,
			// that value is saved, and the modulo folds it back into range on the next call.
			if(index == themes.size() - 1) {
				index = -1;
			}
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
			Editor edit = sp.edit();
			edit.putInt("shuffle_index", index);
			edit.commit();
		}
	}
	
	/**
	 * Built with no looper argument, so it is tied to the thread that creates the fragment. Only
	 * what == 0 is handled, and its obj is cast unchecked to ArrayList<ThemeItem>.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				themes = (ArrayList<ThemeItem>) msg.obj;
				break;
			}
			super.handleMessage(msg);
		};
	};

	private void showDownloadDialog() {
		DownloadDialog dialog = new DownloadDialog(getActivity());
		// Not cancelable, so back presses and outside touches leave it open; the OK handler's
		// dismiss() closes it.
		dialog.setCancelable(false);
		dialog.show();
	}

	final class DownloadDialog extends AlertDialog implements
			android.view.View.OnClickListener {
		private Context context;

		public DownloadDialog(Context context) {
			super(context);
			this.context = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			LinearLayout container = (LinearLayout) LayoutInflater.from(
					context).inflate(R.layout.download_dialog, null);
			setContentView(container);
			Button buttonOk = (Button) container
					.findViewById(R.id.dialog_ok_button);
			buttonOk.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dialog_ok_button:
				// The click is recorded before the market opens and onMarketOpened is called after
				// it, then the dialog closes.
				ApplyHelper.markDownloadClicked(context);
				MobclickAgent.onEvent(context, "click_download_ok_button");
				PackageUtils.openMarket(getActivity(),
						"home.solo.launcher.free", true);
				ApplyHelper.onMarketOpened(getActivity());
				dismiss();
				break;
			}
		}
	}

	/**
	 * Pages are built on demand from previewDrawables, each one an image centred in a LinearLayout
	 * with 5 px padding.
	 */
	final class PreviewAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return previewDrawables.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LinearLayout linearLayout = new LinearLayout(getActivity());
			ImageView imageView = new ImageView(getActivity());
			imageView.setImageDrawable(previewDrawables.get(position));
			imageView.setPadding(5, 5, 5, 5);
			linearLayout.setGravity(Gravity.CENTER);
			linearLayout.addView(imageView);
			container.addView(linearLayout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			// Registers the page with the pager by position; destroyItem later finds the same view
			// through findViewFromObject.
			viewPager.setObjectForPosition(linearLayout, position);
			return linearLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The pager may wrap a page in an OutlineContainer, so for such a view its first child
			// is compared with the object that instantiateItem returned.
			if (view instanceof OutlineContainer) {
				return ((OutlineContainer) view).getChildAt(0) == object;
			} else {
				return view == object;
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view registered for this position, not the object argument, matching the
			// lookup used by setObjectForPosition.
			container.removeView(viewPager.findViewFromObject(position));
		}
	}

}
