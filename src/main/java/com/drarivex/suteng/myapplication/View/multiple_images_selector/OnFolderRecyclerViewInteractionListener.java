/*
 * Single-method callback that gives its implementer the FolderItem on which an interaction
 * happened.
 */
package com.drarivex.suteng.myapplication.View.multiple_images_selector;

import com.drarivex.suteng.myapplication.View.multiple_images_selector.models.FolderItem;

public interface OnFolderRecyclerViewInteractionListener {

    /**
     * listen folder item onclick
     */
    void onFolderItemInteraction(FolderItem item);
}
