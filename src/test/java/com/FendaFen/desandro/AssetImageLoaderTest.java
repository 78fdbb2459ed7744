/*
 * Checks under Robolectric that a load which finishes after its view was rebound leaves the view
 * alone but still fills the cache. It starts a load of photo 1, retags the view with photo 4, then
 * polls. Each round sleeps for the background decode and runs the main looper so the posted
 * delivery happens, for about a second at most.
 */
package com.FendaFen.desandro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetImageLoaderTest {

    private static final String PHOTOS = "Gallery194734/gallery_931408_656757_194734/";

    // The loader is one per process: no other test of this sandbox (the default graphics mode)
    // loads photos, so its cache starts empty.
    @Test
    public void aRecycledViewKeepsItsNewPhotoAndTheLoadedOneIsCached() throws Exception {
        AssetImageLoader loader = AssetImageLoader.getInstance(RuntimeEnvironment.getApplication());
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The view was bound to photo 1, then rebound to photo 4 before photo 1 was decoded.
        assertNull(loader.loadImage(PHOTOS + "photo_1.jpg", new ImageLoadTarget(view, PHOTOS + "photo_1.jpg")));
        view.setTag(PHOTOS + "photo_4.jpg");
        BitmapDrawable cached = null;
        for(int i = 0; i < 100 && cached == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // Asking again returns the image once the delivery has cached it; until then it queues
            // further decodes.
            cached = loader.loadImage(PHOTOS + "photo_1.jpg", new ImageLoadTarget(view, PHOTOS + "photo_1.jpg"));
        }
        assertNotNull(cached);
        // There is no drawable and the photo 4 tag is kept, because the delivery for photo 1 met a
        // different tag and did nothing.
        assertNull(view.getDrawable());
        assertEquals(PHOTOS + "photo_4.jpg", view.getTag());
    }
}
