/*
 * Exposes files bundled in the app's assets through content URIs, so other apps can read a shared
 * photo by its asset path. The URI path minus its leading slash is taken as the asset name.
 * openAssetFile and openTypedAssetFile return that asset's descriptor, and query reports its name,
 * size and a fixed JPEG type. The asset manager captured in onCreate is the only state the read
 * methods use; update, delete and insert change nothing.
 */
package com.FendaFen.desandro;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Content Provider serving image files from Assets.
 */
public class FileAssetProvider extends ContentProvider {

    /**
     * Set once in onCreate and used by every method that reads an asset.
     */
    private AssetManager assetManager;

    /**
     * Fills the URI into a string resource to build the text of each FileNotFoundException thrown
     * below.
     */
    private static String buildErrorMessage(Uri uri) {
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports JPEG, whatever the asset's extension, matching the type the gallery's
        // share intent declares.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // For example, a path "/folder/a.jpg" becomes the asset name "folder/a.jpg".
        String file = uri.getPath().substring(1); // strip the leading slash
        if(file == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            // openFd returns a descriptor with an offset and length inside the package. Any
            // IOException, such as for a missing asset, is rethrown as FileNotFoundException, the
            // only checked exception this method may throw.
            return assetManager.openFd(file);
        } catch(IOException ioe) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // No plain file descriptor is offered; reads go through the asset-descriptor methods above
        // and below.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException {
        // Same lookup as openAssetFile; the MIME filter and options are not consulted.
        String file = uri.getPath().substring(1); // strip the leading slash
        if(file == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return assetManager.openFd(file);
        } catch(IOException ioe) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String file = uri.getPath().substring(1); // strip the leading slash
        // Stays 0 when the asset cannot be opened, and zero then selects the column set without
        // SIZE.
        long descriptorLength = 0;
        if(file != null) {
            try {
                AssetFileDescriptor descriptor = assetManager.openFd(file);
                if(descriptor != null) {
                    descriptorLength = descriptor.getLength();
                    try {
                        // Only the length was needed, so the descriptor is closed at once and a
                        // failed close is ignored.
                        descriptor.close();
                    } catch(IOException ioe) {}
                }
            } catch(IOException ioe) {
            }
        }
        // For example, a 52000-byte asset yields four columns with SIZE 52000; an unreadable or
        // empty one yields three.
        String[] columns = (descriptorLength == 0) ?
                new String[] {
                        OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}
                :
                new String[] {
                        OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.DATA};
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        // The row values follow the column order chosen above, and the last path segment fills
        // both DISPLAY_NAME and DATA.
        matrixCursor.addRow((descriptorLength == 0) ?
                new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
                :
                new Object[] {uri.getLastPathSegment(), Long.valueOf(descriptorLength), "image/jpeg",
                        uri.getLastPathSegment()});
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
