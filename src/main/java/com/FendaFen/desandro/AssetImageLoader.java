/*
 * Decodes asset images on one background thread and caches them in memory, with one loader per
 * process. loadImage returns a cached drawable at once. On a miss it queues a decode, and the
 * result is cached and handed to the ImageLoadTarget on the main thread through a Handler. A
 * failed open or decode leaves the target uncalled.
 */
package com.FendaFen.desandro;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes images from the assets off the main thread and keeps them in a memory cache.
 */
public class AssetImageLoader {

    private static AssetImageLoader instance;

    private final Resources resources;
    /**
     * One thread, so decodes run one at a time in request order. Two misses for the same path both
     * decode, because the cache is filled only after a decode ends.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String path, BitmapDrawable image) {
                    // Each entry costs its bitmap's bytes, for example 40000 for a 100x100
                    // ARGB_8888 image.
                    return image.getBitmap().getByteCount();
                }
            };

    private AssetImageLoader(Context context) {
        // Uses the application context's resources, so the process-wide loader keeps no activity
        // alive.
        resources = context.getApplicationContext().getResources();
    }

    /**
     * Synchronized, so two threads cannot each build a loader. Only the first call's context is
     * used; later contexts are ignored.
     */
    public static synchronized AssetImageLoader getInstance(Context context) {
        if(instance == null) {
            instance = new AssetImageLoader(context);
        }
        return instance;
    }

    /**
     * Returns the cached image at once; otherwise returns null and hands the image to the target
     * on the main thread once it is decoded.
     */
    public BitmapDrawable loadImage(final String path, final ImageLoadTarget target) {
        BitmapDrawable cached = cache.get(path);
        if(cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try(InputStream in = resources.getAssets().open(path)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch(IOException ioe) {
                    ioe.printStackTrace();
                }
                // decodeStream also gives null for data that is not an image, so nothing is cached
                // then.
                if(bitmap == null) {
                    return;
                }
                final BitmapDrawable image = new BitmapDrawable(resources, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The image is cached before the target is called, so a loadImage made
                        // from onImageLoaded already hits the cache.
                        cache.put(path, image);
                        target.onImageLoaded(image);
                    }
                });
            }
        });
        // Null means a miss: the caller shows nothing yet and waits for the target.
        return null;
    }
}
