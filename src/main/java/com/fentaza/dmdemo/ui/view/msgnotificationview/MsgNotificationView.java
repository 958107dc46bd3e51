/*
 * Shows a notification with a custom layout and reacts to its close, swipe and tap through an
 * RxBus event bus. Callers chain the setters and then call build(), which posts the notification
 * with PendingIntents that send broadcasts carrying this instance's notification id. The two
 * nested receivers repost each broadcast intent onto the bus under a fixed event name. Every live
 * instance is subscribed, so each one receives every event. Only the instance whose id matches the
 * intent's extra cancels its notification, starts its redirect intent and drops its subscriptions.
 * Bus events that arrive before build() sets the manager are ignored.
 */
package com.fentaza.dmdemo.ui.view.msgnotificationview;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dmdemo.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Random;

public class MsgNotificationView {

    /**
     * Broadcast actions carried by the close and redirect PendingIntents; the nested receivers
     * turn these broadcasts into bus events.
     */
    private final String MsgNotificationView_Cancel = "MsgNotificationView_Cancel";
    private final String MsgNotificationView_Redirect = "MsgNotificationView_Redirect";
    private final Context ctx;
    private final String channel = "default";
    /**
     * Set only in build(); dismissNotification checks it for null, so cancel or redirect events
     * that come earlier are dropped.
     */
    private NotificationManager manager;
    private PendingIntent pendingIntent;
    /**
     * Passed to notify and cancel and written into every broadcast's extras, so each instance can
     * pick out its own events from the shared bus.
     */
    private int notificationID;
    private String title;
    private String content;
    /**
     * Activity intent started on the first matching tap, then set to null.
     */
    private Intent redirectIntent;
    /**
     * Holds both bus subscriptions; releaseRxBus clears it rather than disposing it, so
     * registerRxBus can add to it again.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    public MsgNotificationView(Context ctx, int notificationID) {
        this.ctx = ctx;
        this.notificationID = notificationID;
        // Subscribes at construction, before build(), so taps are caught as soon as the
        // notification shows. The subscriptions stay until this instance's own notification is
        // closed, tapped or swiped away.
        registerRxBus();
    }


    /**
     * Setters only store values; build() reads them when it runs, so they must be called before
     * it.
     */
    public MsgNotificationView setTitle(String title) {
        this.title = title;
        return this;
    }

    public MsgNotificationView setContent(String content) {
        this.content = content;
        return this;
    }

    public MsgNotificationView setRedirectIntent(Intent intent) {
        this.redirectIntent = intent;
        return this;
    }

    /**
     * The channel id is the fixed "default", shared by every instance, and the title passed in is
     * used as the channel's visible name.
     */
    public void build() {
        manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channel, title, NotificationManager.IMPORTANCE_HIGH));
        }

        RemoteViews contentViewSmall = new RemoteViews(ctx.getPackageName(), R.layout.notify_message_view);
        contentViewSmall.setTextViewText(R.id.tv_notification_title, title);
        contentViewSmall.setTextViewText(R.id.tv_notification_content, content);
        // getCloseIntent is called again for the delete intent below, so the close button and the
        // swipe get separate PendingIntents with their own request codes.
        contentViewSmall.setOnClickPendingIntent(R.id.iv_notification_cancel, getCloseIntent());
        contentViewSmall.setOnClickPendingIntent(R.id.ll_notification_root_view, getRedirectIntent());


        Notification notification = new NotificationCompat.Builder(ctx, channel)
                .setSmallIcon(R.mipmap.ic_logo)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setCustomContentView(contentViewSmall)
                .setDeleteIntent(getCloseIntent())
                .setShowWhen(true)
                .build();
        manager.notify(notificationID, notification);
    }

    private PendingIntent getCloseIntent() {
        Intent closeButton = new Intent(MsgNotificationView_Cancel);
        Bundle bundle = new Bundle();
        bundle.putInt("notification_id", notificationID);
        closeButton.putExtras(bundle);
        // PendingIntents are matched on action and request code, not extras, so under
        // FLAG_UPDATE_CURRENT a shared code would overwrite the id extra; a random code in [0,
        // 543254) keeps each one apart.
        int requestCode = new Random().nextInt(543254);
        return PendingIntent.getBroadcast(ctx, requestCode, closeButton, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }


    private PendingIntent getRedirectIntent() {
        Intent redirectIntent = new Intent(MsgNotificationView_Redirect);
        Bundle bundle = new Bundle();
        bundle.putInt("notification_id", notificationID);
        redirectIntent.putExtras(bundle);
        int requestCode = new Random().nextInt(543254);
        return PendingIntent.getBroadcast(ctx, requestCode, redirectIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }


    /**
     * Clearing first means a repeated call replaces the subscriptions instead of adding
     * duplicates; both handlers run on the main thread, where startActivity and cancel are made.
     */
    private void registerRxBus() {
        releaseRxBus();
        Disposable RxNotification = RxBus.getInstance().register("event_notification_cancel", Intent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Intent>() {
            @Override
            public void accept(Intent cancel_intent) throws Exception {
                // The id filter for cancel events is applied inside dismissNotification, not here.
                dismissNotification(cancel_intent);
            }
        });
        mCompositeDisposable.add(RxNotification);
        Disposable RxRedirect = RxBus.getInstance().register("event_notification_redirect", Intent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Intent>() {
            @Override
            public void accept(Intent intent) throws Exception {
                // The redirect intent is used once and then nulled, so a second tap does not start
                // the activity again. Only the tapped notification's instance starts it.
                if (redirectIntent != null && intent.getIntExtra("notification_id", 0) == notificationID) {
                    ctx.startActivity(redirectIntent);
                    redirectIntent = null;
                    dismissNotification(intent);
                }
            }
        });
        mCompositeDisposable.add(RxRedirect);
    }


    /**
     * Example: an instance with id 7 cancels notification 7 and clears its subscriptions for an
     * intent with extra 7, and ignores one with extra 3; an intent without extras does nothing.
     */
    private void dismissNotification(Intent intent) {
        if (manager != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int cancel_id = bundle.getInt("notification_id");
                if (cancel_id == notificationID) {
                    manager.cancel(notificationID);
                    releaseRxBus();
                }
            }
        }
    }

    /**
     * 释放Rxbus 资源
     */
    private void releaseRxBus() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * 通知跳转事件监听
     */
    public static class NotificationRedirectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast intent is reposted unchanged, so its id extra reaches every
            // subscriber.
            RxBus.getInstance().post("event_notification_redirect", intent);
        }
    }

    /**
     * 通知关闭事件监听
     */
    public static class NotificationCancelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            RxBus.getInstance().post("event_notification_cancel", intent);
        }
    }

}
