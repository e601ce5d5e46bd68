/*
 * Keeps process-wide state: the database helper, the ads config, the cached native ads and a
 * single interstitial, all reached through the static instance. onCreate must run first, since it
 * sets instance and the helper and seeds the source setting; a static read before that gets null.
 * The ads config is set from outside, and isAdsEnabled, initAds and shouldShowInterstitial all
 * read it. initAds has to run before showInterstitialAd can show anything; until then the gate
 * only counts steps and runs the callback. The step count lives in PrefsStore, not in a field.
 */
package com.rensato.peas.cooking;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.rensato.peas.cooking.database.CookingDbHelper;
import com.rensato.peas.cooking.model.AdsModel;
import com.rensato.peas.cooking.prefs.PrefsStore;

import java.util.ArrayList;

/**
 * The running application: holds the database helper, the ads config and cached native ads, and
 * gates screen changes behind the interstitial ad.
 */
public class MyAppication extends Application {
    /**
     * Written once in onCreate; both getInstance and Companion.getInstance return it, and both
     * give null before that.
     */
    public static MyAppication instance;
    public static final Companion Companion = new Companion();

    private CookingDbHelper dbHelper;
    /**
     * Set from the config file by BaseApiActivity.saveData. Null until that load succeeds, which
     * keeps the ads off.
     */
    private AdsModel adsModel;
    /**
     * getNativeAds hands out this same list, so callers add to it in place;
     * RecipesActivity.fillAdSlot reads its size to decide how many ad slots to open.
     */
    private final ArrayList<UnifiedNativeAd> nativeAds = new ArrayList<>();
    private boolean showAds = true;
    private boolean autoRefresh;
    private int refreshMinutes;
    private InterstitialAd interstitialAd;

    public static MyAppication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        this.dbHelper = new CookingDbHelper(this);
        // The source address is seeded once; a stored value is kept.
        if (PrefsStore.INSTANCE.getString(this, PrefsStore.INSTANCE.getSourceKey()).length() == 0) {
            PrefsStore.INSTANCE.putString(this, PrefsStore.INSTANCE.getSourceKey(), getString(R.string.api_source));
        }
    }

    public final CookingDbHelper getDbHelper() {
        return this.dbHelper;
    }

    public final AdsModel getAdsModel() {
        return this.adsModel;
    }

    public final void setAdsModel(AdsModel adsModel) {
        this.adsModel = adsModel;
    }

    public final ArrayList<UnifiedNativeAd> getNativeAds() {
        return this.nativeAds;
    }

    public final boolean getShowAds() {
        return this.showAds;
    }

    public final void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    /**
     * Ads count as on exactly when a config is set; showAds plays no part here.
     */
    public final boolean isAdsEnabled() {
        return this.adsModel != null;
    }

    public final boolean isAutoRefresh() {
        return this.autoRefresh;
    }

    public final void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public final int getRefreshMinutes() {
        return this.refreshMinutes;
    }

    public final void setRefreshMinutes(int refreshMinutes) {
        this.refreshMinutes = refreshMinutes;
    }

    // Path parts RetrofitClient builds its addresses from
    public final String apdung() {
        return getString(R.string.config_dir);
    }

    public final String quangcao() {
        return getString(R.string.config_name);
    }

    public final String iphone() {
        return getString(R.string.api_dir);
    }

    public final String ungdung() {
        return getString(R.string.api_app);
    }

    /**
     * Prepares an interstitial with the full-screen unit id of the ads config, when it has one.
     */
    public final void initAds(Activity activity) {
        // Each call replaces the interstitial. With no google full id, loadAd still runs, only
        // without a unit id set here.
        this.interstitialAd = new InterstitialAd(activity);
        AdsModel.AdIdModel google = this.adsModel != null ? this.adsModel.getGoogle() : null;
        if (google != null && google.getIdFull() != null) {
            this.interstitialAd.setAdUnitId(google.getIdFull());
        }
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public final boolean shouldShowInterstitial() {
        // False before initAds, since the field is still null, and false while the current ad is
        // still loading.
        return isAdsEnabled() && this.interstitialAd != null && this.interstitialAd.isLoaded();
    }

    /**
     * Counts a step in count_ads. From the 4th step on, a loaded interstitial is shown, the count
     * restarts at 0 and the callback runs when the ad closes; otherwise it runs at once.
     */
    public final void showInterstitialAd(final AppCallback callback) {
        // Example: a stored 3 becomes 4, so a loaded ad is shown and 0 is stored. If the ad is not
        // loaded at 4, the count goes on to 5, 6 and so on, and the next step that finds it loaded
        // shows it.
        int count = PrefsStore.INSTANCE.getInt(this, PrefsStore.INSTANCE.getCountAdsKey()) + 1;
        PrefsStore.INSTANCE.putInt(this, PrefsStore.INSTANCE.getCountAdsKey(), count);
        if (count >= 4 && shouldShowInterstitial()) {
            PrefsStore.INSTANCE.putInt(this, PrefsStore.INSTANCE.getCountAdsKey(), 0);
            // Captured so the listener reloads the same ad that is shown, even if a later initAds
            // replaces the field.
            final InterstitialAd ad = this.interstitialAd;
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // The next one is loaded so the gate can show again later.
                    ad.loadAd(new AdRequest.Builder().build());
                    callback.onComplete();
                }
            });
            ad.show();
        } else {
            callback.onComplete();
        }
    }

    /**
     * This class only ever calls onComplete.
     */
    public interface AppCallback {
        void onComplete();

        void onCancel();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the same value as the static getInstance, for callers that go through Companion.
         */
        public final MyAppication getInstance() {
            return MyAppication.instance;
        }
    }
}
