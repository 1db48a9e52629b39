/*
 * Builds the widget's layout on each update, wires its image button to open the settings activity
 * with the widget id attached, then pushes the same views to every id passed in.
 */
package com.dorvovo.watertouch;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dorvovo.watertouch.ui.setting.SettingActivity;

public class SettingWidget extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget);
		// Only the first id goes into the intent and its request code, and an empty id array
		// throws here.
		int appWidgetId = appWidgetIds[0];
		Intent intent = new Intent(context, SettingActivity.class);
		intent.putExtra(
				AppWidgetManager.EXTRA_APPWIDGET_ID,
				appWidgetId);
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				appWidgetId, intent, 0);
		views.setOnClickPendingIntent(R.id.imageButton, pendingIntent);
		appWidgetManager.updateAppWidget(appWidgetIds, views);
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}
