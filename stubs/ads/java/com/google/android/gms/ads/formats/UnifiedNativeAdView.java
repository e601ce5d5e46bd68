// Plain stand-in for the mobile ads SDK, which is not served.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
   private View headlineView;
   private View bodyView;
   private View callToActionView;
   private UnifiedNativeAd nativeAd;

   public UnifiedNativeAdView(Context context) {
      super(context);
   }

   public UnifiedNativeAdView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public UnifiedNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   /**
    * Media, icon, price, star rating, store and advertiser views are dropped here; the real view
    * keeps each one and returns it from a getter.
    */
   public void setMediaView(MediaView view) {
   }

   public void setHeadlineView(View view) {
      headlineView = view;
   }

   public View getHeadlineView() {
      return headlineView;
   }

   public void setBodyView(View view) {
      bodyView = view;
   }

   public View getBodyView() {
      return bodyView;
   }

   public void setCallToActionView(View view) {
      callToActionView = view;
   }

   public View getCallToActionView() {
      return callToActionView;
   }

   public void setIconView(View view) {
   }

   public void setPriceView(View view) {
   }

   public void setStarRatingView(View view) {
   }

   public void setStoreView(View view) {
   }

   public void setAdvertiserView(View view) {
   }

   public void setNativeAd(UnifiedNativeAd ad) {
      nativeAd = ad;
   }

   public UnifiedNativeAd getNativeAd() {
      return nativeAd;
   }
}
