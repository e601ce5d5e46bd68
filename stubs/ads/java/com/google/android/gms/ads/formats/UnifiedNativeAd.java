// Plain stand-in for the mobile ads SDK, which is not served.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
   private final String headline;
   private final String body;
   private final String callToAction;

   public UnifiedNativeAd(String headline, String body, String callToAction) {
      this.headline = headline;
      this.body = body;
      this.callToAction = callToAction;
   }

   public String getHeadline() {
      return headline;
   }

   public String getBody() {
      return body;
   }

   public String getCallToAction() {
      return callToAction;
   }

   public interface OnUnifiedNativeAdLoadedListener {
      void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
   }
}
