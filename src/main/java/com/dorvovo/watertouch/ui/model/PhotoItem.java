package com.dorvovo.watertouch.ui.model;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * One media store row shown in the picker grid. Only videos get a date and a duration (seconds).
 */
@Builder
@Getter
@Setter
public class PhotoItem {
    private String id;
    private String path;
    private String displayName;
    private String mimeType;
    private String folderName;
    private long size;
    private String date;
    private int duration;
    private boolean selected;
    private int selectedCount;

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
