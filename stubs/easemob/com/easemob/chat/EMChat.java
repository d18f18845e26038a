// A stand-in for the hosted chat SDK that can't be had here, written from its callers.
package com.easemob.chat;

import android.content.Context;

/**
 * Entry point of the chat stand-in: holds the application context.
 */
public class EMChat {

    private static final EMChat instance = new EMChat();

    private Context appContext;

    private boolean appInited;

    public static EMChat getInstance() {
        return instance;
    }

    /**
     * Keeps the application context and starts with no user, conversations or messages, as a
     * fresh process would.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        appInited = false;
        EMChatManager.getInstance().clear();
    }

    /** Marks that the app's receivers are ready for new-message broadcasts. */
    public void setAppInited() {
        appInited = true;
    }

    Context getAppContext() {
        return appContext;
    }
}
