// Stand-in for Fresco's SimpleDraweeView (Fresco's renderer needs native code): a plain ImageView that
// takes a URI. A local one (file, content, android.resource) shows as in an ImageView; a remote one
// (http, https) is not fetched and leaves the view empty; an empty or null one clears it.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {
    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageURI(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        if (uri == null || uri.toString().isEmpty()
                || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            setImageDrawable(null);
            return;
        }
        super.setImageURI(uri);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }
}
