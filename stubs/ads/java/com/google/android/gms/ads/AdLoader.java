// Plain stand-in for the mobile ads SDK, which is not served.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
   private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
   private final AdListener adListener;
   private boolean loading;

   private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener, AdListener adListener) {
      this.nativeListener = nativeListener;
      this.adListener = adListener;
   }

   public boolean isLoading() {
      return loading;
   }

   /** Hands a new ad to the listener for each one asked; loading turns false just before the last. */
   public void loadAds(AdRequest request, int count) {
      // Ads are made here at once, with fixed text, on the calling thread; the real loader
      // requests them over the network and calls back later.
      for (int i = 1; i <= count; i++) {
         loading = i < count;
         if (nativeListener != null) {
            nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Ad " + i, "Body " + i, "Open"));
         }
      }
      loading = false;
      if (adListener != null) {
         adListener.onAdLoaded();
      }
   }

   public static class Builder {
      private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
      private AdListener adListener;

      public Builder(Context context, String adUnitId) {
      }

      public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
         nativeListener = listener;
         return this;
      }

      public Builder withAdListener(AdListener listener) {
         adListener = listener;
         return this;
      }

      public AdLoader build() {
         return new AdLoader(nativeListener, adListener);
      }
   }
}
