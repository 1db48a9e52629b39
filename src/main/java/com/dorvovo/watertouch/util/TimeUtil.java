package com.dorvovo.watertouch.util;

import java.util.Locale;

/**
 * Formats video durations for the picker grid.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Seconds as minutes:seconds, e.g. 95 gives "01:35".
     */
    public static String formatDuration(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
