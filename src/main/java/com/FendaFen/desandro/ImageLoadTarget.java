/*
 * AssetImageLoader calls onImageLoaded on the main thread. If the view's tag equals the path, the
 * drawable is set and the tag cleared, so a second delivery finds no match.
 */
package com.FendaFen.desandro;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Where a loaded image goes. A view that has been rebound to another path since the load began
 * is left alone.
 */
public class ImageLoadTarget {

    private final ImageView view;
    private final String path;

    public ImageLoadTarget(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    void onImageLoaded(BitmapDrawable image) {
        if(path.equals(view.getTag())) {
            view.setImageDrawable(image);
            view.setTag(null);
        }
    }
}
