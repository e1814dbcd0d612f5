/*
 * Tests MainActivity's first-run flow and later launches. These cover the privacy dialog, the
 * stored flags, permission requests made one at a time with code 1001, and the final start of the
 * GAME_MAIN activity with the launcher finishing. answerPrompt plays the system's role by granting
 * and feeding a result back through the activity, and LaunchRun reuses it along with PERMISSIONS.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import prefs.PreferenceStore;
import www.wfg.bpds.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The array order is the order in which the app prompts, which
     * agreeAsksEachDeniedPermissionInTurnThenStartsGame checks.
     */
    static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This fails early if the manifest's launcher is no longer MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Answers the open permission prompt as the system does: through the activity's result.
     */
    static PermissionsRequest answerPrompt(Activity activity, boolean grant) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request was made by starting a prompt activity. Its intent is taken here so that
        // receiveResult at 725 can answer that same request.
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        if (grant) {
            // The grant is applied before the result is delivered, so any check the app makes on
            // receiving the result already sees the permission as held.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // The extras use the platform's names and result codes, so the activity receives them as a
        // normal permission result.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, answer);
        return request;
    }

    private static void assertGameStarted(Activity launcher) {
        assertEquals("android.intent.action.GAME_MAIN", shadowOf(launcher).getNextStartedActivity().getAction());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void freshInstallShowsPrivacyDialog() {
        MainActivity launcher = launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // The expected title is the Chinese phrase for "privacy policy".
        assertEquals("隐私政策", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = dialog.findViewById(R.id.tv_webview);
        assertEquals("http://policy.example/dk_privacy.html", shadowOf(webView).getLastLoadedUrl());
        int screenWidth = launcher.getResources().getDisplayMetrics().widthPixels;
        // The dialog's width is three fifths of the screen width in pixels, so a 1080-pixel screen
        // gives 648.
        assertEquals(screenWidth * 3 / 5, dialog.getWindow().getAttributes().width);
        // The launcher stays open while the dialog is waiting for an answer.
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void agreeAsksEachDeniedPermissionInTurnThenStartsGame() {
        MainActivity launcher = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Agreeing stores both flags as strings. These are the flags that a later launch reads to
        // skip the dialog.
        assertEquals("true", PreferenceStore.get(app, "dialog_privacy", "isPermission"));
        assertEquals("false", PreferenceStore.get(app, "userinfo", "isFirstInitPermissions"));
        // Every permission is denied in turn, yet the next one is still asked. Each request
        // carries one name and code 1001, and the game starts only after the last answer.
        for (String permission : PERMISSIONS) {
            assertFalse(launcher.isFinishing());
            PermissionsRequest request = answerPrompt(launcher, false);
            assertEquals(1001, request.requestCode);
            assertEquals(permission, String.join(",", request.requestedPermissions));
        }
        assertGameStarted(launcher);
    }

    @Test
    public void agreeWithEveryPermissionGrantedStartsGameWithoutPrompt() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        MainActivity launcher = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();

        // When every permission is already granted, no request is made at all.
        assertNull(shadowOf(launcher).getLastRequestedPermission());
        assertGameStarted(launcher);
    }

    @Test
    public void laterLaunchSkipsDialogAndAsksOnlyPermissionsWithRationale() {
        // These flags make the launch look like a later one. put copies the entries into the
        // editor before returning, so clearing and reusing the map does not affect the first file.
        Map<String, String> flag = new HashMap<>();
        flag.put("isPermission", "true");
        PreferenceStore.put(app, "dialog_privacy", flag);
        flag.clear();
        flag.put("isFirstInitPermissions", "false");
        PreferenceStore.put(app, "userinfo", flag);
        // Only PERMISSIONS[1] shows a rationale, so it is the only one asked for, even though the
        // others are not granted either.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[1], true);

        MainActivity launcher = launch();

        assertNull(ShadowDialog.getLatestDialog());
        PermissionsRequest request = answerPrompt(launcher, false);
        assertEquals(PERMISSIONS[1], String.join(",", request.requestedPermissions));
        assertGameStarted(launcher);
    }
}
