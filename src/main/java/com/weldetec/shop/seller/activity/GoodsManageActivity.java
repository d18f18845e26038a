package com.weldetec.shop.seller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.adapter.GoodsManageFragmentAdapter;
import com.weldetec.shop.seller.fragment.GoodsManageListFragment;
import com.weldetec.shop.seller.vo.EventType;

import de.greenrobot.event.EventBus;

/**
 * 商品管理
 */
public class GoodsManageActivity extends BaseActivity {
    public final String TAG = GoodsManageActivity.class.getSimpleName();
    ViewPager vpGoodsManage;
    RadioButton tabShelves;
    RadioButton tabOffShelves;
    private GoodsManageFragmentAdapter mGoodsManageFragmentAdapter;
    private String mKeyword = "";

    public static void startGoodsManageActivity(Context context) {
        Intent intent = new Intent(context, GoodsManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_manage);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        super.initView();
        vpGoodsManage = (ViewPager) findViewById(R.id.goods_manage_view_pager);
        tabShelves = (RadioButton) findViewById(R.id.goods_manage_tab_indicator_left);
        tabOffShelves = (RadioButton) findViewById(R.id.goods_manage_tab_indicator_right);
        showEt("输入商品名称");
        showRightBtn("搜索", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionBarRightButton.isSelected() || TextUtils.isEmpty(mKeyword)) {
                    actionBarRightButton.setText("搜索");
                    actionBarRightButton.setSelected(false);
                    actionBarEditText.getText().clear();
                } else {
                    actionBarRightButton.setText("取消");
                    actionBarRightButton.setSelected(true);
                    search(mKeyword);
                }
            }
        });
        actionBarEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                actionBarRightButton.setText("搜索");
                actionBarRightButton.setSelected(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                mKeyword = actionBarEditText.getText().toString().trim();
                if (TextUtils.isEmpty(mKeyword)) {
                    mGoodsManageFragmentAdapter.getItem(0).refresh(mKeyword);
                    mGoodsManageFragmentAdapter.getItem(1).refresh(mKeyword);
                }
            }
        });
        mGoodsManageFragmentAdapter = new GoodsManageFragmentAdapter(getSupportFragmentManager());
        vpGoodsManage.setAdapter(mGoodsManageFragmentAdapter);
        vpGoodsManage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tabShelves.setChecked(true);
                } else {
                    tabOffShelves.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void search(String keyword) {
        for (int i = 0; i < mGoodsManageFragmentAdapter.getCount(); i++) {
            mGoodsManageFragmentAdapter.getItem(i).refresh(mKeyword);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goods_manage_tab_indicator_left:
                vpGoodsManage.setCurrentItem(0);
                break;
            case R.id.goods_manage_tab_indicator_right:
                vpGoodsManage.setCurrentItem(1);
                break;

        }
    }

    public void onEventMainThread(EventType eventType) {
        switch (eventType) {
            case UPDATE_GOODS_LIST:
                int type = (Integer) eventType.getObject();
                if (type == GoodsManageListFragment.GOODS_ON_SHELVES) {
                    mGoodsManageFragmentAdapter.getItem(1).refresh(mKeyword);
                } else if (type == GoodsManageListFragment.GOODS_OFF_SHELVES) {
                    mGoodsManageFragmentAdapter.getItem(0).refresh(mKeyword);
                }
                break;
        }
    }
}
