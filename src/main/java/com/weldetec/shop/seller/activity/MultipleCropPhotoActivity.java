/*
 * Shows a list of local photo paths one per page, each in a CropPhotoView, and returns the cropped
 * images as new files. Callers use startMultipleCropPhotoActivityForResult, passing the paths and
 * a type. onCreate reads those extras before initView, because the pager adapter reads mPhotos for
 * its count and pages. The "完成裁剪" button crops every page, saves each result to a new file in a
 * folder chosen by the type, and returns the saved paths under "cropedPhotos" with the type echoed
 * back.
 */
package com.weldetec.shop.seller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.adapter.RecyclingPagerAdapter;
import com.weldetec.shop.seller.util.FileUtil;
import com.weldetec.shop.seller.util.ImageUtil;
import com.weldetec.shop.seller.util.PhotoUtil;
import com.weldetec.shop.view.NoScrollViewPager;
import com.weldetec.shop.view.crop.CropPhotoView;
import com.weldetec.shop.view.viewpager.indicator.IconPageIndicator;
import com.weldetec.shop.view.viewpager.indicator.IconPagerAdapter;

import java.io.File;
import java.util.ArrayList;

public class MultipleCropPhotoActivity extends BaseActivity {

	public static final String TAG = "MultipleCropPhotoActivity";

	NoScrollViewPager vpPhoto;
	IconPageIndicator indicatorPhoto;

	private ArrayList<String> mPhotos;
	private int mType;

	private ArrayList<String> mCropedPhotos = new ArrayList<>();

	/**
	 * The context is cast to Activity, so a non-Activity context throws ClassCastException. The
	 * result reaches the caller's onActivityResult with RESULT_OK.
	 */
	public static void startMultipleCropPhotoActivityForResult(Context context, ArrayList<String> photos, int type, int requestCode) {
		Intent multipleCropPhotoActivity = new Intent(context, MultipleCropPhotoActivity.class);
		multipleCropPhotoActivity.putStringArrayListExtra("photos", photos);
		multipleCropPhotoActivity.putExtra("type", type);
		((Activity) context).startActivityForResult(multipleCropPhotoActivity, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multiple_crop_photo);
		getIntentParams();
		initView();
	}

	/**
	 * If an extra is missing, mPhotos stays null and mType stays 0. getCount then returns 0, and
	 * type 0 saves to the data folder.
	 */
	private void getIntentParams() {
		Intent intentData = getIntent();
		if (intentData != null) {
			if (intentData.hasExtra("photos")) {
				mPhotos = intentData.getStringArrayListExtra("photos");
			}
			if (intentData.hasExtra("type")) {
				mType = intentData.getIntExtra("type", 0);
			}
		}
	}

	@Override
	protected void initView() {
		super.initView();
		this.vpPhoto = (NoScrollViewPager) findViewById(R.id.multiple_crop_photo_vp_photo);
		this.indicatorPhoto = (IconPageIndicator) findViewById(R.id.multiple_crop_photo_indicator_photo);
		setTitle("裁剪照片");
		showRightBtn("完成裁剪", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads each page's CropPhotoView from the tag that getView sets on the page root,
				// so the loop needs one attached child per photo.
				for (int i = 0; i < mPhotos.size(); i++) {
					CropPhotoView cpv_photo = (CropPhotoView) vpPhoto.getChildAt(i).getTag();
					File imageFile = null;
					if (mType == 1) {
						imageFile = FileUtil.createImageFile(FileUtil.getDataProductImageFolder());
					} else {
						imageFile = FileUtil.createImageFile(FileUtil.getDataDataImageFolder());
					}
					PhotoUtil.saveImage(imageFile, cpv_photo.crop());
					// Paths are added in loop order, so the result list lines up with the input
					// list index by index.
					mCropedPhotos.add(imageFile.getAbsolutePath());
				}
				Intent data = new Intent();
				data.putExtra("type", mType);
				data.putStringArrayListExtra("cropedPhotos", mCropedPhotos);
				setResult(RESULT_OK, data);
				finish();
			}
		});

		vpPhoto.setCanScroll(false);
		// With the pager on its first page, a limit of 8 keeps pages 0 to 8 attached, which is
		// nine photos at most, for the finish loop to reach through getChildAt.
		vpPhoto.setOffscreenPageLimit(8);
		vpPhoto.setAdapter(new CropPhotoPagerAdapter());
		this.indicatorPhoto.setViewPager(vpPhoto);
	}

	@Override
	public void onClick(View v) {
	}


	/**
	 * Reuses a recycled page by reading the CropPhotoView stored in its tag, and inflates and tags
	 * a new one only when there is none to reuse.
	 */
	class CropPhotoPagerAdapter extends RecyclingPagerAdapter implements IconPagerAdapter {
		@Override
		public View getView(int position, View convertView, ViewGroup container) {
			CropPhotoView cpvPhoto = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(MultipleCropPhotoActivity.this).inflate(R.layout.crop_photo_item, container, false);
				cpvPhoto = (CropPhotoView) convertView.findViewById(R.id.crop_photo_item_cpv_photo);
				convertView.setTag(cpvPhoto);
			} else {
				cpvPhoto = (CropPhotoView) convertView.getTag();
			}
			ImageUtil.displayImage("file://" + mPhotos.get(position), cpvPhoto, 0, 0, 0);
			return convertView;
		}

		@Override
		public int getCount() {
			return mPhotos == null ? 0 : mPhotos.size();
		}

		@Override
		public int getIconResId(int index) {
			return 0;
		}

		@Override
		public String getIconUrl(int index) {
			return "file://" + mPhotos.get(index);
		}
	}
}
