/*
 * Scroll listener that turns RecyclerView scroll events into edge and direction hooks; of these,
 * only onBottomReached can be overridden, because the other hooks are final and empty.
 */
package com.rensato.peas.cooking.custom;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PagingScrollListener extends RecyclerView.OnScrollListener {
   public void onBottomReached() {
   }

   public final void onScrolledBy(int dy) {
   }

   public final void onScrolledDown(int dy) {
   }

   public final void onScrolledUp(int dy) {
   }

   public final void onTopReached() {
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      // When the list cannot scroll in either direction, the top check wins and onBottomReached is
      // not called.
      if(!recyclerView.canScrollVertically(-1)) {
         this.onTopReached();
      } else if(!recyclerView.canScrollVertically(1)) {
         this.onBottomReached();
      }

      if(dy < 0) {
         this.onScrolledUp(dy);
      } else if(dy > 0) {
         this.onScrolledDown(dy);
      }

      this.onScrolledBy(dy);
   }
}
