/*
 * Shows a list of ingredients in a RecyclerView, one row_ingredient row per entry, with each
 * ingredient's title parsed as HTML into the row's text view. getItemCount sizes the list from the
 * ingredient list given at construction. onCreateViewHolder inflates a plain ItemViewHolder row,
 * and onBindViewHolder fills that row for a position.
 */
package com.rensato.peas.cooking.adapter;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rensato.peas.cooking.R;
import com.rensato.peas.cooking.ViewIds;
import com.rensato.peas.cooking.custom.IndexListener;
import com.rensato.peas.cooking.custom.ItemViewHolder;
import com.rensato.peas.cooking.model.Ingredient;

import java.util.ArrayList;

public final class IngredientAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private final AppCompatActivity activity;
    private final ArrayList<Ingredient> ingredients;

    public IngredientAdapter(AppCompatActivity mActivity, ArrayList<Ingredient> ingredients, IndexListener customAdapterListener) {
        this.activity = mActivity;
        this.ingredients = ingredients;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // A null entry at this position returns without setting any text, so the row keeps
        // whatever its text view already held.
        if ((this.ingredients != null ? this.ingredients.get(position) : null) != null) {
            // From API 24 the flags overload is used; FROM_HTML_MODE_LEGACY parses the same way as
            // the older one-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                TextView tvIngredient = holder.itemView.findViewById(ViewIds.tvIngredient);
                Ingredient ingredient = this.ingredients != null ? this.ingredients.get(position) : null;
                String title = ingredient.getTitle();
                // Legacy mode turns tags into styled spans, so a title of "<b>2</b> eggs" shows "2
                // eggs" with the 2 in bold.
                tvIngredient.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
            } else {
                TextView tvIngredient = holder.itemView.findViewById(ViewIds.tvIngredient);
                Ingredient ingredient = this.ingredients != null ? this.ingredients.get(position) : null;
                String title = ingredient.getTitle();
                tvIngredient.setText(Html.fromHtml(title));
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks to bind a row from it.
        return this.ingredients == null ? 0 : this.ingredients.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ingredient, parent, false);
        return new ItemViewHolder(view);
    }
}
