package com.midenix.theme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.bz.solo.theme.northern.lights.ApplySuccessActivity;
import com.bz.solo.theme.northern.lights.MainActivity;
import com.bz.solo.theme.northern.lights.R;
import com.midenix.theme.TestCatalog;
import com.midenix.theme.util.ApplyHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private static final String LAUNCHER = "home.solo.launcher.free";
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private String opened;

    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void installLauncher(int versionCode) {
        install(LAUNCHER, versionCode);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(LAUNCHER, LAUNCHER + ".Launcher"));
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void applyWithLauncherStartsItThenTheSuccessScreen() {
        installLauncher(64);
        activity = Robolectric.setupActivity(MainActivity.class);
        Intent launcher = click(R.id.apply_button);
        assertEquals(LAUNCHER + ".Launcher", launcher.getComponent().getClassName());
        assertEquals(app.getPackageName(), launcher.getStringExtra(ApplyHelper.EXTRA_THEME));
        assertEquals(-1, ApplyHelper.getReactTime(app));

        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(ApplySuccessActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadThenApplyWaitsForTheDelayedApply() {
        activity = Robolectric.setupActivity(MainActivity.class);
        assertNull(click(R.id.apply_button));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_ok_button).performClick();
        assertEquals("market://details?id=" + LAUNCHER + "&referrer=utm_source%3D" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(ApplyHelper.shouldDelayApply(app));

        installLauncher(64);
        assertNull(click(R.id.apply_button));
        assertEquals(0, ApplyHelper.getReactTime(app));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // The latest started activity comes first.
        assertEquals(ApplySuccessActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LAUNCHER + ".Launcher", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ApplyHelper.shouldDelayApply(app));
    }

    @Test
    public void rateAndMoreThemesOpenTheirPages() {
        activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("market://details?id=" + app.getPackageName(), click(R.id.rate_button).getDataString());
        installLauncher(63);
        assertEquals("market://search?q=pub:Example Studio", click(R.id.more_button).getDataString());
        installLauncher(64);
        assertEquals(LAUNCHER + ".theme.ThemeActivity", click(R.id.more_button).getComponent().getClassName());
    }

    private String shuffle() {
        Intent intent = click(R.id.shuffle_button);
        return intent == null ? null : intent.getData().getQueryParameter("id");
    }

    @Test
    public void shuffleSkipsInstalledThemesAndWraps() throws Exception {
        HttpServer server = TestCatalog.start();
        installLauncher(64);
        install("org.catalog.theme.sanddune", 1);
        activity = Robolectric.setupActivity(MainActivity.class);
        TestCatalog.waitFor(() -> (opened = shuffle()) != null);
        assertEquals("org.catalog.theme.aurora", opened);
        assertEquals("org.catalog.theme.ocean", shuffle());
        assertEquals("org.catalog.theme.aurora", shuffle());
        install("org.catalog.theme.ocean", 1);
        assertEquals("org.catalog.theme.aurora", shuffle());
        server.stop(0);
    }

    @Test
    public void floatButtonsStayVisibleAfterResumeWithLauncher() {
        installLauncher(64);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().resume();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.shuffle_button).getVisibility());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.wall_apply_button).getVisibility());
    }
}
