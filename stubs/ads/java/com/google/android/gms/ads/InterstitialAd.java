// Plain stand-in for the mobile ads SDK, which is not served.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
   private AdListener adListener;
   private boolean loaded;

   public InterstitialAd(Context context) {
   }

   public void setAdUnitId(String adUnitId) {
   }

   public void setAdListener(AdListener listener) {
      adListener = listener;
   }

   public void loadAd(AdRequest request) {
      // No onAdLoaded call here, unlike the real ad.
      loaded = true;
   }

   public boolean isLoaded() {
      return loaded;
   }

   /** Closes at once. */
   public void show() {
      loaded = false;
      if (adListener != null) {
         adListener.onAdClosed();
      }
   }
}
