/*
 * Robolectric tests of how SplashActivity starts: the counters it resets in PrefsStore, the ads
 * config it loads into MyAppication.instance, and the delayed start of MainActivity, both when the
 * config loads and when its request fails.
 */
package com.rensato.peas.cooking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rensato.peas.cooking.AppTest;
import com.rensato.peas.cooking.MyAppication;
import com.rensato.peas.cooking.prefs.PrefsStore;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class SplashActivityTest extends AppTest {
    @Test
    public void startLoadsAdsConfigThenOpensHome() {
        MyAppication app = MyAppication.instance;
        // The ads counter starts at 3 so that its reset to 0 during setup can be seen; the rate
        // counter must read 2 afterwards.
        PrefsStore.INSTANCE.putInt(app, PrefsStore.INSTANCE.getCountAdsKey(), 3);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(2, PrefsStore.INSTANCE.getInt(app, PrefsStore.INSTANCE.getCountCheckRateKey()));
        assertEquals(0, PrefsStore.INSTANCE.getInt(app, PrefsStore.INSTANCE.getCountAdsKey()));

        waitFor(() -> app.getAdsModel() != null);
        assertEquals("placeholder-google-full", app.getAdsModel().getGoogle().getIdFull());
        assertEquals(1, app.getAdsModel().getType());
        // Moving the main looper on by 1400 ms lets the splash delay run out, so MainActivity has
        // been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        started(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedConfigLoadStillOpensHomeAfterTheDelay() {
        pointAppAt(closedAddress());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // Each poll moves the looper on by 100 ms, because the delay only runs as the looper
        // advances.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadow.peekNextStartedActivity() != null;
        });
        started(splash, MainActivity.class);
        assertNull(MyAppication.instance.getAdsModel());
    }
}
