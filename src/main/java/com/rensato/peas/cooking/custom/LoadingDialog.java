/*
 * Full-size overlay view that inflates its loading layout into itself, shows an animated GIF from
 * the app assets through Glide, and swallows clicks on its full-area view. Child lookups go
 * through findViewCached, so findViewById searches each id once and later calls reuse the result.
 */
package com.rensato.peas.cooking.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.rensato.peas.cooking.R;
import com.rensato.peas.cooking.ViewIds;

import java.util.HashMap;

public final class LoadingDialog extends RelativeLayout {
   public LoadingDialog(Context context) {
      this(context, null, 0);
   }

   public LoadingDialog(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public LoadingDialog(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // attachToRoot is true, so the layout's children become children of this RelativeLayout and
      // can be found by id below.
      LayoutInflater.from(context).inflate(R.layout.loading_dialog, this, true);
      Glide.with(context).load("file:///android_asset/images/ic_loading.gif").into((ImageView)this.findViewCached(ViewIds.imvLoading));
      // Consumes clicks so touches do not reach the views beneath the overlay.
      this.findViewCached(ViewIds.loadingFull).setOnClickListener(new OnClickListener() {
         public final void onClick(View view) {
         }
      });
   }

   /**
    * Created on the first lookup rather than at declaration; the first lookup happens during
    * construction.
    */
   private HashMap<Integer, View> viewCache;

   // Looks up a child view by id once and caches it.
   public View findViewCached(int id){
      if(viewCache==null){
         viewCache = new HashMap<>();
      }

      View v = viewCache.get(id);
      // A null from findViewById is stored as well, but a stored null also lands here, so a
      // missing id is searched again on every call.
      if(v==null){
         v = findViewById(id);
         viewCache.put(id,v);
      }
      return v;
   }
}
