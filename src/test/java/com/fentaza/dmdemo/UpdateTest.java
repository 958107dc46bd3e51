/*
 * Robolectric tests of the start screen's update flow, run against the local servers that
 * StartCommand starts once per class. Each test resets the process, sets the gateway's latest app
 * version and home page version, and then drives DMStartActivity past the protocol dialog. A
 * forced update must keep the start screen open, survive a failed download and end in an install
 * intent for the saved APK. A declined optional update must lead to DMMainActivity. A newer home
 * page version must end up unzipped under the app's files dir, with the stored version raised.
 */
package com.fentaza.dmdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.activity.DMStartActivity;
import com.fentaza.dmdemo.ui.view.UpdateDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** J4: the update offered at start, and the home H5 package fetched when the CMS has a newer one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartCommand.App.class)
public class UpdateTest {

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
        // Both versions start at 100; a test raises one of them to 101 to make the app see an
        // update.
        StartCommand.gateway.setLatestVersion(100, -1, "", "");
        StartCommand.gateway.setFrontPageVersion(100);
    }

    /** Starts the app, accepts the protocol and returns the update dialog it shows. */
    static UpdateDialog updateDialog(Activity start) throws Exception {
        // The first dialog after start is the protocol one. Its OK button lets the start go on,
        // after which the update dialog becomes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        StartCommand.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void acceptingAForcedUpdateDownloadsAndInstallsTheApk() throws Exception {
        StartCommand.gateway.setLatestVersion(101, 1, StartCommand.gateway.url() + "/app/dmdemo-101.apk", "修复问题");
        // Both permissions are granted before the activity is built, so the start runs with them
        // already held. External storage is where the APK is looked for at the end.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DMStartActivity start = Robolectric.buildActivity(DMStartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // the answers are taken in after 4 s by the wall clock (startTime's), the login's last:
        // the forced update keeps the start screen
        Thread.sleep(4100);
        // Runs the main looper's queued tasks every 20 ms until login is done, for at most 10 s;
        // the assertion below fails if time ran out.
        long end = System.currentTimeMillis() + 10000;
        while (!start.loginOK && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof UpdateDialog && start.loginOK);
        assertFalse(start.isFinishing());
        // A forced update hides the close icon, so the dialog cannot be dismissed.
        assertEquals(View.GONE, update.findViewById(R.id.iv_close).getVisibility());

        // a download that fails gives the buttons back to try again
        StartCommand.gateway.setLatestVersion(101, 1, "", "");
        // With the gateway now giving no URL, this tap is expected to fail and show the buttons
        // again, which the wait checks.
        update.findViewById(R.id.tv_positive).performClick();
        assertTrue(StartCommand.waitFor(() -> update.findViewById(R.id.ll_button).getVisibility() == View.VISIBLE));
        // Restoring the URL lets the second tap download the APK and go on to install it.
        StartCommand.gateway.setLatestVersion(101, 1, StartCommand.gateway.url() + "/app/dmdemo-101.apk", "修复问题");
        update.findViewById(R.id.tv_positive).performClick();
        // A one-slot array carries the intent out of the lambda, which may only capture
        // effectively final locals.
        Intent[] install = new Intent[1];
        StartCommand.waitFor(() -> (install[0] = shadowOf(start).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The install is an ACTION_VIEW of the saved file, typed as an Android package archive.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK sits in okHttp_download under the external storage root, the first folder the
        // download code tries.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "okHttp_download/dmdemo-101.apk").exists());
    }

    @Test
    public void decliningAnUpdateGoesOnToTheMainScreen() throws Exception {
        StartCommand.gateway.setLatestVersion(101, 0, StartCommand.gateway.url() + "/app/dmdemo-101.apk", "修复问题");
        DMStartActivity start = Robolectric.buildActivity(DMStartActivity.class).setup().get();
        Dialog update = updateDialog(start);
        // The close icon is tapped only once login is done, so the main screen can follow straight
        // after it.
        StartCommand.waitFor(() -> start.loginOK);
        update.findViewById(R.id.iv_close).performClick();
        Intent[] next = new Intent[1];
        StartCommand.waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
        assertEquals(DMMainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void aNewerHomePackageIsFetchedAndUnzipped() throws Exception {
        // Only the home page version is newer here; the app's latest version stays at 100.
        StartCommand.gateway.setFrontPageVersion(101);
        Activity start = Robolectric.buildActivity(DMStartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // unzipped where only the app can write: the main screen loads it as home with the token
        File home = new File(start.getFilesDir(), "okHttp_download/en03_homehtml/home.html");
        assertTrue(StartCommand.waitFor(home::exists));
        // The stored home page version may change after the file appears, so it is waited for
        // before being asserted.
        StartCommand.waitFor(() -> SpUtils.getInstance().getFrontpageVersion() == 101);
        assertEquals(101, SpUtils.getInstance().getFrontpageVersion());
        // Nothing of the unzipped folder may be left under external storage.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "okHttp_download/en03_homehtml").exists());
    }
}
