package com.garremex.edgelessorder.pushmsg;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;

/**
 * The new-order ring: the app's "dong" sound (res/raw), or the system notification sound when it
 * cannot be played, with vibration. player is non-null while ringing.
 */
public class MyAudioManager {
    private static MyAudioManager ins;
    public MediaPlayer player;
    private Vibrator vibrator;

    public static synchronized MyAudioManager getIns() {
        if (ins == null) {
            ins = new MyAudioManager();
        }
        return ins;
    }

    /**
     * Starts ringing (again from the start), repeating until stopRingUpVoice when loop is true.
     */
    public void playRings(boolean loop) {
        stopRingUpVoice();
        Context context = MyApp.getInstance();
        player = MediaPlayer.create(context, R.raw.dong);
        if (player == null) {
            player = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        if (player != null) {
            player.setLooping(loop);
            player.start();
        }
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(new long[]{0, 500, 1000}, loop ? 0 : -1);
        }
    }

    public void stopRingUpVoice() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
