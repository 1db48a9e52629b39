/*
 * Places a SettingWidget through Robolectric's widget manager, clicks its button and checks that
 * this starts SettingActivity carrying the widget's id.
 */
package com.dorvovo.watertouch;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.dorvovo.watertouch.ui.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingWidgetTest {
    @Test
    public void buttonOpensSettings() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
        // The widget is laid out from R.layout.widget, with SettingWidget as its provider.
        int id = manager.createWidget(SettingWidget.class, R.layout.widget);
        manager.getViewFor(id).findViewById(R.id.imageButton).performClick();
        // Runs the work the click posted to the main looper before the started activity is read.
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        // With no extra, -1 comes back, and the check fails unless the widget id is also -1.
        assertEquals(id, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }
}
