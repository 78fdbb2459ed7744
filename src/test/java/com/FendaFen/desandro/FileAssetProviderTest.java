/*
 * Checks the app's content provider against the assets read directly. Each URI is the provider's
 * authority followed by an asset path. For an existing photo it compares the display name, size,
 * MIME type and opened bytes. For a missing asset it checks that opening fails with the resolver's
 * message, while a query still gives a row with a name but no size column.
 */
package com.FendaFen.desandro;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    private static final String PROVIDER = "content://com.FendaFen.desandro.provider.FileAssetProvider/";
    private static final String PHOTO = "Gallery194734/gallery_931408_656757_194734/photo_2.jpg";

    /**
     * Every call goes through the application's resolver, so the provider is reached by its
     * authority as any other client would reach it.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void givesThePhotosNameSizeTypeAndBytes() throws Exception {
        byte[] asset;
        try(InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTO)) {
            // The expected bytes come straight from the assets, so the checks hold whatever the
            // photo contains.
            asset = in.readAllBytes();
        }
        Uri uri = Uri.parse(PROVIDER + PHOTO);
        try(Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The display name is the last segment of the asset path.
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try(AssetFileDescriptor descriptor = resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
                InputStream in = descriptor.createInputStream()) {
            assertArrayEquals(asset, in.readAllBytes());
        }
    }

    @Test
    public void aMissingAssetIsNotFoundAndHasNoSize() throws Exception {
        Uri uri = Uri.parse(PROVIDER + "Gallery194734/missing.jpg");
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch(FileNotFoundException expected) {
            // The exception's message must carry the URI as given.
            assertEquals("Unable to open file: " + uri, expected.getMessage());
        }
        try(Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // A getColumnIndex of -1 means the row has no SIZE column at all, rather than a column
            // holding no value.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }
}
