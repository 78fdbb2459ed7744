/*
 * Drives the grid screen Gallery194734 and its detail screen under Robolectric, with native
 * graphics so bitmaps decode to real pixels. Each test starts the grid with startGrid, which waits
 * for the first four thumbnails. It then taps, long-presses or picks a menu item and reads what
 * Robolectric records: started intents, permission requests, dialogs, toasts, resolver inserts and
 * the wallpaper manager's bitmap. Images arrive in the background, so helpers sleep and run the
 * main looper. A photo is recognised by one pixel of its decoded asset.
 */
package com.FendaFen.desandro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    private static final String PHOTOS = "Gallery194734/gallery_931408_656757_194734/";
    /**
     * The permission that Set as wallpaper checks. Tests grant it, refuse it, or leave it unset to
     * reach each branch.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startShowsTitleAndOneThumbnailPerPhoto() throws Exception {
        Gallery194734 grid = startGrid();
        assertEquals("Wallpapers", grid.getActionBar().getTitle().toString());
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // The default 320x470 display: a cell of min(106, 156), so 320 / 106 rounded up to 4 columns.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(4, recycler.getChildCount());
        for(int i = 0; i < 4; i++) {
            // Child i shows photo number i + 1, for example child 2 shows photo_3.jpg.
            assertPhoto("photo_" + (i + 1) + ".jpg", thumbnail(grid, i));
        }
    }

    @Test
    public void tapOpensThatPhotoAndUpLeadsBack() throws Exception {
        Gallery194734 grid = startGrid();
        ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(1).performClick();
        // The tap only records the intent. The detail screen is then built from that same intent,
        // so it sees the position extra the grid put in, here 1 for photo_2.jpg.
        Intent detailIntent = shadowOf(grid).getNextStartedActivity();
        assertEquals(Gallery194734_Content.class.getName(), detailIntent.getComponent().getClassName());

        Gallery194734_Content detail = Robolectric.buildActivity(Gallery194734_Content.class, detailIntent).setup().get();
        ImageView photo = detail.findViewById(R.id.photo);
        // The detail photo is decoded in the background like the thumbnails, so the test waits for
        // it.
        waitForImage(photo);
        assertPhoto("photo_2.jpg", photo);
        assertEquals("Wallpapers", detail.getActionBar().getTitle().toString());

        // clickMenuItem passes android.R.id.home to onOptionsItemSelected. True means the up step
        // was taken: the parent was started and this screen is finishing.
        assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
        assertEquals(Gallery194734.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void detailOfNoPhotoShowsNothing() throws Exception {
        // A position of -1 fails the range check in onCreate, so no load starts. waitForImage then
        // spends all of its hundred rounds, about a second, before the empty view is checked.
        Intent intent = new Intent(app, Gallery194734_Content.class).putExtra("index_position", -1);
        Gallery194734_Content detail = Robolectric.buildActivity(Gallery194734_Content.class, intent).setup().get();
        ImageView photo = detail.findViewById(R.id.photo);
        waitForImage(photo);
        assertNull(photo.getDrawable());
    }

    @Test
    public void longPressShowsTheMenu() throws Exception {
        AlertDialog menu = longPress(startGrid(), 1);
        // A photo's long-press menu has this title and exactly these two items, in this order.
        // chooseFromMenu finds items by the same text.
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        assertEquals(2, menu.getListView().getAdapter().getCount());
        assertEquals("Set as wallpaper", menu.getListView().getAdapter().getItem(0).toString());
        assertEquals("Share", menu.getListView().getAdapter().getItem(1).toString());
    }

    @Test
    public void shareSendsTheProviderUriWhichReadsBackWhole() throws Exception {
        Gallery194734 grid = startGrid();
        chooseFromMenu(grid, 2, "Share");
        Intent chooser = shadowOf(grid).getNextStartedActivity();
        // Share is wrapped in a chooser whose EXTRA_INTENT holds the SEND intent for position 2,
        // photo_3.jpg.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is the provider's authority followed by the asset path, the same form
        // FileAssetProviderTest reads.
        assertEquals("content://com.FendaFen.desandro.provider.FileAssetProvider/" + PHOTOS + "photo_3.jpg",
                stream.toString());
        // Reading that URI back through the resolver must give the whole asset, byte for byte.
        try(InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset("photo_3.jpg"), in.readAllBytes());
        }
    }

    @Test
    public void grantedWallpaperCopiesThePhotoAndStartsSetAsWithItsRow() throws Exception {
        // Granted before the grid starts, so the choice below goes straight on to the copy.
        shadowOf(app).grantPermissions(STORAGE);
        Gallery194734 grid = startGrid();
        chooseFromMenu(grid, 2, "Set as wallpaper");

        // The copy's file path is the DATA value of the first insert into MediaStore.
        ShadowContentResolver.InsertStatement row = mediaStoreRows().get(0);
        File copy = new File(row.getContentValues().getAsString(MediaStore.Images.Media.DATA));
        assertEquals("wallpaper.jpg", copy.getName());
        assertArrayEquals(asset("photo_3.jpg"), Files.readAllBytes(copy.toPath()));
        // The started intent is a chooser, and its EXTRA_INTENT carries the ATTACH_DATA intent.
        Intent setAs = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // That intent points at the inserted row: the insert's table URI with id 1.
        assertEquals(row.getUri() + "/1", setAs.getData().toString());

        // The next copy takes the next free name.
        chooseFromMenu(grid, 0, "Set as wallpaper");
        copy = new File(mediaStoreRows().get(1).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        // wallpaper.jpg is already taken, so this copy of photo_1.jpg becomes wallpaper1.jpg.
        assertEquals("wallpaper1.jpg", copy.getName());
        assertArrayEquals(asset("photo_1.jpg"), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void refusedWallpaperDoesNothing() throws Exception {
        Gallery194734 grid = startGrid();
        // Without the permission, the choice asks for it with request code 2 instead of copying.
        chooseFromMenu(grid, 0, "Set as wallpaper");
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        shadowOf(grid).getNextStartedActivity(); // the permission request itself
        // Robolectric does not answer permission requests by itself, so the denial is delivered by
        // hand. After it, nothing may start and no row may be inserted.
        grid.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(grid).getNextStartedActivity());
        assertTrue(mediaStoreRows().isEmpty());
    }

    @Test
    public void rationaleDialogRequestsThePermissionThenGoesOnWithTheScannedRow() throws Exception {
        // A rationale is due, so the choice first shows a dialog. Nothing is requested until its
        // positive button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        Gallery194734 grid = startGrid();
        chooseFromMenu(grid, 1, "Set as wallpaper");
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(grid).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog passes the button click on as a message on the main looper, so that message
        // is run before the request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        shadowOf(grid).getNextStartedActivity();

        // The media scanner has given the copy its row already.
        RoboCursor scanned = new RoboCursor();
        // The resolver now answers queries on EXTERNAL_CONTENT_URI with one row whose _ID is 7.
        scanned.setColumnNames(List.of(MediaStore.Images.Media._ID));
        scanned.setResults(new Object[][] {{7}});
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, scanned);
        shadowOf(app).grantPermissions(STORAGE);
        grid.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent setAs = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The set as intent points at the row that was found, id 7. The copy then needs no insert
        // of its own, and the query's cursor must be closed after use.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7", setAs.getData().toString());
        assertTrue(mediaStoreRows().isEmpty());
        assertTrue(scanned.isClosed());
    }

    @Test
    public void aCopyThatFailsShowsTheFailureToast() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // A file stands where the app's Pictures folder would be made.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // createNewFile leaves a plain file where that folder belongs, so the folder cannot be
        // made and the copy fails.
        assertTrue(new File(pictures, "Colorful Sparkle Wallpaper").createNewFile());
        Gallery194734 grid = startGrid();
        chooseFromMenu(grid, 0, "Set as wallpaper");
        // The failure shows this toast and starts no set as chooser.
        assertEquals("Failed to set wallpaper", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void withNoAppForSetAsTheAssetIsSetAndItsToastShowsOnce() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // on a device with no set as app.
        shadowOf(app).checkActivities(true);
        Gallery194734 grid = startGrid();
        // A wallpaper change before any choice must show no toast.
        broadcastWallpaperChanged();
        assertEquals(0, ShadowToast.shownToastCount());

        chooseFromMenu(grid, 3, "Set as wallpaper");
        // The asset went straight to WallpaperManager, whose system wallpaper now holds a bitmap.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        broadcastWallpaperChanged();
        broadcastWallpaperChanged();
        // Two change broadcasts after the choice give the success toast only once.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Every insert made through the app's resolver so far, oldest first.
     */
    private List<ShadowContentResolver.InsertStatement> mediaStoreRows() {
        return shadowOf(app.getContentResolver()).getInsertStatements();
    }

    /**
     * setup runs the grid through create, start and resume. The method then waits for the first
     * four thumbnails, which every test reads or taps.
     */
    private Gallery194734 startGrid() throws InterruptedException {
        Gallery194734 grid = Robolectric.buildActivity(Gallery194734.class).setup().get();
        for(int i = 0; i < 4; i++) {
            waitForImage(thumbnail(grid, i));
        }
        return grid;
    }

    private static ImageView thumbnail(Gallery194734 grid, int position) {
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // Children come in layout order, so the position is that of the laid-out cell.
        return recycler.getChildAt(position).findViewById(R.id.thumbnail);
    }

    /** The images are decoded off the main thread and handed to it. */
    private static void waitForImage(ImageView view) throws InterruptedException {
        // At most 100 rounds of a 10 ms sleep for the loader's thread, each followed by a main
        // looper run for the posted delivery. On timeout it returns quietly and the caller's
        // assert fails.
        for(int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static AlertDialog longPress(Gallery194734 grid, int position) {
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // The long press must be handled. The looper run lets the menu appear, and the menu is
        // then taken as the newest dialog.
        assertTrue(recycler.getChildAt(position).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void chooseFromMenu(Gallery194734 grid, int position, String item) {
        AlertDialog menu = longPress(grid, position);
        // Items are matched by their text, and a missing item fails with its name.
        for(int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            if(item.equals(menu.getListView().getAdapter().getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no menu item " + item);
    }

    private void broadcastWallpaperChanged() {
        // Receivers run on the main looper, hence the idle right after sending.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private byte[] asset(String name) throws Exception {
        try(InputStream in = app.getAssets().open(PHOTOS + name)) {
            return in.readAllBytes();
        }
    }

    private void assertPhoto(String name, ImageView view) throws Exception {
        assertNotNull(name, view.getDrawable());
        // The asset is decoded here, and its pixel at (5, 5) is compared with the shown bitmap's
        // pixel at the same point.
        int expected = BitmapFactory.decodeByteArray(asset(name), 0, asset(name).length).getPixel(5, 5);
        assertEquals(name, expected, ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5));
    }
}
