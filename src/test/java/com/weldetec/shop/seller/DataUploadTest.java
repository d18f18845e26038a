/*
 * Tests the photo flow of the data upload screen with the platform media store replaced by Media,
 * a content provider registered under the "media" authority that answers queries from its static
 * IMAGES table and turns call() requests into content Uris. Before each test mediaStore() clears
 * the AlbumUtil singleton and those tables and writes three real JPEGs under DCIM/Camera; native
 * graphics mode lets the bitmaps be really encoded and decoded. Tests move from screen to screen
 * by hand: nextStarted and request() read what an activity launched, open() builds the next
 * screen, and receiveResult hands each screen's result back to the one that started it, as in
 * album to photo picker to crop, or camera to crop. Uploads are checked against the file names the
 * stub backend recorded.
 */
package com.weldetec.shop.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.activity.AlbumActivity;
import com.weldetec.shop.seller.activity.DataUploadActivity;
import com.weldetec.shop.seller.activity.MainActivity;
import com.weldetec.shop.seller.activity.MultipleCropPhotoActivity;
import com.weldetec.shop.seller.activity.PhotoActivity;
import com.weldetec.shop.seller.activity.PhotoPreviewActivity;
import com.weldetec.shop.seller.fragment.dialog.SelectDialog;
import com.weldetec.shop.seller.util.AlbumUtil;
import com.weldetec.shop.seller.vo.Album;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Photos from the phone's album or camera, cropped, listed, previewed, deleted and uploaded. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataUploadTest extends AppTestBase {

    /** The phone's media store: images (_id, bucket_id, _data, bucket_display_name), no thumbnails. */
    public static class Media extends ContentProvider {
        /**
         * Column order of each IMAGES row; indexOf maps a requested column name to its slot in
         * that row.
         */
        static final List<String> COLUMNS = Arrays.asList("_id", "bucket_id", "_data", "bucket_display_name");
        static final List<String[]> IMAGES = new ArrayList<>();
        /**
         * Each Uri handed out by call(), mapped to the file path it was asked for.
         */
        static final Map<Uri, String> SCANNED = new HashMap<>();
        /**
         * Every cursor handed out, so a test can check that all were closed.
         */
        static final List<Cursor> CURSORS = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A projection column missing from COLUMNS makes indexOf return -1 and the row lookup
            // throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            CURSORS.add(cursor);
            for (String[] image : IMAGES) {
                // Only the images Uri has rows, and any other Uri gets an empty cursor. Selection
                // is read only as "column=?" with one argument: "bucket_id=?" with "77" keeps all
                // three seeded rows, while "_id=?" with "9" keeps none. Sort order is ignored.
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        && (selection == null || image[COLUMNS.indexOf(selection.replace("=?", ""))].equals(args[0]))) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = image[COLUMNS.indexOf(projection[i])];
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        /** MediaStore.scanFile, which turns the camera's file:// output into a content Uri. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Ids count up from 100 by the number already scanned, so the first scan gets 100, the
            // second 101, and none clash with seeded ids 1 to 3.
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 100 + SCANNED.size());
            SCANNED.put(uri, arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, uri);
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void mediaStore() throws Exception {
        // AlbumUtil keeps a static mInstance; clearing it keeps anything an earlier test's
        // instance held out of this one.
        Field instance = AlbumUtil.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Media.IMAGES.clear();
        Media.SCANNED.clear();
        Media.CURSORS.clear();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        // Three images with ids "1" to "3", all in bucket "77" named "Camera"; slot 2 holds the
        // real file's path, which tests read back as IMAGES.get(i)[2].
        for (int i = 1; i <= 3; i++) {
            Media.IMAGES.add(new String[] {"" + i, "77", jpeg(new File(camera, "IMG_" + i + ".jpg")), "Camera"});
        }
        // MediaStore Uris use the "media" authority, so the app's resolver calls on them reach
        // Media.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /**
     * Writes a 120 by 90 single-colour JPEG at quality 90, replacing any file already at that
     * path, and returns its absolute path.
     */
    static String jpeg(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so the list lays out its children; getChildAt counts visible children, which
     * match adapter positions only while the list is scrolled to the top.
     */
    static View cell(AbsListView list, int position) {
        idle();
        return list.getChildAt(position);
    }

    /**
     * Passes the position as both position and id, as the picker's item listener receives it.
     */
    static void tap(GridView grid, int position) {
        grid.performItemClick(cell(grid, position), position, position);
    }

    static TextView rightButton(Activity activity) {
        return (TextView) activity.findViewById(R.id.actionbar_layout_btn_right);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the list's add cell and picks an entry of the SelectDialog. */
    static void add(DataUploadActivity upload, GridView list, String choice) {
        // The add cell is the adapter's last item, at count minus one.
        cell(list, list.getAdapter().getCount() - 1).performClick();
        idle();
        SelectDialog dialog = (SelectDialog) upload.getSupportFragmentManager().findFragmentByTag("SelectDialog");
        ListView items = (ListView) dialog.getView().findViewById(R.id.dialog_select_lv);
        // "拍照" is entry 0 and the other choice entry 1; the label check makes a reordered dialog
        // fail here.
        int position = choice.equals("拍照") ? 0 : 1;
        assertEquals(choice, text(cell(items, position), R.id.dialog_select_item_tv));
        items.performItemClick(items.getChildAt(position), position, position);
        idle();
    }

    static int request(Activity activity) {
        // Pops the record, so each call reads the next activity started for a result.
        return shadowOf(activity).getNextStartedActivityForResult().requestCode;
    }

    /** Crops the photos given to the crop screen, hands its result back and returns the crops. */
    static List<String> crop(DataUploadActivity upload, List<String> photos, int type) throws Exception {
        Intent cropIntent = nextStarted(upload, MultipleCropPhotoActivity.class);
        // Draining the crop screen's record keeps the next request() call reading the launch that
        // follows.
        request(upload);
        assertEquals(photos, cropIntent.getStringArrayListExtra("photos"));
        assertEquals(type, cropIntent.getIntExtra("type", 0));
        MultipleCropPhotoActivity crop = open(MultipleCropPhotoActivity.class, cropIntent);
        // The right action-bar button finishes cropping, and its result is passed back to the
        // upload screen as the system would.
        rightButton(crop).performClick();
        Intent result = shadowOf(crop).getResultIntent();
        shadowOf(upload).receiveResult(cropIntent, shadowOf(crop).getResultCode(), result);
        // The crop screen returns its output paths under the key "cropedPhotos", spelled as used
        // here.
        return result.getStringArrayListExtra("cropedPhotos");
    }

    /** The camera round trip: returns the cropped photo. */
    static String shoot(DataUploadActivity upload, GridView list, int request, int type) throws Exception {
        // Camera requests use code 1000 for the goods list and 2000 for the data list, as the
        // callers pass.
        add(upload, list, "拍照");
        Intent camera = shadowOf(upload).getNextStartedActivity();
        assertEquals(request, request(upload));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT is a content Uri made by Media.call, which maps back to the upload screen's
        // mTakePhotoPath.
        assertEquals(DataUploadActivity.mTakePhotoPath, Media.SCANNED.get(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        // Writes the photo to the path the camera was given, then returns RESULT_OK with no data,
        // since the output went to EXTRA_OUTPUT.
        String photo = jpeg(new File(DataUploadActivity.mTakePhotoPath));
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        return crop(upload, Arrays.asList(photo), type).get(0);
    }

    static DataUploadActivity openUpload() throws Exception {
        MainActivity main = login();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        idle();
        main.findViewById(R.id.business_data_upload).performClick();
        return open(DataUploadActivity.class, nextStarted(main, DataUploadActivity.class));
    }

    @Test
    public void albumPhotosAreCroppedListedAndUploaded() throws Exception {
        DataUploadActivity upload = openUpload();
        GridView goods = (GridView) upload.findViewById(R.id.data_upload_gv_goods);
        add(upload, goods, "从相册选取");
        Intent albumIntent = nextStarted(upload, AlbumActivity.class);
        // Picking from the album uses request code 1001 and a limit of 8, both passed on to the
        // photo picker.
        assertEquals(1001, request(upload));
        assertEquals(8, albumIntent.getIntExtra("limitCount", 0));

        AlbumActivity album = open(AlbumActivity.class, albumIntent);
        GridView albums = (GridView) album.findViewById(R.id.album_gv_album);
        // The adapter is set only once the album query finishes.
        waitFor("albums", () -> albums.getAdapter() != null);
        View camera = cell(albums, 0);
        // All three images share bucket 77, so one album shows, with a count of 3.
        assertEquals(Arrays.asList(1, "Camera", "3"), Arrays.asList(albums.getChildCount(),
                text(camera, R.id.album_grid_item_name), text(camera, R.id.album_grid_item_count)));
        camera.performClick();
        Intent photoIntent = nextStarted(album, PhotoActivity.class);
        assertEquals(1001, request(album));
        assertEquals(8, photoIntent.getIntExtra("limitCount", 0));

        PhotoActivity photos = open(PhotoActivity.class, photoIntent);
        GridView grid = (GridView) photos.findViewById(R.id.photo_gv_photo);
        waitFor("photos", () -> grid.getAdapter() != null);
        // Positions 0 and 2 select IMG_1 and IMG_3, and the button shows the count.
        tap(grid, 0);
        tap(grid, 2);
        assertEquals("完成(2)", rightButton(photos).getText().toString());
        rightButton(photos).performClick();
        // Results go back in order: the picker's to the album screen, which then finishes, and the
        // album's to the upload screen.
        shadowOf(album).receiveResult(photoIntent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        assertTrue(album.isFinishing());
        shadowOf(upload).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        AlbumUtil albumUtil = AlbumUtil.getInstance(upload);
        assertEquals(3, ((Album) albumUtil.getAlbumList(true).get(0)).getCount());
        // Id "2" maps to IMG_2's path and an unknown id gives null.
        assertEquals(Media.IMAGES.get(1)[2], albumUtil.getOriginalImagePath("2"));
        assertNull(albumUtil.getOriginalImagePath("9"));
        for (Cursor cursor : Media.CURSORS) {
            assertTrue(cursor.isClosed());
        }

        // The crop screen receives the chosen paths in pick order, with type 1 for goods.
        List<String> cropped = crop(upload, Arrays.asList(Media.IMAGES.get(0)[2], Media.IMAGES.get(2)[2]), 1);
        assertFalse(cropped.get(0).equals(cropped.get(1)));
        assertTrue(new File(cropped.get(0)).length() > 0 && new File(cropped.get(1)).length() > 0);
        idle();
        // Two cropped photos plus the add cell.
        assertEquals(3, goods.getChildCount());
        assertEquals(cropped, Arrays.asList(goods.getAdapter().getItem(0), goods.getAdapter().getItem(1)));

        rightButton(upload).performClick();
        waitFor("upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new HashSet<>(Arrays.asList(new File(cropped.get(0)).getName(), new File(cropped.get(1)).getName())),
                new HashSet<>(backend.uploadedFiles("1")));
    }

    @Test
    public void photoPickerKeepsToTheLimitAndRefusesAnEmptyChoice() throws Exception {
        // Opens the picker directly on bucket 77 with a limit of 2.
        Intent intent = new Intent().putExtra("mode", 2).putExtra("type", 1).putExtra("limitCount", 2)
                .putExtra("albumId", "77").putExtra("albumName", "Camera");
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        GridView grid = (GridView) photos.findViewById(R.id.photo_gv_photo);
        waitFor("photos", () -> grid.getAdapter() != null);
        tap(grid, 0);
        tap(grid, 1);
        // A third pick is refused with a toast; the count stays at 2 and the cell stays
        // unselected.
        tap(grid, 2);
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2)", rightButton(photos).getText().toString());
        assertFalse(cell(grid, 2).findViewById(R.id.photo_grid_item_isSelected).isSelected());
        assertTrue(cell(grid, 1).findViewById(R.id.photo_grid_item_isSelected).isSelected());

        // Deselecting both drops the count from the button.
        tap(grid, 0);
        tap(grid, 1);
        assertEquals("完成", rightButton(photos).getText().toString());
        // Finishing with nothing chosen shows a toast, keeps the screen open and sets no result.
        rightButton(photos).performClick();
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        assertFalse(photos.isFinishing());
        assertNull(shadowOf(photos).getResultIntent());
    }

    @Test
    public void cameraPhotosReachTheirListsAndArePreviewedAndDeleted() throws Exception {
        DataUploadActivity upload = openUpload();
        GridView goods = (GridView) upload.findViewById(R.id.data_upload_gv_goods);
        GridView data = (GridView) upload.findViewById(R.id.data_upload_gv_data);
        // Shots go to goods, data, goods; goods keeps its two in order. Each count includes the
        // add cell, giving 3 and 2.
        String first = shoot(upload, goods, 1000, 1);
        String document = shoot(upload, data, 2000, 2);
        String second = shoot(upload, goods, 1000, 1);
        assertEquals(Arrays.asList(first, second, document, 3, 2),
                Arrays.asList(goods.getAdapter().getItem(0), goods.getAdapter().getItem(1), data.getAdapter().getItem(0),
                        goods.getAdapter().getCount(), data.getAdapter().getCount()));

        cell(goods, 1).performClick();
        Intent preview = nextStarted(upload, PhotoPreviewActivity.class);
        assertEquals(Arrays.asList("file://" + first, "file://" + second),
                Arrays.asList(preview.getStringArrayExtra("productImages")));
        PhotoPreviewActivity previewScreen = open(PhotoPreviewActivity.class, preview);
        ViewPager pages = (ViewPager) previewScreen.findViewById(R.id.photo_preview_vp_photo);
        ViewGroup icons = (ViewGroup) ((ViewGroup) previewScreen.findViewById(R.id.photo_preview_indicator_photo)).getChildAt(0);
        assertTrue(pages.getCurrentItem() == 1 && icons.getChildAt(1).isSelected() && !icons.getChildAt(0).isSelected());
        // Tapping an indicator icon moves the pager to that page and selects the icon.
        icons.getChildAt(0).performClick();
        assertTrue(pages.getCurrentItem() == 0 && icons.getChildAt(0).isSelected());

        // Deleting the first photo removes its file from disk and its cell, leaving the second
        // photo and the add cell.
        cell(goods, 0).findViewById(R.id.photo_list_item_delete).performClick();
        assertFalse(new File(first).exists());
        assertTrue(new File(second).exists());
        idle();
        assertEquals(Arrays.asList(2, second), Arrays.asList(goods.getChildCount(), goods.getAdapter().getItem(0)));
    }
}
