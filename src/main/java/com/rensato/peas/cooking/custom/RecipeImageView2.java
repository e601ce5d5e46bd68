/*
 * Rounded image view that takes its height from the measure spec and derives its width in a 6:9
 * ratio; the width spec is ignored.
 */
package com.rensato.peas.cooking.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;

public final class RecipeImageView2 extends RoundedImageView {
   public RecipeImageView2(Context context) {
      super(context);
   }

   public RecipeImageView2(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public RecipeImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int height = View.MeasureSpec.getSize(heightMeasureSpec);
      // Width is two thirds of height, truncated: height 900 gives 600, and height 100 gives 66.
      this.setMeasuredDimension((int)((float)height * 6.0F / 9.0F), height);
   }
}
