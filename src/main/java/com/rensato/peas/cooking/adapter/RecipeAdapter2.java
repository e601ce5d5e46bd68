/*
 * Fills a RecyclerView with recipe rows mixed with native ad rows, both drawn from one list of
 * Recipe entries. getItemViewType picks the kind of row for each position. onCreateViewHolder
 * inflates either an ad_unified NativeAdViewHolder or a row_recipe_item ItemViewHolder for that
 * kind, and onBindViewHolder either attaches one of the application's preloaded native ads or
 * shows the recipe's HTML name and loads its image with Glide. The ads are read from the
 * MyAppication instance at bind time, so ad rows bound before the ads are loaded are left unbound
 * until they are bound again. Tapping a recipe row reports its position to the IndexListener
 * passed in the constructor; ad rows get no click handler.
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
import com.rensato.peas.cooking.MyAppication;
import com.rensato.peas.cooking.R;
import com.rensato.peas.cooking.ViewIds;
import com.rensato.peas.cooking.custom.IndexListener;
import com.rensato.peas.cooking.custom.ItemViewHolder;
import com.rensato.peas.cooking.custom.NativeAdViewHolder;
import com.rensato.peas.cooking.custom.RecipeImageView1;
import com.rensato.peas.cooking.model.Recipe;
import com.rensato.peas.cooking.prefs.PrefsStore;
import com.rensato.peas.cooking.prefs.UiUtils;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class RecipeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final AppCompatActivity activity;
    /**
     * Recipe entries and ad slots share this one list; each entry's id and name decide which kind
     * of row it becomes.
     */
    private final List<Recipe> recipes;
    private final IndexListener listener;
    /**
     * Built once in the constructor and applied as the default options each time a Glide request
     * manager is obtained in onBindViewHolder.
     */
    private final RequestOptions requestOptions;
    /**
     * Returned by getItemViewType for entries with a non-blank id and name, and also made
     * available to other classes through Companion.
     */
    private static final int RECIPE_VIEW_TYPE = 0;
    /**
     * It must differ from RECIPE_VIEW_TYPE, or every row would be bound as an ad.
     */
    private static final int AD_VIEW_TYPE = 1;
    public static final Companion Companion = new Companion();

    public RecipeAdapter2(AppCompatActivity mActivity, List<Recipe> recipes,
                          IndexListener customAdapterListener) {
        this.activity = mActivity;
        this.recipes = recipes;
        this.listener = customAdapterListener;
        // The launcher icon serves both as the placeholder shown while an image loads and as the
        // image shown when the load fails.
        this.requestOptions = new RequestOptions().placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher);
    }

    /**
     * Read by each recipe row's click handler, so clicks go to the listener given at construction.
     */
    public final IndexListener getListener() {
        return this.listener;
    }

    @Override
    public int getItemCount() {
        return this.recipes == null ? 0 : this.recipes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a null entry also falls through to the ad type, as does an entry with id
        // "12" but a blank name.
        Recipe recipe = this.recipes != null ? this.recipes.get(position) : null;
        String id = recipe != null ? recipe.getId() : null;
        if (id != null && !StringsKt.isBlank(id)) {
            String name = recipe.getName();
            if (name != null && !StringsKt.isBlank(name)) {
                return RECIPE_VIEW_TYPE;
            }
        }

        // Entries lacking an id or a name are ad slots
        return AD_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // This is the view type recorded when the holder was created, so an ad holder is only ever
        // bound as an ad.
        if (holder.getItemViewType() == AD_VIEW_TYPE) {
            UnifiedNativeAd nativeAd = null;

            MyAppication application = MyAppication.Companion.getInstance();
            ArrayList<UnifiedNativeAd> nativeAds;

            // Ad slots at these positions get their own ad, all others share the first one
            if (position == 15) {
                if (application != null) {
                    nativeAds = application.getNativeAds();
                    // The list must hold more ads than the slot's index: at position 26 with only
                    // two ads loaded, size 2 is not greater than 2, so nativeAd stays null rather
                    // than falling back to the first ad.
                    if (nativeAds != null && nativeAds.size() > 1) {
                        nativeAd = nativeAds.get(1);
                    }
                }
            } else if (position == 26) {
                if (application != null) {
                    nativeAds = application.getNativeAds();
                    if (nativeAds != null && nativeAds.size() > 2) {
                        nativeAd = nativeAds.get(2);
                    }
                }
            } else if (position == 37) {
                if (application != null) {
                    nativeAds = application.getNativeAds();
                    if (nativeAds != null && nativeAds.size() > 3) {
                        nativeAd = nativeAds.get(3);
                    }
                }
            } else if (position == 48) {
                if (application != null) {
                    nativeAds = application.getNativeAds();
                    if (nativeAds != null && nativeAds.size() > 4) {
                        nativeAd = nativeAds.get(4);
                    }
                }
            } else {
                // Ad rows at any other position, such as 4, all use the first ad, so several rows
                // can show the same ad.
                if (application != null) {
                    nativeAds = application.getNativeAds();
                    if (nativeAds != null && nativeAds.size() > 0) {
                        nativeAd = nativeAds.get(0);
                    }
                }
            }

            // With no application instance or too few ads loaded for the slot, nativeAd stays null
            // and the ad slot is left unbound.
            if (nativeAd != null) {
                // The cast holds because onCreateViewHolder creates a NativeAdViewHolder for every
                // AD_VIEW_TYPE row.
                UnifiedNativeAdView adView = ((NativeAdViewHolder) holder).getAdView();
                UiUtils.instance.bindNativeAd(nativeAd, adView);
            }

        } else {
            // A null entry skips the name and the image, but still gets the click listener set
            // after this block.
            if ((this.recipes != null ? this.recipes.get(position) : null) != null) {
                Recipe recipe;
                CharSequence nameText;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    TextView tvName = holder.itemView.findViewById(ViewIds.tv_name);
                    recipe = this.recipes != null ? this.recipes.get(position) : null;
                    String name = recipe != null ? recipe.getName() : null;
                    // Legacy mode keeps tags as styled spans in the name, for example bold text in
                    // a recipe title.
                    nameText = Html.fromHtml(name, Html.FROM_HTML_MODE_LEGACY);
                    tvName.setText(nameText != null ? nameText : "");
                } else {
                    TextView tvName = holder.itemView.findViewById(ViewIds.tv_name);
                    recipe = this.recipes != null ? this.recipes.get(position) : null;
                    String name = recipe != null ? recipe.getName() : null;
                    nameText = Html.fromHtml(name);
                    tvName.setText(nameText != null ? nameText : "");
                }

                // The recipe is read again from the list for the image, separately from the name
                // branches above.
                recipe = this.recipes != null ? this.recipes.get(position) : null;
                String image = recipe != null ? recipe.getImage() : null;
                RequestBuilder imageRequest;
                RequestManager requestManager;
                // A null or empty image path loads the launcher icon from resources instead of a
                // URL.
                if (image == null || image.length() == 0) {
                    requestManager = Glide.with(this.activity);
                    // Glide.with ties the load to the activity's lifecycle, and these defaults
                    // give every request from this manager the placeholder and error image.
                    requestManager.applyDefaultRequestOptions(this.requestOptions);
                    imageRequest = requestManager.load(R.mipmap.ic_launcher);
                } else {
                    StringBuilder url;
                    // The "http" prefix also matches "https", and such paths are used unchanged
                    // because the prefix added is empty.
                    if (image.startsWith("http")) {
                        requestManager = Glide.with(this.activity);
                        requestManager.applyDefaultRequestOptions(this.requestOptions);
                        url = (new StringBuilder()).append("");
                    } else if (image.contains("www.")) {
                        // Host without a scheme
                        requestManager = Glide.with(this.activity);
                        requestManager.applyDefaultRequestOptions(this.requestOptions);
                        url = (new StringBuilder()).append("https:");
                    } else {
                        // Relative path, prefixed with the stored value
                        requestManager = Glide.with(this.activity);
                        requestManager.applyDefaultRequestOptions(this.requestOptions);
                        // Any other path is treated as relative and is appended to the string
                        // stored in PrefsStore under getSourceKey.
                        PrefsStore prefs = PrefsStore.INSTANCE;
                        url = (new StringBuilder()).append(prefs.getString(this.activity,
                                prefs.getSourceKey()));
                    }

                    // The chosen prefix and the image path are joined into the single string Glide
                    // loads.
                    imageRequest = requestManager.load(url.append(image).toString());
                }
                // Glide places the loaded image, or the placeholder or error image, into the row's
                // RecipeImageView1.
                imageRequest.into((RecipeImageView1) holder.itemView.findViewById(ViewIds.imv_recipes));
            }

            // A new listener is set on every bind, which replaces the one a recycled row had for
            // its previous position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Passes the position this row was bound with, captured in the final
                    // parameter.
                    RecipeAdapter2.this.getListener().onIndexSelected(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Any view type other than AD_VIEW_TYPE gets a recipe row.
        if (viewType == AD_VIEW_TYPE) {
            // Ad rows use the ad_unified layout, whose view the NativeAdViewHolder exposes through
            // getAdView.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
            holder = new NativeAdViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recipe_item, parent, false);
            holder = new ItemViewHolder(view);
        }

        return holder;
    }

    /**
     * Holds no state; it only gives other classes access to the private view-type constant,
     * through the single Companion instance.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Lets other code compare a row's view type against the recipe type without access to the
         * private constant.
         */
        public final int getRecipeViewType() {
            return RecipeAdapter2.RECIPE_VIEW_TYPE;
        }
    }
}
