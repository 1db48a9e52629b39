package com.dorvovo.watertouch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The start (mvn -Pstart test): runs the app in the Android host here, Robolectric. It launches the
 * manifest's launcher activity, prints the texts its screen shows and writes a screenshot to
 * target/home-screen.png (drawn in Robolectric's native graphics mode, which the pom's start profile
 * sets); then it starts the wallpaper as Android does, hands libGDX a plain GL20
 * stand-in for the renderer that can't run here, draws some frames and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WallpaperHost.ShadowAndroidGraphics.class, WallpaperHost.ShadowEngine.class})
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + launcher.getSimpleName() + " shows:");
        printTexts(root);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getPath() + " (" + shot.getWidth() + "x" + shot.getHeight() + ")");

        WallpaperHost host = new WallpaperHost().start(480, 800);
        host.frames(30);
        WaterDropListener wallpaper = (WaterDropListener) Gdx.app.getApplicationListener();
        String path = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("background_path", "");
        System.out.println("== wallpaper " + wallpaper.getClass().getSimpleName() + " on a "
                + Gdx.graphics.getWidth() + "x" + Gdx.graphics.getHeight() + " surface");
        System.out.println("background: " + (path.isEmpty() ? "bundled textures/background.jpg" : path)
                + ", image " + wallpaper.renderer.textureSize.x + "x" + wallpaper.renderer.textureSize.y
                + ", texture " + wallpaper.renderer.background.getWidth() + "x" + wallpaper.renderer.background.getHeight());
        System.out.println("frames drawn: " + (Gdx.graphics.getFrameId() + 1)
                + ", mesh uploads: " + host.uploads.values().iterator().next().length + " floats");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
