// Stand-in for Youth Banner 1.x's ImageLoaderInterface: makes the view of one banner picture and shows
// the picture (path: whatever was given to Banner.setImages) in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
