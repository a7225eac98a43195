package com.drarivex.suteng.myapplication.View.multiple_images_selector.models;

/**
 * One image folder of the multi-image picker (handed to OnFolderRecyclerViewInteractionListener).
 */
public class FolderItem {
    public String name;
    public String path;

    public FolderItem(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
