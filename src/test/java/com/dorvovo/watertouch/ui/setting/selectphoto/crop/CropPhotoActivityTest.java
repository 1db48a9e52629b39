/*
 * Tests the crop screen, which takes a photo path in the arg_path_photo extra, shows the photo in
 * a crop view and sets a result as the app background. photo() writes a 40×30 red JPEG into the
 * files folder, and loaded() starts the screen with storage permission, then waits until the crop
 * view returns a cropped bitmap. imgNext saves the current crop to customImage.jpg, while tvNext
 * stores the photo's own Uri; assertBackground checks both for the same background_path,
 * orientation, enable_select_bg and success toast.
 */
package com.dorvovo.watertouch.ui.setting.selectphoto.crop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dorvovo.watertouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CropPhotoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private File photo() throws Exception {
        // Every call overwrites the same photo.jpg, so a test can call it again just to get its
        // path.
        File f = new File(app.getFilesDir(), "photo.jpg");
        // 40 wide and 30 high, a 4:3 shape that later checks rely on.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    private CropPhotoActivity start(String path, boolean grant) {
        // Permission is granted before the build so that the check made during create sees it.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, CropPhotoActivity.class);
        // A null path leaves the extra out entirely rather than storing null.
        if (path != null) intent.putExtra("arg_path_photo", path);
        return Robolectric.buildActivity(CropPhotoActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times at 10 ms, idling the main looper each round, then fails if the
        // condition still does not hold.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private CropPhotoActivity loaded() throws Exception {
        CropPhotoActivity a = start(photo().getPath(), true);
        // The load completes after start returns; a non-null cropped bitmap shows that the photo
        // is in the view.
        await(() -> a.getCropImageView().getCroppedBitmap() != null);
        return a;
    }

    private static void click(CropPhotoActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap crop(CropPhotoActivity a, int id) {
        click(a, id);
        return a.getCropImageView().getCroppedBitmap();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private String toast(int id) {
        return app.getString(id);
    }

    @Test
    public void noPathToastsAndCloses() {
        CropPhotoActivity a = start(null, true);
        // Without a path the screen toasts and finishes during create, so no waiting is needed.
        assertEquals(toast(R.string.can_not_load_photo), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void photoFillsCropViewAndShowsButtons() throws Exception {
        CropPhotoActivity a = loaded();
        Bitmap b = a.getCropImageView().getCroppedBitmap();
        // The free crop keeps the photo's 4:3 shape, checked as 4·height = 3·width within 4 for
        // rounding; a 40×30 crop gives 120 = 120.
        assertEquals(4 * b.getHeight(), 3 * b.getWidth(), 4);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tab_bar).getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void missingPhotoToastsAndCloses() throws Exception {
        CropPhotoActivity a = start(new File(app.getFilesDir(), "gone.jpg").getPath(), true);
        await(a::isFinishing);
        assertEquals(toast(R.string.can_not_load_photo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropButtonsAndRotationChangeTheCrop() throws Exception {
        CropPhotoActivity a = loaded();
        Bitmap free = a.getCropImageView().getCroppedBitmap();
        // 1:1 gives a square whose side equals the free crop's shorter side, its height.
        Bitmap b = crop(a, R.id.button1_1);
        assertEquals(free.getHeight(), b.getWidth());
        assertEquals(free.getHeight(), b.getHeight());
        b = crop(a, R.id.buttonCustom);
        // The custom ratio is checked as 5·width = 7·height within 7, so width to height is 7:5.
        assertEquals(5 * b.getWidth(), 7 * b.getHeight(), 7);
        click(a, R.id.buttonFree);
        // Back to free, then one right rotation swaps the crop's width and height.
        b = crop(a, R.id.buttonRotateRight);
        assertEquals(free.getHeight(), b.getWidth());
        assertEquals(free.getWidth(), b.getHeight());
    }

    @Test
    public void doneSavesTheCropAsBackground() throws Exception {
        CropPhotoActivity a = loaded();
        click(a, R.id.button1_1);
        click(a, R.id.imgNext);
        // The save completes after the click, so the test waits for the finish that follows it.
        await(a::isFinishing);
        File out = new File(app.getFilesDir(), "customImage.jpg");
        BitmapFactory.Options o = new BitmapFactory.Options();
        // decodeStream fills in o, so outMimeType reports the format that was actually written.
        Bitmap b = BitmapFactory.decodeStream(new FileInputStream(out), null, o);
        assertEquals("image/jpeg", o.outMimeType);
        assertEquals(a.getCropImageView().getCroppedBitmap().getWidth(), b.getWidth());
        // After 1:1 the saved file is square and as wide as the cropped bitmap.
        assertEquals(b.getWidth(), b.getHeight());
        assertBackground(Uri.fromFile(out));
    }

    @Test
    public void nextUsesThePhotoAsItIs() throws Exception {
        CropPhotoActivity a = loaded();
        click(a, R.id.buttonRotateRight);
        // tvNext ignores the rotation and stores the photo's own Uri at once, with no waiting.
        click(a, R.id.tvNext);
        assertBackground(Uri.fromFile(photo()));
        assertTrue(a.isFinishing());
    }

    private void assertBackground(Uri uri) {
        assertEquals(uri.toString(), prefs().getString("background_path", null));
        assertEquals(0, prefs().getInt("orientation", -1));
        assertTrue(prefs().getBoolean("enable_select_bg", false));
        assertEquals(toast(R.string.change_bg_set_wallpaper_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedSaveToastsAndStays() throws Exception {
        CropPhotoActivity a = loaded();
        // A directory at the output path makes the save fail.
        assertTrue(new File(app.getFilesDir(), "customImage.jpg").mkdir());
        click(a, R.id.imgNext);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast(R.string.change_bg_set_wallpaper_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // A failed save keeps the screen open and writes no background_path.
        assertNull(prefs().getString("background_path", null));
    }

    @Test
    public void withoutPermissionAsksAndDoneWritesNothing() throws Exception {
        CropPhotoActivity a = start(photo().getPath(), false);
        // Without permission the screen asks for storage while starting.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // Neither next button stores a background or closes the screen while the permission is
        // missing.
        click(a, R.id.imgNext);
        click(a, R.id.tvNext);
        assertNull(prefs().getString("background_path", null));
        assertFalse(a.isFinishing());
    }
}
