/*
 * Exercises the settings screen: five toggles, the damping, displacement and fps choice dialogs,
 * the default background list, the link to the photo picker, closing, and banner reload. The field
 * initializer builds a new activity for each test instance, so every test starts on a fresh
 * screen; tests that need a second screen start another one, which shares the same "settings"
 * preferences. Clicks idle the main looper before returning, and dialogs are reached through
 * ShadowDialog's latest dialog, so each open() must come directly before the checks on the dialog
 * it opened.
 */
package com.dorvovo.watertouch.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ToggleButton;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.ui.setting.selectphoto.fbPicker.FBMediaPickerActivity;
import com.dorvovo.watertouch.view.item.AdModBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * setup() runs the full lifecycle without idling the looper afterwards.
     */
    private final SettingActivity activity = start();
    private final SharedPreferences prefs = activity.getSharedPreferences("settings", 0);

    private static SettingActivity start() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private Dialog open(int id) {
        // If the click opens no dialog, the dialog returned is whichever one was shown last.
        click(activity.findViewById(id));
        return ShadowDialog.getLatestDialog();
    }

    private static View row(RecyclerView rv, int pos) {
        // Works only for rows that are bound; findViewHolderForAdapterPosition returns null for
        // any other position, and this line then throws.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    public void togglesAreStoredAndRestored() {
        // ids and keys pair by index, and sound is the fifth entry.
        int[] ids = {R.id.tgScrolling, R.id.tgAuto, R.id.tgDragging, R.id.tgLight, R.id.tgSound};
        String[] keys = {"scrolling", "auto", "dragging", "light", "sound"};
        for (int i = 0; i < 5; i++) {
            ToggleButton t = activity.findViewById(ids[i]);
            // The first four toggles start on and sound starts off; one click flips each of them.
            assertEquals(i < 4, t.isChecked());
            click(t);
            // The default passed is i < 4, the opposite of the expected value, so a missing key
            // fails; for scrolling (i = 0) the stored value must be false while the default is
            // true.
            assertEquals(i == 4, prefs.getBoolean(keys[i], i < 4));
        }
        // A new screen must read back the flipped state of every toggle.
        SettingActivity again = start();
        for (int i = 0; i < 5; i++) {
            assertEquals(i == 4, ((ToggleButton) again.findViewById(ids[i])).isChecked());
        }
    }

    private void assertLevel(Dialog d, int selected) {
        int[] ids = {R.id.cbSpeedSlow, R.id.cbSpeedNormal, R.id.cbSpeedFast};
        // Exactly one checkbox is selected: index 0 slow, 1 normal, 2 fast.
        for (int i = 0; i < 3; i++) assertEquals(i == selected, d.findViewById(ids[i]).isSelected());
    }

    /**
     * Walks one three-level dialog: normal is shown first, fast stores v[2], reopening shows fast,
     * reselecting fast writes nothing, slow stores v[0], and normal stores v[1].
     */
    private void checkLevels(int tv, String key, int array) {
        String[] v = activity.getResources().getStringArray(array);
        Dialog d = open(tv);
        assertLevel(d, 1);
        click(d.findViewById(R.id.cbSpeedFast));
        assertEquals(v[2], prefs.getString(key, null));
        d.dismiss();
        d = open(tv);
        assertLevel(d, 2);
        // The key is removed before fast, the current choice, is clicked again, so any write would
        // bring it back; the next check proves that reselecting the current level stores nothing.
        prefs.edit().remove(key).commit();
        click(d.findViewById(R.id.cbSpeedFast));
        assertFalse(prefs.contains(key));
        click(d.findViewById(R.id.cbSpeedSlow));
        assertEquals(v[0], prefs.getString(key, null));
        // Opens a new dialog; the next line reaches that same dialog again as the latest one.
        assertLevel(open(tv), 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cbSpeedNormal));
        assertEquals(v[1], prefs.getString(key, null));
    }

    @Test
    public void dampingLevelIsStoredAndRestored() {
        checkLevels(R.id.tvDamping, "damping", R.array.damping_values);
    }

    @Test
    public void displacementLevelIsStoredAndRestored() {
        checkLevels(R.id.tvDisplacement, "displacement", R.array.displacement_values);
    }

    private void assertCloses(int button, int... rows) {
        for (int id : rows) {
            Dialog d = open(id);
            click(d.findViewById(button));
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void dialogsCloseByCancelAndBackArrow() {
        assertCloses(R.id.btnCancel, R.id.tvDamping, R.id.tvDisplacement, R.id.tvFps);
        // The default background dialog is checked only with the back arrow.
        assertCloses(R.id.imgBack, R.id.tvDamping, R.id.tvDisplacement, R.id.tvFps, R.id.tvSelectBackGroundDefault);
    }

    @Test
    public void fpsTapIsStoredAndChecked() {
        String[] fps = activity.getResources().getStringArray(R.array.fps_array);
        RecyclerView rv = open(R.id.tvFps).findViewById(R.id.rvContent);
        // Five fps rows, and on a fresh screen only row 3 is checked.
        for (int i = 0; i < 5; i++) assertEquals(i == 3, row(rv, i).findViewById(R.id.cbChoose).isSelected());
        View r = row(rv, 1);
        // A down and an up event 50 ms apart at the centre of row 1 are sent to the RecyclerView
        // itself, so the tap goes through its touch handling rather than a click on the row view.
        float x = r.getX() + r.getWidth() / 2f, y = r.getY() + r.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
        // The tap stores fps[1] and moves the check from row 3 to row 1 within the same dialog.
        assertEquals(fps[1], prefs.getString("fps", null));
        assertTrue(row(rv, 1).findViewById(R.id.cbChoose).isSelected());
        assertFalse(row(rv, 3).findViewById(R.id.cbChoose).isSelected());
        // A reopened dialog shows row 1 as checked, read back from the stored value.
        rv = open(R.id.tvFps).findViewById(R.id.rvContent);
        assertTrue(row(rv, 1).findViewById(R.id.cbChoose).isSelected());
    }

    private void pickBackground(int pos, int toast) throws InterruptedException {
        Dialog d = open(R.id.tvSelectBackGroundDefault);
        // Clicking a row closes the list at once; the result of the copy arrives later as a toast.
        click(row(d.findViewById(R.id.rvContent), pos));
        assertFalse(d.isShowing());
        // Polls for any toast for up to 500 rounds of 10 ms, idling the looper each round.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(activity.getString(toast), ShadowToast.getTextOfLatestToast());
        // By the time the toast appears, the last dialog shown must be closed as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void defaultBackgroundIsCopiedAndStored() throws Exception {
        // Index 1 of the default array; the expected bytes are read straight from src/main/assets,
        // relative to the directory the tests run in.
        String asset = activity.getResources().getStringArray(R.array.background_array_default_value)[1];
        pickBackground(1, R.string.change_bg_set_wallpaper_success);
        File f = new File(activity.getFilesDir(), "customImage.jpg");
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets", asset)), Files.readAllBytes(f.toPath()));
        assertEquals(Uri.fromFile(f).toString(), prefs.getString("background_path", null));
        assertEquals(0, prefs.getInt("orientation", -1));
        assertTrue(prefs.getBoolean("enable_select_bg", false));
    }

    @Test
    public void failedCopyToastsFailure() throws Exception {
        // A directory at the target path makes writing customImage.jpg fail, so the failure toast
        // appears and background_path is never written.
        assertTrue(new File(activity.getFilesDir(), "customImage.jpg").mkdirs());
        pickBackground(0, R.string.change_bg_set_wallpaper_fail);
        assertFalse(prefs.contains("background_path"));
    }

    @Test
    public void selectBackgroundOpensPicker() {
        click(activity.findViewById(R.id.tvSelectBackground));
        assertEquals(FBMediaPickerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAndHeaderArrowClose() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // A second screen is needed because the first one is already finishing.
        SettingActivity other = start();
        click(other.findViewById(R.id.imgBack));
        assertTrue(other.isFinishing());
    }

    @Test
    public void offlineScreenReloadsBannerOnceOnline() {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager scm = shadowOf(cm);
        NetworkInfo up = cm.getActiveNetworkInfo();
        scm.setActiveNetworkInfo(null);
        SettingActivity offline = start();
        // Lets work posted during start run before the listener is attached.
        shadowOf(getMainLooper()).idle();
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals.
        int[] hidden = {0};
        offline.getAdBanner().setAdListener(new AdModBanner.AdModBannerListener() {
            public void onAdShown() {}
            public void onAdHidden() { hidden[0]++; }
        });
        scm.setActiveNetworkInfo(up);
        // Two broadcasts once online; the count stays at one, so only the first broadcast reloads
        // the banner.
        for (int i = 0; i < 2; i++) {
            offline.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(getMainLooper()).idle();
            assertEquals(1, hidden[0]);
        }
    }
}
