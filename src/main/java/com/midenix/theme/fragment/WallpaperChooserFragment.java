/*
 * Lets the user pick one of the bundled wallpapers from a Gallery of thumbnails and set it as the
 * system wallpaper. loadWallpaperList builds two index-aligned lists of drawable ids from the
 * wallpaperlist string array. Each gallery selection starts a WallpaperLoader that decodes the
 * full image off the main thread and shows it centred behind the chooser through
 * WallpaperDrawable. The chooser view is built only in embedded mode. Setting a wallpaper finishes
 * the host activity with RESULT_OK, dismissing the dialog also finishes it, and a new selection
 * cancels any unfinished earlier load.
 */
package com.midenix.theme.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

import com.bz.solo.theme.northern.lights.R;

import java.io.IOException;
import java.util.ArrayList;

public class WallpaperChooserFragment extends DialogFragment implements OnItemClickListener, OnItemSelectedListener {
    /**
     * Thumbnail ids, index-aligned with wallpaperIds: entry i of each list belongs to the same
     * wallpaper.
     */
    private ArrayList<Integer> thumbnailIds;
    /**
     * The decoded full-size bitmap currently shown; it is recycled when a newer decode replaces
     * it.
     */
    private Bitmap wallpaper = null;
    /**
     * Set as the chooser view's background, so swapping its bitmap changes what is drawn behind
     * the gallery.
     */
    private WallpaperDrawable wallpaperDrawable;
    private ArrayList<Integer> wallpaperIds;
    /**
     * True when the fragment sits in a layout; onCreateView inflates the chooser only in that case
     * and otherwise returns null.
     */
    private boolean embedded;
    /**
     * The latest load task; set to null once its result is applied, or in onDestroy if it was
     * still unfinished.
     */
    private WallpaperLoader loadTask;

    public static WallpaperChooserFragment newInstance() {
        final WallpaperChooserFragment wallpaperChooserFragment = new WallpaperChooserFragment();
        wallpaperChooserFragment.setCancelable(true);
        return wallpaperChooserFragment;
    }

    public WallpaperChooserFragment() {
    	wallpaperDrawable = new WallpaperDrawable();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved value takes precedence over isInLayout, so the mode stays as it was across
        // recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey("home.solo.launcher.free.theme.WallpaperChooserFragment.EMBEDDED_KEY")) {
            this.embedded = savedInstanceState.getBoolean("home.solo.launcher.free.theme.WallpaperChooserFragment.EMBEDDED_KEY");
        } else {
            this.embedded = this.isInLayout();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putBoolean("home.solo.launcher.free.theme.WallpaperChooserFragment.EMBEDDED_KEY", this.embedded);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.loadTask != null && this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // getActivity() is null once the fragment is detached, so finish is only called while a
        // host exists.
        final Activity activity = this.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        this.loadWallpaperList();
        return null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.loadWallpaperList();
        View v = null;
        if (this.embedded) {
            v = inflater.inflate(R.layout.wallpaper_chooser, container, false);
            v.setBackgroundDrawable(this.wallpaperDrawable);
            final Gallery gallery = (Gallery)v.findViewById(R.id.gallery);
            // Selection callbacks wait until a fling stops, so a fast scroll starts one decode
            // instead of one for each item passed.
            gallery.setCallbackDuringFling(false);
            gallery.setOnItemSelectedListener(this);
            gallery.setAdapter(new WallpaperAdapter(this.getActivity()));
            v.findViewById(R.id.set_wallpaper).setOnClickListener(new OnClickListener() {
                public final void onClick(final View v) {
                    applyWallpaper(gallery.getSelectedItemPosition());
                }
            });
        }
        return v;
    }

    @SuppressLint("ServiceCast")
	private void applyWallpaper(final int selectedItemPosition) {
        try {
            int position = selectedItemPosition;
            // Gallery reports -1 when nothing is selected; any negative position falls back to the
            // first wallpaper.
            if (selectedItemPosition < 0) {
                position = 0;
            }
            ((WallpaperManager)this.getActivity().getSystemService(Context.WALLPAPER_SERVICE)).setResource(wallpaperIds.get(position));
            final Activity activity = this.getActivity();
            // On an IOException the error is only logged and the activity stays open.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } catch (IOException ex) {
            Log.e("Launcher.WallpaperChooserDialogFragment", "Failed to set wallpaper: " + ex);
        }
    }

    public final void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
        this.applyWallpaper(position);
    }

    public final void onItemSelected(final AdapterView<?> parent, final View v, final int position, final long id) {
        // Cancels the earlier unfinished decode before starting a new one. The Integer[] passed to
        // the raw execute becomes the whole varargs array, which is why doInBackground can cast
        // its parameter back to Integer[].
        if (this.loadTask != null && this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.loadTask.cancelLoad();
        }
        (this.loadTask = new WallpaperLoader()).execute(new Integer[] { position });
    }

    public final void onNothingSelected(final AdapterView<?> adapterView) {
    }

    private void loadWallpaperList() {
        // 24 is only the starting capacity; the lists grow to fit however many names resolve.
        this.thumbnailIds = new ArrayList<Integer>(24);
        this.wallpaperIds = new ArrayList<Integer>(24);
        final Resources resources = this.getResources();
        // The package that owns the array is used for the getIdentifier lookups, so names resolve
        // against the same resources.
        this.collectWallpapers(resources, resources.getResourcePackageName(R.array.wallpaperlist));
    }

    private void collectWallpapers(final Resources resources, final String packageName) {
        final String[] names = resources.getStringArray(R.array.wallpaperlist);
        String name;
        int wallpaperId;
        int thumbnailId;
        for (int i = 0; i < names.length; ++i) {
            name = names[i];
            // getIdentifier returns 0 when no such drawable exists. A name is kept only if both it
            // and its _thumbnail form resolve, e.g. an entry wall1 needs drawables wall1 and
            // wall1_thumbnail; otherwise neither list gets it, which keeps the two lists aligned.
            wallpaperId = resources.getIdentifier(name, "drawable", packageName);
            if (wallpaperId != 0) {
                thumbnailId = resources.getIdentifier(name + "_thumbnail", "drawable", packageName);
                if (thumbnailId != 0) {
                    this.thumbnailIds.add(thumbnailId);
                    this.wallpaperIds.add(wallpaperId);
                }
            }
        }
    }

    final class WallpaperAdapter extends BaseAdapter implements ListAdapter, SpinnerAdapter {
        private LayoutInflater inflater;

        WallpaperAdapter(final Activity activity) {
            this.inflater = activity.getLayoutInflater();
        }

        public final int getCount() {
            return WallpaperChooserFragment.this.thumbnailIds.size();
        }

        /**
         * Items are identified by position alone; the ids themselves are read from thumbnailIds in
         * getView.
         */
        public final Object getItem(final int position) {
            return position;
        }

        public final long getItemId(final int position) {
            return position;
        }

        /**
         * Reuses convertView when the Gallery supplies one and inflates wallpaper_item only
         * otherwise.
         */
        public final View getView(final int position, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.wallpaper_item, parent, false);
            }
            final ImageView imageView = (ImageView)convertView.findViewById(R.id.wallpaper_image);
            final int thumbnailId = WallpaperChooserFragment.this.thumbnailIds.get(position);
            imageView.setImageResource(thumbnailId);
            final Drawable drawable = imageView.getDrawable();
            // A null drawable means the thumbnail did not decode; it is logged and the empty view
            // is still returned.
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("Launcher.WallpaperChooserDialogFragment", "Error decoding thumbnail resId=" + thumbnailId + " for wallpaper #" + position);
            }
            return convertView;
        }
    }

    /**
     * Draws one bitmap centred at its natural size, without scaling; with no bitmap it draws
     * nothing.
     */
    static final class WallpaperDrawable extends Drawable {
        private Bitmap bitmap;
        private int height;
        private int width;

        final void setBitmap(final Bitmap b) {
            this.bitmap = b;
            if (this.bitmap != null) {
                this.width = this.bitmap.getWidth();
                this.height = this.bitmap.getHeight();
            }
        }

        public final void draw(final Canvas canvas) {
            if (this.bitmap != null) {
                final int width = canvas.getWidth();
                final int height = canvas.getHeight();
                // Centring offsets can be negative, e.g. a 1440 px wide bitmap on a 1080 px canvas
                // gives left = -180, so equal strips are cut from both sides.
                final int left = (width - this.width) / 2;
                final int top = (height - this.height) / 2;
                canvas.drawBitmap(this.bitmap, left, top, null);
            }
        }

        /**
         * Alpha and colour filters are ignored, and the drawable always reports itself as opaque.
         */
        public final void setAlpha(final int alpha) {
        }

        public final void setColorFilter(final ColorFilter cf) {
        }

        public final int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Decodes the full wallpaper, not the thumbnail, for the position passed in positions[0].
     */
    final class WallpaperLoader extends AsyncTask {
        /**
         * One Options object per task, shared with cancelLoad, so requestCancelDecode can stop a
         * decode already in progress.
         */
        private BitmapFactory.Options options;

        WallpaperLoader() {
            this.options = new BitmapFactory.Options();
            this.options.inDither = false;
            // Full 32-bit colour without dithering for the full-size image.
            this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * Requests that the decode stop and also cancels the task with interruption.
         */
        final void cancelLoad() {
            this.options.requestCancelDecode();
            super.cancel(true);
        }

        private Bitmap decodeWallpaper(final Integer... positions) {
            Bitmap bitmap;
            // Skips decoding when cancellation happened before the background work began.
            if (this.isCancelled()) {
                bitmap = null;
            } else {
                bitmap = null;
                try {
                    // An OutOfMemoryError is caught and yields null, which leaves the current
                    // background unchanged.
                    bitmap = BitmapFactory.decodeResource(WallpaperChooserFragment.this.getResources(), WallpaperChooserFragment.this.wallpaperIds.get(positions[0]), this.options);
                } catch (OutOfMemoryError outOfMemoryError) {
                }
            }
            return bitmap;
        }

        @Override
        protected final Object doInBackground(final Object... array) {
            return this.decodeWallpaper((Integer[])array);
        }

        @Override
        protected final void onPostExecute(final Object o) {
            final Bitmap bitmap = (Bitmap)o;
            if (bitmap != null) {
                // mCancel is set by requestCancelDecode, so a bitmap from a cancelled load is
                // recycled straight away instead of being shown.
                if (!this.isCancelled() && !this.options.mCancel) {
                    // The previous bitmap is recycled before the new one takes its place.
                    if (WallpaperChooserFragment.this.wallpaper != null) {
                        WallpaperChooserFragment.this.wallpaper.recycle();
                    }
                    final View view = WallpaperChooserFragment.this.getView();
                    // With no view left to show it, the new bitmap is not kept and the drawable is
                    // cleared.
                    if (view != null) {
                        WallpaperChooserFragment.this.wallpaper = bitmap;
                        WallpaperChooserFragment.this.wallpaperDrawable.setBitmap(bitmap);
                        view.postInvalidate();
                    } else {
                        WallpaperChooserFragment.this.wallpaper = null;
                        WallpaperChooserFragment.this.wallpaperDrawable.setBitmap(null);
                    }
                    // Marks that no load is pending, so the next selection does not try to cancel
                    // this finished task.
                    WallpaperChooserFragment.this.loadTask = null;
                } else {
                    bitmap.recycle();
                }
            }
        }
    }
}
