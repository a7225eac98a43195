package com.drarivex.suteng.myapplication.Fragment;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

import java.io.File;

/**
 * Image loader of the home page banner: each picture is a Fresco view; a resource id or a file is
 * shown directly, a URL (what the server gives) is loaded by Fresco.
 */
public class Bannerimage extends ImageLoader {

    @Override
    public ImageView createImageView(Context context) {
        return new SimpleDraweeView(context);
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            imageView.setImageResource((Integer) path);
        } else {
            imageView.setImageURI(path instanceof File ? Uri.fromFile((File) path) : Uri.parse(String.valueOf(path)));
        }
    }
}
