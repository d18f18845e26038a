/*
 * Configures the Universal Image Loader singleton and shows images through it. initImageLoader
 * must run before any displayImage call, since both displayImage overloads use the shared
 * ImageLoader instance. Relative image paths are joined to the HttpUtil.API base, and the display
 * options are built fresh for each call from the three placeholder ids.
 */
package com.weldetec.shop.seller.util;

import android.content.Context;
import android.widget.ImageView;

import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.util.http.HttpUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageUtil{
	
	public static void initImageLoader(Context context) {
		// Loads run below normal thread priority, one size per image is kept in memory, disk files
		// are named by MD5 of the URL within 50 MB, and LIFO makes the newest request load first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}
	
	public static void displayImage(String imageUrl,ImageView imageView){
		// Shows the system progress drawable while loading and the launcher icon for empty or
		// failed loads.
		displayImage(imageUrl, imageView,android.R.drawable.progress_horizontal,R.drawable.ic_launcher,R.drawable.ic_launcher);
	}
	
	// Local file URLs are loaded as they are, everything else is relative to the image server
	public static void displayImage(String imageUrl,ImageView imageView,int defaultResid,int emptyResId,int errResId){
		if(imageUrl!=null&&imageUrl.startsWith("file://")){
			ImageLoader.getInstance().displayImage(imageUrl, imageView, getDisplayImageOptions(defaultResid,emptyResId,errResId));
		}else{
			ImageLoader.getInstance().displayImage(HttpUtil.API+"lj/"+imageUrl, imageView, getDisplayImageOptions(defaultResid,emptyResId,errResId));
		}
	}
	
	/**
	 * An id of 0 or less skips that placeholder, so the view shows no image in that state.
	 */
	private static DisplayImageOptions getDisplayImageOptions(int defaultResid,int emptyResId,int errResId){
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true);
				
				if(defaultResid>0){
					builder.showImageOnLoading(defaultResid);
				}
				if(emptyResId>0){
					builder.showImageForEmptyUri(emptyResId);
				}
				if(errResId>0){
					builder.showImageOnFail(errResId);
				}
				
				return builder.build();
	}
}
