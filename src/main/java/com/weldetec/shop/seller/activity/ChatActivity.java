/*
 * Runs one chat screen on the chat SDK. startChatActivity packs the user id and name into the
 * intent, onCreate reads them, and refresh rebuilds the list from the SDK's stored conversation.
 * Only while the screen is resumed, an ordered-broadcast receiver catches new-message broadcasts.
 * onResume registers that receiver and onPause unregisters it, so the two must stay paired.
 * Sending goes straight to the SDK and then refreshes.
 */
package com.weldetec.shop.seller.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.easemob.HXUtils;
import com.weldetec.shop.seller.vo.EventType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The chat with one user: the conversation's messages (sent ones marked "我:"), a text box and
 * 发送. Showing the conversation marks it read; while it is shown, this user's new messages show
 * at once and go no further.
 */
public class ChatActivity extends BaseActivity {

	/**
	 * The chat account id. It picks the SDK conversation and is compared with the sender of each
	 * incoming message.
	 */
	private String username;
	/**
	 * Display name. When it is empty, the title and the other side's row labels fall back to
	 * username.
	 */
	private String name;
	private ListView lvChat;
	private EditText etContent;
	private ArrayAdapter<String> adapter;

	/** Ahead of MainActivity's receiver (priority 3): takes this chat's messages, passes on the rest. */
	private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast carries only the message id, so the full message is looked up from the
			// SDK to learn its sender.
			EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
			if (username.equals(message.getFrom())) {
				refresh();
				// This only works because the broadcast is ordered and this receiver is registered
				// at the higher priority in onResume.
				abortBroadcast();
			}
		}
	};

	public static void startChatActivity(Context context, String username, String name, String header) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("username", username);
		intent.putExtra("name", name);
		intent.putExtra("header", header);
		// Starting an activity from a non-Activity context, such as the Application, needs
		// FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		username = getIntent().getStringExtra("username");
		name = getIntent().getStringExtra("name");
		initView();
	}

	@Override
	protected void initView() {
		setTitle(TextUtils.isEmpty(name) ? username : name);
		lvChat = (ListView) findViewById(R.id.chat_lv);
		etContent = (EditText) findViewById(R.id.chat_et);
		// The adapter starts empty and refresh fills it.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		lvChat.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is off while the screen is paused, so this reload picks up messages that
		// arrived in the meantime.
		refresh();
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		intentFilter.setPriority(4);
		registerReceiver(msgReceiver, intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Keeps the receiver active only while the screen is in front.
		unregisterReceiver(msgReceiver);
	}

	/** Shows the conversation's messages, oldest first, marks them read and has the 消息 list reload. */
	private void refresh() {
		EMConversation conversation = EMChatManager.getInstance().getConversation(username);
		// The conversation is marked read before the rows are built. The REFRESH_NEW_MESSAGE post
		// below then tells subscribers the unread count changed.
		conversation.resetUnreadMsgCount();
		adapter.clear();
		String other = TextUtils.isEmpty(name) ? username : name;
		for (EMMessage message : conversation.getAllMessages()) {
			String sender = message.direct == EMMessage.Direct.SEND ? "我" : other;
			adapter.add(sender + ": " + HXUtils.getMessageDigest(message, this));
		}
		// Scrolls to the last row, which is the newest message.
		lvChat.setSelection(adapter.getCount() - 1);
		EventBus.getDefault().post(EventType.REFRESH_NEW_MESSAGE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.chat_send:
				// Because of the trim, input made only of spaces sends nothing.
				String content = etContent.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					return;
				}
				EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
				message.addBody(new TextMessageBody(content));
				// Addresses the message to this chat's user.
				message.setReceipt(username);
				EMChatManager.getInstance().sendMessage(message);
				etContent.setText("");
				// Clearing the box and refreshing at once shows the sent text as a "我" row without
				// waiting for any SDK callback.
				refresh();
				break;
		}
	}
}
