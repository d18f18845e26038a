/*
 * Lists chat conversations as rows showing an avatar, a name, a digest of the last message and its
 * time, and handles taps and long presses on a row. Items are MyEMConversation wrappers around the
 * chat SDK's EMConversation. display picks the avatar and name from the conversation's user name,
 * and two fixed user names get fixed display names. A tap posts REFRESH_NEW_MESSAGE on the default
 * EventBus and then opens ChatActivity. A long press shows a confirm dialog that removes the row
 * and deletes the conversation; mContext must be a FragmentActivity for that dialog to show.
 */
package com.weldetec.shop.seller.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.activity.ChatActivity;
import com.weldetec.shop.seller.easemob.HXUtils;
import com.weldetec.shop.seller.easemob.MyEMConversation;
import com.weldetec.shop.seller.easemob.SmileUtils;
import com.weldetec.shop.seller.fragment.dialog.AlertDialog;
import com.weldetec.shop.seller.util.ImageUtil;
import com.weldetec.shop.seller.vo.EventType;
import com.weldetec.shop.view.SelectableRoundedImageView;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class MessageListAdapter extends MyBaseAdapter {

	public MessageListAdapter(Context mContext, List<Object> mList) {

		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder holder;
		if (view == null) {

			// Inflating against parent with attachToRoot false applies the list's layout params
			// without adding the row, which the list attaches itself.
			view = LayoutInflater.from(mContext).inflate(
					R.layout.message_list_item, parent, false);

			holder = new ViewHolder(view);
			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();
		}

		display(view, holder, position);

		return view;
	}

	private void display(View view, ViewHolder holder, final int position) {

		// setName below changes the wrapper itself, so the fixed name stays and is the one the
		// click listener later passes to ChatActivity.
		final MyEMConversation conversation = (MyEMConversation) getItem(position);
		EMConversation emConversation = conversation.getConversation();
		final String username = emConversation.getUserName();

		if (username.equals("10001")) {
			
			conversation.setName("在线客服");
			holder.header.setBackgroundResource(R.drawable.common_kg);
			// A recycled row may hold, or still be loading, another user's avatar over the icon.
			ImageLoader.getInstance().cancelDisplayTask(holder.header);
			holder.header.setImageDrawable(null);
			
		} else if (username.equals("admin")) {
			
			conversation.setName("测试");
			ImageUtil.displayImage("", holder.header);
			
		} else {
			
			// Other conversations load the avatar stored on the wrapper through ImageUtil.
			ImageUtil.displayImage(conversation.getHeader(), holder.header);
		}
		
		// This is set after the branch so that the fixed names assigned above are the ones shown.
		holder.name.setText(conversation.getName());

		// The last message is read only when the conversation holds messages; with a count of
		// zero, the message and time views are left as they were.
		if (emConversation.getMsgCount() != 0) {

			EMMessage message = emConversation.getLastMessage();
			// The digest passes through SmileUtils and is set as SPANNABLE so that emoticon spans
			// can render in the text.
			holder.message.setText(SmileUtils.getSmiledText(mContext,
					HXUtils.getMessageDigest(message, mContext)),
					TextView.BufferType.SPANNABLE);
			holder.time.setText(DateUtils.getTimestampString(new Date(message
					.getMsgTime())));

			if (message.direct == EMMessage.Direct.SEND) {
				if (message.status == EMMessage.Status.FAIL) {
				}
			}
		}

		// Listeners are replaced on every bind, so a recycled row acts on the conversation it now
		// shows and not on its earlier one.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				EventBus.getDefault().post(EventType.REFRESH_NEW_MESSAGE);
				ChatActivity.startChatActivity(mContext, username, conversation.getName(), conversation.getHeader());
			}
		});
		
		view.setOnLongClickListener(new View.OnLongClickListener() {
			
			public boolean onLongClick(View v) {

				final AlertDialog alertDialog = AlertDialog.newInstance("确认删除改聊天？");
				// The cast needs mContext to be a FragmentActivity, because the dialog is shown
				// through its support fragment manager.
				alertDialog.show(((FragmentActivity)mContext).getSupportFragmentManager(), "AlertDialog");
				alertDialog.setConfirmClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						// removeItem gets the position captured when this row was last bound; the
						// SDK then deletes the conversation by user name.
						removeItem(position);
						EMChatManager.getInstance().deleteConversation(username);
						alertDialog.dismiss();
					}
				});
				alertDialog.setCancelClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						alertDialog.dismiss();
					}
				});
				
				// Returning true consumes the long press, so no click event follows it.
				return true;
			}
		});
	}
	
	static class ViewHolder {

		SelectableRoundedImageView header;
		TextView name;
		TextView message;
		TextView time;
		
		public ViewHolder(View view) {
			
			header = (SelectableRoundedImageView) view.findViewById(R.id.message_list_item_header);
			name = (TextView) view.findViewById(R.id.message_list_item_name);
			message = (TextView) view.findViewById(R.id.message_list_item_message);
			time = (TextView) view.findViewById(R.id.message_list_item_time);
		}
	}
}
