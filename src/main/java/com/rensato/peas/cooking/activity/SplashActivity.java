/*
 * Splash screen that starts a data load in onCreate and moves on to MainActivity when the base
 * class reports the load's end through either saveData or logGetErrorQc. Both hooks call
 * navigateToMain. It waits 1400 ms, starts MainActivity and then finishes the splash. onCreate
 * also seeds two counters in PrefsStore and can copy two launch extras into the application
 * singleton.
 */
package com.rensato.peas.cooking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.rensato.peas.cooking.BaseApiActivity;
import com.rensato.peas.cooking.MyAppication;
import com.rensato.peas.cooking.R;
import com.rensato.peas.cooking.prefs.PrefsStore;

public final class SplashActivity extends BaseApiActivity {
    @Override
    public void logGetErrorQc() {
        super.logGetErrorQc();
        navigateToMain();
    }

    @Override
    public void saveData(String url, String data) {
        super.saveData(url, data);
        navigateToMain();
    }

    public final void navigateToMain() {
        // The Handler posts to the current thread's looper. finish() closes the splash, so Back
        // from MainActivity does not land on it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1400);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // Writes 2 to the rate-check count only when it reads 0, so a stored nonzero value
        // survives. The ads count is reset to 0 on every launch.
        if (PrefsStore.INSTANCE.getInt(this, PrefsStore.INSTANCE.getCountCheckRateKey()) == 0) {
            PrefsStore.INSTANCE.putInt(this, PrefsStore.INSTANCE.getCountCheckRateKey(), 2);
        }
        PrefsStore.INSTANCE.putInt(this, PrefsStore.INSTANCE.getCountAdsKey(), 0);
        loadData();
        // Optional settings passed with the launching intent
        Intent launchIntent = getIntent();
        Bundle extras = launchIntent != null ? launchIntent.getExtras() : null;
        // Both settings are applied only when the "tudong" extra is present. Bundle.getInt gives 0
        // if "timeTuDong" is missing.
        if ((extras != null ? extras.get("tudong") : null) != null) {
            MyAppication myAppication = MyAppication.Companion.getInstance();
            if (myAppication != null) {
                myAppication.setAutoRefresh(extras.getBoolean("tudong"));
                myAppication.setRefreshMinutes(extras.getInt("timeTuDong"));
            }
        }
    }
}
