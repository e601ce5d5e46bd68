/*
 * RecyclerView holder for native ad rows. It finds the UnifiedNativeAdView in the item layout and
 * registers the child view for each ad asset on it once, so binding code can later fetch the
 * configured view through getAdView.
 */
package com.rensato.peas.cooking.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensato.peas.cooking.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {
   private UnifiedNativeAdView adView;

   public NativeAdViewHolder(View view) {
      super(view);
      // The item layout must contain ad_view; otherwise adView is null and the next line throws.
      adView = view.findViewById(R.id.ad_view);

      adView.setMediaView(adView.findViewById(R.id.ad_media));

      // Register the view used for each individual asset.
      adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
      adView.setBodyView(adView.findViewById(R.id.ad_body));
      adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
      adView.setIconView(adView.findViewById(R.id.ad_icon));
      adView.setPriceView(adView.findViewById(R.id.ad_price));
      adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
      adView.setStoreView(adView.findViewById(R.id.ad_store));
      adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
   }

   public UnifiedNativeAdView getAdView() {
      return adView;
   }
}
