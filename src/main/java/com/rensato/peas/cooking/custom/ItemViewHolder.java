/*
 * Minimal RecyclerView holder that only wraps an item view and adds no binding logic.
 */
package com.rensato.peas.cooking.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
   public ItemViewHolder(View itemView) {
      super(itemView);
   }
}
