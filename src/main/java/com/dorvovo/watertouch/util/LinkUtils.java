package com.dorvovo.watertouch.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens web addresses in whatever app the phone has for them.
 */
public class LinkUtils {

    /**
     * A phone with no app for the address only logs it.
     */
    public static void openLink(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.e("LinkUtils", "No app opens " + url, e);
        }
    }
}
