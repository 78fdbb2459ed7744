/*
 * Shows a grid of photo thumbnails stored as assets and lets the user open a photo, set it as
 * wallpaper, or share it. onCreate sizes square cells from the display and builds PhotoAdapter.
 * Its view holders send taps to openPhotoDetail and build a context menu whose item id is the
 * adapter position. onContextItemSelected dispatches by menu group: the wallpaper group checks
 * storage permission, then runs setWallpaper, which copies the asset to public Pictures, finds or
 * inserts a MediaStore row and offers a "set as" chooser, with WallpaperManager as a fallback. The
 * share group sends a FileAssetProvider URI. selectedPosition carries the photo across the
 * permission request, and wallpaperPending ties a direct wallpaper write to the receiver's success
 * toast.
 */
package com.FendaFen.desandro;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements OnPhotoClickListener so that the adapter's view holders can call openPhotoDetail on
 * this activity.
 */
public class Gallery194734 extends AndromoActivity implements OnPhotoClickListener {

    /**
     * Binds each entry of the index string array to a square thumbnail loaded through
     * AssetImageLoader.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Photo view.
         */
        public final static class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            /**
             * The activity passed in through the adapter; when it is null, taps are ignored.
             */
            private OnPhotoClickListener listener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View view, int photoItemSize, OnPhotoClickListener listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                // The context menu is attached only if at least one of its actions is available.
                // Both flags are static fields of the activity.
                if(wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if(thumbnail != null) {
                    // The cell is square, with width and height both set to the item size computed
                    // in onCreate.
                    LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(photoItemSize, photoItemSize);
                    thumbnail.setLayoutParams(imageLayoutParams);
                }
            }

            @Override
            public void onClick(View view) {
                if(listener != null) {
                    // getAdapterPosition gives the row's current position, and it can be
                    // RecyclerView.NO_POSITION during layout changes. The listener receives the
                    // value unchecked.
                    final int position = getAdapterPosition();
                    listener.openPhotoDetail(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as each item's id so that onContextItemSelected can
                // recover the pressed photo. Group ids 1 and 3 select the action there.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if(shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        private AssetImageLoader imageLoader = null;
        /**
         * Names of the grid thumbnails. Full images for wallpaper and sharing come from the
         * separate photo_files array read in getPhotoPath.
         */
        int photoFilesArrayId = R.array.Gallery194734_photo_index_files;
        String[] photoFiles;
        private final LayoutInflater inflater;
        Resources resources;
        private OnPhotoClickListener clickListener;
        private int thumbnailSize;

        public PhotoAdapter(Context context, int photoItemSize, OnPhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = AssetImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);
            thumbnailSize = photoItemSize;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder itemHolder = (PhotoViewHolder) holder;
            if(itemHolder != null && itemHolder.thumbnail != null) {
                // The view's tag records which path it is waiting for. If loadImage returns a
                // cached drawable, it is shown at once and the tag is cleared; otherwise the tag
                // stays set while loadTarget is with the loader.
                String photoFile = "Gallery194734/gallery_931408_656757_194734/" + photoFiles[position];
                ImageLoadTarget loadTarget = new ImageLoadTarget(itemHolder.thumbnail, photoFile);
                itemHolder.thumbnail.setTag(photoFile);
                BitmapDrawable cachedImage = imageLoader.loadImage(photoFile, loadTarget);
                if(cachedImage != null) {
                    itemHolder.thumbnail.setImageDrawable(cachedImage);
                    itemHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            // Inflated against the parent for its layout params but not attached; RecyclerView
            // attaches item views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }
    }

    /**
     * Shows the success toast only while wallpaperPending is set, that is, after a direct
     * WallpaperManager write, then clears the flag so later wallpaper changes stay silent.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private static boolean shareEnabled = true;

    /**
     * Evaluated once when the class loads and shared by every instance and view holder.
     */
    private static boolean wallpaperEnabled = !DeviceFeatures.isWallpaperUnsupported();

    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
    protected RecyclerView recyclerView;
    int layoutId = -1;
    /**
     * Set to 2 before a storage permission request so that case 2 of onRequestPermissionsResult
     * matches it.
     */
    int permissionRequestCode;
    private int lastIndex = -1;
    /**
     * Keeps the chosen photo across the asynchronous permission request.
     */
    private int selectedPosition;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * 1 selects a grid with spacing; 0 or any other value selects a vertical list.
     */
    private int layoutType = 1;
    PhotoAdapter photoAdapter;
    /**
     * Set just before writing to WallpaperManager and reset if that write fails.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Computed in onCreate from the display width, together with spanCount.
     */
    private int itemSize = 0;
    private int spanCount = 0;

    /**
     * Copies the asset for a position into a subfolder of the public Pictures directory under an
     * unused name and asks the media scanner to index it. It returns the new file URI, or null if
     * the path is empty or the copy throws.
     */
    private Uri copyPhotoToPictures(int position, boolean forWallpaper) {
        String assetPath = getPhotoPath(position);
        if(assetPath != "") {
            Uri uri = Uri.parse(assetPath);
            if(uri != null) {
                String fileName = uri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));
                // For wallpaper, the base name becomes "wallpaper" and the extension is kept:
                // "sunset.png" gives "wallpaper.png", or "wallpaper1.png" if that name is taken.
                // Shares keep the asset's own name.
                if(forWallpaper) {
                    if(fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if(fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }
                File file;
                // getExternalStoragePublicDirectory exists from API 8; older builds assemble the
                // same Pictures path by hand.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    file = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Colorful Sparkle Wallpaper");
                } else {
                    file = new File(
                            Environment.getExternalStorageDirectory()
                                    + File.separator
                                    + "Pictures"
                                    + File.separator
                                    + "Colorful Sparkle Wallpaper");
                }
                if(!file.exists()) {
                    // Creates any missing parent directories as well.
                    file.mkdirs();
                }
                String pictureDirectory = file.getAbsolutePath();
                String uniqueName = null;
                if(pictureDirectory != null) {
                    uniqueName = uniqueFilePath(pictureDirectory, fileName, extension);
                }
                File outFile = null;
                Uri newUri = null;
                if(uniqueName != null) {
                    newUri = Uri.parse(uniqueName);
                    if(newUri != null) {
                        outFile = new File(newUri.getPath());
                    }
                }
                if(outFile != null) {
                    try {
                        Resources res = getResources();
                        AssetFileDescriptor assetDescriptor = res.getAssets().openFd(assetPath);
                        copyStream(assetDescriptor, outFile);
                        // The scan lets the device gallery and the MediaStore lookup in
                        // setWallpaper see the new file.
                        sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
                    } catch(IOException ioe) {
                        ioe.printStackTrace();
                        // setWallpaper treats a null result as failure and shows its toast.
                        return null;
                    }
                }
                return newUri;
            }
        }
        return null;
    }

    private static String uniqueFilePath(String directory, String fileName, String extension) {
        String uniqueName = fileName + extension;
        File dup = new File(directory, uniqueName);
        int i = 0;
        while(dup.exists()) {
            i++;
            uniqueName = fileName + i + extension;
            dup = new File(directory, uniqueName);
        }
        return "file://" + directory + File.separator + uniqueName;
    }

    /**
     * Copies in 8 KB chunks until read returns -1, then closes the input and then the output in
     * finally. Errors are printed and rethrown to the caller.
     */
    private static void copyStream(AssetFileDescriptor assetDescriptor, File outFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(assetDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            int count;
            while((count = in.read(buf)) != -1) {
                out.write(buf, 0, count);
            }
        } catch(IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            try {
                if(in != null) {
                    in.close();
                }
                if(out != null) {
                    out.close();
                }
            } catch(IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Maps a position to an asset path under the gallery folder, or to an empty string when that
     * array entry is empty.
     */
    private String getPhotoPath(int position) {
        Resources res = getResources();
        final String[] photoFiles = res.getStringArray(R.array.Gallery194734_photo_files);
        return (photoFiles[position] != "") ? "Gallery194734/gallery_931408_656757_194734/" + photoFiles[position] : "";
    }

    /**
     * Sets the photo at a position as wallpaper. On newer builds, or when WallpaperChooser is
     * preferred, it hands a MediaStore URI of a copied file to a "set as" chooser. Otherwise it
     * writes the asset straight to WallpaperManager.
     */
    private void setWallpaper(int position) {
        if(wallpaperEnabled) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperChooser.isPreferred()) {
                if(wallpaperEnabled) {
                    String assetPath = getPhotoPath(position);
                    if(assetPath != "") {
                        Uri newFileUri = copyPhotoToPictures(position, wallpaperEnabled);
                        if(newFileUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        Uri finalUri = null;
                        File newFile = new File(newFileUri.getPath());
                        String newFilePath = newFile.getAbsolutePath();
                        // Looks for a MediaStore row whose DATA is the copied file's path. If the
                        // scanner has already indexed the file, its _ID is used; otherwise a row
                        // is inserted for the existing file.
                        Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] {MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[] {newFilePath}, null);
                        if(cursor != null && cursor.moveToFirst()){
                            // For example, id 57 gives EXTERNAL_CONTENT_URI followed by "/57".
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            finalUri = Uri.withAppendedPath(baseUri, "" + id);
                        } else if (newFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, newFilePath);
                            finalUri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if(cursor != null) {
                            cursor.close();
                        }
                        if(finalUri != null) {
                            // ATTACH_DATA lets the user pick an app to use the image, for example
                            // as wallpaper. The read and write flags grant access to finalUri for
                            // the receiving app.
                            final Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            setAsIntent.setDataAndType(finalUri, "image/*");
                            setAsIntent.putExtra("mimeType", "image/*");
                            setAsIntent.addFlags(
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            final Intent finalIntent = Intent.createChooser(
                                    setAsIntent,
                                    getString(R.string.set_as_chooser_title));
                            finalIntent.addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();

                            try {
                                startActivity(finalIntent);
                            } catch(ActivityNotFoundException anfe) {
                                // No app handles the chooser, so either WallpaperChooser's
                                // fallback is shown or the asset is written directly to
                                // WallpaperManager.
                                if(WallpaperChooser.hasFallback()) {
                                    WallpaperChooser.showFallback(this);
                                } else {
                                    try {
                                        if(assetPath != "") {
                                            try {
                                                // Set before writing so that the WALLPAPER_CHANGED
                                                // broadcast that follows shows the success toast.
                                                wallpaperPending = true;
                                                InputStream instream = getResources().getAssets().open(assetPath);
                                                try {
                                                    WallpaperManager.getInstance(this).setStream(instream);
                                                } finally {
                                                    // The asset stream is closed whether or not
                                                    // setStream throws.
                                                    instream.close();
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch(IOException ioe) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch(NullPointerException npe) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Path for builds before Gingerbread: no copy, permission or chooser is involved,
                // only a direct write.
                String assetPath = getPhotoPath(position);
                if(assetPath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream instream = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(instream);
                        } finally {
                            instream.close();
                        }

                        getActivityTitleForAnalytics();
                    } catch(IOException ioe) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Starts the detail activity, looked up by class name, with the tapped position as
     * "index_position". CLEAR_TOP reuses an existing instance in the back stack, and a missing
     * class means nothing happens.
     */
    @Override
    public final void openPhotoDetail(int position) {
        Class detailClass = null;
        try {
            detailClass = Class.forName("com.FendaFen.desandro.Gallery194734_Content");
            Intent detailIntent = new Intent(this, detailClass);
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            detailIntent.putExtra("index_position", position);
            ActivityLauncher.launch(this, detailIntent);
        } catch(ClassNotFoundException ex) {}
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery194734_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates the parent-reachability check to the shared static helper with the "material"
        // key.
        return Gallery194734.navigationHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position stored in onCreateContextMenu; with no row, the item
        // is handed to the superclass.
        final int position = item.getItemId();
        // NO_POSITION arises when the row was no longer bound as the menu was built.
        if(position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
        // 2 is consumed with no action.
        switch(item.getGroupId()) {
            case 1:
                if(wallpaperEnabled) {
                    permissionRequestCode = 2;
                    selectedPosition = position;
                    // Storage write permission is needed because copyPhotoToPictures writes to
                    // public Pictures. Without it, a rationale dialog or a direct request is
                    // shown, and the wallpaper is set later from onRequestPermissionsResult.
                    if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch(which) {
                                        // The other button only dismisses the dialog.
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(
                                                    Gallery194734.this,
                                                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;
                                    }
                                    return;
                                }
                            };
                            // OK and Cancel share one listener, and only OK starts the request.
                            new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();
                        } else {
                            // The literal 2 equals permissionRequestCode, so the result reaches
                            // case 2 as well.
                            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                        return true;
                    } else {
                        setWallpaper(selectedPosition);
                    }
                }
                return true;
            case 2:
                return true;
            case 3:
                if(shareEnabled) {
                    Intent shareIntent = null;
                    if(shareEnabled) {
                        Intent baseIntent = new Intent(Intent.ACTION_SEND);
                        baseIntent.setType("image/jpeg");
                        String photoPath = getPhotoPath(position);
                        if(photoPath != "") {
                            // A content URI served by FileAssetProvider, whose path minus the
                            // leading slash is this asset path. Recipients read straight from the
                            // package with no copy, so no storage permission is asked here.
                            baseIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                                    "content://com.FendaFen.desandro.provider.FileAssetProvider/" + photoPath));
                            shareIntent = Intent.createChooser(baseIntent, getString(R.string.share_using));
                        }
                    }
                    if(shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if(layoutId == -1) {
            layoutId = LayoutHelper.getLayoutId(this);
        }
        setToolbarTitle(R.string.Gallery194734_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if(recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            final int MAX_WIDTH = 3;
            final int MAX_HEIGHT = 3;
            // Rounds the column count up and shrinks cells to fill the width exactly. For
            // 1080x1920: min(360, 640) = 360, span 3, and cells stay 360. For 1000x1800: min(333,
            // 600) = 333, and 1000/333 is 3 with 3.003 > 3, so span becomes 4 and cells become
            // 250.
            itemSize = Math.min(display.getWidth() / MAX_WIDTH, display.getHeight() / MAX_HEIGHT);
            spanCount = display.getWidth() / itemSize;
            if(spanCount < ((double) display.getWidth() / itemSize)) {
                spanCount = spanCount + 1;
            }
            itemSize = display.getWidth() / spanCount;

            // Item views are fixed-size squares, so adapter changes need not remeasure the
            // RecyclerView.
            recyclerView.setHasFixedSize(true);
            switch(layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            photoAdapter = new PhotoAdapter(this, itemSize, this);
            if(layoutType == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(photoAdapter);
        }

        ContentAdHelper.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Repeats the content ad load from onCreate when a delayed ad load is triggered.
        ContentAdHelper.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch(requestCode) {
            case 2:
                // An empty result array means the request was interrupted, and then nothing is
                // done.
                if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(selectedPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // The layout must contain R.id.recycler for onCreate to build the grid, and
        // R.id.contentAdLayout for the ad.
        setContentView(R.layout.photo_index_main);
    }
}
