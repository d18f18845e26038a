/*
 * Tests the message tab, the chat screen and the new-message notice by feeding incoming text
 * messages straight into the chat SDK's manager, before or after login. rows() renders each
 * adapter row afresh and joins name and last message into one string, so order and display names
 * are checked together. messageTab() switches the main screen to the tab at index 1 and idles the
 * main looper so the list's fragment exists, while badge() reads the second child of that tab's
 * indicator view. Names shown for each number come from the app, so list contents are polled with
 * waitFor before being compared.
 */
package com.weldetec.shop.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EasyUtils;
import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.activity.ChatActivity;
import com.weldetec.shop.seller.activity.MainActivity;
import com.weldetec.shop.seller.easemob.HXUtils;
import com.weldetec.shop.seller.easemob.MyEMConversation;
import com.weldetec.shop.seller.fragment.dialog.AlertDialog;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The conversation list, the chat screen and the new-message notice. */
public class ChatTest extends AppTestBase {

    /**
     * Builds a received text message with the given sender; its body is the given text.
     */
    private static EMMessage text(String from, String text) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.setFrom(from);
        m.addBody(new TextMessageBody(text));
        return m;
    }

    private static void receive(String from, String text) {
        // Hands the message to the SDK manager as if it had arrived, creating or updating that
        // sender's conversation.
        EMChatManager.getInstance().receiveMessage(text(from, text));
    }

    private static String row(ListView lv, int position, int id) {
        // A fresh row each time, with no view to reuse, so no earlier binding leaks into the text
        // read.
        View row = lv.getAdapter().getView(position, null, lv);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** "name: last message" of each row, top to bottom. */
    private static String rows(ListView lv) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            s.append(row(lv, i, R.id.message_list_item_name)).append(": ")
                    .append(row(lv, i, R.id.message_list_item_message)).append(';');
        }
        return s.toString();
    }

    private static ListView messageTab(MainActivity main) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The tab switch commits its fragment through the main looper; without idling the list's
        // view may not exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.message_lv);
    }

    private static TextView badge(MainActivity main) {
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        // Child 1 of the message tab's indicator is taken to be the unread count; visibility and
        // text are checked on it.
        return (TextView) ((ViewGroup) tabs.getTabWidget().getChildTabViewAt(1)).getChildAt(1);
    }

    @Test
    public void messageTabListsNewestFirstDeletesOnLongPressAndOpensChat() throws Exception {
        receive("13900000001", "你好");
        receive("10001", "有问题请留言");
        receive("13900000002", "衣服洗好了吗");
        // This creates an empty conversation; the expected count of 3 shows it is left out of the
        // list.
        EMChatManager.getInstance().getConversation("13900000003");
        MainActivity main = login();
        ListView lv = messageTab(main);
        waitFor("conversations", () -> lv.getAdapter().getCount() == 3);
        // Newest conversation first: the last received message sits at the top, the first received
        // at the bottom.
        assertEquals("李四: 衣服洗好了吗;在线客服: 有问题请留言;张三: 你好;", rows(lv));
        // The top row's header path is built from its sender's number.
        assertEquals("upload/user/13900000002.jpg", ((MyEMConversation) lv.getAdapter().getItem(0)).getHeader());
        // 李四's row, once its avatar has loaded or failed, recycled for 在线客服: the service icon shows alone.
        View recycled = lv.getAdapter().getView(0, null, lv);
        ImageView header = recycled.findViewById(R.id.message_list_item_header);
        // Waiting for a BitmapDrawable makes sure the avatar request has finished before the view
        // is reused.
        waitFor("avatar", () -> header.getDrawable() instanceof BitmapDrawable);
        // Reusing the same view for row 1 checks the adapter clears the avatar that the finished
        // load left behind.
        lv.getAdapter().getView(1, recycled, lv);
        assertNull(header.getDrawable());

        // A long press returns true when handled; idling then lets the confirmation fragment,
        // tagged "AlertDialog", get added.
        assertTrue(lv.getAdapter().getView(0, null, lv).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) main.getSupportFragmentManager().findFragmentByTag("AlertDialog");
        dialog.getView().findViewById(R.id.dialog_alert_btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("在线客服: 有问题请留言;张三: 你好;", rows(lv));
        // Confirming removes the conversation from the SDK as well as from the list, and the
        // dialog leaves the fragment manager.
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("13900000002"));
        assertFalse(dialog.isAdded());

        // After the deletion row 1 belongs to 13900000001; tapping it opens the chat with that
        // number and its display name as extras.
        lv.getAdapter().getView(1, null, lv).performClick();
        Intent chat = nextStarted(main, ChatActivity.class);
        assertEquals("13900000001", chat.getStringExtra("username"));
        assertEquals("张三", chat.getStringExtra("name"));
    }

    @Test
    public void chatShowsConversationSendsTextAndMarksItRead() throws Exception {
        // Two messages from one sender: the list shows one row for them with the later text as its
        // last message.
        receive("13900000001", "你好");
        receive("13900000001", "在吗");
        receive("13900000002", "衣服洗好了吗");
        MainActivity main = login();
        ListView messages = messageTab(main);
        waitFor("conversations", () -> messages.getAdapter().getCount() == 2);
        assertEquals("李四: 衣服洗好了吗;张三: 在吗;", rows(messages));
        Application app = RuntimeEnvironment.getApplication();
        // Started from the application context, so the intent is read from the application's
        // shadow rather than the main screen's.
        ChatActivity.startChatActivity(app, "13900000001", "张三", "upload/user/13900000001.jpg");
        ChatActivity chat = open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        EMConversation conversation = EMChatManager.getInstance().getConversation("13900000001");
        // Opening the chat marks every message of that conversation read.
        assertEquals(0, conversation.getUnreadMsgCount());
        assertEquals("张三", ((TextView) chat.getActionBar().getCustomView().findViewById(R.id.actionbar_layout_tv_title)).getText().toString());

        ((EditText) chat.findViewById(R.id.chat_et)).setText(" 洗好了 ");
        chat.findViewById(R.id.chat_send).performClick();
        ListView lv = chat.findViewById(R.id.chat_lv);
        assertEquals(3, lv.getAdapter().getCount());
        // Each item prints as sender and text; sent messages show as "我", and the sent text has
        // lost its surrounding spaces.
        assertEquals("张三: 你好|张三: 在吗|我: 洗好了", lv.getAdapter().getItem(0) + "|" + lv.getAdapter().getItem(1) + "|" + lv.getAdapter().getItem(2));
        EMMessage sent = conversation.getLastMessage();
        assertEquals(EMMessage.Direct.SEND, sent.direct);
        assertEquals("洗好了", ((TextMessageBody) sent.getBody()).getMessage());
        // The input box is emptied after sending.
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_et)).getText().toString());

        // A message arriving while this chat is open is added to the list at once and counted as
        // read, so the unread count stays 0.
        receive("13900000001", "好的");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("张三: 好的", lv.getAdapter().getItem(3));
        assertEquals(0, conversation.getUnreadMsgCount());
        // The main screen's list reloads on its own and moves this conversation back to the top.
        waitFor("list reload", () -> rows(messages).startsWith("张三"));
        assertEquals("张三: 好的;李四: 衣服洗好了吗;", rows(messages));
        receive("13900000002", "在吗");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, badge(main).getVisibility());
        // The badge totals unread messages: the earlier unread one from 13900000002 plus this one
        // gives "2"; the open conversation adds none.
        assertEquals("2", badge(main).getText().toString());
    }

    /** Robolectric reports the app in the foreground: off the 消息 tab the notice is built, posted and at once cancelled (a ticker). */
    @Test
    public void incomingMessageRefreshesListBadgeAndNoticeOffTheMessageTab() throws Exception {
        MainActivity main = login();
        assertTrue(EasyUtils.isAppRunningForeground(main));
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        TextView badge = badge(main);
        ListView lv = messageTab(main);
        // Probe for the notice's PendingIntent: FLAG_NO_CREATE returns null unless one with this
        // request code, intent and flags already exists.
        Intent notice = new Intent(main, MainActivity.class);

        receive("13900000002", "在吗");
        waitFor("list refresh", () -> lv.getAdapter().getCount() == 1);
        assertEquals("李四: 在吗;", rows(lv));
        // With the 消息 tab showing, the list refreshes but no notice is made.
        assertNull(PendingIntent.getActivity(main, 11, notice, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_ONE_SHOT));

        // On another tab a new message shows in the list, raises the badge to two unread, and
        // creates the notice's PendingIntent.
        tabs.setCurrentTab(0);
        receive("13900000001", "你好");
        waitFor("list refresh", () -> lv.getAdapter().getCount() == 2);
        assertEquals("张三: 你好;李四: 在吗;", rows(lv));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        assertNotNull(PendingIntent.getActivity(main, 11, notice, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_ONE_SHOT));
        assertEquals(0, shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void digestOfVoiceCallAndImageMessages() {
        Context c = RuntimeEnvironment.getApplication();
        EMMessage call = text("13900000001", "未接通");
        // With this attribute set, the digest prefixes [语音通话] to the text.
        call.setAttribute("is_voice_call", true);
        assertEquals("[语音通话]未接通", HXUtils.getMessageDigest(call, c));
        EMMessage image = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
        image.addBody(new ImageMessageBody(new File("/sdcard/shirt.jpg")));
        // For an image, the digest is [图片] followed by the file name taken from the body's local
        // path.
        assertEquals("[图片]shirt.jpg", HXUtils.getMessageDigest(image, c));
    }
}
