/*
 * Dialog that lists a string array as rows and reports which row was tapped. newInstance stores
 * the array in the arguments bundle. onCreateView reads it back and attaches SelectDialogAdapter
 * and the stored item click listener to the list. The listener receives the tapped position, which
 * is the index into the items array, and getItemId returns that same index.
 */
package com.weldetec.shop.seller.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weldetec.lijing.seller.R;

/**
 * 选择窗
 */
public class SelectDialog extends BaseDialog {

    public static final String TAG = "SelectDialog";

    ListView lvSelect;

    private String[] mItems;
    /**
     * Set through setOnItemClickListener; it only takes effect if set before onCreateView, where
     * it is attached to the list.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public static SelectDialog newInstance(String[] items) {
        SelectDialog selectDialog = new SelectDialog();

        Bundle bundle = new Bundle();
        bundle.putStringArray("items", items);
        selectDialog.setArguments(bundle);

        return selectDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select, container, false);

        // Must run before initView, because the adapter reads mItems for its count and rows.
        getParams();
        initView(view);

        return view;
    }

    private void getParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mItems = bundle.getStringArray("items");
        }
    }

    private void initView(View view) {
        lvSelect = (ListView) view.findViewById(R.id.dialog_select_lv);

        lvSelect.setAdapter(new SelectDialogAdapter());
        lvSelect.setOnItemClickListener(mOnItemClickListener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class SelectDialogAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Without arguments mItems stays null, and the list shows no rows rather than failing.
            return mItems == null ? 0 : mItems.length;
        }

        @Override
        public String getItem(int position) {
            return mItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // Recycled rows keep their TextView in the view tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_item, parent, false);
                textView = (TextView) convertView.findViewById(R.id.dialog_select_item_tv);
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }

            textView.setText(mItems[position]);

            return convertView;
        }


    }
}
