package com.fentaza.dmdemo.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.MessageTotal;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.DMMessageCenterActivity;
import com.fentaza.dmdemo.ui.activity.DMWebPageActivity;
import com.fentaza.dmdemo.ui.view.msgnotificationview.MsgNotificationInfo;
import com.fentaza.dmdemo.ui.view.msgnotificationview.MsgNotificationView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The unread count of the account's messages (/account/message/total) and the notifications
 * for new ones. Each update posts "event_update_unread_icon" (Boolean: any unread) for the red
 * dot of the main screen; a count that grew since the last update posts
 * "event_notification_incoming" (MsgNotificationInfo), which the main screen hands back to
 * notifyMessage.
 */
public class DMMessageManager {

    /** Broadcasts of the notification's close and body taps (as MsgNotificationView sends them). */
    private static final String ACTION_CANCEL = "MsgNotificationView_Cancel";
    private static final String ACTION_REDIRECT = "MsgNotificationView_Redirect";
    /** Status value of an unread message. */
    private static final String STATUS_UNREAD = "0";

    private static DMMessageManager mInstance = null;

    private int unReadTotal = 0;
    /** False until a count has come in since start or the last reset: the first count is no news. */
    private boolean hasCount = false;
    private Context appContext;
    private boolean receiversRegistered = false;
    /** Re-reads the count after each login (another account, other messages); lives with the app. */
    private Disposable loginSubscription;
    private int notificationId = 1000;

    public synchronized static DMMessageManager getInstance() {
        if (mInstance == null) {
            mInstance = new DMMessageManager();
        }
        return mInstance;
    }

    public int getUnReadMessageTotal() {
        return unReadTotal;
    }

    /**
     * Registers the notification tap receivers (in code: the broadcasts carry no component, so a
     * manifest receiver would not get them on Android 8+), follows the logins and reads the unread
     * count.
     */
    public void initMsgNotificaion(Activity activity) {
        appContext = activity.getApplicationContext();
        if (!receiversRegistered) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(new MsgNotificationView.NotificationCancelReceiver(),
                        new IntentFilter(ACTION_CANCEL), Context.RECEIVER_NOT_EXPORTED);
                appContext.registerReceiver(new MsgNotificationView.NotificationRedirectReceiver(),
                        new IntentFilter(ACTION_REDIRECT), Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(new MsgNotificationView.NotificationCancelReceiver(),
                        new IntentFilter(ACTION_CANCEL));
                appContext.registerReceiver(new MsgNotificationView.NotificationRedirectReceiver(),
                        new IntentFilter(ACTION_REDIRECT));
            }
            receiversRegistered = true;
        }
        if (loginSubscription == null) {
            loginSubscription = RxBus.getInstance().register("Login_suc", String.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String accountType) throws Exception {
                            updateUnReadMessageInfo();
                        }
                    });
        }
        updateUnReadMessageInfo();
    }

    /** Asks the server for the unread count; a visitor has no messages. */
    public void updateUnReadMessageInfo() {
        if (DMLoginManager.getInstance().hasGuest()) {
            resetUnReadMessageCount();
            return;
        }
        DMHttpService.searchMessageTotal("", "", STATUS_UNREAD, new HttpCallBack<MessageTotal>() {
            @Override
            public void onSuccess(MessageTotal data) {
                int total = data == null ? 0 : data.getTotal();
                int added = hasCount ? total - unReadTotal : 0;
                unReadTotal = total;
                hasCount = true;
                RxBus.getInstance().post("event_update_unread_icon", total > 0);
                if (added > 0 && appContext != null) {
                    MsgNotificationInfo info = new MsgNotificationInfo(++notificationId,
                            appContext.getString(R.string.msg_notification_title),
                            appContext.getString(R.string.msg_notification_content, total), "");
                    RxBus.getInstance().post("event_notification_incoming", info);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    /** Forgets the count (logout): the red dot goes away. */
    public void resetUnReadMessageCount() {
        unReadTotal = 0;
        hasCount = false;
        RxBus.getInstance().post("event_update_unread_icon", false);
    }

    /**
     * Shows the notification; a tap opens its url in the web page, or the message center when it
     * has none.
     */
    public void notifyMessage(Activity activity, MsgNotificationInfo info) {
        if (activity == null || info == null) {
            return;
        }
        Intent intent;
        if (!TextUtils.isEmpty(info.getUrl())) {
            intent = new Intent(activity, DMWebPageActivity.class);
            intent.putExtra("webUrl", info.getUrl());
            intent.putExtra("mTitle", info.getTitle());
        } else {
            intent = new Intent(activity, DMMessageCenterActivity.class);
        }
        int id = info.getId() != 0 ? info.getId() : ++notificationId;
        new MsgNotificationView(activity, id)
                .setTitle(info.getTitle())
                .setContent(info.getContent())
                .setRedirectIntent(intent)
                .build();
    }
}
