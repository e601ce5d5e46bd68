/*
 * Shows home recipes as pages of a ViewPager, one inflated page per recipe with its name, optional
 * prep and cook times and an image loaded by Glide. instantiateItem builds a page, adds it to the
 * container and returns the view itself as the page key. isViewFromObject matches that key by
 * identity, and destroyItem casts it back to a View to remove it. The image source is chosen from
 * the recipe's image string, and a tap on a page reports its position to the IndexListener given
 * at construction.
 */
package com.rensato.peas.cooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.rensato.peas.cooking.R;
import com.rensato.peas.cooking.ViewIds;
import com.rensato.peas.cooking.custom.IndexListener;
import com.rensato.peas.cooking.custom.RecipeImageViewHome;
import com.rensato.peas.cooking.model.RecipeHome;
import com.rensato.peas.cooking.prefs.PrefsStore;

import java.util.List;

public final class HomeRecipePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<RecipeHome> recipes;
    private final RequestOptions requestOptions;
    private final IndexListener listener;

    public HomeRecipePagerAdapter(Context mContext, List<RecipeHome> recipes, IndexListener customAdapterListener) {
        super();
        this.context = mContext;
        this.recipes = recipes;
        this.listener = customAdapterListener;
        // The launcher icon serves as both the placeholder during loading and the error image on
        // failure; these options are applied as defaults to the request manager before each load.
        this.requestOptions = new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher);
    }

    public final IndexListener getListener() {
        return listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null or empty list both count as zero pages.
        if (recipes == null || recipes.isEmpty()) {
            return 0;
        }
        return recipes.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_home_item, container, false);
        TextView tvTitle = itemView.findViewById(ViewIds.tvName);
        RecipeHome item = recipes != null ? recipes.get(position) : null;
        tvTitle.setText(item != null ? item.getName() : null);
        String prepTime = item != null ? item.getPrepTime() : null;
        // Each time is set only when non-empty, so a missing value leaves the text view as the
        // layout defines it; e.g. prepTime "15 min" gives "Prep Time: 15 min".
        if (!(prepTime == null || prepTime.length() == 0)) {
            TextView tvPrepTime = itemView.findViewById(ViewIds.tvPrepTime);
            tvPrepTime.setText("Prep Time: " + prepTime);
        }
        String cookTime = item != null ? item.getCookTime() : null;
        if (!(cookTime == null || cookTime.length() == 0)) {
            TextView tvCookTime = itemView.findViewById(ViewIds.tvCookTime);
            tvCookTime.setText("Cook Time: " + cookTime);
        }
        String image = item != null ? item.getImage() : null;
        RequestBuilder<?> request;
        if (image == null || image.length() == 0) {
            RequestManager manager = Glide.with(context);
            manager.applyDefaultRequestOptions(requestOptions);
            request = manager.load(R.mipmap.ic_launcher);
        } else if (image.startsWith("http")) {
            RequestManager manager = Glide.with(context);
            manager.applyDefaultRequestOptions(requestOptions);
            request = manager.load(image);
        } else if (image.contains("www.")) {
            // Host without a scheme
            RequestManager manager = Glide.with(context);
            manager.applyDefaultRequestOptions(requestOptions);
            request = manager.load("https:" + image);
        } else {
            // Relative path: prefix the stored base
            RequestManager manager = Glide.with(context);
            manager.applyDefaultRequestOptions(requestOptions);
            request = manager.load(PrefsStore.INSTANCE.getString(context, PrefsStore.INSTANCE.getSourceKey()) + image);
        }
        request.into((RecipeImageViewHome) itemView.findViewById(ViewIds.imvRecipe));
        // position is captured as final, so each page reports the index it was built for; with no
        // listener the tap does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                IndexListener indexListener = HomeRecipePagerAdapter.this.getListener();
                if (indexListener != null) {
                    indexListener.onIndexSelected(position);
                }
            }
        });
        // The adapter, not the pager, must attach the page to the container before returning it as
        // the key.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
