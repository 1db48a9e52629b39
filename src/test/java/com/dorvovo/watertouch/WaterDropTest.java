/*
 * Drives the WaterDrop wallpaper under Robolectric through WallpaperHost. Each test writes
 * settings to the shared "settings" preferences, starts the wallpaper on a 480×800 surface, feeds
 * touches and offsets to the engine and draws frames. Results are read from the renderer's fields
 * and from the float mesh uploaded with glBufferData. That mesh is a 33×49 vertex grid of 5 floats
 * per vertex, where offsets 2 and 3 hold u and v and offset 4 holds the light.
 */
package com.dorvovo.watertouch;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.dorvovo.watertouch.texture.FileTextureData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WallpaperHost.ShadowAndroidGraphics.class, WallpaperHost.ShadowEngine.class})
public class WaterDropTest {
    // Reports a foreign package name, so the test can check that the wallpaper refuses to run
    // outside its own package.
    public static class OtherPackage extends WaterDrop {
        @Override
        public String getPackageName() { return "com.other"; }
    }

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
    private WallpaperHost host;
    private WaterDropListener wallpaper;

    private void start(Object... settings) {
        put(settings);
        host = new WallpaperHost().start(480, 800);
        wallpaper = (WaterDropListener) Gdx.app.getApplicationListener();
    }

    // fps 60, auto off unless given; a running wallpaper re-reads them
    private void put(Object... settings) {
        // Defaults are written first so that any pair passed in overrides them; settings come as
        // alternating key and value.
        SharedPreferences.Editor e = prefs.edit().putString("fps", "60").putBoolean("auto", false);
        for (int i = 0; i < settings.length; i += 2) {
            String k = (String) settings[i];
            Object v = settings[i + 1];
            if (v instanceof String) e.putString(k, (String) v);
            else if (v instanceof Boolean) e.putBoolean(k, (Boolean) v);
            else e.putInt(k, (Integer) v);
        }
        e.commit();
        if (wallpaper != null) wallpaper.resume();
    }

    private void touch(int action, int x, int y) {
        host.engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private float[] mesh() {
        // Picks, among all buffers, the upload of exactly 33×49×5 = 8085 floats, which is the
        // vertex grid.
        return host.uploads.values().stream().filter(f -> f.length == 33 * 49 * 5).findAny().get();
    }

    // bend of u, v within r of grid vertex (x0, y0); row and column 0 stay flat
    private float bend(int x0, int y0, int r) {
        float[] f = mesh();
        float sum = 0;
        for (int y = Math.max(0, y0 - r); y <= Math.min(48, y0 + r); y++)
            for (int x = Math.max(0, x0 - r); x <= Math.min(32, x0 + r); x++) {
                int k = (y * 33 + x) * 5;
                // Row 0 gives each column's flat u and column 0 gives each row's flat v. For
                // example, vertex (16, 24) sits at k = (24·33+16)·5 = 4040, and its u is compared
                // with f[82].
                sum += Math.abs(f[k + 2] - f[x * 5 + 2]) + Math.abs(f[k + 3] - f[y * 33 * 5 + 3]);
            }
        return sum;
    }

    private static String jpeg(File file, int w, int h) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The file URI string is what background_path stores.
        return Uri.fromFile(file).toString();
    }

    @Test
    public void startsWallpaperOnlyUnderOwnPackage() {
        assertTrue(new WallpaperHost().create().service.getLiveWallpaper().getApplicationListener()
                instanceof WaterDropListener);
        WaterDrop other = Robolectric.buildService(OtherPackage.class).create().get();
        WallpaperService.Engine engine = other.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        // Under a foreign package the surface step ends in an Error, and no listener is ever set.
        assertThrows(Error.class, () -> engine.onSurfaceCreated(engine.getSurfaceHolder()));
        assertNull(other.getLiveWallpaper().getApplicationListener());
    }

    @Test
    public void backgroundFromImagePathElseBundled() throws Exception {
        start();
        WallpaperRenderer r = wallpaper.renderer;
        assertTrue(r.background.getTextureData() instanceof FileTextureData);
        assertEquals(new Point(512, 512), r.textureSize);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bg.jpg");
        String uri = jpeg(file, 300, 200);
        // An orientation of 90 swaps the sides, so the 300×200 image reports 200×300.
        put("background_path", uri, "orientation", 90);
        assertEquals(new Point(200, 300), r.textureSize);
        // a new image under the same path: the app writes "" first
        jpeg(file, 100, 50);
        prefs.edit().putString("background_path", "").apply();
        put("background_path", uri);
        assertEquals(new Point(50, 100), r.textureSize);
        // A path to a missing file falls back to the bundled 512×512 texture.
        put("background_path", uri + ".gone");
        assertTrue(r.background.getTextureData() instanceof FileTextureData);
        assertEquals(new Point(512, 512), r.textureSize);
    }

    // bends after a touch: all, far off after 1 frame; the same after 12; all after 72
    private float[] ripple(String damping, String displacement) {
        start("damping", damping, "displacement", displacement);
        // The centre of the 480×800 surface maps to grid vertex (16, 24), since 240/480·32 = 16
        // and 400/800·48 = 24; bend(16, 32, 1) watches 8 rows below it.
        touch(ACTION_DOWN, 240, 400);
        host.frames(1);
        float all1 = bend(16, 24, 48), far1 = bend(16, 32, 1);
        host.frames(11);
        float all12 = bend(16, 24, 48), far12 = bend(16, 32, 1);
        host.frames(60);
        return new float[]{all1, far1, all12, far12, bend(16, 24, 48)};
    }

    // the most any vertex's light differs from plain
    private float shade() {
        float[] f = mesh();
        float most = 0;
        // Offset 4 of each 5-float vertex is its light, with 1 meaning unshaded.
        for (int k = 4; k < f.length; k += 5) most = Math.max(most, Math.abs(f[k] - 1));
        return most;
    }

    @Test
    public void lightShadesTheWavesOnlyWhenOn() {
        start("light", false);
        touch(ACTION_DOWN, 240, 400);
        host.frames(3);
        assertEquals(0, shade(), 0);
        put("light", true);
        host.frames(1);
        assertTrue(shade() > 0);
    }

    @Test
    public void fpsCapsTheFrameRate() {
        start("fps", "10");
        // One frame is drawn before the clock starts, so the timing covers only the three frames
        // after it.
        host.frames(1);
        long begin = System.nanoTime();
        host.frames(3);
        // a lower bound only: no machine draws 3 frames at 10 a second in under 300 ms
        assertTrue(System.nanoTime() - begin >= 290_000_000L);
    }

    @Test
    public void touchRippleSpreadsBendsByDisplacementAndFadesByDamping() {
        float[] slow = ripple("0.99", "0.02"), fast = ripple("0.96", "0.08");
        // The slow ripple has not reached the far spot after one frame but has after twelve. The
        // stronger displacement more than doubles the first bend, and the faster damping loses a
        // larger share between frames 12 and 72.
        assertTrue(slow[1] == 0 && slow[3] > 0);
        assertTrue(fast[0] > 2 * slow[0]);
        assertTrue(fast[4] < fast[2] && fast[4] / fast[2] < slow[4] / slow[2]);
    }

    @Test
    public void dragAndSoundFollowSettings() {
        start("sound", true);
        int[] plays = {0};
        // The sound is replaced by a proxy that counts play calls.
        wallpaper.renderer.sound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(),
                new Class[]{Sound.class}, (p, m, a) -> m.getName().equals("play") ? (long) ++plays[0] : null);
        touch(ACTION_DOWN, 100, 100);
        // Dragging to (400, 700) lands near vertex (26, 42), since 400/480·32 ≈ 26.7 and
        // 700/800·48 = 42.
        touch(ACTION_MOVE, 400, 700);
        host.frames(1);
        assertEquals(1, plays[0]);
        assertTrue(bend(26, 42, 2) > 0);
        put("dragging", false, "sound", false);
        touch(ACTION_MOVE, 400, 100);
        touch(ACTION_UP, 400, 100);
        touch(ACTION_DOWN, 100, 700);
        host.frames(1);
        // With dragging off, the move to (400, 100), near vertex (26, 6), leaves no bend, while
        // the fresh press at (100, 700), near (6, 42), does.
        assertEquals(0, bend(26, 6, 2), 0);
        assertTrue(bend(6, 42, 2) > 0);
        // With sound off, the second press adds no play.
        assertEquals(1, plays[0]);
    }

    @Test
    public void autoDropsAndScrollingMovesBackground() {
        start("auto", true);
        // An offset of 1 with a 0.5 step is the last page. With scrolling on, vertex 0's u then
        // reads 0.4, and it reads 0.2 once scrolling is off.
        host.engine.onOffsetsChanged(1, 0, 0.5f, 0, 0, 0);
        host.frames(1);
        assertTrue(bend(16, 24, 48) > 0);
        assertEquals(0.4f, mesh()[2], 1e-6);
        put("scrolling", false);
        host.frames(1);
        assertEquals(0.2f, mesh()[2], 1e-6);
    }
}
