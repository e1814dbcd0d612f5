/*
 * Drives the app end to end under Robolectric. It performs a first launch with the privacy dialog,
 * saves a PNG of that dialog, taps the chosen button, and answers each permission prompt from the
 * granted list. It then performs a second launch with rationale flags set as they would be after
 * those answers, and finally calls AdManager as the game would. The helpers reuse
 * MainActivityTest's PERMISSIONS and answerPrompt, so the prompt order and the answer mechanism
 * match the tests.
 */
package main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.velrilin.libwangfugui.adsdk.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceStore;
import www.wfg.bpds.R;

/**
 * The start, not a test: launches the app as a fresh install on a 1080x2340 phone, with the user's
 * choices from -Dargs="agree|disagree PERMISSION,... [gameName]", launches it once more, then
 * plays the game's part with the ad bridge.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class LaunchRun {
    /**
     * The qualifiers give a 360x780 dp screen at xxhdpi, which is 1080x2340 pixels.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This holds full permission names, filled from the second argument, and it decides every
     * prompt answer and the rationale flags for the second launch.
     */
    private List<String> granted;

    @Test
    public void run() throws Exception {
        // The defaults come after the user's words, so they fill the three positions only when
        // nothing is given. With no args, the run uses agree, none and bpds.
        String[] args = (System.getProperty("args", "") + " agree none bpds").trim().split("\\s+");
        granted = new ArrayList<>();
        for (String name : args[1].split(",")) {
            // Each name gets the "android.permission." prefix. The default "none" therefore
            // matches no real permission, so every prompt is denied.
            granted.add("android.permission." + name);
        }
        System.out.println("== first launch: " + String.join(" ", args[0], args[1]));
        Activity launcher = launch();
        // On a fresh install the latest dialog is the privacy dialog shown by the launch.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + ((TextView) dialog.findViewById(R.id.tv_title)).getText()
                + ", page " + shadowOf((WebView) dialog.findViewById(R.id.tv_webview)).getLastLoadedUrl()
                + ", cancelable " + shadowOf(dialog).isCancelable());
        savePng(dialog);
        // Any first word other than "disagree" taps the agree button.
        Button button = dialog.findViewById("disagree".equals(args[0]) ? R.id.btn_disagree : R.id.btn_agree);
        System.out.println("tap " + button.getText());
        // The exit line is printed before the click, so it appears even if performClick never
        // returns.
        if (button.getId() == R.id.btn_disagree) {
            System.out.println("the app exits (System.exit(0))");
        }
        button.performClick();
        answerPrompts(launcher);

        System.out.println("== second launch");
        // As the system does: a permission denied once shows its rationale.
        for (String permission : MainActivityTest.PERMISSIONS) {
            shadowOf(app.getPackageManager())
                    .setShouldShowRequestPermissionRationale(permission, !granted.contains(permission));
        }
        // A null privacyDialog field means this launch skipped the dialog because of the flag
        // stored by the first launch.
        MainActivity again = launch();
        System.out.println("dialog: " + (again.privacyDialog == null ? "none" : "shown"));
        answerPrompts(again);

        System.out.println("== the game: AdManager.init(\"" + args[2] + "\") and loadAd(0)");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Messages from init and loadAd go to the native callbacks, so this run prints only the
        // SDK config.
        AdManager.init(game.getApplicationContext(), game, args[2]);
        System.out.println("ad SDK config: app id " + TTAdSdk.getConfig().getAppId()
                + ", app name " + TTAdSdk.getConfig().getAppName());
        AdManager.loadAd(0);
    }

    /**
     * The launcher activity named in the manifest is started by reflection. The cast throws
     * ClassCastException if it is not a MainActivity.
     */
    private MainActivity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher activity: " + intent.getComponent().getClassName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so the dialog and the first
        // prompt already exist when this returns.
        return (MainActivity) Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup().get();
    }

    private void answerPrompts(Activity launcher) {
        PermissionsRequest request;
        // Each answer leads the activity to its next request or to finishing (as MainActivityTest
        // shows), and that is what ends the loop. If no prompt was ever made, the loop does not
        // run.
        while (!launcher.isFinishing() && (request = shadowOf(launcher).getLastRequestedPermission()) != null) {
            // The app asks for one permission per request, so only the first name is read.
            String permission = request.requestedPermissions[0];
            boolean grant = granted.contains(permission);
            System.out.println("prompt " + permission + " (request " + request.requestCode + "): "
                    + (grant ? "allow" : "deny"));
            MainActivityTest.answerPrompt(launcher, grant);
        }
        // get returns null for a flag that was never stored, so "null" is printed in that case.
        System.out.println("stored: dialog_privacy.isPermission="
                + PreferenceStore.get(app, "dialog_privacy", "isPermission")
                + ", userinfo.isFirstInitPermissions="
                + PreferenceStore.get(app, "userinfo", "isFirstInitPermissions"));
        // A started intent with the GAME_MAIN action together with a finishing launcher marks the
        // handoff to the game.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        System.out.println("started: " + (started == null ? "nothing" : started.getAction())
                + ", launcher finished: " + launcher.isFinishing());
    }

    private static void savePng(Dialog dialog) throws Exception {
        View screen = dialog.getWindow().getDecorView();
        WindowManager.LayoutParams size = dialog.getWindow().getAttributes();
        // The decor view is measured exactly at the window's attribute size, so the image matches
        // the dialog's set width. For example, 1080 * 3 / 5 gives 648 pixels.
        screen.measure(View.MeasureSpec.makeMeasureSpec(size.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, size.width, size.height);
        Bitmap bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        // The dark gray fill shows through the transparent parts of the window, so the dialog's
        // edges are visible in the PNG.
        bitmap.eraseColor(Color.DKGRAY);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/launch-dialog.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: dialog " + size.width + "x" + size.height + " saved to target/launch-dialog.png");
    }
}
