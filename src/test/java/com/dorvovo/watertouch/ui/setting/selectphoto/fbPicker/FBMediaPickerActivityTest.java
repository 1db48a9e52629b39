/*
 * Tests the photo picker screen against a fake media store: Media serves the static rows list, and
 * photo() creates files and adds matching rows, so each test builds its gallery before start().
 * The screen loads photos only with storage permission, shows a progress bar until loading ends,
 * groups photos into folders and hands the chosen photo's path to the crop screen in the
 * arg_path_photo extra. Choosing from the grid, from the gallery picker by file or content Uri, or
 * from the camera ends either in that crop intent or in a cannot-open toast. setUp clears rows and
 * FileProvider's cached roots because both outlive a single test.
 */
package com.dorvovo.watertouch.ui.setting.selectphoto.fbPicker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvovo.watertouch.R;
import com.dorvovo.watertouch.ui.model.MediaColumns;
import com.dorvovo.watertouch.ui.setting.selectphoto.crop.CropPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FBMediaPickerActivityTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The FileProvider authority the screen is expected to use for camera output and shared files.
     */
    private static final String PROVIDER = "com.dorvovo.watertouch.provider";
    /**
     * Static so that the provider Robolectric creates can read it; each row's values must follow
     * MediaColumns.PROJECTION's order, because query finds each column's index there.
     */
    private static final List<Object[]> rows = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that a test can pause and resume the same screen.
     */
    private ActivityController<FBMediaPickerActivity> controller;
    private FBMediaPickerActivity activity;

    /** The device's media store: serves the rows, by mime_type or by id. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String id = uri.getLastPathSegment();
            for (Object[] row : rows) {
                if (args != null && !Arrays.asList(args).contains(row[3])) continue;
                if (TextUtils.isDigitsOnly(id) && !id.equals(row[0])) continue;
                MatrixCursor.RowBuilder b = cursor.newRow();
                // Copies only the requested columns, in the caller's order.
                for (String column : projection) b.add(row[Arrays.asList(MediaColumns.PROJECTION).indexOf(column)]);
            }
            return cursor;
        }

        /**
         * The screen only reads, so the write methods do nothing and return empty results.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // rows is static, so it is emptied before each test.
        rows.clear();
        // FileProvider keeps the roots of an earlier test's folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Robolectric.setupContentProvider(Media.class, "media");
    }

    private String photo(String bucket, String name, boolean write) throws Exception {
        // The file lives under a folder named after the bucket, inside the app's files folder.
        File f = new File(app.getFilesDir(), bucket + "/" + name);
        if (write) {
            f.getParentFile().mkdirs();
            // Creates an empty file; with write false the row points to a file that does not
            // exist.
            new FileOutputStream(f).close();
        }
        // Each row's id is its index, so the first call gets "0"; the last two values are 0 and 1
        // for the remaining columns.
        rows.add(new Object[]{String.valueOf(rows.size()), f.getPath(), name, "image/jpeg", bucket, 0L, 1L});
        return f.getPath();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void start(String... granted) throws Exception {
        shadowOf(app).grantPermissions(granted);
        controller = Robolectric.buildActivity(FBMediaPickerActivity.class).setup();
        activity = controller.get();
        // When any permission is granted, waits for the progress bar to turn GONE as the sign that
        // loading ended; with none, it returns right after setup.
        if (granted.length > 0) await(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    private RecyclerView grid() {
        return activity.findViewById(R.id.recycler_view);
    }

    private String folder() {
        return ((TextView) activity.findViewById(R.id.tvFolder)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(RecyclerView rv, View child) {
        // A down and an up event at the child's centre, 50 ms apart, go through the RecyclerView's
        // own touch handling.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        // null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertCrop(String path) {
        Intent crop = started();
        assertEquals(CropPhotoActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(path, crop.getStringExtra("arg_path_photo"));
    }

    private void tapDialogButton(int messageId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks the dialog's message before pressing its positive button, so the test confirms it
        // answers the expected dialog.
        assertEquals(app.getString(messageId), ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        dialog.findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storagePermissionGatesLoadingTest() throws Exception {
        photo("Camera", "a.jpg", true);
        start();
        // Without permission the screen requests storage and keeps the folder label hidden.
        assertArrayEquals(new String[]{STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(View.GONE, activity.findViewById(R.id.tvFolder).getVisibility());
        shadowOf(app).grantPermissions(STORAGE);
        // Pausing and resuming makes the screen check again and load now that storage is granted.
        controller.pause().resume();
        await(() -> grid().getAdapter().getItemCount() == 1);
        // The default folder is the all-photos entry.
        assertEquals(app.getString(R.string.all_photo), folder());
    }

    @Test
    public void rationaleDialogAsksOnOkTest() throws Exception {
        // With a rationale due, the screen shows its dialog first and makes no request until OK is
        // pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        tapDialogButton(R.string.please_turn_on_permission_storage);
        assertArrayEquals(new String[]{STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void foldersAndFolderDialogTest() throws Exception {
        photo("Beta", "b.jpg", true);
        photo("Alpha", "a.jpg", true);
        photo("Alpha", ".hidden.jpg", true);
        // Of four rows, the dot-named file and the one never written are both left out, so the
        // grid holds 2.
        photo("Beta", "gone.jpg", false);
        start(STORAGE);
        assertEquals(2, grid().getAdapter().getItemCount());
        click(R.id.tvFolder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i)).getText().toString());
        // All photos comes first, then the buckets in name order, Alpha before Beta although Beta
        // was added first.
        assertEquals(Arrays.asList(app.getString(R.string.all_photo), "Alpha", "Beta"), names);
        // The current folder, all photos, is shown in the accent colour.
        assertEquals(app.getColor(R.color.colorAccent), ((TextView) list.getChildAt(0)).getCurrentTextColor());
        // Choosing Beta narrows the grid to its one visible photo.
        tap(list, list.getChildAt(2));
        assertEquals("Beta", folder());
        assertEquals(1, grid().getAdapter().getItemCount());
        // The dialog closes after a delay, so 200 ms of looper time are run before checking it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reloadKeepsPhotosTest() throws Exception {
        photo("Camera", "a.jpg", true);
        start(STORAGE);
        // A second load request must not duplicate or drop photos; the count stays at 1.
        activity.requestPhotoLoad();
        await(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(1, grid().getAdapter().getItemCount());
    }

    @Test
    public void tapPhotoOpensCropTest() throws Exception {
        photo("Camera", "b.jpg", true);
        String path = photo("Camera", "a.jpg", true);
        start(STORAGE);
        // The second cell opens a.jpg, the second row added, so the grid keeps the store's row
        // order.
        tap(grid(), grid().getChildAt(1));
        assertCrop(path);
    }

    @Test
    public void pickedPhotoOpensCropTest() throws Exception {
        String path = photo("Camera", "a.jpg", true);
        start(STORAGE);
        click(R.id.btnPick);
        Intent pick = started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A file Uri result opens the crop screen with that file's path.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        assertCrop(path);
        // A result with no data shows the cannot-open toast.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals(app.getString(R.string.text_cannot_open_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedContentUrisResolveOrToastTest() throws Exception {
        String path = photo("Camera", "a.jpg", true);
        // The shared file sits under the external files folder so that the FileProvider can serve
        // it.
        File shared = new File(app.getExternalFilesDir("folderTemp"), "shared.jpg");
        try (FileOutputStream out = new FileOutputStream(shared)) {
            out.write(7);
        }
        start(STORAGE);
        click(R.id.btnPick);
        Intent pick = started();
        // A media content Uri with id 0 is resolved through Media to that row's path.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/0")));
        assertCrop(path);
        // A FileProvider Uri has no store row, so its content is copied into the cache folder; the
        // single byte written shows the whole file was copied.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(app, PROVIDER, shared)));
        File copy = new File(started().getStringExtra("arg_path_photo"));
        assertEquals(app.getCacheDir(), copy.getParentFile());
        assertEquals(1, copy.length());
        shared.delete();
        // Once the file is deleted the copy fails: a toast appears and no crop screen starts.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(app, PROVIDER, shared)));
        assertEquals(app.getString(R.string.text_cannot_open_image), ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void cameraShootsIntoProviderFileTest() throws Exception {
        start(STORAGE, Manifest.permission.CAMERA);
        click(R.id.btnCamera);
        Intent take = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        // The camera writes into a provider Uri whose last segment is the name of the file the
        // screen created.
        Uri out = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(PROVIDER, out.getAuthority());
        // The camera result carries no data; the screen opens crop on the file it created.
        shadowOf(activity).receiveResult(take, Activity.RESULT_OK, null);
        String path = started().getStringExtra("arg_path_photo");
        assertTrue(new File(path).exists());
        assertEquals(new File(path).getName(), out.getLastPathSegment());
    }

    @Test
    public void refusedCameraLeadsToSettingsTest() throws Exception {
        start(STORAGE);
        click(R.id.btnCamera);
        // With camera permission missing, the first tap requests it.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // A second tap, still without the permission, shows a dialog whose OK button opens the app
        // details settings.
        click(R.id.btnCamera);
        tapDialogButton(R.string.please_turn_on_permission_camera);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
    }

    @Test
    public void manyPhotosHideBannerAndGetAdSlotTest() throws Exception {
        for (int i = 0; i < 21; i++) photo("Camera", i + ".jpg", true);
        start(STORAGE);
        // With 21 photos the banner row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.llAds).getVisibility());
        assertEquals(22, grid().getAdapter().getItemCount());
        // The grid holds 22 items, the extra one an ad slot of view type 1 at position 21.
        assertEquals(1, grid().getAdapter().getItemViewType(21));
    }

    @Test
    public void tapPastAdSlotPicksMatchingPhotoTest() throws Exception {
        for (int i = 0; i < 23; i++) photo("Camera", i + ".jpg", true);
        start(STORAGE);
        // Scrolls so that position 22 is laid out and has a view holder.
        grid().scrollToPosition(22);
        shadowOf(Looper.getMainLooper()).idle();
        tap(grid(), grid().findViewHolderForAdapterPosition(22).itemView);
        // With 23 photos the ad slot sits at position 21, so position 22 maps to photo index 21,
        // shifted by one.
        assertCrop((String) rows.get(21)[1]);
    }
}
