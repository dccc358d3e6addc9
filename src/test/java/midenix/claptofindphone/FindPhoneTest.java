/*
 * Robolectric tests for the FindPhone screen. Each test launches it the way the home screen would,
 * clicks its onoff toggle and startButton, and then checks the service and activities it starts,
 * its toasts, the "myval" preference and its ad fields. The ad fields are private, so the tests
 * reach them by reflection. The InterstitialAd classes on this classpath load, open and close
 * synchronously, so every effect can be asserted right after the click. The main looper's clock is
 * advanced by hand for the delayed Facebook ad.
 */
package midenix.claptofindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FindPhoneTest {

    /**
     * Resolves the package's launcher intent, checks that it names FindPhone, and runs the
     * activity through setup(), so onCreate, onStart and onResume have all run before a test
     * begins.
     */
    private ActivityController<FindPhone> launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("midenix.claptofindphone");
        assertEquals(FindPhone.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(FindPhone.class, launcher).setup();
    }

    /**
     * Reads, through Robolectric's shadow, which drawable resource the toggle image was created
     * from, so the on and off images can be compared by id.
     */
    private static int imageOf(FindPhone activity) {
        return shadowOf(activity.onoff.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchStartsServiceAndHidesStartButton() {
        FindPhone activity = launch().get();

        // getNextStartedService hands back the oldest started service intent not yet read, which
        // here is the one started during launch.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(Servicbgd.class.getName(), service.getComponent().getClassName());
        assertEquals(View.INVISIBLE, activity.startButton.getVisibility());
        assertEquals(R.drawable.off, imageOf(activity));
    }

    @Test
    public void toggleRevealsStartButtonAndToastsOnlyTheFirstTime() {
        FindPhone activity = launch().get();

        activity.onoff.performClick();
        assertEquals(R.drawable.on, imageOf(activity));
        assertEquals(View.VISIBLE, activity.startButton.getVisibility());
        assertEquals("Press ok and start clapping", ShadowToast.getTextOfLatestToast());

        // Turning the toggle off again leaves startButton visible, so only launch hides it.
        activity.onoff.performClick();
        assertEquals(R.drawable.off, imageOf(activity));
        assertEquals(View.VISIBLE, activity.startButton.getVisibility());

        activity.onoff.performClick();
        assertEquals(R.drawable.on, imageOf(activity));
        // The count covers the whole test, so 1 means the third click, which turned the toggle on
        // again, showed no second toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void okArmsDetectionGoesHomeAndFinishes() {
        FindPhone activity = launch().get();
        activity.onoff.performClick();

        activity.startButton.performClick();

        // "myval" is the flag that Servicbgd's tests show arms clap detection.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("myval", false));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void okShowsAdmobInterstitialOnlyIfLoaded() {
        // A one-element array lets the anonymous listener keep a count, since it may capture only
        // effectively final locals.
        int[] opened = new int[1];
        AdListener counting = new AdListener() {
            @Override
            public void onAdOpened() {
                opened[0]++;
            }
        };
        // The count carries over both rounds: the unloaded ad must leave it at 0, and the loaded
        // one must raise it to exactly 1.
        for (boolean loaded : new boolean[] {false, true}) {
            FindPhone activity = launch().get();
            // A fresh ad replaces the one onCreate made; unless loadAd is called, its isLoaded
            // stays false, which is the case the first round tests.
            InterstitialAd ad = new InterstitialAd(activity);
            ad.setAdListener(counting);
            if (loaded) {
                ad.loadAd(new AdRequest.Builder().build());
            }
            ReflectionHelpers.setField(activity, "mInterstitialAdMob", ad);
            activity.onoff.performClick();
            activity.startButton.performClick();
            assertEquals(loaded ? 1 : 0, opened[0]);
        }
    }

    @Test
    public void admobInterstitialLoadsInOnCreateAndAgainAfterClosing() {
        FindPhone activity = launch().get();
        InterstitialAd ad = ReflectionHelpers.getField(activity, "mInterstitialAdMob");
        // onCreate has already loaded the ad it created.
        assertTrue(ad.isLoaded());

        // show() here clears the loaded flag and then calls onAdClosed, so the ad reading as
        // loaded afterwards proves that the activity's close listener reloads it.
        ad.show();

        assertTrue(ad.isLoaded());
    }

    @Test
    public void facebookInterstitialShowsAfterSixSecondsAndNotAgainOnceDismissed() {
        ActivityController<FindPhone> controller = launch();
        FindPhone activity = controller.get();
        // onCreate has posted the runnable on handler with a delay.
        assertTrue(activity.handler.hasCallbacks(activity.runnable));

        // At 5900 ms the runnable has not run yet. The next 100 ms reach 6000 ms, where it shows
        // the Facebook ad, which is dismissed at once and sets adDismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertFalse(ReflectionHelpers.<Boolean>getField(activity, "adDismissed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ReflectionHelpers.<Boolean>getField(activity, "adDismissed"));
        com.facebook.ads.InterstitialAd ad = ReflectionHelpers.getField(activity, "interstitialAdFB");
        // Showing clears the loaded flag, so true here means the ad was loaded again after it was
        // dismissed.
        assertTrue(ad.isAdLoaded());

        // With adDismissed set, pausing and resuming must not post the runnable again.
        controller.pause().resume();
        assertFalse(activity.handler.hasCallbacks(activity.runnable));
    }
}
