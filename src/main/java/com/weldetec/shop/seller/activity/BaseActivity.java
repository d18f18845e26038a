/*
 * Base for the seller screens: each one registers itself with the MyApplication activity manager
 * on create and unregisters on destroy. Each also gets a custom action bar whose title, back
 * button, right button and text field are set through helper methods. Those helpers all look views
 * up in the custom view installed by setActionBar, so they do nothing when there is no action bar.
 * Subclasses must provide onClick and can raise a short-lived new-message notification through
 * notifyNewMessage.
 */
package com.weldetec.shop.seller.activity;

import android.app.ActionBar;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.NotificationCompat;
import com.easemob.util.EasyUtils;
import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.MyApplication;
import com.weldetec.shop.seller.easemob.HXUtils;

public abstract class BaseActivity extends FragmentActivity {

	protected TextView actionBarRightButton;

	protected EditText actionBarEditText;

	protected ActionBar actionBar;

	/**
	 * Used both as the PendingIntent request code and as the notification id, so notify and cancel
	 * in notifyNewMessage address the same entry.
	 */
	private static final int notifiId = 11;

	protected NotificationManager notificationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// 将此activity添加到管理类中
		MyApplication.getInstances().addActivity(this);
		// Sets the actionBar field that setTitle and every show helper depend on. When
		// getActionBar returns null, those helpers silently do nothing.
		setActionBar();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
		// 把activity移除管理类
		MyApplication.getInstances().removeActivity(this);
	}

	protected void initView() {

	}

	/** 设置ActionBar */
	@SuppressWarnings("deprecation")
	protected void setActionBar() {
		actionBar = getActionBar();
		if (null != actionBar) {
			actionBar.setCustomView(R.layout.actionbar_layout);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowHomeEnabled(false);
			// The left button is shown by default and finishes the activity. A subclass calls
			// showLeftBtn(false) to hide it.
			showLeftBtn(true);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		if(null != actionBar){
			TextView tv = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_layout_tv_title);
			tv.setVisibility(View.VISIBLE);
			tv.setText(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		if(null != actionBar){
			TextView tv = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_layout_tv_title);
			tv.setVisibility(View.VISIBLE);
			tv.setText(titleId);
		}
	}
	
	public void showLeftBtn(boolean show){
		if(null != actionBar){
			if(show){
				actionBar.getCustomView().findViewById(R.id.actionbar_layout_btn_left).setVisibility(View.VISIBLE);
				actionBar.getCustomView().findViewById(R.id.actionbar_layout_btn_left).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}else{
				actionBar.getCustomView().findViewById(R.id.actionbar_layout_btn_left).setVisibility(View.GONE);
			}
		}
	}
	
	public void showRightBtn(CharSequence text, int drawable, View.OnClickListener onClick) {
		if (null != actionBar) {
			actionBarRightButton = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_layout_btn_right);
			actionBarRightButton.setVisibility(View.VISIBLE);
			actionBarRightButton.setText(text);
			// The drawable is a resource id placed left of the text, with 0 meaning none. The
			// button is kept in actionBarRightButton, which stays null until one of these
			// overloads runs.
			actionBarRightButton.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
			actionBarRightButton.setOnClickListener(onClick);
		}
	}

	public void showRightBtn(int textId, int drawable, View.OnClickListener onClick) {
		if (null != actionBar) {
			actionBarRightButton = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_layout_btn_right);
			actionBarRightButton.setVisibility(View.VISIBLE);
			actionBarRightButton.setText(textId);
			actionBarRightButton.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
			actionBarRightButton.setOnClickListener(onClick);
		}
	}

	/**
	 * 点击事件 子类必须实现此方法
	 * 
	 * @param view
	 */
	public abstract void onClick(View view);

	public void showEt(CharSequence hint) {
		if (null != actionBar) {
			// The field is kept in actionBarEditText so a subclass can read the typed text. Before
			// the first call to either overload, that field is null.
			actionBarEditText = (EditText) actionBar.getCustomView().findViewById(R.id.actionbar_layout_et);
			actionBarEditText.setVisibility(View.VISIBLE);
			actionBarEditText.setHint(hint);
		}
	}

	public void showEt(int hintId) {
		if (null != actionBar) {
			actionBarEditText = (EditText) actionBar.getCustomView().findViewById(R.id.actionbar_layout_et);
			actionBarEditText.setVisibility(View.VISIBLE);
			actionBarEditText.setHint(hintId);
		}
	}
	
	protected void notifyNewMessage(EMMessage message) {
		// 判断app是否在前台运行
		if (EasyUtils.isAppRunningForeground(this)) {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(this.getApplicationInfo().icon)
					.setWhen(System.currentTimeMillis()).setAutoCancel(true);

			String msgNotification = HXUtils.getMessageDigest(message, this);
			String name = "[表情]";
			if (message.getType() == EMMessage.Type.TXT) {
				// For text messages, any bracketed token of two or three characters is replaced by
				// the label, e.g. "hi[ok]" becomes "hi[表情]".
				msgNotification = msgNotification.replaceAll("\\[.{2,3}\\]", name);
			}
			builder.setTicker(message.getFrom() + ": " + msgNotification);

			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// With FLAG_ONE_SHOT, the tap can open MainActivity, in a new task, only once.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, notifiId, intent, PendingIntent.FLAG_ONE_SHOT);
			builder.setContentIntent(pendingIntent);

			Notification notification = builder.build();
			notificationManager.notify(notifiId, notification);
			// Cancelling right after notify removes the entry again, so the message appears only
			// as a brief ticker rather than staying in the notification list.
			notificationManager.cancel(notifiId);
		}
	}
	
}
