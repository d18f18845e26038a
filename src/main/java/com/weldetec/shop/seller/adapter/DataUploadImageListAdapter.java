/*
 * Lists chosen photos as thumbnails followed by one extra tile for adding more, letting the user
 * preview, delete or add images. getCount reserves the last position for the add tile, and
 * getItemViewType keeps the two view kinds apart so recycled views are never mixed. Tapping the
 * add tile opens a two-choice dialog: the camera choice creates an image file, stores its path in
 * DataUploadActivity.mTakePhotoPath and starts the capture intent; the album choice starts
 * AlbumActivity in multiple-select mode. mContext must be a FragmentActivity because both the
 * dialog and the camera launch cast it.
 */
package com.weldetec.shop.seller.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.activity.AlbumActivity;
import com.weldetec.shop.seller.activity.DataUploadActivity;
import com.weldetec.shop.seller.activity.PhotoPreviewActivity;
import com.weldetec.shop.seller.fragment.dialog.SelectDialog;
import com.weldetec.shop.seller.util.Constant;
import com.weldetec.shop.seller.util.FileUtil;
import com.weldetec.shop.seller.util.ImageUtil;
import com.weldetec.shop.seller.util.PhotoUtil;

import java.io.File;
import java.util.List;

public class DataUploadImageListAdapter extends MyBaseAdapter {
    public static final String TAG = "ProductImageListAdapter";

    /**
     * Passed as the limit count to the album picker when the add tile is tapped.
     */
    private static final int MAX_COUNT = 8;

    /**
     * View type ids must stay within 0 to getViewTypeCount() - 1, since the adapter view uses them
     * as indexes into its recycle bins.
     */
    private final int TYPE_IMAGE = 0;
    private final int TYPE_ADD_IMAGE = 1;

    /**
     * Chooses the camera request code and is passed to AlbumActivity as its type.
     */
    private int mType;

    public DataUploadImageListAdapter(Context context, List<Object> list, int type) {
        mContext = context;
        mList = list;
        mType = type;
    }

    @Override
    public int getCount() {
        // One more than the photo count for the add tile: 3 photos give a count of 4, and a null
        // list still gives 1, so only the add tile shows.
        return mList == null ? 1 : mList.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the add tile; with 3 photos, positions 0 to 2 are images and 3
        // adds.
        return position == getCount() - 1 ? TYPE_ADD_IMAGE : TYPE_IMAGE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_IMAGE:
                ViewHolder viewHolder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_list_item, parent, false);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                display(convertView, viewHolder, position);
                break;
            case TYPE_ADD_IMAGE:
                // The add tile has nothing to bind, so a recycled view of this type is reused as
                // is, without a holder.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_list_item_add, parent, false);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectDialog(mType, MAX_COUNT);
                    }
                });
                break;
        }
        return convertView;
    }

    private void display(View view, ViewHolder viewHolder, final int position) {
        // Opens the preview with every photo's URI and this position as the starting index.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPreviewActivity.StartPhotoPreviewActivity(mContext, getImages(), position);
            }
        });
        final String photoPath = (String) getItem(position);
        ImageUtil.displayImage("file://" + photoPath, viewHolder.photo);
        // Deletes the image file first, then removes the entry at this position through the
        // inherited removeItem.
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtil.deleteImageFile(photoPath);
                removeItem(position);
            }
        });
    }

    /**
     * Length comes from the list rather than getCount, so the add tile is left out of the preview
     * array.
     */
    private String[] getImages() {
        int length = mList.size();
        String[] images = new String[length];
        for (int i = 0; i < length; i++) {
            images[i] = "file://" + getItem(i);
        }
        return images;
    }

    private void showSelectDialog(final int type, final int limitCount) {
        // Position 0 in the dialog starts the camera and position 1 the album picker, matching the
        // order of the two labels.
        final SelectDialog selectDialog = SelectDialog.newInstance(new String[]{"拍照", "从相册选取"});
        selectDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "SelectDialog");
        selectDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // Type 1 uses request code 1000 and every other type uses 2000.
                        if (type == 1) {
                            takePhoto(1000);
                        } else {
                            takePhoto(2000);
                        }
                        break;
                    case 1:
                        AlbumActivity.startAlbumActivityForResult(mContext, Constant.MODE_MULTIPLE_SELECT, type, limitCount, 1001);
                        break;
                }
                // Dismissed after either choice; a tap on any other position only dismisses.
                selectDialog.dismiss();
            }
        });
    }

    private void takePhoto(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = FileUtil.createImageFile(FileUtil.getProductImageFolder());
        // The path is stored before the camera starts, so it is already set when the result
        // returns to the activity.
        DataUploadActivity.mTakePhotoPath = file.getAbsolutePath();
        // EXTRA_OUTPUT asks the camera app to write the full image into the file just created.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        ((FragmentActivity) mContext).startActivityForResult(intent, requestCode);
    }

    static class ViewHolder {
        ImageView photo;
        ImageView delete;

        public ViewHolder(View view) {
            photo = (ImageView) view.findViewById(R.id.photo_list_item_photo);
            delete = (ImageView) view.findViewById(R.id.photo_list_item_delete);
        }
    }
}
