/*
 * Fills a grid with one tile per album, showing its cover image, name and count, and opens the
 * photo picker for that album on tap. getView reuses recycled item views through a ViewHolder kept
 * in the view's tag, then display binds the Album at that position. The mode, type and limit count
 * given to the constructor go unchanged to PhotoActivity on each tap, along with the album's id
 * and name.
 */
package com.weldetec.shop.seller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.activity.PhotoActivity;
import com.weldetec.shop.seller.util.ImageUtil;
import com.weldetec.shop.seller.vo.Album;

import java.util.List;

public class AlbumGridAdapter extends MyBaseAdapter {
    /**
     * Mode, type and limit count are kept only so they can be passed on to PhotoActivity when a
     * tile is tapped.
     */
    private int mMode;
    private int mType;
    private int mLimitCount;

    public AlbumGridAdapter(Context context, List<Object> list, int mode, int type, int limitCount) {
        mContext = context;
        mList = list;
        mMode = mode;
        mType = type;
        mLimitCount = limitCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the item layout params from the
            // grid without adding it; the grid adds the view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.album_grid_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        display(convertView, viewHolder, position);

        return convertView;
    }

    private void display(View view, ViewHolder viewHolder, int position) {
        final Album album = (Album) getItem(position);
        // The listener is set again on every bind, so a recycled tile opens the album now at this
        // position, not the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoActivity.startPhotoActivityForResult(mContext, mMode, mType, mLimitCount, album.getId(), album.getName(),
                        1001);
            }
        });
        if (!TextUtils.isEmpty(album.getCover().getThumbnailPath())) {
            String uri = "file://" + album.getCover().getThumbnailPath();
            ImageUtil.displayImage(uri, viewHolder.image);
        } else {
            String uri = "file://" + album.getCover().getPath();
            ImageUtil.displayImage(uri, viewHolder.image);
        }
        viewHolder.name.setText(album.getName());
        // Appending "" makes the count a string, so setText shows the number as text.
        viewHolder.count.setText(album.getCount() + "");
    }

    static class ViewHolder {
        ImageView image;
        TextView name;
        TextView count;

        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.album_grid_item_image);
            name = (TextView) view.findViewById(R.id.album_grid_item_name);
            count = (TextView) view.findViewById(R.id.album_grid_item_count);
        }
    }
}
