/*
 * Previews an array of image paths or URLs in a swipeable pager, opening on a chosen page. The
 * starter passes the array and the start index as extras, and getIntentParams reads them before
 * initView builds the pager. The inner adapter serves both the pager's page views and the
 * IconPageIndicator's icons from the same array. The adapter is set before the indicator is bound
 * and the current item is chosen, so both see the full page count.
 */
package com.weldetec.shop.seller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.adapter.RecyclingPagerAdapter;
import com.weldetec.shop.seller.util.ImageUtil;
import com.weldetec.shop.view.viewpager.indicator.IconPageIndicator;
import com.weldetec.shop.view.viewpager.indicator.IconPagerAdapter;

public class PhotoPreviewActivity extends BaseActivity {
	public static final String TAG = "PhotoPreviewActivity";

	ViewPager vpPhoto;
	IconPageIndicator indicatorPhoto;
	private String[] mProductImages;
	/**
	 * Page to show first. It stays 0 when the extra is absent.
	 */
	private int mSelectedPosition;

	public static void StartPhotoPreviewActivity(Context context, String[] productImages, int selectedPosition) {
		Intent intent = new Intent(context, PhotoPreviewActivity.class);
		intent.putExtra("productImages", productImages);
		intent.putExtra("selectedPosition", selectedPosition);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_preview);

		getIntentParams();

		initView();
	}

	private void getIntentParams() {
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("productImages")) {
				mProductImages = intent.getStringArrayExtra("productImages");
			}
			if (intent.hasExtra("selectedPosition")) {
				mSelectedPosition = intent.getIntExtra("selectedPosition", 0);
			}
		}
	}

	@Override
	protected void initView() {
		super.initView();

		vpPhoto = (ViewPager) findViewById(R.id.photo_preview_vp_photo);
		indicatorPhoto = (IconPageIndicator) findViewById(R.id.photo_preview_indicator_photo);

		setTitle("预览");

		vpPhoto.setAdapter(new PhotoViewPagerAdapter());
		indicatorPhoto.setViewPager(vpPhoto);

		// Called after setAdapter so the pager already knows its page count. ViewPager clamps an
		// index past the end to the last page.
		vpPhoto.setCurrentItem(mSelectedPosition);

		indicatorPhoto.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Page i and indicator icon i both come from mProductImages[i].
	 */
	class PhotoViewPagerAdapter extends RecyclingPagerAdapter implements IconPagerAdapter {

		@Override
		public String getIconUrl(int index) {
			return mProductImages[index];
		}

		@Override
		public int getIconResId(int index) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup container) {
			// Builds a new ImageView on every call without reusing convertView. CENTER_INSIDE
			// shrinks large images to fit the page and never crops.
			ImageView imageView = new ImageView(PhotoPreviewActivity.this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			ImageUtil.displayImage(mProductImages[position], imageView);
			return imageView;
		}

		@Override
		public int getCount() {
			// A missing array gives zero pages, so the pager and indicator stay empty instead of
			// indexing a null array.
			return mProductImages == null ? 0 : mProductImages.length;
		}

	}
}
