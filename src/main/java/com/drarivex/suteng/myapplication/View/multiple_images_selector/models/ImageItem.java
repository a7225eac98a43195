package com.drarivex.suteng.myapplication.View.multiple_images_selector.models;

/**
 * One image of the multi-image picker (handed to OnImageRecyclerViewInteractionListener).
 */
public class ImageItem {
    public String name;
    public String path;

    public ImageItem(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
