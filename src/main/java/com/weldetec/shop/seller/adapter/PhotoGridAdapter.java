/*
 * Binds Photo items from mList to photo_grid_item cells. Each cell's two ImageViews are held in a
 * ViewHolder stored as the view's tag, so recycled cells skip findViewById. The mark's selected
 * state is set again on every bind, so a recycled cell never keeps the previous photo's mark.
 */
package com.weldetec.shop.seller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.util.ImageUtil;
import com.weldetec.shop.seller.vo.Photo;

import java.util.List;

/**
 * Grid of an album's photos (mList holds Photo): the thumbnail (or the photo itself) and a mark
 * whose selected state follows the photo's.
 */
public class PhotoGridAdapter extends MyBaseAdapter {

    public PhotoGridAdapter(Context context, List<Object> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_grid_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Photo photo = (Photo) getItem(position);
        // Prefers the thumbnail. A photo whose thumbnail path is null or empty loads its full
        // image instead.
        String path = TextUtils.isEmpty(photo.getThumbnailPath()) ? photo.getPath() : photo.getThumbnailPath();
        ImageUtil.displayImage("file://" + path, viewHolder.photo);
        viewHolder.isSelected.setSelected(photo.isSelected());
        return convertView;
    }

    static class ViewHolder {
        ImageView photo;
        ImageView isSelected;

        public ViewHolder(View view) {
            photo = (ImageView) view.findViewById(R.id.photo_grid_item_photo);
            isSelected = (ImageView) view.findViewById(R.id.photo_grid_item_isSelected);
        }
    }
}
