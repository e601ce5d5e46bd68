// Plain stand-in for the mobile ads SDK, which is not served.
package com.google.android.gms.ads;

public abstract class AdListener {
   public void onAdFailedToLoad(int errorCode) {
   }

   /** The ad was clicked. */
   public void c() {
   }

   /** The ad loaded. */
   public void d() {
   }

   public void onAdClosed() {
   }
}
