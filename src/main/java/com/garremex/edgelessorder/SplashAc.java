/*
 * Shows the app version, waits 1.5 seconds, then sends the user to a main screen or to login and
 * closes itself. loadData posts a delayed message to the handler and records two flags from MyApp.
 * When the message arrives, the handler reads those flags and picks PadMainActivity or
 * MainPhoneActivity for a logged-in user whose store check passes, and LoginActivity otherwise;
 * then it finishes. onDestroy drops the pending message, so a splash closed early launches
 * nothing.
 */
package com.garremex.edgelessorder;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import com.garremex.edgelessorder.base.BaseAct;
import com.garremex.edgelessorder.ui.login.LoginActivity;
import com.garremex.edgelessorder.ui.main.PadMainActivity;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.utils.UserSharePrence;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashAc extends BaseAct {

    boolean logined = false;
    boolean isStoreMsg = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_splash;
    }

    @Override
    public void initView() {
    }

    @Override
    public void loadData() {
        TextView tvVersion = findViewById(R.id.tvVersion);
        tvVersion.setText(DevUtils.getVersionName(this));
        // Only the message is scheduled here; logined and isStoreMsg, set below, are read by the
        // handler when the message fires 1.5 s later.
        handler.sendEmptyMessageDelayed(111, 1500);
        logined = MyApp.getInstance().getLoginUserInfo() != null;
        isStoreMsg = MyApp.getInstance().checkIsStoreMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the queue stops the delayed message from starting another screen after this
        // activity is gone; removeCallbacksAndMessages(null) already covers message 111.
        if (null != handler) {
            handler.removeMessages(111);
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * The no-argument constructor binds the handler to the looper of the thread that constructs
     * the activity, which is the main thread, so handleMessage can start activities directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (logined) {
                if (isStoreMsg) {
                    if (DevUtils.isPad(getMyAct())) {
                        startActivity(new Intent(getMyAct(), PadMainActivity.class));
                    } else {
                        startActivity(new Intent(getMyAct(), MainPhoneActivity.class));
                    }
                } else {
                    // Logged in, but checkIsStoreMessage() returned false: the stored login and
                    // the one held in memory are cleared before showing login.
                    MyApp.getInstance().setLoginUserInfo(null);
                    Intent intent = new Intent(getMyAct(), LoginActivity.class);
                    startActivity(intent);
                }
            } else {
                startActivity(new Intent(getMyAct(), LoginActivity.class));
            }
            // Finishing after whichever startActivity ran keeps the splash out of the back stack.
            finish();
        }
    };

    /**
     * Looks up the signatures of the named package, takes a SHA digest of each, Base64-encodes it
     * and logs it; a failed package lookup or a missing algorithm is swallowed and logs nothing.
     */
    private void facebookHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.edgelesschat.mm", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String s = new String(Base64.encodeToString(md.digest(), 0));
                Log.e("KeyHash:", s);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }


}
