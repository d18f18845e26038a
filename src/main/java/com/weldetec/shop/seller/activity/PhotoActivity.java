/*
 * Lets the user pick photos from one album and hands the choice back as an activity result.
 * onCreate reads the extras, wires the grid, then starts PhotoTask, which loads the album's photos
 * through AlbumUtil off the main thread and installs the grid adapter. In single-select mode a tap
 * returns that photo's path at once. In multiple-select mode taps toggle photos up to mLimitCount,
 * and the right-hand "完成" button returns the selected paths together with the caller's type value.
 */
package com.weldetec.shop.seller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.adapter.PhotoGridAdapter;
import com.weldetec.shop.seller.util.AlbumUtil;
import com.weldetec.shop.seller.util.Constant;
import com.weldetec.shop.seller.util.ProgressDialogUtil;
import com.weldetec.shop.seller.util.ToastUtil;
import com.weldetec.shop.seller.vo.Photo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {

    private int mMode;
    private int mType;
    /**
     * Most photos that can be selected in multiple mode. A missing extra reads as 0, which blocks
     * every selection.
     */
    private int mLimitCount;
    private String mAlbumId;
    private String mAlbumName;

    /**
     * Paths of the currently selected photos, in the order they were chosen. This list is what the
     * finish button returns.
     */
    private List<String> mSelectedPhoto = new ArrayList<String>();
    PhotoGridAdapter mPhotoGridAdapter;

    GridView gvPhoto;

    /**
     * The context must be an Activity, because it is cast to call startActivityForResult. The
     * result arrives there under requestCode.
     */
    public static void startPhotoActivityForResult(Context context, int mode, int type, int limitCount, String albumId, String albumName, int requestCode) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("type", type);
        intent.putExtra("limitCount", limitCount);
        intent.putExtra("albumId", albumId);
        intent.putExtra("albumName", albumName);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        getIntentParams();

        initView();

        new PhotoTask().execute();

    }

    private void getIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            mMode = intent.getIntExtra("mode", 0);
            mType = intent.getIntExtra("type", 0);
            mLimitCount = intent.getIntExtra("limitCount", 0);
            mAlbumId = intent.getStringExtra("albumId");
            mAlbumName = intent.getStringExtra("albumName");
        }
    }

    @Override
    protected void initView() {
        super.initView();


        gvPhoto = (GridView) findViewById(R.id.photo_gv_photo);

        setTitle(mAlbumName);
        if (mMode == Constant.MODE_MULTIPLE_SELECT) {
            // Only multiple-select mode gets the finish button. With nothing selected it toasts
            // instead of returning, so the caller never receives an empty selection.
            showRightBtn("完成", 0, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mSelectedPhoto.size() != 0) {
                        Intent intent = new Intent();
                        // mType is not used for anything here; it is only echoed back so the
                        // caller can tell which request the photos belong to.
                        intent.putExtra("type", mType);
                        // The cast holds because the field is created as an ArrayList.
                        intent.putStringArrayListExtra("selectedPhotos", (ArrayList<String>) mSelectedPhoto);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.showToast("请选择照片");
                    }

                }
            });
        }

        // Pauses ImageLoader while the grid scrolls and flings, so thumbnails load only once it
        // settles.
        gvPhoto.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no items until PhotoTask sets the adapter, so the adapter is
                // non-null whenever a tap arrives here.
                Photo photo = (Photo) mPhotoGridAdapter.getItem(position);
                if (mMode == Constant.MODE_SINGLE_SELECT) {
                    singleSelect(photo);
                } else if (mMode == Constant.MODE_MULTIPLE_SELECT) {
                    multiSelect(view, photo);
                }

            }
        });
    }

    /**
     * Selection state is kept in two places: on the Photo object and on the item's indicator view,
     * and both are flipped together. The button label shows the count, for example "完成(2)" after
     * two selections and plain "完成" when back to zero.
     */
    private void multiSelect(View view, Photo photo) {
        ImageView isSelected = (ImageView) view.findViewById(R.id.photo_grid_item_isSelected);
        if (photo.isSelected()) {
            photo.setSelected(false);
            isSelected.setSelected(false);
            // Removes by equals on the path string, so it drops the first matching entry.
            mSelectedPhoto.remove(photo.getPath());
            if (mSelectedPhoto.size() == 0) {
                actionBarRightButton.setText("完成");
            } else {
                actionBarRightButton.setText("完成(" + mSelectedPhoto.size() + ")");
            }
        } else {
            // With mLimitCount 3 and three photos chosen, a fourth tap only shows the "最多选择3张图片"
            // toast and changes nothing.
            if (mSelectedPhoto.size() < mLimitCount) {
                photo.setSelected(true);
                isSelected.setSelected(true);
                mSelectedPhoto.add(photo.getPath());
                actionBarRightButton.setText("完成(" + mSelectedPhoto.size() + ")");
            } else {
                ToastUtil.showToast("最多选择" + mLimitCount + "张图片");
            }
        }


    }

    /**
     * Returns the tapped photo's path under "photoPath" and closes straight away; no selection
     * state is kept.
     */
    private void singleSelect(Photo photo) {

        Intent intent = new Intent();
        intent.putExtra("photoPath", photo.getPath());
        setResult(RESULT_OK, intent);
        finish();
    }

    class PhotoTask extends AsyncTask<Void, Void, List<Object>> {

        @Override
        protected void onPreExecute() {
            ProgressDialogUtil.show(PhotoActivity.this, false);
        }

        @Override
        protected List<Object> doInBackground(Void... params) {
            // Runs on a background thread. The album id comes from the launching intent.
            return AlbumUtil.getInstance(getApplicationContext()).getPhotoByAlbum(mAlbumId);
        }

        @Override
        protected void onPostExecute(List<Object> result) {
            ProgressDialogUtil.close();
            // A null result leaves the grid without an adapter, so the screen stays empty after
            // the dialog closes.
            if (result != null) {
                mPhotoGridAdapter = new PhotoGridAdapter(PhotoActivity.this, result);
                gvPhoto.setAdapter(mPhotoGridAdapter);
            }
        }

    }

    /**
     * The grid and the right button use their own listeners, so this handler has nothing to do.
     */
    @Override
    public void onClick(View v) {
    }
}
