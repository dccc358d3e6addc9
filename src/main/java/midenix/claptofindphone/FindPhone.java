/*
 * Arms clap detection through a shared preference and shows interstitial ads. onStart starts
 * Servicbgd, the on/off image toggles local flags, and the start button's done() writes "myval" to
 * the default preferences, which the service reads when it hears a loud sound. When arming, done()
 * also sends the user to the home screen and shows the AdMob interstitial if it has loaded, then
 * finishes. The AdMob ad is loaded once in onCreate and reloaded after each close; a Facebook
 * interstitial is rebuilt on every resume and shown through handler after a delay.
 */
package midenix.claptofindphone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class FindPhone extends Activity implements View.OnClickListener {
    Button startButton;
    /**
     * Tracks the toggle image: 1 means the off image shows and 0 the on image; starting at 1 makes
     * the first tap switch on.
     */
    int val;
    /**
     * Picks what done() writes: 0 arms ("myval" true), 1 disarms (false).
     */
    int value;
    ImageView onoff;
    SharedPreferences pref;
    /**
     * Set to 1 by the first on() and never cleared, so on()'s reset of value and its toast happen
     * once per screen instance.
     */
    int condition = 0;
    private boolean adDismissed = false;
    private com.facebook.ads.InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_phone);
        // The ad object has to exist before loadAdmobAd(), which calls loadAd on it without a null
        // check.
        mInterstitialAdMob = createAdmobInterstitial();
        loadAdmobAd();
        value = 0;
        val = 1;
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        onoff = findViewById(R.id.onoff);
        onoff.setOnClickListener(this);
        startButton = findViewById(R.id.btn_start_id);
        startButton.setOnClickListener(this);
        startButton.setVisibility(View.INVISIBLE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.onoff: {
                // Example: val starts at 1, so the first tap takes the else branch, shows the on
                // image, calls on() and sets val to 0; the second tap calls off(), shows the off
                // image and sets val back to 1.
                if (val == 0) {
                    off();
                    onoff.setImageDrawable(getResources().getDrawable(R.drawable.off));
                    val = 1;
                } else {
                    onoff.setImageDrawable(getResources().getDrawable(R.drawable.on));
                    on();
                    val = 0;
                }
                break;
            }

            case R.id.btn_start_id: {
                done();
                break;
            }
        }
    }

    private void done() {
        if (value == 0) {
            // commit() writes synchronously, so the flag is stored before the screen finishes and
            // the service's next loud poll can read it.
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("myval", true);
            editor.commit();
            // Launching the home screen as a new task moves the user out of this app while
            // detection goes on in the service.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            showAdmobInterstitial();
        }

        if (value == 1) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("myval", false);
            editor.commit();
        }

        finish();
    }


    private void off() {
        if (condition == 0) {
            value = 1;
        }
    }

    private void on() {
        startButton.setVisibility(View.VISIBLE);
        if (condition == 0) {
            condition = 1;
            value = 0;
            Toast.makeText(getApplicationContext(), "Press ok and start clapping", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // onResume posts a fresh runnable, so a stop and later resume restarts the 6000 ms wait
        // from zero.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onStart() {
        // Runs on every start; if Servicbgd is already running, Android skips its onCreate, so
        // monitoring is not set up twice.
        startService(new Intent(getApplicationContext(), Servicbgd.class));
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A new Facebook interstitial is built on every resume. After a dismissal it reloads, cancels
     * the pending delayed show and sets adDismissed, so later resumes stop scheduling one.
     */
    private void loadFBInterstitialAd() {
        interstitialAdFB = new com.facebook.ads.InterstitialAd(FindPhone.this, getResources().getString(R.string.fb_interstitial2));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
                adDismissed = true;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAdFB.loadAd();
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showFBInterstitial();
        }
    };

    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // Each resume schedules a show 6000 ms later until an ad has been dismissed. Nothing is
        // shown if the ad hasn't loaded by then, or if the screen has stopped.
        if (!adDismissed) {
            handler.postDelayed(runnable, 6000);
        }
    }

    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {
        com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloading on close keeps an ad ready for the next done().
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        return interstitial;
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
