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
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.activity.ChatActivity;
import com.weldetec.shop.seller.easemob.MyEMConversation;
import com.weldetec.shop.seller.easemob.SmileUtils;
import com.weldetec.shop.seller.fragment.dialog.AlertDialog;
import com.weldetec.shop.seller.util.ImageUtil;
import com.weldetec.shop.seller.vo.EventType;
import com.weldetec.shop.view.SelectableRoundedImageView;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

/**
 * Each item must be a MyEMConversation wrapping an Easemob conversation. A click opens the chat
 * and a long click offers deletion.
 */
public class MessageListAdapter extends MyBaseAdapter {

	public MessageListAdapter(Context mContext, List<Object> mList) {

		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder holder;
		if (view == null) {

			// Inflated against the parent without attaching it, so the root keeps its layout
			// params and the ListView adds the row itself.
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

	/**
	 * Listeners are set again on every bind, so a recycled row always acts on the conversation at
	 * this position.
	 */
	private void display(View view, ViewHolder holder, final int position) {

		final MyEMConversation conversation = (MyEMConversation) getItem(position);
		EMConversation emConversation = conversation.getConversation();
		final String username = emConversation.getUserName();

		// Two usernames get a fixed display name and header. This overwrites the conversation's
		// own name before it is shown below.
		if (username.equals("10001")) {
			
			conversation.setName("在线客服");
			holder.header.setBackgroundResource(R.drawable.common_kg);
			
		} else if (username.equals("admin")) {
			
			conversation.setName("测试");
			ImageUtil.displayImage("", holder.header);
			
		} else {
			
			ImageUtil.displayImage(conversation.getHeader(), holder.header);
		}
		
		holder.name.setText(conversation.getName());

		// Preview and time are updated only when the conversation has messages. A row with none
		// keeps whatever text the views already hold.
		if (emConversation.getMsgCount() != 0) {

			EMMessage message = emConversation.getLastMessage();
			holder.message.setText(SmileUtils.getSmiledText(mContext,
					getMessageDigest(message, mContext)),
					TextView.BufferType.SPANNABLE);
			holder.time.setText(DateUtils.getTimestampString(new Date(message
					.getMsgTime())));

			if (message.direct == EMMessage.Direct.SEND) {
				if (message.status == EMMessage.Status.FAIL) {
				}
			}
		}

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
				// mContext must be a FragmentActivity; any other Context type throws
				// ClassCastException on long press.
				alertDialog.show(((FragmentActivity)mContext).getSupportFragmentManager(), "AlertDialog");
				alertDialog.setConfirmClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						// The row is removed using the captured position, then the SDK
						// conversation is deleted by username.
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
				
				// Returning true consumes the long press, so no click follows it.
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

	/**
	 * 根据消息内容和消息类型获取消息内容提示
	 */
	private String getMessageDigest(EMMessage message, Context context) {

		String digest = "";
		// Unknown message types yield an empty string.
		switch (message.getType()) {

		case LOCATION: // 位置消息
			
			// For a received location, the string resource is a format filled with the sender id.
			// A sent location uses the prefix alone.
			if (message.direct == EMMessage.Direct.RECEIVE) {
				digest = getStrng(context, R.string.location_recv);
				digest = String.format(digest, message.getFrom());
				return digest;
				
			} else {
				
				digest = getStrng(context, R.string.location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			// The label and the file name are joined with no separator.
			digest = getStrng(context, R.string.picture) + imageBody.getFileName();
			break;
		case VOICE: // 语音消息
			digest = getStrng(context, R.string.voice);
			break;
		case VIDEO: // 视频消息
			digest = getStrng(context, R.string.video);
			break;
		case TXT: // 文本消息
			// The voice-call label is prepended when the attribute is set; a missing attribute
			// counts as false.
			if (!message.getBooleanAttribute("is_voice_call", false)) {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = txtBody.getMessage();
			} else {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = getStrng(context, R.string.voice_call) + txtBody.getMessage();
			}
			break;
		case FILE: // 普通文件消息
			digest = getStrng(context, R.string.file);
			break;
		default:
			System.err.println("error, unknow type");
			return "";
		}

		return digest;
	}
	
	String getStrng(Context context, int resId) {
		
		return context.getResources().getString(resId);
	}
}
