// Plain stand-in for the mobile ads SDK, which is not served.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
   private AdListener adListener;
   private boolean loaded;

   public AdView(Context context) {
      this(context, null);
   }

   public AdView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            if (loaded && adListener != null) {
               adListener.onAdClicked();
            }
         }
      });
   }

   public void loadAd(AdRequest request) {
      loaded = true;
      // Reports a load at once with no network request, unlike the real view, which loads
      // asynchronously.
      if (adListener != null) {
         adListener.onAdLoaded();
      }
   }

   public void setAdListener(AdListener listener) {
      adListener = listener;
   }

   public void destroy() {
      loaded = false;
   }

   /** Nothing runs to pause. */
   public void pause() {
   }

   /** Nothing runs to resume. */
   public void resume() {
   }
}
