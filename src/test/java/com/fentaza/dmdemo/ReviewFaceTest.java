/*
 * Checks the two faces picked by the approval state the gateway reports: state "0" leads through a
 * guide to MJMainActivity and its four tabs, and state "3" opens MJWebPageActivity on a page the
 * gateway serves. The state is set on the gateway before launch, and freshProcess sets it back to
 * "5" before every test. row, tap and texts come from NewsAndMessagesTest.
 */
package com.fentaza.dmdemo;

import static com.fentaza.dmdemo.NewsAndMessagesTest.row;
import static com.fentaza.dmdemo.NewsAndMessagesTest.tap;
import static com.fentaza.dmdemo.NewsAndMessagesTest.texts;
import static com.fentaza.dmdemo.StartCommand.next;
import static com.fentaza.dmdemo.StartCommand.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentaza.dmdemo.mj.MJContactUsActivity;
import com.fentaza.dmdemo.mj.MJHealthyActivity;
import com.fentaza.dmdemo.mj.MJInternationalActivity;
import com.fentaza.dmdemo.mj.MJInternationalDetailsActivity;
import com.fentaza.dmdemo.mj.MJMainActivity;
import com.fentaza.dmdemo.mj.MJVideoPlayActivity;
import com.fentaza.dmdemo.mj.MJWebPageActivity;
import com.fentaza.dmdemo.ui.fragment.DMWebFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * J2 the review face (switcher "0") and J3 the H5 face (any other state), against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartCommand.App.class)
public class ReviewFaceTest {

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

    @Test
    public void theReviewFaceLeadsThroughTheGuideToItsFourTabs() throws Exception {
        // Must be set before launch, since the start screen reads the state to choose the face.
        StartCommand.gateway.setApprovalState("0");
        Activity guide = StartCommand.launch(false, null);
        ((ViewPager) guide.findViewById(R.id.in_viewpager)).setCurrentItem(2);
        tap(guide.findViewById(R.id.tv_next));
        Activity main = next(guide);
        assertEquals(MJMainActivity.class, main.getClass());

        RecyclerView home = main.findViewById(R.id.recycler_mj_home);
        // The home list loads from the server; ten rows are expected.
        assertTrue(waitFor(() -> home.getAdapter().getItemCount() == 10));
        tap(row(home, 1));
        Activity details = next(main);
        assertEquals(MJInternationalDetailsActivity.class, details.getClass());
        // The detail screen loads its content, so the test waits for a known sentence.
        assertTrue(waitFor(() -> texts(details.findViewById(R.id.ll_content_zone)).contains("Tickets sold out in hours.")));

        // The second tab; its buttons 1 and 8 each open a category screen.
        tap(main.findViewById(R.id.ll_tabbar_zixue));
        tap(main.findViewById(R.id.btn_1));
        Activity category = next(main);
        assertEquals(MJInternationalActivity.class, category.getClass());
        RecyclerView news = category.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> news.getAdapter().getItemCount() == 2));
        assertTrue(texts(row(news, 1)).contains("街头音乐人重回广场"));
        tap(main.findViewById(R.id.btn_8));
        Activity healthy = next(main);
        assertEquals(MJHealthyActivity.class, healthy.getClass());
        RecyclerView articles = healthy.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> articles.getAdapter().getItemCount() == 3));

        tap(main.findViewById(R.id.ll_tabbar_kaochang));
        tap(row(main.findViewById(R.id.recycler_mj_video), 0));
        Activity play = next(main);
        assertEquals(MJVideoPlayActivity.class, play.getClass());
        // The player stays open instead of finishing at once.
        assertFalse(play.isFinishing());

        tap(main.findViewById(R.id.ll_tabbar_mine));
        tap(main.findViewById(R.id.ll_mj_mine_5));
        Activity contact = next(main);
        assertEquals(MJContactUsActivity.class, contact.getClass());
        ((EditText) contact.findViewById(R.id.et_msg)).setText("想了解更多资讯");
        ((EditText) contact.findViewById(R.id.et_contact_info)).setText("13800138000");
        // A successful submit closes the contact screen.
        tap(contact.findViewById(R.id.btn_commit));
        assertTrue(waitFor(contact::isFinishing));

        // rebuilt after a rotation, it takes back the pages its fragment manager kept
        MJMainActivity again = (MJMainActivity) StartCommand.recreate(main);
        tap(again.findViewById(R.id.ll_tabbar_home));
        // Home must be shown and the mine fragment hidden after the tab tap on the rebuilt screen.
        assertFalse(again.mjHomeFragment.isHidden());
        assertTrue(again.mMJMineFragment.isHidden());

        // Both key actions are sent, as a device sends them; a single back press shows the exit
        // hint toast instead of closing the screen.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(again.getString(R.string.double_click_exit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theH5FaceLoadsTheSwitchersPageAndBackWalksItsHistory() throws Exception {
        // Any state other than "0" gives the web face; "3" is used here.
        StartCommand.gateway.setApprovalState("3");
        Activity web = StartCommand.launch(false, null);
        assertEquals(MJWebPageActivity.class, web.getClass());
        DMWebFragment page = (DMWebFragment) ((FragmentActivity) web).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content);
        // mWebView wraps the view; getView returns the WebView whose shadow records loads and
        // history.
        View view = page.mWebView.getView();
        String url = StartCommand.gateway.url() + "/h5/index.html";
        // The page is the gateway's h5 index.
        assertEquals(url, shadowOf((WebView) view).getLastLoadedUrl());
        // Two history entries are pushed so the WebView can go back once; the first back walks the
        // history, and the second, with nothing left behind it, finishes the screen.
        shadowOf((WebView) view).pushEntryToHistory(url);
        shadowOf((WebView) view).pushEntryToHistory(url + "#news");
        web.onBackPressed();
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
