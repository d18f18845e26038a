package com.weldetec.shop.seller;

import android.app.Activity;
import android.app.Application;

import com.easemob.chat.EMChat;
import com.weldetec.shop.seller.util.ImageUtil;
import com.weldetec.shop.seller.vo.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the logged-in user and the open screens, and sets up the image loader and the chat SDK.
 */
public class MyApplication extends Application {

	private static MyApplication mInstance;

	public static User mUser;

	private List<Activity> mActivities = new ArrayList<Activity>();

	public static MyApplication getInstances() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		ImageUtil.initImageLoader(this);
		EMChat.getInstance().init(this);
	}

	public void addActivity(Activity activity) {
		mActivities.add(activity);
	}

	public void removeActivity(Activity activity) {
		mActivities.remove(activity);
	}

	/** Finishes every open screen of the given class. */
	public void finishActivity(String className) {
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			if (activity.getClass().getName().equals(className)) {
				activity.finish();
			}
		}
	}

	public void finishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			activity.finish();
		}
	}
}
