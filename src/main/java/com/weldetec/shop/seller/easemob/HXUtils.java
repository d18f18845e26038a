/*
 * Builds a one-line preview of a chat message: the message type picks a label from the app's
 * string resources, and some types add text or a file name taken from the message body.
 */
package com.weldetec.shop.seller.easemob;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.weldetec.lijing.seller.R;

/**
 * Chat helpers shared by the conversation list and the new-message notice.
 */
public class HXUtils {

	/**
	 * 根据消息内容和消息类型获取消息内容提示
	 */
	public static String getMessageDigest(EMMessage message, Context context) {

		String digest = "";
		switch (message.getType()) {

		case LOCATION: // 位置消息
			
			if (message.direct == EMMessage.Direct.RECEIVE) {
				digest = getStrng(context, R.string.location_recv);
				// A received location uses location_recv as a format pattern filled with the
				// sender's id and returns at once; a sent one gets location_prefix alone.
				digest = String.format(digest, message.getFrom());
				return digest;
				
			} else {
				
				digest = getStrng(context, R.string.location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			// The picture label is joined to the file name with no separator between them.
			digest = getStrng(context, R.string.picture) + imageBody.getFileName();
			break;
		case VOICE: // 语音消息
			digest = getStrng(context, R.string.voice);
			break;
		case VIDEO: // 视频消息
			digest = getStrng(context, R.string.video);
			break;
		case TXT: // 文本消息
			// A missing is_voice_call attribute counts as false, so plain texts show their body as
			// it is.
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
	
	static String getStrng(Context context, int resId) {
		
		return context.getResources().getString(resId);
	}
}
