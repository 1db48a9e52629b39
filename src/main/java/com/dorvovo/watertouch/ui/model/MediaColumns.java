package com.dorvovo.watertouch.ui.model;

/**
 * The media store columns the picker's folder loader reads.
 */
public final class MediaColumns {
    public static final String[] PROJECTION = {
            "_id", "_data", "_display_name", "mime_type", "bucket_display_name", "date_added", "_size"
    };

    private MediaColumns() {
    }
}
