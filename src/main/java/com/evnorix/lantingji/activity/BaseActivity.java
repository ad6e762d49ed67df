/*
 * Base for the app's screens. On create it removes the title bar, opens the private "info"
 * preferences, registers the screen with MyApp, and requests runtime permissions. If a token is
 * stored, it also listens for the IM connection being taken over by another device, which forces a
 * logout. It provides title and back helpers plus toggles for load-more and empty panels that
 * tolerate missing views. It cancels the last stored request on destroy. Subclasses call
 * super.onCreate before setContentView, and changTitle and the panel helpers need the layout set.
 */
package com.evnorix.lantingji.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.application.MyApp;
import com.evnorix.lantingji.utils.Utils;
import com.evnorix.lantingji.view.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.rest.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity {
    /**
     * Private "info" preferences, holding the login token and profile keys read and cleared across
     * screens.
     */
    public SharedPreferences sp;
    /**
     * Passed by subclasses into CallServer requests; reset to true on each create.
     */
    public boolean isfirst = true;
    public boolean isLoadingMore = false;
    /**
     * Only the most recently assigned request is cancelled in onDestroy.
     */
    public Request mRequest;
    public WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Static, and set to whichever screen resumed most recently.
     */
    private static BaseActivity mForegroundActivity;

    protected void onResume() {
        mForegroundActivity = this;
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set. That holds because
        // subclasses call setContentView after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sp = getSharedPreferences("info", Activity.MODE_PRIVATE);
        isfirst = true;
        isLoadingMore = false;
        // The kick-offline listener is registered only while a non-empty token is stored, meaning
        // the user is logged in.
        if (!sp.getString("token", "").equals("")) {
            listenConnectionStatus();
        }
        MyApp.RemoveActivity(this);
        MyApp.AddActivity(this);

        // Runs on every screen creation. requestRuntimePermission asks only for permissions not
        // yet granted, and a denial only shows a toast.
        requestRuntimePermission(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                },
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                        Utils.showToast(getApplicationContext(), "权限已被拒绝，请在设置中心进行授权");

                    }
                });

    }




    private void listenConnectionStatus() {
        // Returns without registering when there is no RongIM instance; any exception from
        // registering is swallowed.
        if(RongIM.getInstance()==null)return;
        try {
            RongIMClient.setConnectionStatusListener(new MyConnectionStatusListener());
        } catch (Exception e) {
        }
    }


    public class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

        @Override
        public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
            System.out.print("");

            status.getValue();
            System.out.print("");
            // Only a kick by another client acts. Posting to the handler, which was created on the
            // thread constructing the activity, runs the logout and toast there.
            if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                handler.sendEmptyMessage(0);
            }

        }
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            logout();
            Utils.showToast(BaseActivity.this,"您的账户在别的设备上登录，您被迫下线");

        }
    };

    /**
     * Blanks the token and profile keys, sets "splish" to "1", and commits synchronously. It then
     * clears MyApp's activities and opens LoginActivity. With the token now empty, later screens
     * do not register the connection listener.
     */
    private void logout() {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("token", "");
        editor.putString("username", "");
        editor.putString("sign", "");
        editor.putString("head", "");
        editor.putString("pianhao", "");
        editor.putString("authenticate", "");
        editor.putString("splish", "1");

        editor.commit();
        MyApp.clearActivity();
        startActivity(new Intent(BaseActivity.this, LoginActivity.class));


    }

    /**
     * Titles over 11 characters are cut. For example, a 15-character title shows its first 11
     * characters followed by "...". Requires a tv_title view in the layout.
     */
    public void changTitle(String str) {
        ((TextView) findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
        if (str.length() > 11)
            ((TextView) findViewById(R.id.tv_title)).setText(str.subSequence(0, 11) + "...");
        else
            ((TextView) findViewById(R.id.tv_title)).setText(str);
    }


    /**
     * Hides the soft keyboard using the given view's window token before going back; with a null
     * view it just goes back.
     */
    public void On_Back(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        onBackPressed();
    }

    public void HiddenBtnBack() {
        ((Button) findViewById(R.id.btn_back)).setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    /**
     * If the layout has no lay_loadmore, the failed lookup is swallowed and nothing happens.
     */
    public void showLoadMore() {
        try {
            ((LinearLayout) findViewById(R.id.lay_loadmore)).setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    public void hideLoadMore() {
        try {
            // Blocks the calling thread for 500 ms before hiding the panel.
            SystemClock.sleep(500);
            ((LinearLayout) findViewById(R.id.lay_loadmore)).setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    public void showNull() {
        try {
            ((LinearLayout) findViewById(R.id.lay_null)).setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    public void hideNull() {
        try {
            ((LinearLayout) findViewById(R.id.lay_null)).setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    /**
     * Requires an f_car view in the layout; a tap opens CarActivity.
     */
    public void initCar() {
        findViewById(R.id.f_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(BaseActivity.this, CarActivity.class);
                startActivity(mIntent);
            }
        });
    }

    //运行时权限申请的回调，仅用于权限申请结果的处理
    private static PermissionListener mListener;

    /**
     * mListener is static and overwritten on each call, so results reach the most recent listener.
     * Only ungranted permissions are requested, with request code 1. If all are already granted,
     * onGranted is called at once.
     */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        mListener  = listener;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(BaseActivity.this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            mListener.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. An empty grantResults array, from a cancelled request,
        // triggers neither callback.
        if (requestCode == 1) {
            if (grantResults.length  > 0) {
                List<String> deniedPermissions = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    String permission = permissions[i];
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permission);
                    }
                }
                if (deniedPermissions.isEmpty()) {
                    mListener.onGranted();
                } else {
                    mListener.onDenied(deniedPermissions);
                }
            }
        }
    }
    /**
     * Result callbacks for requestRuntimePermission. onDenied receives only the permissions that
     * were refused.
     */
    public interface PermissionListener {
        void onGranted();
        void onDenied(List<String> deniedPermission);
    }
}
