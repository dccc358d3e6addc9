/*
 * Listens in the background for loud sounds while the user has armed detection. onCreate sets the
 * threshold to 8 and starts monitoring: the SoundDetector starts, a screen-dim wake lock is taken,
 * and mPollTask checks the amplitude every 300 ms on the main handler. A reading above the
 * threshold launches Offclap only when "myval" is true, as FindPhone's done() writes it, and the
 * flag is then cleared so the alert runs once per arming. onDestroy stops polling, the detector
 * and the wake lock.
 */
package midenix.claptofindphone;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Servicbgd extends Service {
    SharedPreferences pref;
    boolean armed = true;
    private static final int POLL_INTERVAL = 300;
    /**
     * Stays 0 until initializeApplicationConstantsValue sets 8, which onCreate does before the
     * first poll is posted.
     */
    private int mThreshold;
    private PowerManager.WakeLock mWakeLock;
    private Handler mHandler = new Handler();
    private SoundDetector detectionSound;
    private TextView mStatusView;
    private Runnable mPollTask = new Runnable() {
        public void run() {
            double amplitude = detectionSound.getAmplitude();
            Log.d("Noise", "runnable mPollTask");
            if (amplitude > mThreshold) {
                // The flag is read fresh on each loud tick, so arming done in FindPhone after this
                // service started is still seen.
                pref = PreferenceManager.getDefaultSharedPreferences(Servicbgd.this);
                armed = pref.getBoolean("myval", false);
                Log.d("Noise", armed + "");
                if (armed) {
                    startActivity(new Intent(Servicbgd.this, Offclap.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    // Clearing the flag at once means a sound that stays loud into the next 300 ms
                    // tick does not launch a second Offclap.
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("myval", false);
                    editor.commit();
                    Toast.makeText(getApplicationContext(), "started Clap", Toast.LENGTH_LONG).show();
                }
            }
            // Reschedules itself unconditionally. Polling only ends when stopMonitoring() removes
            // the callback, as onDestroy does.
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };
    /**
     * Guards onCreate against starting a second poll loop; stopMonitoring sets it back to false.
     */
    private boolean mRunning = false;
    private Runnable mSleepTask = new Runnable() {
        public void run() {
            Log.d("Noise", "runnable mSleepTask");
            startMonitoring();
        }
    };

    public void onCreate() {
        super.onCreate();
        XmlResourceParser parser = getResources().getLayout(R.layout.activity_main);
        int eventType = 0;
        // Advance the parser to the first TextView tag or the end of the document
        do {
            try {
                eventType = parser.next();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } while ((eventType != XmlPullParser.START_TAG || !parser.getName().equals("TextView")) && eventType != XmlPullParser.END_DOCUMENT);
        mStatusView = new TextView(this);
        mStatusView.setVisibility(View.INVISIBLE);
        detectionSound = new SoundDetector();
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Held from startMonitoring until stopMonitoring, keeping the device awake with a dimmed
        // screen while polling.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "NoiseAlert");
        // armed still holds its initial true here, so onCreate takes this branch.
        if (armed) {
            initializeApplicationConstantsValue();
            if (!mRunning) {
                mRunning = true;
                startMonitoring();
            }
        } else {
            stopMonitoring();
        }
    }

    private void stopMonitoring() {
        Log.d("Noise", "==== Stop Noise Monitoring===");
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        // Callbacks are removed before the detector stops, so no queued poll reads a stopped
        // detector.
        mHandler.removeCallbacks(mSleepTask);
        mHandler.removeCallbacks(mPollTask);
        detectionSound.stop();
        mRunning = false;
    }

    private void startMonitoring() {
        detectionSound.start();
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    private void initializeApplicationConstantsValue() {
        mThreshold = 8;
    }

    public void onDestroy() {
        stopMonitoring();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
