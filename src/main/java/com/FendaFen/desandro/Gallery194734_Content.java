/*
 * Detail screen for one gallery photo from the assets. onCreate reads the grid position, looks the
 * file name up in the photo_files array, tags the ImageView with the asset path and asks
 * AssetImageLoader for it. A cached image is set at once; otherwise ImageLoadTarget sets it later
 * while the tag still matches. The overrides give AndromoActivity the photo_detail layout and up
 * navigation to Gallery194734.
 */
package com.FendaFen.desandro;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * One photo of the gallery, at the grid position given by the extra "index_position".
 */
public class Gallery194734_Content extends AndromoActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Gallery194734_activity_title);
        // Gives -1 when the extra is missing, which the range check below treats as no photo, like
        // any position past the array's end.
        int position = getIntent().getIntExtra("index_position", -1);
        String[] photoFiles = getResources().getStringArray(R.array.Gallery194734_photo_files);
        if(position < 0 || position >= photoFiles.length) {
            return;
        }
        // The same folder as Gallery194734.getPhotoPath.
        String photoFile = "Gallery194734/gallery_931408_656757_194734/" + photoFiles[position];
        ImageView photo = (ImageView) findViewById(R.id.photo);
        // Tagged before loadImage, because ImageLoadTarget draws only into a view whose tag still
        // equals this path.
        photo.setTag(photoFile);
        BitmapDrawable cachedImage =
                AssetImageLoader.getInstance(this).loadImage(photoFile, new ImageLoadTarget(photo, photoFile));
        if(cachedImage != null) {
            photo.setImageDrawable(cachedImage);
            // Clearing the tag makes any later delivery for this path skip the view.
            photo.setTag(null);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery194734_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[] {Gallery194734.class.getName()};
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return new AndromoActivity.NavigationHelper().isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_detail);
    }
}
