// Stand-in for Youth Banner 1.x's ImageLoader: an ImageLoaderInterface whose views are plain ImageViews;
// subclasses show the picture.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
