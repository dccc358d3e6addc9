/*
 * Robolectric tests for the Offclap alert screen. On setup it loops a sound and blinks the camera
 * torch. It must stop both, and put the ringer back to normal, when its button is pressed, when it
 * is paused, or after thirty seconds. The torch is driven from a java.util.Timer thread and the
 * timeout runs in real time, so these tests sleep and poll the camera instead of idling the main
 * looper. Any Offclap.SplashThread still alive after a test is interrupted and joined, so none
 * survives into the next test.
 */
package midenix.claptofindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class OffclapTest {
    private ActivityController<Offclap> controller;
    private Offclap activity;
    private AudioManager audio;

    /**
     * The registered sound lasts 500 ms and prepares with no delay, so mp can report playing as
     * soon as setup returns.
     */
    @Before
    public void setUp() {
        // The host's part: Robolectric's media player plays only sources it is told about.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://midenix.claptofindphone/" + R.raw.hello),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Starting from vibrate means that a NORMAL ringer read later was set by the activity, not
        // left over from the default.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        controller = Robolectric.buildActivity(Offclap.class).setup();
        activity = controller.get();
    }

    @After
    public void endSplashThread() throws InterruptedException {
        // Scans every live thread because the test holds no reference to the splash thread; join
        // then waits until the thread has actually exited.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof Offclap.SplashThread) {
                thread.interrupt();
                thread.join();
            }
        }
    }

    /** The torch blinks on the Timer's real thread: polls it every 2 ms for up to 2 s. */
    private String waitForTorch(String mode) throws InterruptedException {
        // Returns the last mode read, so on timeout the caller's assertEquals reports the mode
        // actually seen.
        String now = null;
        for (int i = 0; i < 1000 && !mode.equals(now); i++) {
            Thread.sleep(2);
            now = activity.camera.getParameters().getFlashMode();
        }
        return now;
    }

    private void assertTorchGoesAndStaysOff() throws InterruptedException {
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, waitForTorch(Camera.Parameters.FLASH_MODE_OFF));
        // After the torch reads off, 250 checks about 2 ms apart, roughly half a second, show that
        // no later timer tick turns it back on.
        for (int i = 0; i < 250; i++) {
            Thread.sleep(2);
            assertEquals(Camera.Parameters.FLASH_MODE_OFF, activity.camera.getParameters().getFlashMode());
        }
    }

    private static int timerThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matched by name because java.util.TimerThread is package-private and cannot be named
            // in an instanceof test.
            if (thread.getClass().getName().equals("java.util.TimerThread")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void alertLoopsSoundAndBlinksTorch() throws InterruptedException {
        assertTrue(activity.mp.isPlaying());
        assertTrue(activity.mp.isLooping());
        // Torch, then off, then torch: seeing the torch come back proves the blink repeats rather
        // than flashing once.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, waitForTorch(Camera.Parameters.FLASH_MODE_TORCH));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, waitForTorch(Camera.Parameters.FLASH_MODE_OFF));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, waitForTorch(Camera.Parameters.FLASH_MODE_TORCH));
    }

    @Test
    public void buttonStopsSoundAndClosesScreen() throws InterruptedException {
        // Waiting for the first flash makes sure the timer is running before the button is
        // pressed.
        waitForTorch(Camera.Parameters.FLASH_MODE_TORCH);

        activity.onOffFlashlight.performClick();

        assertFalse(activity.mp.isPlaying());
        assertTrue(activity.isFinishing());
        controller.pause().stop();
        // The ringer is checked only after pause and stop have run.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertTorchGoesAndStaysOff();

        Camera camera = activity.camera;
        // Counted before destroy. The timer's thread may end after destroy returns, so the loop
        // waits up to about 1 s for the count to drop.
        int timers = timerThreads();
        controller.destroy();
        assertTrue(shadowOf(camera).isReleased());
        for (int i = 0; i < 500 && timerThreads() == timers; i++) {
            Thread.sleep(2);
        }
        // Exactly one fewer: the alert's timer thread, and only that thread, has ended.
        assertEquals(timers - 1, timerThreads());
    }

    @Test
    public void pauseStopsSoundAndTorch() throws InterruptedException {
        waitForTorch(Camera.Parameters.FLASH_MODE_TORCH);

        controller.pause();

        assertFalse(activity.mp.isPlaying());
        assertTorchGoesAndStaysOff();
        controller.stop();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void alertClosesItselfAfterThirtySeconds() throws InterruptedException {
        // The timeout runs in real time, so the test really sleeps; at 29 s the alert must still
        // be up and sounding.
        Thread.sleep(29000);
        assertFalse(activity.isFinishing());
        assertTrue(activity.mp.isPlaying());

        // Then waits up to 5 s more, in 10 ms steps, for the ringer to turn normal, which marks
        // the close.
        for (int i = 0; i < 500 && audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL; i++) {
            Thread.sleep(10);
        }

        assertTrue(activity.isFinishing());
        assertFalse(activity.mp.isPlaying());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }
}
