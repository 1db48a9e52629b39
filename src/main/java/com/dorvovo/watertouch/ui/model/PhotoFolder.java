package com.dorvovo.watertouch.ui.model;

import java.util.ArrayList;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * A bucket of photos for the picker's folder list; cover is its newest photo.
 */
@Builder
@Getter
@Setter
public class PhotoFolder {
    private String name;
    private PhotoItem cover;
    private int count;
    private ArrayList<PhotoItem> photos;
}
