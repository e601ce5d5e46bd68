/*
 * Lists one section's recipes in a horizontal RecyclerView row, with each item showing an
 * HTML-rendered name and a Glide-loaded image. onBindViewHolder fills the item when a recipe is
 * present. It always sets a click handler that reports the item's position to the IndexListener.
 * In HomeSectionAdapter that listener shows an interstitial and then opens the recipe's detail
 * screen.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.rensato.peas.cooking.R;
import com.rensato.peas.cooking.ViewIds;
import com.rensato.peas.cooking.custom.IndexListener;
import com.rensato.peas.cooking.custom.ItemViewHolder;
import com.rensato.peas.cooking.custom.RecipeImageView2;
import com.rensato.peas.cooking.model.Recipe;
import com.rensato.peas.cooking.prefs.PrefsStore;

import java.util.List;

public final class RecipeRowAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final AppCompatActivity activity;
    private final List<Recipe> recipes;
    private final RequestOptions requestOptions;
    private final IndexListener listener;

    public RecipeRowAdapter(AppCompatActivity mActivity, List<Recipe> recipes, IndexListener customAdapterListener) {
        super();
        this.activity = mActivity;
        this.recipes = recipes;
        this.listener = customAdapterListener;
        // The launcher icon is both the placeholder and the error image; the options are applied
        // as defaults to the request manager of each load.
        this.requestOptions = new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher);
    }

    public final IndexListener getListener() {
        return listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        if (recipes == null) {
            return 0;
        }
        return recipes.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_section_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // A null recipe at this position leaves the name and image as the recycled view last
        // showed them, while the click handler below is still set.
        if ((recipes != null ? recipes.get(position) : null) != null) {
            TextView tvName;
            CharSequence text;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvName = holder.itemView.findViewById(ViewIds.tvName);
                Recipe recipe = recipes.get(position);
                // Legacy mode is available only from API 24 (N), so older versions use the
                // single-argument fromHtml; in both branches a null result becomes an empty
                // string.
                text = Html.fromHtml(recipe != null ? recipe.getName() : null, Html.FROM_HTML_MODE_LEGACY);
                if (text == null) {
                    text = "";
                }
            } else {
                tvName = holder.itemView.findViewById(ViewIds.tvName);
                Recipe recipe = recipes.get(position);
                text = Html.fromHtml(recipe != null ? recipe.getName() : null);
                if (text == null) {
                    text = "";
                }
            }
            tvName.setText(text);

            Recipe item = recipes.get(position);
            String image = item != null ? item.getImage() : null;
            RequestBuilder<?> request;
            if (image == null || image.length() == 0) {
                // Glide.with(activity) ties the load to the activity's lifecycle, so requests stop
                // when the activity is destroyed.
                RequestManager manager = Glide.with(activity);
                manager.applyDefaultRequestOptions(requestOptions);
                request = manager.load(R.mipmap.ic_launcher);
            } else if (image.startsWith("http")) {
                RequestManager manager = Glide.with(activity);
                manager.applyDefaultRequestOptions(requestOptions);
                request = manager.load(image);
            } else if (image.contains("www.")) {
                // Host without a scheme
                RequestManager manager = Glide.with(activity);
                manager.applyDefaultRequestOptions(requestOptions);
                request = manager.load("https:" + image);
            } else {
                // Relative path: prefix the stored base
                RequestManager manager = Glide.with(activity);
                manager.applyDefaultRequestOptions(requestOptions);
                request = manager.load(PrefsStore.INSTANCE.getString(activity, PrefsStore.INSTANCE.getSourceKey()) + image);
            }
            request.into((RecipeImageView2) holder.itemView.findViewById(ViewIds.imvRecipe));
        }

        // position is fixed at bind time, so the listener receives the index this row was bound
        // with; the listener is called without a null check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RecipeRowAdapter.this.getListener().onIndexSelected(position);
            }
        });
    }
}
