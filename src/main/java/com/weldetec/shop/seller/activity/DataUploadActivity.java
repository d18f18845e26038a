/*
 * Collects two image lists and uploads them in one multipart POST. Images arrive through
 * onActivityResult: a camera shot (request 1000 or 2000) or an album pick (1001) is passed to
 * MultipleCropPhotoActivity under REQUEST_CROP, together with its type. The cropped paths come
 * back and are appended to the goods list or the document list by that type. Each list backs its
 * own grid adapter, and 提交 sends both lists with the sid of MyApplication.mUser.
 */
package com.weldetec.shop.seller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.MyApplication;
import com.weldetec.shop.seller.adapter.DataUploadImageListAdapter;
import com.weldetec.shop.seller.util.ProgressDialogUtil;
import com.weldetec.shop.seller.util.ToastUtil;
import com.weldetec.shop.seller.util.http.HttpUtil;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 资料上传: goods photos (type 1) and shop documents (type 2), each picked by camera or album,
 * cropped, then uploaded together with the shop's sid.
 */
public class DataUploadActivity extends BaseActivity {

	/** The file the camera writes to, set by DataUploadImageListAdapter before it starts the camera. */
	public static String mTakePhotoPath;

	/**
	 * Kept apart from the camera and album codes 1000, 2000 and 1001, so the switch below can tell
	 * crop results from the others.
	 */
	private static final int REQUEST_CROP = 3000;

	GridView gvGoods;
	GridView gvData;

	/**
	 * Both lists hold cropped file paths as String. upload casts each one back before building its
	 * File.
	 */
	private List<Object> mGoodsPhotos = new ArrayList<Object>();
	private List<Object> mDataPhotos = new ArrayList<Object>();
	private DataUploadImageListAdapter mGoodsAdapter;
	private DataUploadImageListAdapter mDataAdapter;

	public static void startDataUploadActivity(Context context) {
		context.startActivity(new Intent(context, DataUploadActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_upload);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle("资料上传");
		gvGoods = (GridView) findViewById(R.id.data_upload_gv_goods);
		gvData = (GridView) findViewById(R.id.data_upload_gv_data);
		mGoodsAdapter = new DataUploadImageListAdapter(this, mGoodsPhotos, 1);
		mDataAdapter = new DataUploadImageListAdapter(this, mDataPhotos, 2);
		// The adapters share these same list objects, so appending in onActivityResult and calling
		// notifyDataSetChanged updates the grids.
		gvGoods.setAdapter(mGoodsAdapter);
		gvData.setAdapter(mDataAdapter);
		showRightBtn("提交", 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upload();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera, album or crop screen leaves both lists unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 1000:
		case 2000:
			// The camera wrote its photo to mTakePhotoPath; 1000 is a goods photo, 2000 a document.
			ArrayList<String> photos = new ArrayList<String>();
			photos.add(mTakePhotoPath);
			MultipleCropPhotoActivity.startMultipleCropPhotoActivityForResult(this, photos, requestCode == 1000 ? 1 : 2, REQUEST_CROP);
			break;
		case 1001:
			// The album screen returns its chosen paths and its type. If the type is absent it
			// defaults to 1, meaning goods.
			if (data != null) {
				MultipleCropPhotoActivity.startMultipleCropPhotoActivityForResult(this, data.getStringArrayListExtra("selectedPhotos"),
						data.getIntExtra("type", 1), REQUEST_CROP);
			}
			break;
		case REQUEST_CROP:
			if (data != null && data.hasExtra("cropedPhotos")) {
				// A missing type here also counts as goods.
				if (data.getIntExtra("type", 1) == 1) {
					// addAll appends, so photos from repeated picks pile up in the list.
					mGoodsPhotos.addAll(data.getStringArrayListExtra("cropedPhotos"));
					mGoodsAdapter.notifyDataSetChanged();
				} else {
					mDataPhotos.addAll(data.getStringArrayListExtra("cropedPhotos"));
					mDataAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

	/** Sends every picked image as a file part ("goods0", …, "data0", …) with the shop's sid. */
	private void upload() {
		if (mGoodsPhotos.isEmpty() && mDataPhotos.isEmpty()) {
			ToastUtil.showToast("请选择图片");
			return;
		}
		RequestParams params = new RequestParams();
		// Requires MyApplication.mUser to be set by login before an upload starts.
		params.put("sid", MyApplication.mUser.getSid());
		try {
			// Part names number each list from zero. For example, three goods photos and one
			// document give goods0, goods1, goods2 and data0.
			for (int i = 0; i < mGoodsPhotos.size(); i++) {
				params.put("goods" + i, new File((String) mGoodsPhotos.get(i)));
			}
			for (int i = 0; i < mDataPhotos.size(); i++) {
				params.put("data" + i, new File((String) mDataPhotos.get(i)));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ToastUtil.showToast("上传失败");
			return;
		}
		HttpUtil.getInstance().post("shop/imgUpload", params, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The dialog opened here is closed in onFinish, which runs after success and
				// failure alike.
				ProgressDialogUtil.show(DataUploadActivity.this, false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// Success means code "00" inside a parsed JSON reply. Any other code shows the
				// failure toast.
				if ("00".equals(response.optString("code"))) {
					ToastUtil.showToast("上传成功");
				} else {
					ToastUtil.showToast("上传失败");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// The handler calls this overload or the String one below, depending on whether
				// the error body parsed as JSON, so both show the same toast.
				super.onFailure(statusCode, headers, throwable, errorResponse);
				ToastUtil.showToast("上传失败");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				ToastUtil.showToast("上传失败");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				ProgressDialogUtil.close();
			}
		});
	}

	/**
	 * Empty because the submit button has its own listener from showRightBtn.
	 */
	@Override
	public void onClick(View view) {
	}
}
