/*
 * Single-method callback that gives its implementer the ImageItem on which an interaction
 * happened.
 */
package com.drarivex.suteng.myapplication.View.multiple_images_selector;

import com.drarivex.suteng.myapplication.View.multiple_images_selector.models.ImageItem;

public interface OnImageRecyclerViewInteractionListener {

    /**
     * listen image item interaction
     */
    void onImageItemInteraction(ImageItem item);

}
