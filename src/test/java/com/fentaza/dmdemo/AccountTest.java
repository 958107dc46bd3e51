/*
 * Drives the account screens of the app under Robolectric against the gateway that StartCommand
 * starts once for the class, with each test beginning from a new process made by
 * StartCommand.freshProcess. A test reaches its screens the way a user does: mine() passes the
 * start screen and opens the Mine tab, then tap, mineRow and open press something and take the
 * activity it started through StartCommand.next. Server-side data such as SMS codes and stored
 * accounts is read back through StartCommand.gateway to check what the screens sent. Since the
 * server keeps its data between tests, test order must not matter, which the choice of accounts
 * ensures.
 */
package com.fentaza.dmdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.ui.activity.DMAuthenticationActivity;
import com.fentaza.dmdemo.ui.activity.DMChangeColorActivity;
import com.fentaza.dmdemo.ui.activity.DMCloseSettingsActivity;
import com.fentaza.dmdemo.ui.activity.DMForgetPasswordActivity;
import com.fentaza.dmdemo.ui.activity.DMLoginActivity;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMOpenAccountActivity;
import com.fentaza.dmdemo.ui.activity.DMRegisterActivity;
import com.fentaza.dmdemo.ui.activity.DMSettingsActivity;
import com.fentaza.dmdemo.ui.activity.DMStartActivity;
import com.fentaza.dmdemo.ui.activity.DMUpdatePasswordActivity;
import com.fentaza.dmdemo.ui.activity.DMWebPageActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import gateway.GatewayData;

/**
 * J20-J26: the account screens (log in and out, forgotten and changed passwords, the Mine tab,
 * settings, ID verification, opening an account) against the stand-ins. Each test names its own
 * account, since a changed password stays on the stand-in for the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartCommand.App.class)
public class AccountTest {

    /**
     * The servers run for the whole class, while only the app's process state is renewed before
     * each test.
     */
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
        // DMConfig keeps the colour choice in a static field, which survives freshProcess, so it
        // is set back by hand just after.
        StartCommand.freshProcess();
        // a new process: no colours chosen
        DMConfig.COLOR_STATUS = 1;
    }

    @Test
    public void logInFromMineThenSignOutInSettings() throws Exception {
        DMMainActivity main = mine();
        DMLoginActivity login = (DMLoginActivity) tap(main, main.mineFragment.getView().findViewById(R.id.tv_go_login));
        // On the demo tab the same phone number signs in to its demo account, so the number
        // checked below is 90010001 rather than the 60010001 that the real tab gives in other
        // tests.
        logIn(login, true, "13800138000", "abc123456");
        assertTrue(StartCommand.waitFor(login::isFinishing));
        assertEquals("90010001", DMLoginManager.getInstance().accountNo);

        DMSettingsActivity settings = (DMSettingsActivity) mineRow(main, "设置");
        click(settings.findViewById(R.id.tv_sign_out));
        // Signing out asks for confirmation first; the positive button of the newest dialog
        // confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        // Both conditions are awaited together, so the Mine tab is only checked once settings has
        // closed and the manager has gone back to a guest.
        assertTrue(StartCommand.waitFor(() -> settings.isFinishing() && DMLoginManager.getInstance().hasGuest()));
        // Back as a guest, the Mine tab shows its guest area again.
        assertEquals(View.VISIBLE, main.mineFragment.getView().findViewById(R.id.ll_guest_zone).getVisibility());
    }

    @Test
    public void aWrongPasswordThenTheRightOneStaysOnOneMainScreen() throws Exception {
        DMMainActivity main = (DMMainActivity) StartCommand.launch(false, null);
        click(main.findViewById(R.id.ll_tabbar_mine));
        // The Mine fragment and its view exist only after the tab switch has run, so both are
        // awaited before any of its views are read.
        StartCommand.waitFor(() -> main.mineFragment != null && main.mineFragment.getView() != null);
        DMLoginActivity login = (DMLoginActivity) tap(main, main.mineFragment.getView().findViewById(R.id.tv_go_login));
        // The real tab with a wrong password must leave the login screen open and only show a
        // toast, which the next line waits for.
        logIn(login, false, "13800138000", "abc654321");
        assertTrue(StartCommand.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        logIn(login, false, "13800138000", "abc123456");
        assertTrue(StartCommand.waitFor(login::isFinishing));
        // A condition that never holds makes waitFor idle for its whole timeout, so any late
        // navigation after the login happens before the checks below.
        StartCommand.waitFor(() -> false);
        assertEquals("60010001", DMLoginManager.getInstance().accountNo);
        assertFalse(main.isFinishing());
        // Nothing else was started from the main screen, so the failed try left no second main
        // screen behind.
        assertNull(StartCommand.next(main));
    }

    @Test
    public void forgottenPasswordIsResetByAnSmsCodeThenSignsInAgain() throws Exception {
        // signed out before: the login name and its prefix are kept, the password is not
        SpUtils.getInstance().setLoginName("91234567");
        // The stored prefix is 852, but the forgotten-password screen still starts on the first
        // country in its list.
        SpUtils.getInstance().setPrefix("852");
        DMMainActivity main = mine();
        DMLoginActivity login = (DMLoginActivity) tap(main, main.mineFragment.getView().findViewById(R.id.tv_go_login));
        DMForgetPasswordActivity forget = (DMForgetPasswordActivity) tap(login, login.findViewById(R.id.tv_forget_password));
        // phone and email both allowed: the chooser shows, phone preselected;
        // the code goes to the country shown (+86 first), not the stored one
        assertEquals(View.VISIBLE, forget.findViewById(R.id.ll_choice_zone).getVisibility());
        // The gateway records each SMS code it issues, so the test can type the code a phone would
        // have received.
        GatewayData data = StartCommand.gateway.data();
        type(forget, R.id.et_real_phone, "13800138000");
        click(forget.findViewById(R.id.tv_get_verify_code));
        assertTrue(StartCommand.waitFor(() -> data.verifyCode("13800138000") != null));
        // Lets the resend countdown run out before the second request for a code, made for another
        // country below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the countdown ends

        // With +852 chosen, the code goes to the Hong Kong number typed next, and the gateway
        // files it under that number.
        pickCountry(forget, "852");
        type(forget, R.id.et_real_phone, "91234567");
        click(forget.findViewById(R.id.tv_get_verify_code));
        assertTrue(StartCommand.waitFor(() -> data.verifyCode("91234567") != null));
        type(forget, R.id.et_real_verify_code, data.verifyCode("91234567"));
        click(forget.findViewById(R.id.btn_next_step));
        // Step two, the new password form, only shows once the gateway has accepted the code.
        assertTrue(StartCommand.waitFor(() -> forget.findViewById(R.id.ll_step2).getVisibility() == View.VISIBLE));
        type(forget, R.id.et_new_password, "Hk654321");
        type(forget, R.id.et_repeat_password, "Hk654321");
        click(forget.findViewById(R.id.btn_confirm));
        assertTrue(StartCommand.waitFor(() -> forget.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE));

        click(forget.findViewById(R.id.btn_go_login));
        // Going to login closes both the reset screen and the login screen beneath it, and the
        // main screen then starts a new login screen.
        assertTrue(StartCommand.waitFor(() -> forget.isFinishing() && login.isFinishing()));
        DMLoginActivity again = (DMLoginActivity) StartCommand.next(main);
        // The new login screen shows the prefix the reset used, +852.
        assertEquals("+852", ((TextView) again.findViewById(R.id.tv_country_code)).getText().toString());
        logIn(again, false, "91234567", "Hk654321");
        assertTrue(StartCommand.waitFor(again::isFinishing));
        // The Hong Kong number signs in to its own account, 60010003, with the password just set.
        assertEquals("60010003", DMLoginManager.getInstance().accountNo);
    }

    @Test
    public void changedPasswordSendsToLoginAndTheNewOneWorks() throws Exception {
        // Signs in through StartCommand on the demo account, without the login form.
        assertTrue(StartCommand.login("13900139000", "demo123456", "demo"));
        DMMainActivity main = mine();
        DMSettingsActivity settings = (DMSettingsActivity) mineRow(main, "设置");
        DMUpdatePasswordActivity update = (DMUpdatePasswordActivity) tap(settings, settings.findViewById(R.id.ll_update_password));
        type(update, R.id.et_old_password, "demo123456");
        type(update, R.id.et_new_password, "Demo654321");
        type(update, R.id.et_repeat_password, "Demo654321");
        click(update.findViewById(R.id.btn_commit));
        // A changed password signs the user out: the screen closes and the manager is back to a
        // guest.
        assertTrue(StartCommand.waitFor(() -> update.isFinishing() && DMLoginManager.getInstance().hasGuest()));
        // The screen opened after the change is the login screen, started from the update screen
        // itself.
        DMLoginActivity login = (DMLoginActivity) StartCommand.next(update);
        logIn(login, true, "13900139000", "Demo654321");
        // The wait is on the account type, which changes only once the demo login completes.
        assertTrue(StartCommand.waitFor(() -> "demo".equals(DMLoginManager.getInstance().accountType)));
        assertEquals("90010002", DMLoginManager.getInstance().accountNo);
    }

    @Test
    public void mineTabShowsTheAccountItsStatusAndTheCmsMenu() throws Exception {
        // A stored "name:password" login, which the start screen uses to sign in.
        StartCommand.storeAccount("13800138000:abc123456");
        DMMainActivity main = mine();
        View mine = main.mineFragment.getView();
        // The status row only shows once the account's data has come back from the gateway.
        assertTrue(StartCommand.waitFor(() -> mine.findViewById(R.id.rl_status).getVisibility() == View.VISIBLE));
        assertEquals("60010001", ((TextView) mine.findViewById(R.id.tv_account_name)).getText().toString());
        assertEquals(main.getString(R.string.status_no), ((TextView) mine.findViewById(R.id.tv_status)).getText().toString());
        // The hot zone holds one child per entry in the CMS menu, two here, the first being the
        // wallet.
        assertEquals(2, ((ViewGroup) mine.findViewById(R.id.ll_hot_zone)).getChildCount());
        DMWebPageActivity wallet = (DMWebPageActivity) tap(main, ((ViewGroup) mine.findViewById(R.id.ll_hot_zone)).getChildAt(0));
        // The wallet entry opens its page at the gateway's address followed by /h5/wallet.
        assertEquals(StartCommand.gateway.url() + "/h5/wallet", wallet.getIntent().getStringExtra("webUrl"));
        DMWebPageActivity funds = (DMWebPageActivity) mineRow(main, "资金明细");
        // A row's title travels to the web page as its mTitle extra.
        assertEquals("资金明细", funds.getIntent().getStringExtra("mTitle"));
    }

    @Test
    public void settingsSaveTheColoursOnTheServerAndClearTheCache() throws Exception {
        StartCommand.storeAccount("13800138000:abc123456");
        DMMainActivity main = mine();
        DMSettingsActivity settings = (DMSettingsActivity) mineRow(main, "设置");
        // The version text is "V " followed by the app's version name.
        assertEquals("V 1.0.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        // A 2048-byte file in the cache directory, dated one minute earlier, gives clearing the
        // cache something to delete.
        File cached = new File(settings.getCacheDir(), "page.html");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        cached.setLastModified(System.currentTimeMillis() - 60000);
        click(settings.findViewById(R.id.ll_clear_cache));
        assertTrue(StartCommand.waitFor(() -> "缓存清除完毕".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(cached.exists());

        DMChangeColorActivity colour = (DMChangeColorActivity) tap(settings, settings.findViewById(R.id.ll_change_color));
        // Choosing this colour style closes the screen and sets DMConfig.COLOR_STATUS to 2.
        click(colour.findViewById(R.id.ll_red_up_green_down));
        assertTrue(StartCommand.waitFor(colour::isFinishing));
        assertEquals(2, DMConfig.COLOR_STATUS);
        // Robolectric leaves results undelivered, so the test hands settings the colour screen's
        // result; its label then reads the new style.
        shadowOf(settings).receiveResult(colour.getIntent(), 508, null);
        assertEquals("红涨绿跌", ((TextView) settings.findViewById(R.id.tv_color_status)).getText().toString());
        // The close-setting row opens DMCloseSettingsActivity.
        assertEquals(DMCloseSettingsActivity.class, tap(settings, settings.findViewById(R.id.ll_close_setting)).getClass());

        // the next login, as on the next start, reads the colours back from the server
        DMConfig.COLOR_STATUS = 1;
        // The colours are reset locally first, so only a value sent from the server can bring
        // COLOR_STATUS back to 2.
        assertTrue(StartCommand.login("13800138000", "abc123456", "real"));
        assertTrue(StartCommand.waitFor(() -> DMConfig.COLOR_STATUS == 2));
    }

    /**
     * Native graphics mode lets Bitmap.compress in writeJpeg produce real JPEG bytes, which the
     * screen then decodes as the front and back pictures.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void idVerificationUploadsBothSidesAndSubmits() throws Exception {
        StartCommand.storeAccount("13800138000:abc123456");
        DMAuthenticationActivity auth = (DMAuthenticationActivity) open(mine(), DMAuthenticationActivity.class);
        // Tapping the front zone asks for the camera and storage permissions; the test grants them
        // and then calls the callback itself with both results set to 0,
        // PackageManager.PERMISSION_GRANTED.
        click(auth.findViewById(R.id.rl_front_zone));
        shadowOf(auth.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        auth.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{0, 0});
        // The list dialog that follows offers camera or gallery, and the gallery is chosen for the
        // front side.
        chooseListItem(auth.getString(R.string.gallery));
        File picture = new File(auth.getCacheDir(), "front.jpg");
        writeJpeg(new FileOutputStream(picture));
        // The gallery's answer is a file URI pointing at the JPEG just written, given back for the
        // intent the screen started.
        shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The close icon over the front side shows once its picture has loaded.
        assertTrue(StartCommand.waitFor(() -> auth.findViewById(R.id.iv_front_close).getVisibility() == View.VISIBLE));

        click(auth.findViewById(R.id.rl_back_zone));
        chooseListItem(auth.getString(R.string.camera));
        Intent camera = shadowOf(auth).getNextStartedActivity();
        // the camera saves to the FileProvider address it was given (external/NAME: the storage root)
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The JPEG goes to the storage root under the URI's last path segment, the file that URI
        // names.
        writeJpeg(new FileOutputStream(new File(Environment.getExternalStorageDirectory(), photo.getLastPathSegment())));
        shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(StartCommand.waitFor(() -> auth.findViewById(R.id.iv_back_close).getVisibility() == View.VISIBLE));

        type(auth, R.id.et_name, "张伟");
        // The number is typed with spaces; the check below expects the gateway to store it without
        // them.
        type(auth, R.id.et_id_no, "1101 0119 9001 0100 11");
        click(auth.findViewById(R.id.btn_commit));
        assertTrue(StartCommand.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        GatewayData.Account account = StartCommand.gateway.data().findAccount("13800138000", "86");
        assertEquals("110101199001010011", account.idNo);
        // The gateway records the document status the app sent with the submission.
        assertEquals("2", account.idDocumentStatus);
    }

    @Test
    public void openAccountTabsAndRegisterFormToggle() throws Exception {
        DMMainActivity main = mine();
        DMOpenAccountActivity open = (DMOpenAccountActivity) open(main, DMOpenAccountActivity.class);
        // The first fragment holds the real-account page and the second the demo one.
        Fragment real = open.getSupportFragmentManager().getFragments().get(0);
        Fragment demo = open.getSupportFragmentManager().getFragments().get(1);
        assertTrue(real.getArguments().getString("webUrl").endsWith("/register/openRealAccount/1"));
        // The real tab shows first, with the demo one hidden until its tab is tapped.
        assertTrue(demo.isHidden() && !real.isHidden());
        click(open.findViewById(R.id.tv_demo_view));
        assertTrue(real.isHidden() && !demo.isHidden());

        DMRegisterActivity register = (DMRegisterActivity) open(main, DMRegisterActivity.class);
        // The register screen opens on the demo form, and the switch swaps it for the real form.
        assertEquals(View.VISIBLE, register.findViewById(R.id.ll_register_demo).getVisibility());
        click(register.findViewById(R.id.tv_switch));
        assertEquals(View.VISIBLE, register.findViewById(R.id.ll_register_real).getVisibility());
        assertEquals(View.GONE, register.findViewById(R.id.ll_register_demo).getVisibility());
    }

    /**
     * The main screen after the start (as the stored login, else a visitor), on the Mine tab. The
     * start screen, once finished, is destroyed as the system does, so it no longer hears logins.
     */
    static DMMainActivity mine() throws Exception {
        // The start screen is kept in StartCommand.screens with the other screens of the test.
        ActivityController<DMStartActivity> start = Robolectric.buildActivity(DMStartActivity.class).setup();
        StartCommand.screens.add(start);
        // Accepts the protocol dialog the start screen shows before it goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(StartCommand.waitFor(() -> start.get().isFinishing()));
        DMMainActivity main = (DMMainActivity) StartCommand.next(start.get());
        click(main.findViewById(R.id.ll_tabbar_mine));
        // The result is not checked; later reads of the Mine view fail on their own if it never
        // appeared.
        StartCommand.waitFor(() -> main.mineFragment != null && main.mineFragment.getView() != null);
        return main;
    }

    /** Fills the login form on the real or demo tab and taps log in. */
    static void logIn(DMLoginActivity login, boolean demo, String name, String password) {
        // The tab is chosen first; the name and password then go into the same two fields
        // whichever tab is showing.
        click(login.findViewById(demo ? R.id.tv_demo_login : R.id.tv_real_login));
        type(login, R.id.et_login_name, name);
        type(login, R.id.et_login_password, password);
        click(login.findViewById(R.id.btn_login));
    }

    /** Picks the country with this code in the screen's country dialog. */
    static void pickCountry(FragmentActivity screen, String code) {
        click(screen.findViewById(R.id.tv_country_code));
        // The country list is a fragment found by its tag, not a dialog, so its list view comes
        // from the fragment's view.
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("country_list_sheet");
        ListView list = dialog.getView().findViewById(R.id.lv_country);
        for (int i = 0; i < list.getCount(); i++) {
            // The plus sign keeps the match exact: for code 86 an item ending "+86" matches, but
            // one ending "+886" does not.
            if (list.getItemAtPosition(i).toString().endsWith("+" + code)) {
                list.performItemClick(null, i, i);
            }
        }
        // Idling applies the choice to the screen before its code label is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+" + code, ((TextView) screen.findViewById(R.id.tv_country_code)).getText().toString());
    }

    /** Taps the Mine list row with this text; the screen it opened. */
    static Activity mineRow(DMMainActivity main, String text) {
        RecyclerView list = main.mineFragment.getView().findViewById(R.id.recycler_list);
        // A RecyclerView has no child rows until measured and laid out, so it is given a
        // 1080-pixel width and up to 1920 pixels of height; only rows that fit in that height are
        // found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.item_title)).getText().toString())) {
                return tap(main, row);
            }
        }
        // A row missing from the laid-out rows fails the test with its text.
        throw new AssertionError("no Mine row " + text);
    }

    /** Taps the item with this text in the list dialog showing. */
    static void chooseListItem(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup items = dialog.findViewById(R.id.ll_list_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Only TextView children are compared, so other children of the list, such as
            // dividers, are skipped.
            if (items.getChildAt(i) instanceof TextView && text.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                click(items.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** Opens a screen that nothing in the app opens, from the main screen. */
    static Activity open(Activity from, Class<? extends Activity> screen) {
        // StartCommand.next then returns the started screen, created and resumed.
        from.startActivity(new Intent(from, screen));
        return StartCommand.next(from);
    }

    /** Taps the view; the screen its activity opened. */
    static Activity tap(Activity from, View v) {
        // The screen returned is the next one started from this activity after the tap.
        click(v);
        return StartCommand.next(from);
    }

    /** A tap, then the main looper idles (ButterKnife takes one tap per frame). */
    static void click(View v) {
        v.performClick();
        // Idling runs the click's posted work before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without key events, so listeners that react to text changes still
     * fire.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A small JPEG, as a camera or the gallery gives. */
    static void writeJpeg(OutputStream out) throws Exception {
        // The stream passed in is closed when writing ends.
        try (OutputStream o = out) {
            // A 64 by 40 bitmap in one colour, compressed at quality 90, keeps the file small.
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(64, 40, android.graphics.Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF3366CC);
            b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
    }
}
