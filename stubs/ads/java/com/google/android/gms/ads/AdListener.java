// Plain stand-in for the mobile ads SDK, which is not served.
package com.google.android.gms.ads;

public abstract class AdListener {
   public void onAdFailedToLoad(int errorCode) {
   }

   public void onAdClicked() {
   }

   public void onAdLoaded() {
   }

   public void onAdClosed() {
   }
}
