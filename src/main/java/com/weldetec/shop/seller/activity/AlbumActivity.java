/*
 * Shows an album list from AlbumUtil in a grid, using the mode, type and maximum count passed in
 * by the caller. The static starter puts those three values into the intent and onCreate reads
 * them back. An AsyncTask then loads the list off the main thread and hands it, with those values,
 * to AlbumGridAdapter. A successful result for request code 1001 is passed unchanged to the
 * caller, and the screen closes.
 */
package com.weldetec.shop.seller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.adapter.AlbumGridAdapter;
import com.weldetec.shop.seller.util.AlbumUtil;
import com.weldetec.shop.seller.util.ProgressDialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

public class AlbumActivity extends BaseActivity {

	GridView gvAlbum;
	
	private int mMode;//模式
	
	private int mType;//类型
	
	private int mLimitCount;//可选的最大数量
	
	/**相册适配器*/
	private AlbumGridAdapter mAlbumGridAdapter;
	
	/**
	 * The context must be an Activity or the cast throws. The extra keys must match those read in
	 * getIntentParams, and the caller gets the result in its onActivityResult under requestCode.
	 */
	public static void startAlbumActivityForResult(Context context,int mode,int type,int limitCount,int requestCode){
		Intent intent = new Intent(context, AlbumActivity.class);
		intent.putExtra("mode", mode);
		intent.putExtra("type", type);
		intent.putExtra("limitCount", limitCount);
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		// The intent values must be read before the task starts, because onPostExecute passes
		// mMode, mType and mLimitCount to the adapter. A missing extra reads as 0.
		getIntentParams();
		initView();
		new AlbumTask().execute();
	}
	
	private void getIntentParams(){
		Intent intent = getIntent();
		if(intent != null){
			mMode = intent.getIntExtra("mode", 0);
			mType = intent.getIntExtra("type", 0);
			mLimitCount = intent.getIntExtra("limitCount", 0);
		}
	}
	
	@Override
	protected void initView() {
		super.initView();
		gvAlbum = (GridView) findViewById(R.id.album_gv_album);
		setTitle("相册");
		// 正在滚动时停止下载,滚动停止时开始下载
		gvAlbum.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
	}

	@Override
	public void onClick(View v) {
		
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, and a 1001 that is not RESULT_OK, leave the album screen open.
		switch (requestCode) {
		case 1001:
			if(resultCode == RESULT_OK){
				setResult(RESULT_OK, data);
				finish();
			}
			break;

		default:
			break;
		}
	}
	
	class AlbumTask extends AsyncTask<Void, Void, List<Object>>{

		@Override
		protected void onPreExecute() {
			ProgressDialogUtil.show(AlbumActivity.this,false);
		}
		
		@Override
		protected List<Object> doInBackground(Void... params) {
			return AlbumUtil.getInstance(getApplicationContext()).getAlbumList(false);
		}

		@Override
		protected void onPostExecute(List<Object> result) {
			ProgressDialogUtil.close();
			// A null list leaves the grid empty, and the progress dialog is closed either way.
			if(result != null){
				mAlbumGridAdapter = new AlbumGridAdapter(AlbumActivity.this, result, mMode,mType,mLimitCount);
				gvAlbum.setAdapter(mAlbumGridAdapter);
			}
			
		}
		
	}
	
}
