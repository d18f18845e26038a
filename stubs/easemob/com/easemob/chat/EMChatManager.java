// A stand-in for the hosted chat SDK that can't be had here, written from its callers.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.easemob.EMCallBack;

import java.util.Hashtable;

/**
 * Login state and conversations, kept in memory. receiveMessage stands in for the service
 * delivering an incoming message.
 */
public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();

    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();

    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    void clear() {
        conversations.clear();
        currentUser = null;
    }

    String getCurrentUser() {
        return currentUser;
    }

    /** Fails when the user or password is empty; calls back on the caller's thread. */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            callback.onError(-1, "用户名或密码为空");
            return;
        }
        currentUser = username;
        callback.onSuccess();
    }

    /** Ends the session; the next user starts with no conversations. */
    public void logout() {
        clear();
    }

    public String getNewMessageBroadcastAction() {
        return EMChat.getInstance().getAppContext().getPackageName() + ".newmsg";
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getMsgId().equals(msgId)) {
                    return message;
                }
            }
        }
        return null;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** The conversation with username, created when there is none yet. */
    public EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public boolean deleteConversation(String username) {
        return conversations.remove(username) != null;
    }

    /** Adds the message to the conversation with its receiver; sending always succeeds. */
    public void sendMessage(EMMessage message) {
        message.status = EMMessage.Status.SUCCESS;
        getConversation(message.getTo()).addMessage(message, false);
    }

    /**
     * Delivers an incoming message as the service would: adds it unread to the sender's
     * conversation and sends the ordered new-message broadcast with its id in "msgid".
     */
    public void receiveMessage(EMMessage message) {
        getConversation(message.getFrom()).addMessage(message, true);
        Context context = EMChat.getInstance().getAppContext();
        Intent intent = new Intent(getNewMessageBroadcastAction());
        intent.putExtra("msgid", message.getMsgId());
        context.sendOrderedBroadcast(intent, null);
    }
}
