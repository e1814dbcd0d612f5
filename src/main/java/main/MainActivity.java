/*
 * Startup screen that puts a privacy-policy dialog and then a chain of runtime permission requests
 * in front of the game. onCreate reads whether permissions were ever requested. showPrivacyDialog
 * then either goes straight to initPermissions, when the policy was already accepted, or shows a
 * non-cancelable WebView dialog whose agree button stores acceptance and continues the same way.
 * initPermissions fills pendingPermissions, and requestNextPermission asks for one entry at a
 * time; each result under code 1001 triggers the next request until the list is empty, and then
 * startGame runs. pendingPermissions is created only in initPermissions, so requestNextPermission
 * must not run before it.
 */
package main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import permission.PermissionHelper;
import prefs.PreferenceStore;

import www.wfg.bpds.R;

public class MainActivity extends Activity {

    /**
     * Permissions still to request, taken from the front, one per system dialog.
     */
    ArrayList<String> pendingPermissions;

    /**
     * Assigned only when the policy dialog is shown, and onClickAgree dismisses it, so the agree
     * handler must only be reachable from that dialog.
     */
    AlertDialog privacyDialog = null;

    /**
     * onCreate overwrites this from preferences before anything reads it.
     */
    Boolean firstLaunch = true;
    private void initPermissions() {
        Log.i("MainActivity", "initPermission");
        String[] permissionsArr;
        pendingPermissions = new ArrayList<>();
        // The list is filled only from Marshmallow on; on older devices it stays empty and the
        // game starts at once.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionsArr = new String[] {
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
            // If it is the first time to enter the permission application
            if(firstLaunch) {
                Log.d("MainActivity", "isFirstInitPermissions");
                // Only the key's presence matters: onCreate treats any stored value, even "false",
                // as meaning this is not the first launch.
                firstLaunch = false;
                Map<String, String> userinfMap = new HashMap<String, String>();
                userinfMap.put("isFirstInitPermissions", "false");
                PreferenceStore.put(this, "userinfo", userinfMap);
                // On the first pass every denied permission is queued, so the user is asked for
                // each of them once.
                for (String perms : permissionsArr) {
                    int result = PermissionHelper.check(this, perms);
                    Log.e("MainActivity", perms + ":" + result);
                    if (PackageManager.PERMISSION_DENIED == result) {
                        pendingPermissions.add(perms);
                    }
                }
            }else{
                Log.d("MainActivity", "not isFirstInitPermissions");
                for (String perms : permissionsArr) {
                    int result = PermissionHelper.check(this, perms);
                    Log.e("MainActivity", perms + ":" + result);
                    if (PackageManager.PERMISSION_DENIED == result) {
                        // On later launches a denied permission is queued only when
                        // shouldShowRequestPermissionRationale is true, so one the user blocked
                        // from further prompts is skipped.
                        if (shouldShowRequestPermissionRationale(perms)) {
                            pendingPermissions.add(perms);
                        }
                    }
                }
            }
        }
        requestNextPermission();
    }

    // Launches the game activity and closes this one
    public void startGame(){
        Log.i("MainActivity", "overPermissions");
        // Starts by action string, so an activity must declare an intent filter for this action or
        // startActivity throws; finish keeps Back from returning here.
        Intent intent = new Intent("android.intent.action.GAME_MAIN");
        startActivity(intent);
        finish();
    }

    public void requestNextPermission(){
        Log.i("MainActivity", "requestPermission");
        if(pendingPermissions.size() > 0) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // Only one permission is requested per call; the chain continues from
                // onRequestPermissionsResult, so the next dialog waits for the user's answer.
                Log.i("MainActivity", "have permissionsArr");
                //通过递归调用此方法
                requestPermissions(new String[] {pendingPermissions.remove(0)},1001);
            }else{
                //已经获得所有权限 调用游戏
                startGame();
            }
        }else{
            //已经获得所有权限 调用游戏
            startGame();
        }
    }

    public void showPrivacyDialog(String url){
        //判断是否是第一次开启应用
        String isPermission = PreferenceStore.get(this,"dialog_privacy", "isPermission");
        // A missing value becomes an empty string, so the equals check below treats it as a first
        // run.
        if(null != isPermission) {
            Log.e("MainActivity", isPermission);
        }else{
            isPermission = "";
        }

        if (isPermission.equals("true")) {
            //不是第一次运行应用，调用请求权限
            initPermissions();
        } else{

            //如果是第一次运行应用，就弹出隐私政策对话框
            //加载对话框的布局文件
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show,null);

            //输入对话框标题
            TextView tv_title = v.findViewById(R.id.tv_title);
            tv_title.setText("隐私政策");

            WebView webView = v.findViewById(R.id.tv_webview);
            webView.loadUrl(url);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // LOAD_NO_CACHE makes each display fetch the policy from the network instead of a
            // stored copy.
            webSettings.setCacheMode(webSettings.LOAD_NO_CACHE);

            //弹出并显示隐私政策对话框
            privacyDialog = new AlertDialog.Builder(this).create();
            privacyDialog.setView(v,0,0,0,0);
            privacyDialog.show();

            // Because the dialog is not cancelable, Back and taps outside it do nothing, and the
            // user must choose agree or disagree.
            privacyDialog.setCancelable(false);

            //对对话框进行大小设置，因为在使用alertDialog.setView(View view)时，这样做是为了防止不同的
            //手机因分辨不同而导致dialog的大小超出屏幕的问题
            DisplayMetrics dm  = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams p = privacyDialog.getWindow().getAttributes();
            // The dialog is sized from the screen after show(). For example, a 1080 x 1920
            // portrait screen gives 1080*3/5 = 648 by 1920*19/20 = 1824 pixels.
            p.width  = dm.widthPixels*3/5;   //屏幕宽度
            p.height = dm.heightPixels*19/20;  //屏幕高度
            privacyDialog.getWindow().setAttributes(p);

            privacyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            privacyDialog.getWindow().getDecorView().setPadding(0,0,0,0);
        }
    }

    /**
     * Agree button handler; it stores acceptance so later launches skip the dialog, then starts
     * the permission chain.
     */
    public void onClickAgree(View view){
        privacyDialog.dismiss();
        Map<String, String> isPermissionMap = new HashMap<String, String>();
        isPermissionMap.put("isPermission", "true");
        //true表示在用户点击同意后，下次就不再弹出隐私政策对话框了
        PreferenceStore.put(this,"dialog_privacy", isPermissionMap);
        initPermissions();
    }
    public void onClickDisagree(View view){
        // Ends the whole process rather than just finishing this activity.
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("MainActivity", "onCreate");
        super.onCreate(savedInstanceState);
        // firstLaunch must be set before showPrivacyDialog, which may call initPermissions
        // straight away.
        firstLaunch = (PreferenceStore.get(this, "userinfo", "isFirstInitPermissions") == null);
        showPrivacyDialog("http://policy.example/dk_privacy.html");
    }

    //在app终止时调用
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("MainActivity", "onDestroy");
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("MainActivity", "onRequestPermissionsResult:" + permissions + ":" + requestCode);
        // Only code 1001 continues the chain; grant results are not inspected, so a denial still
        // moves on to the next permission.
        switch (requestCode) {
            case 1001:
                requestNextPermission();
                break;
            default:
                break;
        }
    }



}
