/*
 * Checks how ads appear on each screen. Native ads fill a home section row and fixed slots in
 * category lists. The banner's click count in PrefsStore is reset after a day and stops ads at
 * three clicks. An interstitial counter runs before a detail opens or a bookmark toggles. An
 * automatic run is driven by SplashActivity extras. Before each test the app singleton gets an
 * AdsModel parsed from the ads JSON file, so every test starts with that ad setup.
 */
package com.rensato.peas.cooking.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.rensato.peas.cooking.AppTest;
import com.rensato.peas.cooking.MyAppication;
import com.rensato.peas.cooking.R;
import com.rensato.peas.cooking.model.AdsModel;
import com.rensato.peas.cooking.model.Recipe;
import com.rensato.peas.cooking.prefs.PrefsStore;
import com.rensato.peas.cooking.prefs.RecipeConstants;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AdsTest extends AppTest {
    private static final PrefsStore PREFS = PrefsStore.INSTANCE;
    private static final RecipeConstants KEYS = RecipeConstants.INSTANCE;
    private MyAppication app;

    @Before
    public void adsOn() throws Exception {
        app = MyAppication.instance;
        // The settings come straight from the JSON file under stubs/api-server/data, so ad
        // behaviour in these tests follows that file. If the file is missing, every test fails
        // here with an IOException.
        app.setAdsModel(new Gson().fromJson(Files.readString(Path.of("stubs/api-server/data/ads.txt")), AdsModel.class));
    }

    /**
     * Waits until the recipe list holds exactly `rows` items, ad slots included. The expected
     * count depends on the ads in play: category 1 gives 22 in the first test but 21 once one
     * native ad is already held.
     */
    private RecyclerView category(String id, int rows) {
        Intent intent = new Intent(app, RecipesActivity.class).putExtra(KEYS.getCategoryIdKey(), id);
        RecipesActivity activity = Robolectric.buildActivity(RecipesActivity.class, intent).setup().get();
        waitFor(() -> activity.getRecipes().size() == rows);
        return activity.findViewById(R.id.mRecyclerView);
    }

    private int pref(String key) {
        return PREFS.getInt(app, key);
    }

    @Test
    public void nativeAdsFillTheHomeRowAndTheListSlots() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView sections = main.findViewById(R.id.mRecyclerView);
        waitFor(() -> sections.getAdapter() != null);
        // Home has 6 rows here, against 5 in MainActivityTest, because row 3 is the ad row. The
        // header of row 4, the row after the ad, opens category "4".
        assertEquals(6, sections.getAdapter().getItemCount());
        assertEquals("Ad 1", text(bind(sections, 3), R.id.ad_headline));
        bind(sections, 4).findViewById(R.id.layoutTop).performClick();
        assertEquals("4", started(main, RecipesActivity.class).getStringExtra(KEYS.getCategoryIdKey()));

        // In category 1 the native ads fill list positions 4 and 15, in order: the first ad, then
        // the second.
        RecyclerView list = category("1", 22);
        assertEquals("Ad 1", text(bind(list, 4), R.id.ad_headline));
        assertEquals("Ad 2", text(bind(list, 15), R.id.ad_headline));
    }

    @Test
    public void oneNativeAdFillsTheFirstListSlot() {
        // Holding a single native ad beforehand leaves 21 rows instead of 22, and that ad fills
        // the first slot at position 4.
        app.getNativeAds().add(new UnifiedNativeAd("Only ad", "", ""));
        assertEquals("Only ad", text(bind(category("1", 21), 4), R.id.ad_headline));
    }

    @Test
    public void anAdRowWithNoAdLoadedStaysEmpty() {
        RecyclerView list = category("2", 6);
        // A recipe that the API sends without an id or a name takes an ad row.
        ((RecipesActivity) list.getContext()).getRecipes().add(new Recipe());
        // Binding that row as an ad while no ad is loaded does not fail; the headline text is
        // simply empty.
        assertEquals("", text(bind(list, 6), R.id.ad_headline));
    }

    @Test
    public void bannerRestartsItsCountAfterADayAndStopsAfterThreeClicks() {
        // Worked sequence: the count is seeded at 2 with a time two days old. The first click
        // resets the count to 0. The next three clicks count 1, 2, 3. At 3 the banner goes GONE
        // and showAds turns false. A further click leaves 3, and a newly opened detail screen
        // keeps the banner GONE.
        PREFS.putInt(app, PREFS.getCountClickKey(), 2);
        PREFS.putLong(app, PREFS.getTimeClickKey(), Calendar.getInstance().getTimeInMillis() - 2 * KEYS.getOneDayMillis());
        View banner = DetailActivityTest.openLoaded("1").findViewById(R.id.adsContainer);
        banner.performClick();
        assertEquals(0, pref(PREFS.getCountClickKey()));
        banner.performClick();
        banner.performClick();
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(app.getShowAds());
        banner.performClick();
        assertEquals(3, pref(PREFS.getCountClickKey()));
        assertEquals(View.GONE, DetailActivityTest.openLoaded("2").findViewById(R.id.adsContainer).getVisibility());
    }

    @Test
    public void interstitialGateRunsBeforeADetailOpensAndBeforeABookmarkToggles() {
        // With the count at 3 and no interstitial loaded yet, opening a detail raises the count to
        // 4 and still starts DetailActivity. After a detail screen has loaded one, the next open
        // resets the count to 0 and still opens recipe "23".
        PREFS.putInt(app, PREFS.getCountAdsKey(), 3);
        RecyclerView list = category("2", 6);
        Activity recipes = (Activity) list.getContext();
        bind(list, 0).performClick();
        assertEquals(4, pref(PREFS.getCountAdsKey()));
        started(recipes, DetailActivity.class);

        DetailActivity detail = DetailActivityTest.openLoaded("1"); // the detail screen loads the interstitial
        bind(list, 0).performClick();
        assertEquals(0, pref(PREFS.getCountAdsKey()));
        assertEquals("23", started(recipes, DetailActivity.class).getStringExtra(KEYS.getDetailIdKey()));

        // From 1, a bookmark toggle also resets the count to 0, and the bookmark is still saved,
        // as hasDetail shows.
        PREFS.putInt(app, PREFS.getCountAdsKey(), 1);
        detail.findViewById(R.id.imvFavourite).performClick();
        assertEquals(0, pref(PREFS.getCountAdsKey()));
        assertTrue(app.getDbHelper().hasDetail("1"));
    }

    @Test
    public void autoRefreshFromTheStartExtrasOpensTheFirstSectionAndSchedulesTheRestart() {
        // The extras tudong and timeTuDong 5 make MainActivity open category "1" on its own. They
        // also make it post a task 5 × 60,000 = 300,000 ms after `created`, measured on the same
        // uptime clock as the looper.
        Intent start = new Intent(app, SplashActivity.class).putExtra("tudong", true).putExtra("timeTuDong", 5);
        Robolectric.buildActivity(SplashActivity.class, start).setup();
        long created = SystemClock.uptimeMillis();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("1", started(main, RecipesActivity.class).getStringExtra(KEYS.getCategoryIdKey()));
        assertEquals(5 * 60_000, shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() - created);
    }
}
