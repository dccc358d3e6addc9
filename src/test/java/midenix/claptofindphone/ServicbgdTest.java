/*
 * Robolectric tests for the Servicbgd background service, with the microphone faked: the
 * Microphone shadow makes MediaRecorder's getMaxAmplitude return whatever the test puts in peak.
 * poll sets that level and advances the main looper's clock by 300 ms so the service's repeating
 * check runs. It then returns the activity that check started, if any. The "myval" preference arms
 * detection, and a triggered alert clears it.
 */
package midenix.claptofindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServicbgdTest.Microphone.class)
public class ServicbgdTest {

    /** The host's microphone: the peak level that the recorder heard since the last call. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Static because Robolectric, not the test, creates the shadow instance. It is never
         * reset, so every test sets it through poll before relying on it.
         */
        static int peak;

        @Implementation
        protected int getMaxAmplitude() {
            return peak;
        }
    }

    private SharedPreferences pref;
    private ServiceController<Servicbgd> service;

    @Before
    public void setUp() {
        pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        service = Robolectric.buildService(Servicbgd.class).create();
        // Creating the service must already hold a wake lock.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    private Intent poll(int peak) {
        Microphone.peak = peak;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Null when no activity was started since the last read, which is how the tests see that
        // nothing fired.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void clapWhileArmedOpensAlertOnce() {
        pref.edit().putBoolean("myval", true).commit();

        // 30000 / 2700 is about 11.1, above the service's threshold.
        Intent alert = poll(30000);

        assertEquals(Offclap.class.getName(), alert.getComponent().getClassName());
        // Android requires this flag when a service, which has no task of its own, starts an
        // activity.
        assertTrue((alert.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(pref.getBoolean("myval", true));
        assertEquals("started Clap", ShadowToast.getTextOfLatestToast());
        // The first alert cleared "myval", so a second clap opens nothing.
        assertNull(poll(30000));
    }

    @Test
    public void quietSoundOrClapWhileNotArmedOpensNothing() {
        pref.edit().putBoolean("myval", true).commit();

        // 20000 / 2700 is about 7.4, below the threshold, so nothing opens and the armed flag
        // stays set.
        assertNull(poll(20000));
        assertTrue(pref.getBoolean("myval", false));
        pref.edit().putBoolean("myval", false).commit();
        assertNull(poll(30000));
    }

    @Test
    public void destroyEndsPollingAndWakeLock() {
        pref.edit().putBoolean("myval", true).commit();

        // Destroyed while armed: the wake lock must be released and polling must stop.
        service.destroy();

        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertNull(poll(30000));
        // With no check running, the armed flag is never consumed.
        assertTrue(pref.getBoolean("myval", false));
    }
}
