/*
 * Feeds an auto-complete box with the categories whose names contain the typed text. The Filter
 * builds the match list off the main thread and publishes it into filtered. getCount, getItem and
 * getView read only that list, so rows follow the last published result and not the list passed to
 * the base ArrayAdapter. When a suggestion is picked, convertResultToString puts its name into the
 * box.
 */
package com.rensato.peas.cooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.rensato.peas.cooking.ViewIds;
import com.rensato.peas.cooking.model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions for the category search box. The filter reads the list it was built on each time, so
 * categories added to it later are found too; rows and getItem follow the filtered result.
 */
public final class CategorySearchAdapter extends ArrayAdapter<Category> {
   private final int layoutRes;
   private final List<Category> categories;
   /**
    * Empty at first, so no row shows until a filtering pass has published its result.
    */
   private List<Category> filtered = new ArrayList<>();
   private final Filter filter = new Filter() {
      @Override
      protected FilterResults performFiltering(CharSequence constraint) {
         // A copy is read, since filtering runs off the main thread.
         List<Category> all = new ArrayList<>(CategorySearchAdapter.this.categories);
         List<Category> matches = new ArrayList<>();
         // Matching ignores case and finds the text anywhere: typed "ital" matches "Italian" and
         // "South Italian". A null constraint becomes "", which every name contains.
         String typed = constraint != null ? constraint.toString().toLowerCase(Locale.getDefault()) : "";
         for (Category category : all) {
            // Null entries and categories without a name are never offered.
            String name = category != null ? category.getName() : null;
            if (name != null && name.toLowerCase(Locale.getDefault()).contains(typed)) {
               matches.add(category);
            }
         }
         FilterResults results = new FilterResults();
         results.values = matches;
         results.count = matches.size();
         return results;
      }

      @Override
      @SuppressWarnings("unchecked")
      protected void publishResults(CharSequence constraint, FilterResults results) {
         // A missing result clears the rows rather than keeping the old ones.
         filtered = results != null && results.values != null ? (List<Category>) results.values : new ArrayList<Category>();
         notifyDataSetChanged();
      }

      // The box shows the chosen name, not the category's JSON.
      @Override
      public CharSequence convertResultToString(Object resultValue) {
         String name = resultValue instanceof Category ? ((Category) resultValue).getName() : null;
         return name != null ? name : "";
      }
   };

   public CategorySearchAdapter(Context context, int layoutRes, List<Category> categories) {
      super(context, layoutRes, categories);
      this.layoutRes = layoutRes;
      this.categories = categories;
   }

   @Override
   public int getCount() {
      return filtered.size();
   }

   @Override
   public Category getItem(int position) {
      return filtered.get(position);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // A recycled row is reused as it is; only its name text is set.
      View view = convertView != null ? convertView
            : LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
      Category category = getItem(position);
      ((TextView) view.findViewById(ViewIds.tvName)).setText(category != null ? category.getName() : null);
      return view;
   }

   @Override
   public Filter getFilter() {
      return filter;
   }
}
