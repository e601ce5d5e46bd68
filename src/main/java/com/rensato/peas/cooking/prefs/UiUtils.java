/*
 * Stateless helpers for logging, network checks, dp conversion and native ad binding, shared
 * through the single instance; the private constructor keeps it the only one.
 */
package com.rensato.peas.cooking.prefs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Small helpers shared by the screens, reached through instance.
 */
public final class UiUtils {
   private static final String TAG = "Cooking";
   public static final UiUtils instance = new UiUtils();

   private UiUtils() {
   }

   public final void logMessage(String message) {
      // String.valueOf turns a null message into the text "null", so Log.d always gets a string.
      Log.d(TAG, String.valueOf(message));
   }

   /**
    * True only when there is an active network and it is connected.
    */
   public final boolean isNetworkAvailable(Context context) {
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // A missing connectivity service counts as no network.
      NetworkInfo networkInfo = manager != null ? manager.getActiveNetworkInfo() : null;
      return networkInfo != null && networkInfo.isConnected();
   }

   public final float dpToPx(Context context, float dp) {
      // Example: 16 dp at density 2.0 gives 32.0 px; the result is not rounded.
      return dp * context.getResources().getDisplayMetrics().density;
   }

   /**
    * Puts the ad's texts into the asset views the holder registered, then hands the ad to its
    * view. An asset view missing from the layout is skipped.
    */
   public final void bindNativeAd(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
      // Only the headline, body and call-to-action are filled; any other asset view keeps its own
      // content.
      View headline = adView.getHeadlineView();
      if (headline instanceof TextView) {
         ((TextView) headline).setText(ad.getHeadline());
      }
      View body = adView.getBodyView();
      if (body instanceof TextView) {
         ((TextView) body).setText(ad.getBody());
      }
      // A Button is a TextView too, so this covers either kind of call-to-action view.
      View callToAction = adView.getCallToActionView();
      if (callToAction instanceof TextView) {
         ((TextView) callToAction).setText(ad.getCallToAction());
      }
      // Called even when none of the three views is a TextView, so the view is always given the
      // ad.
      adView.setNativeAd(ad);
   }
}
