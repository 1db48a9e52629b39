/*
 * Drives the home screen under Robolectric and checks it through its views, the intents it starts,
 * its dialogs and the "settings" preferences. Each test builds a new activity with start(), which
 * runs the full lifecycle and then drains the main looper so posted work has finished before any
 * assertion. setUp stores a background_path so that most tests see a later start; the first-start
 * test clears the preferences to see the default background copied. The ad tests attach a Count to
 * the banner, the native view or the interstitial manager, and read its counter to tell whether a
 * load was tried and ended without an ad.
 */
package com.dorvovo.watertouch.ui.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.WaterDrop;
import com.dorvovo.watertouch.ui.setting.SettingActivity;
import com.dorvovo.watertouch.view.dialog.LoadingDialog;
import com.dorvovo.watertouch.view.item.AdModBanner;
import com.dorvovo.watertouch.view.item.InterstitialManager;
import com.dorvovo.watertouch.view.item.NativeAdvanced;

import com.google.common.io.ByteStreams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Prefix of the store web page; the package name is appended to it to build the page that the
     * share and rate rows must open.
     */
    private static final String WEB = "http://play.google.com/store/apps/details?id=";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE, so this is the same "settings" file the activities read and write.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("settings", 0);
    /**
     * Target of the default background copy; tests compare its bytes with the asset and its file
     * Uri with the stored background_path.
     */
    private final File image = new File(app.getFilesDir(), "customImage.jpg");

    /** Counts the "no ad" answers the app's ad views and manager pass on. */
    static class Count implements AdModBanner.AdModBannerListener, NativeAdvanced.NativeAdListener,
            InterstitialManager.InterstitialListener {
        /**
         * Goes up in both onAdHidden and onAdFailed, so each load that ends without an ad adds
         * exactly one; onAdShown, onAdLoaded and onAdReady leave it unchanged.
         */
        int n;
        public void onAdShown() {}
        public void onAdHidden() { n++; }
        public void onAdLoaded() {}
        public void onAdReady(View v) {}
        public void onAdFailed() { n++; }
    }

    @Before
    public void setUp() {
        // A stored background_path makes start() skip the first-run copy, as
        // laterStartCopiesNothing checks; commit() writes synchronously, so the value is in place
        // before the activity reads it.
        prefs.edit().putString("background_path", "file:///x.jpg").commit();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so posted callbacks from clicks, broadcasts
        // and dialogs have run before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HomeActivity start() {
        // setup() takes the activity through create, start, resume and visible; the idle() after
        // it runs whatever those steps posted.
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return a;
    }

    private static Intent click(HomeActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
        // Returns null when the click started no activity, which makes the caller's next getter
        // call throw.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void firstStartCopiesDefaultBackground() throws Exception {
        // Clearing the preferences removes the path stored in setUp, so this start takes the
        // first-run path.
        prefs.edit().clear().commit();
        start();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        // Polls for the copy to end: up to 1000 rounds of 10 ms, about 10 s, each idling the
        // looper so that a posted dismissal of the dialog can run.
        for (int i = 0; i < 1000 && loading.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(loading.isShowing());
        // Index 0 of the default background array is the asset expected on first start, and the
        // copied file must match it byte for byte.
        String asset = app.getResources().getStringArray(R.array.background_array_default_value)[0];
        assertArrayEquals(ByteStreams.toByteArray(app.getAssets().open(asset)), Files.readAllBytes(image.toPath()));
        assertEquals(Uri.fromFile(image).toString(), prefs.getString("background_path", null));
        // The -1 and false defaults are the opposite of the expected values, so a key that was
        // never written fails these checks.
        assertEquals(0, prefs.getInt("orientation", -1));
        assertTrue(prefs.getBoolean("enable_select_bg", false));
    }

    @Test
    public void laterStartCopiesNothing() {
        // With setUp's background_path present, no dialog of any kind may appear and no image file
        // is written.
        start();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(image.exists());
    }

    @Test
    public void setWallpaperRowOpensLiveWallpaperPicker() {
        HomeActivity a = start();
        a.findViewById(R.id.layoutSetWallpaper).performClick();
        idle();
        // The wallpaper row starts its activity for a result, so the intent is read from the
        // for-result queue together with its request code.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, r.intent.getAction());
        assertEquals(new ComponentName(a, WaterDrop.class),
                r.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(223, r.requestCode);
    }

    @Test
    public void settingsRowOpensSettings() {
        HomeActivity a = start();
        assertEquals(SettingActivity.class.getName(),
                click(a, R.id.layoutSetting).getComponent().getClassName());
    }

    @Test
    public void shareRowOpensStoreWebPage() {
        HomeActivity a = start();
        Intent i = click(a, R.id.layoutShareApp);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(WEB + a.getPackageName(), i.getDataString());
    }

    /**
     * Registers a fake activity that handles VIEW intents for one scheme, so intent resolution can
     * find a handler; a different package name per scheme keeps the two viewers apart.
     */
    private void addViewer(String name, String scheme) {
        ComponentName c = new ComponentName("viewer." + name, "Viewer");
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme(scheme);
        // The activity must exist in the package manager before an intent filter can be attached
        // to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
    }

    @Test
    public void rateRowOpensStoreAppElseWebPage() throws Exception {
        HomeActivity a = start();
        // With checkActivities on, starting an intent that nothing resolves throws instead of
        // being recorded, so the screen's choice between the market and http links becomes
        // visible.
        shadowOf(app).checkActivities(true);
        addViewer("web", "http");
        // With only an http viewer installed the market link cannot resolve, so the rate row falls
        // back to the web page.
        assertEquals(WEB + a.getPackageName(), click(a, R.id.llRate).getDataString());
        addViewer("store", "market");
        // Once a market viewer exists, the same click opens the store app link instead.
        assertEquals("market://details?id=" + a.getPackageName(), click(a, R.id.llRate).getDataString());
    }

    @Test
    public void backAsksToRateUntilRated() {
        HomeActivity a = start();
        // The first back press shows the rate dialog; its negative button finishes the activity
        // without setting arg_rated.
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        assertTrue(a.isFinishing());
        assertFalse(prefs.getBoolean("arg_rated", false));

        // A new activity still asks because arg_rated is false; the positive button closes the
        // dialog, stores the flag, opens a market link and leaves the activity running.
        a = start();
        a.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.btnPositive).performClick();
        assertFalse(rate.isShowing());
        assertTrue(prefs.getBoolean("arg_rated", false));
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("market://"));
        assertFalse(a.isFinishing());
        // Once rated, back finishes at once; the latest dialog is still the earlier one, which
        // shows that no new dialog was created.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineScreenReloadsAdsOnceOnline() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager scm = shadowOf(cm);
        // Keeps the default network so it can be restored later; a null active network makes the
        // screen start offline.
        NetworkInfo up = cm.getActiveNetworkInfo();
        scm.setActiveNetworkInfo(null);
        HomeActivity a = start();
        Count banner = new Count(), nat = new Count();
        a.getAdBanner().setAdListener(banner);
        a.getNativeAd().setLoadNativeAdListener(nat);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        app.sendBroadcast(change);
        idle();
        // While still offline, a connectivity broadcast must not start any ad load.
        assertEquals(0, banner.n + nat.n);
        scm.setActiveNetworkInfo(up);
        // Two broadcasts after reconnecting: each counter stays at one, so the first broadcast
        // reloads each ad once and the second does not load again.
        for (int i = 1; i <= 2; i++) {
            app.sendBroadcast(change);
            idle();
            assertEquals(1, banner.n);
            assertEquals(1, nat.n);
        }
    }

    @Test
    public void onlineScreenHidesUnfilledAdsAndKeepsThem() {
        HomeActivity a = start();
        // When a network is present at start, both the native ad progress bar and its frame are
        // GONE once the looper has idled.
        assertEquals(View.GONE, a.findViewById(R.id.pbNativeAd).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.frAdvanced).getVisibility());
        Count banner = new Count();
        a.getAdBanner().setAdListener(banner);
        // A screen that started online must not reload its banner on a later connectivity
        // broadcast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(0, banner.n);
    }

    @Test
    public void appStartSetsUpInterstitial() throws Exception {
        // Resets the singleton by reflection so that app.onCreate() creates a new manager, as on a
        // cold start.
        Field f = InterstitialManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        app.onCreate();
        Count c = new Count();
        InterstitialManager.getInstance().setListener(c);
        idle();
        // The listener is attached after onCreate but before idling, so it sees exactly one load
        // that onCreate queued end without an ad.
        assertEquals(1, c.n);
    }
}
