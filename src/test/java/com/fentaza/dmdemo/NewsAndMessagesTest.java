/*
 * Drives the deposit, message centre, notification and news screens under Robolectric against the
 * local servers that StartCommand starts once per class, with app state reset before each test.
 * row fixes a 1080 by 1920 layout on a list before it reads a child. tap clicks and then idles the
 * main looper so the click's posted work runs before the next tap. texts gathers a view's visible
 * texts. Most tests launch the app with a stored real login, then follow the screens it opens with
 * next and wait for server answers with waitFor.
 */
package com.fentaza.dmdemo;

import static com.fentaza.dmdemo.StartCommand.next;
import static com.fentaza.dmdemo.StartCommand.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dmdemo.manager.DMMessageManager;
import com.fentaza.dmdemo.ui.activity.DMDepositActivity;
import com.fentaza.dmdemo.ui.activity.DMDepositRecordActivity;
import com.fentaza.dmdemo.ui.activity.DMMessageCenterActivity;
import com.fentaza.dmdemo.ui.activity.DMPushListActivity;
import com.fentaza.dmdemo.ui.activity.DMWebPageActivity;
import com.fentaza.dmdemo.ui.view.msgnotificationview.MsgNotificationInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * J27 native deposit, J28 messages, J29 news and the financial calendar, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartCommand.App.class)
public class NewsAndMessagesTest {

    @BeforeClass
    public static void startServers() {
        StartCommand.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartCommand.stopServers();
    }

    @Before
    public void freshProcess() throws Exception {
        StartCommand.freshProcess();
    }

    /** Row i of a list, laid out. */
    static View row(RecyclerView list, int i) {
        // Exact specs give the list a full-screen size on every call, so the rows that exist do
        // not depend on any earlier layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    /** A tap, then what it posted runs (ButterKnife takes one tap per frame). */
    static void tap(View v) {
        v.performClick();
        // Runs everything the click posted, including ButterKnife's re-enable, so a tap made right
        // after this one is not ignored.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a view shows. */
    static String texts(View v) {
        List<String> texts = new ArrayList<>();
        StartCommand.collect(v, texts);
        return texts.toString();
    }

    /** Nothing in the app starts DMDepositActivity: it is opened here on the signed-in app. */
    @Test
    public void aDepositOfTheChosenAmountIsAppliedAndListed() throws Exception {
        StartCommand.storeAccount("13800138000:abc123456");
        // Only the signed-in state matters here; the screen that launch returns is not used.
        StartCommand.launch(false, null);
        // setup runs create, start and resume on an activity that nothing in the app opens.
        Activity deposit = Robolectric.buildActivity(DMDepositActivity.class).setup().get();
        RecyclerView channels = deposit.findViewById(R.id.recycler_view);
        // The channels come from the server; three are expected.
        assertTrue(waitFor(() -> channels.getAdapter().getItemCount() == 3));
        // The third preset amount; the expected line is then checked against the converted value.
        tap(deposit.findViewById(R.id.tv_depost_amount_3));
        assertTrue(waitFor(() -> texts(deposit.findViewById(R.id.tv_real_amount)).equals("[预计到账：7064.50 CNY]")));
        // Picks the second channel, whose payment link the intent checked below carries.
        tap(row(channels, 1));
        tap(deposit.findViewById(R.id.btn_deposit));
        // The payment page starts only after a server answer, so the test waits for a started
        // intent before calling next.
        assertTrue(waitFor(() -> shadowOf(deposit).peekNextStartedActivity() != null));
        Activity pay = next(deposit);
        assertEquals(DMWebPageActivity.class, pay.getClass());
        assertTrue(pay.getIntent().getStringExtra("webUrl").endsWith("method=bank"));

        tap(deposit.findViewById(R.id.tv_deposit_record));
        Activity records = next(deposit);
        assertEquals(DMDepositRecordActivity.class, records.getClass());
        RecyclerView list = records.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // The first argument is the failure message; the pattern requires the status, the amount,
        // any time and the fee, in that order.
        assertTrue(texts(row(list, 0)), texts(row(list, 0)).matches("\\[待支付, 1000.00 USD, .*, 5.00 USD]"));
    }

    /** The revert of a third decimal used to convert (and apply) the refused amount. */
    @Test
    public void aThirdDecimalIsRefusedAndTheKeptAmountConverted() throws Exception {
        StartCommand.storeAccount("13800138000:abc123456");
        StartCommand.launch(false, null);
        Activity deposit = Robolectric.buildActivity(DMDepositActivity.class).setup().get();
        // Selects preset 6 before typing into the other-amount field.
        tap(deposit.findViewById(R.id.tv_depost_amount_6));
        EditText other = deposit.findViewById(R.id.et_other_amount);
        other.setText("12.34");
        other.setSelection(5);
        // A third decimal inserted at the end is refused, so the field keeps 12.34.
        other.getText().insert(5, "5");
        assertEquals("12.34", other.getText().toString());
        View expected = deposit.findViewById(R.id.tv_real_amount);
        assertTrue(waitFor(() -> texts(expected).equals("[预计到账：87.19 CNY]")));
        // After half a second and a full idle the line must still show the value for 12.34, so no
        // later conversion of 12.345 has replaced it.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[预计到账：87.19 CNY]", texts(expected));
    }

    /** The stand-in keeps its messages for the class: a deposit there adds an unread one. */
    @Test
    public void theMessageCenterShowsTheUnreadAndMarksAMessageRead() throws Exception {
        StartCommand.storeAccount("13800138000:abc123456");
        Activity main = StartCommand.launch(false, null);
        // Unread messages arrive only after login, so the count is read once it is above zero.
        assertTrue(waitFor(() -> DMMessageManager.getInstance().getUnReadMessageTotal() > 0));
        int unread = DMMessageManager.getInstance().getUnReadMessageTotal();
        tap(main.findViewById(R.id.ll_tabbar_mine));
        RecyclerView menu = main.findViewById(R.id.recycler_list);
        assertTrue(waitFor(() -> menu.getAdapter().getItemCount() > 1));
        // The first menu row shows its label and the same unread total the manager holds.
        assertEquals("[消息中心, " + unread + "]", texts(row(menu, 0)));
        tap(row(menu, 0));
        Activity center = next(main);
        assertEquals(DMMessageCenterActivity.class, center.getClass());
        LinearLayout types = center.findViewById(R.id.ll_types);
        RecyclerView list = center.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        // The first type's title carries its unread count in brackets.
        assertEquals("[系统通知(1)]", texts(types.getChildAt(0)));
        assertTrue(texts(row(list, 0)).startsWith("[账户安全提醒"));

        tap(row(list, 0));
        // Opening a message lowers the total by exactly one.
        assertTrue(waitFor(() -> DMMessageManager.getInstance().getUnReadMessageTotal() == unread - 1));
        // With no unread left in the type, its title drops the count.
        assertEquals("[系统通知]", texts(types.getChildAt(0)));
        // The third type tab swaps the list to that type's messages.
        tap(types.getChildAt(2));
        assertTrue(waitFor(() -> texts(row(list, 0)).startsWith("[入金赠金活动")));

        tap(row(menu, 1));
        Activity push = next(main);
        assertEquals(DMPushListActivity.class, push.getClass());
        // The push list opens the gateway's message box page.
        assertEquals(StartCommand.gateway.url() + "/h5/msgbox", push.getIntent().getStringExtra("webUrl"));
    }

    @Test
    public void aTappedOrSwipedNotificationActsForItselfAlone() throws Exception {
        // A plain activity hosts the notifications, so no app screen is involved.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager must be set up with a context before notifyMessage is called.
        DMMessageManager.getInstance().initMsgNotificaion(screen);
        DMMessageManager.getInstance().notifyMessage(screen, new MsgNotificationInfo(1, "新消息", "您有1条未读消息", ""));
        DMMessageManager.getInstance().notifyMessage(screen, new MsgNotificationInfo(2, "新消息", "您有2条未读消息", ""));
        // a tap on the first opens its page once
        screen.sendBroadcast(new Intent("MsgNotificationView_Redirect").putExtra("notification_id", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DMMessageCenterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A second read of started activities finds nothing, so the tap started the page once.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // the second, swiped away, is gone and answers no later tap
        ShadowNotificationManager shown = shadowOf((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE));
        // Sending the delete intent plays the part of the user swiping the notification away.
        shown.getNotification(2).deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown.getNotification(2));
        // A tap broadcast for the removed id must start nothing.
        screen.sendBroadcast(new Intent("MsgNotificationView_Redirect").putExtra("notification_id", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theNewsTabShowsImportantAndFastNewsAndTodaysCalendar() throws Exception {
        // No login is stored here, so the news tab is seen without an account unless -Daccount
        // supplied one.
        Activity main = StartCommand.launch(false, null);
        tap(main.findViewById(R.id.ll_tabbar_news));
        RecyclerView important = main.findViewById(R.id.recycler_important);
        RecyclerView fast = main.findViewById(R.id.recycler_fast);
        // Both lists load at once; five items each are expected.
        assertTrue(waitFor(() -> important.getAdapter().getItemCount() == 5 && fast.getAdapter().getItemCount() == 5));
        assertTrue(texts(row(important, 0)).contains("美联储维持利率不变"));
        // Switching to fast news must show its list; its first row is checked.
        tap(main.findViewById(R.id.tv_news_fast));
        assertTrue(fast.isShown() && texts(row(fast, 0)).contains("【快讯】美国上周初请失业金人数"));

        tap(main.findViewById(R.id.tv_news_calendar));
        RecyclerView data = main.findViewById(R.id.recycler_view);
        RecyclerView events = main.findViewById(R.id.recycler_event);
        // The calendar holds two data rows and one event for today.
        assertTrue(waitFor(() -> data.getAdapter().getItemCount() == 2 && events.getAdapter().getItemCount() == 1));
        assertTrue(texts(row(data, 0)).contains("中国 4 月 CPI 年率"));
        // The event title switches the calendar to its event list.
        tap(main.findViewById(R.id.tv_title_event));
        assertTrue(events.isShown() && texts(row(events, 0)).contains("美联储主席"));
    }
}
