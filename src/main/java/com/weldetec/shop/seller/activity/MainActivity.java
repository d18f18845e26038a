package com.weldetec.shop.seller.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.weldetec.lijing.seller.R;
import com.weldetec.shop.seller.MyApplication;
import com.weldetec.shop.seller.fragment.BusinessFragment;
import com.weldetec.shop.seller.fragment.HomeFragment;
import com.weldetec.shop.seller.fragment.MessageFragment;
import com.weldetec.shop.seller.util.ActivityUtil;
import com.weldetec.shop.seller.util.ProgressDialogUtil;
import com.weldetec.shop.seller.util.SharedPreferencesUtil;
import com.weldetec.shop.seller.util.ToastUtil;
import com.weldetec.shop.seller.util.http.HttpUtil;
import com.weldetec.shop.seller.vo.EventType;
import com.weldetec.shop.view.BadgeView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    public static final String TAG = MainActivity.class.getSimpleName();
    private static final Class<?>[] MAIN_FRAGMENTS = {
            HomeFragment.class, MessageFragment.class, BusinessFragment.class
    };
    private static final String[] TAB_TAG = {
            "home", "message", "business"
    };
    private static final int[] TAB_LAYOUT = {
            R.layout.main_tab_home_layout, R.layout.main_tab_message_layout, R.layout.main_tab_business_layout
    };
    private BadgeView badge;

    FragmentTabHost bottomMenu;
    EditText oldPwd;
    EditText newPwd;
    EditText checkedPwd;
    View dialogView;

    private NewMessageBroadcastReceiver msgReceiver;
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initHX();
    }


    @Override
    protected void onResume() {
        super.onResume();
        refreshUnreadMsgCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgReceiver != null) {
            unregisterReceiver(msgReceiver);
        }
    }

    @Override
    protected void initView() {
        bottomMenu = (FragmentTabHost) findViewById(android.R.id.tabhost);
        bottomMenu.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (int i = 0; i < MAIN_FRAGMENTS.length; i++) {
            TabHost.TabSpec tabSpec = bottomMenu.newTabSpec(TAB_TAG[i]).setIndicator(getTabView(i));
            bottomMenu.addTab(tabSpec, MAIN_FRAGMENTS[i], null);
        }
        bottomMenu.getTabWidget().setDividerDrawable(null);
        bottomMenu.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if ("message".equals(tabId)) {
                    badge.hide();
                }
            }
        });
    }

    private View getTabView(int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        return layoutInflater.inflate(TAB_LAYOUT[position], null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business_shop_means:
                BusinessDetailActivity.startBusinessDetailActivity(this);
                break;
            case R.id.business_goods_manage:
                GoodsManageActivity.startGoodsManageActivity(this);
                break;
            case R.id.business_password_modify:
                showDialog();
                break;
            case R.id.business_data_upload:
                try {
                    DataUploadActivity.startDataUploadActivity(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.business_contact_customer_service:
                ActivityUtil.contactCustomerService(this);
                break;
            case R.id.business_share_app:
                ActivityUtil.shareApp(this, "选择分享应用", "分享应用",
                        "欢迎使用力净洗衣卖家版",null);
                break;
            case R.id.business_logout:
                SharedPreferencesUtil.set("login_user","");
                EMChatManager.getInstance().logout();
                Intent intent = new Intent(this,LoginActivity.class);
                startActivity(intent);
                MyApplication.getInstances().finishAllActivity();
                break;
        }
    }

    /**
     * 展示一个自定义dialog,接受用户输入的值
     */
    private void showDialog() {
        dialogView = getLayoutInflater().inflate(R.layout.modify_pwd_dialog, null);
        new AlertDialog.Builder(this).setTitle("修改密码").setView(dialogView).setPositiveButton(
                "确认修改密码", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        doModifyPwd();
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    /**
     * 提交修改的密码
     */
    private void doModifyPwd() {
        oldPwd = (EditText) dialogView.findViewById(R.id.et_oldpwd);
        newPwd = (EditText) dialogView.findViewById(R.id.et_newpwd);
        checkedPwd = (EditText) dialogView.findViewById(R.id.et_checkedpwd);
        String oldPsd = oldPwd.getText().toString().trim();
        String newPsd = newPwd.getText().toString().trim();
        String checkPsd = checkedPwd.getText().toString().trim();

        RequestParams params = new RequestParams();

        String phone = MyApplication.mUser.getSmobile();
        System.out.println(phone);
        params.put("mobile", phone);
        params.put("oldpwd", oldPsd);
        params.put("newpwd", newPsd);
        params.put("newpwd1", checkPsd);

        HttpUtil.getInstance().post("Login/interfaceupdatepwd", params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                ProgressDialogUtil.show(MainActivity.this, false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    String code = response.getString("code");
                    if ("00".equals(code)) {
                        ToastUtil.showToast("修改成功");
                        //密码修改成功后重新登录一次
                        Intent intent = new Intent(MainActivity.this,LoginActivity.class);
                        startActivity(intent);

                    } else if ("01".equals(code)) {
                        ToastUtil.showToast("修改失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                ToastUtil.showToast("网络连接错误");
                ProgressDialogUtil.close();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ProgressDialogUtil.close();
            }
        });
    }

    private void initHX() {
        msgReceiver = new NewMessageBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        intentFilter.setPriority(3);
        registerReceiver(msgReceiver, intentFilter);
        EMChat.getInstance().setAppInited();
    }

    private void refreshUnreadMsgCount() {
        if (badge == null) {
            badge = new BadgeView(this, bottomMenu.getTabWidget(), 1);
            badge.setBadgePosition(2);
            badge.setBadgeMargin(22, 6);
        }
        int unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        if (unreadMsgCountTotal != 0) {
            badge.setText(String.valueOf(unreadMsgCountTotal));
            badge.show();
        } else {
            badge.hide();
        }
    }

    /**
     * 新消息广播接收者
     */
    public class NewMessageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            abortBroadcast();
            String msgId = intent.getStringExtra("msgid");
            //从sdk中获取对应的message对象。
            EMMessage message = EMChatManager.getInstance().getMessage(msgId);
            if (bottomMenu.getCurrentTab() != 1) {
                notifyNewMessage(message);
            }
            refreshUnreadMsgCount();
            EventBus.getDefault().post(EventType.REFRESH_NEW_MESSAGE);
        }
    }


}
