/*
 * Rounded image view whose height follows its measured width in a 7:6 ratio; the height spec is
 * ignored.
 */
package com.rensato.peas.cooking.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;

public final class RecipeImageViewHome extends RoundedImageView {
   public RecipeImageViewHome(Context context) {
      super(context);
   }

   public RecipeImageViewHome(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public RecipeImageViewHome(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = View.MeasureSpec.getSize(widthMeasureSpec);
      // Height is width times 7/6, truncated: width 600 gives 700, and width 100 gives 116.
      this.setMeasuredDimension(width, (int)((float)width * 7.0F / 6.0F));
   }
}
