/*
 * Shows the seller's chat conversation list. It reads every local conversation that has at least
 * one message from EMChatManager and orders them newest first. It then posts the peers' user names
 * to user/backnameandImg to fetch nicknames and avatars, and fills the list with them. messageList
 * is the adapter's backing list, so every update clears and refills it in place before notifying
 * the adapter. getData runs once after the activity is created. Later reloads go through refresh,
 * which a REFRESH_NEW_MESSAGE event on the EventBus triggers.
 */
package com.weldetec.shop.seller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.adapter.MessageListAdapter;
import com.weldetec.shop.seller.easemob.MyEMConversation;
import com.weldetec.shop.seller.util.http.HttpUtil;
import com.weldetec.shop.seller.vo.EventType;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment {
    public static final String TAG = "MessageFragment";

    TextView title;
    TextView rightBtn;
    ListView lvMessage;

    private MessageListAdapter mMessageListAdapter;

    /**
     * Backing list handed to the adapter in getData; it is refilled in place and never reassigned,
     * so the adapter always sees the current contents.
     */
    private List<Object> messageList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; between the two, posted EventType values reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so lvMessage is already bound when getData attaches the
        // adapter.
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view) {
        title = (TextView) view.findViewById(R.id.actionbar_layout_tv_title);
        rightBtn = (TextView) view.findViewById(R.id.actionbar_layout_btn_right);
        lvMessage = (ListView) view.findViewById(R.id.message_lv);
        initTitle();
    }

    private void initTitle() {
        title.setVisibility(View.VISIBLE);
        title.setText("消息");
    }

    private void getData() {
        // The adapter must exist before any response arrives, because the HTTP callback notifies
        // it after refilling messageList.
        mMessageListAdapter = new MessageListAdapter(mActivity, messageList);
        lvMessage.setAdapter(mMessageListAdapter);
        getConversationInfo(loadConversationsWithRecentChat());
    }

    /**
     * Reuses the adapter built by getData, so this only has an effect once onActivityCreated has
     * run.
     */
    public void refresh() {
        getConversationInfo(loadConversationsWithRecentChat());
    }

    private List<MyEMConversation> loadConversationsWithRecentChat() {
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        List<MyEMConversation> list = new ArrayList<>();
        for (EMConversation conversation : conversations.values()) {
            // Conversations without messages are skipped; the sort below reads getLastMessage and
            // relies on each remaining conversation having one.
            if (conversation.getAllMessages().size() != 0) {
                MyEMConversation myConversation = new MyEMConversation();
                myConversation.setConversation(conversation);
                list.add(myConversation);
            }
        }
        sortConversationByLastChatTime(list);
        return list;
    }

    private void sortConversationByLastChatTime(List<MyEMConversation> conversationList) {
        Collections.sort(conversationList, new Comparator<MyEMConversation>() {
            @Override
            public int compare(MyEMConversation con1, MyEMConversation con2) {
                EMMessage con2LastMessage = con2.getConversation().getLastMessage();
                EMMessage con1LastMessage = con1.getConversation().getLastMessage();
                // Sorts by last message time, newest first: with con1 at 100 and con2 at 200 this
                // returns 1, so con2 sorts ahead; equal times keep their relative order because
                // Collections.sort is stable.
                return con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime() ? 0 :
                        con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime() ? 1 : -1;
            }
        });
    }

    private void getConversationInfo(final List<MyEMConversation> conversationList) {
        final List<String> phoneList = new ArrayList<>();
        for (MyEMConversation myConversation : conversationList){
            phoneList.add(myConversation.getConversation().getUserName());
        }
        // phoneList keeps the same indices as conversationList; only the request omits "admin"
        List<String> uidList = new ArrayList<>(phoneList);
        uidList.remove("admin");

        RequestParams params = new RequestParams();
        // Arrays.toString gives "[a, b]" and the substring drops the brackets, so the server
        // receives "a, b"; an empty list sends an empty string.
        params.put("uid",Arrays.toString(uidList.toArray()).substring(1, Arrays.toString(uidList.toArray()).length() - 1));
        HttpUtil.getInstance().post("user/backnameandImg", params, new JsonHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String code = response.getString("code");
                    // Code 00 carries names and avatars, which are written onto the matching
                    // conversations before the displayed list is replaced.
                    if ("00".equals(code)){
                        JSONArray jsonArray = response.getJSONArray("usernames");
                        for (int i = 0; i < jsonArray.length(); i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Each returned uid is mapped back to its conversation through its
                            // index in phoneList, whose order matches conversationList.
                            int position = phoneList.indexOf(jsonObject.getString("uid"));
                            conversationList.get(position).setHeader(jsonObject.getString("uimg"));
                            conversationList.get(position).setName(jsonObject.getString("unickname"));
                        }
                        // Cleared and refilled in place so the adapter, which holds this same
                        // list, shows the new order.
                        messageList.clear();
                        messageList.addAll(conversationList);
                        mMessageListAdapter.notifyDataSetChanged();
                    } else if ("01".equals(code)){
                        if (conversationList != null && conversationList.size() != 0){
                            messageList.clear();
                            messageList.addAll(conversationList);
                            mMessageListAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each posted EventType; only REFRESH_NEW_MESSAGE
     * reloads the list.
     */
    public void onEventMainThread(EventType eventType) {
        switch (eventType) {
            case REFRESH_NEW_MESSAGE:
                refresh();
                break;

            default:
                break;
        }
    }
}
