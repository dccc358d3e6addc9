/*
 * Alerts the user after a detected clap by blinking the camera torch and looping a sound. onCreate
 * opens the camera, starts the blink timer and the player, and starts SplashThread, which after 30
 * seconds stops the sound, switches a vibrate or silent ringer to normal and finishes the screen.
 * The button, onPause and onBackPressed set blinkStopped, which the Timer thread reads on its next
 * tick to switch the torch off; onDestroy then cancels the timer and releases the camera.
 */
package midenix.claptofindphone;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

public class Offclap extends Activity implements View.OnClickListener {
    /**
     * The timer tick reads it without the lock, but each torch method rechecks it under the lock
     * before acting.
     */
    private boolean isFlashOn;
    MediaPlayer mp;
    /**
     * Any nonzero value stops the blinking; nothing in this class sets it back to 0, so blinking
     * does not resume after a pause.
     */
    int blinkStopped;
    private Timer timer;
    int con;
    Camera camera;
    Camera.Parameters params;
    public static int rate;
    Button onOffFlashlight;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offclap);
        onOffFlashlight = findViewById(R.id.onOffFlashlight);
        onOffFlashlight.setOnClickListener(this);
        getCamera();
        startBlinking();
        // create() returns a prepared player, so start() can run at once; looping repeats the
        // sound until one of the stop calls.
        mp = MediaPlayer.create(getApplicationContext(), R.raw.hello);
        mp.start();
        mp.setLooping(true);
        // Lets the hardware volume keys adjust the music stream the alert plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        new SplashThread().start();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.onOffFlashlight) {
            blinkStopped = 1;
            rate = 1;
            if (mp.isPlaying()) {
                mp.stop();
            }
            finish();
        }
        finish();
    }


    protected void onStop() {
        AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Leaving the screen sets the ringer to normal whatever mode it was in before.
        mgr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        mp.stop();
        super.onStop();
    }

    private void getCamera() {
        if (camera == null) {
            // Any RuntimeException, such as the camera being held by another app, leaves params
            // null, and both torch methods then return without acting.
            try {
                camera = Camera.open();
                params = camera.getParameters();
            } catch (RuntimeException e) {
            }
        }
    }


    /**
     * First tick after 1 ms, then every 216 ms on the Timer thread, so one on/off blink takes 432
     * ms. Once blinkStopped is nonzero, ticks only switch the torch off.
     */
    public void startBlinking() {
        this.timer = new Timer();
        // Blink the torch on and off until blinkStopped is set
        this.timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (blinkStopped != 0) {
                    turnOffFlash();
                } else if (isFlashOn) {
                    turnOffFlash();
                } else {
                    turnOnFlash();
                }
            }

        }, 1, 216);
    }

    private synchronized void turnOnFlash() {
        if (!isFlashOn) {
            if (camera == null || params == null) {
                return;
            }

            params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
            camera.startPreview();
            isFlashOn = true;
        }

    }

    private synchronized void turnOffFlash() {
        if (isFlashOn) {
            if (camera == null || params == null) {
                stopService(getIntent());
                return;
            }

            params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
            camera.stopPreview();
            isFlashOn = false;
        }
    }

    protected void onPause() {
        super.onPause();
        mp.stop();
        blinkStopped = 1;
    }

    /**
     * Ends the blink timer and frees the camera for other apps. The torch methods share this lock,
     * so a tick already in one finishes before the release, and a later one finds no camera.
     */
    protected void onDestroy() {
        timer.cancel();
        synchronized (this) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
        super.onDestroy();
    }

    public void onBackPressed() {
        super.onBackPressed();
        blinkStopped = 1;
        mp.stop();
    }

    class SplashThread extends Thread {
        public void run() {
            try {
                // 30000 ms is 30 seconds of alert before the screen closes itself; an interrupt
                // skips this finish but still runs the cleanup below.
                Thread.sleep(30000);
                if (con == 0) {
                    finish();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Runs on this background thread after the sleep, even if the screen has already been
            // left.
            mp.stop();
            AudioManager myAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (myAudioManager != null) {
                switch (myAudioManager.getRingerMode()) {
                    case AudioManager.RINGER_MODE_NORMAL:
                        Log.i("MyApp", "Normal mode");
                        break;

                    case AudioManager.RINGER_MODE_VIBRATE:
                        Log.i("MyApp", "Vibrate mode");
                        myAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        break;

                    case AudioManager.RINGER_MODE_SILENT:
                        Log.i("MyApp", "Silent mode");
                        myAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        break;
                }
            }
            // With con at 0, setting blinkStopped makes the next timer tick switch the torch off.
            if (con == 0) {
                blinkStopped = 1;
                finish();
            }
        }
    }
}
