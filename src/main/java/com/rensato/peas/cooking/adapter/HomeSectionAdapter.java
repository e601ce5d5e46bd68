/*
 * Builds the vertical home list of sections, where each row is either a titled section with its
 * own horizontal recipe list or a native ad. getItemViewType decides the row kind from the section
 * data, and onCreateViewHolder inflates the matching layout. onBindViewHolder then fills ad rows
 * with the application's first loaded native ad, and fills section rows with an HTML-rendered
 * title, a RecipeRowAdapter and a header click handler. Tapping a recipe shows an interstitial
 * through the application and, once it completes, opens DetailActivity with that recipe's id;
 * tapping a section header passes the section position to the caller's listener.
 */
package com.rensato.peas.cooking.adapter;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensato.peas.cooking.MyAppication;
import com.rensato.peas.cooking.R;
import com.rensato.peas.cooking.ViewIds;
import com.rensato.peas.cooking.activity.DetailActivity;
import com.rensato.peas.cooking.custom.IndexListener;
import com.rensato.peas.cooking.custom.ItemViewHolder;
import com.rensato.peas.cooking.custom.NativeAdViewHolder;
import com.rensato.peas.cooking.model.HomeModel;
import com.rensato.peas.cooking.model.Recipe;
import com.rensato.peas.cooking.prefs.RecipeConstants;
import com.rensato.peas.cooking.prefs.UiUtils;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class HomeSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final AppCompatActivity activity;
    private final List<HomeModel.Section> sections;
    private final IndexListener listener;
    /**
     * Row kind for sections with both a non-blank id and a non-blank name; every other entry,
     * including a null one, is TYPE_AD.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_AD = 1;

    public static final class Companion {
        private Companion() {
        }

    }

    public final IndexListener getListener() {
        return this.listener;
    }

    public final List<HomeModel.Section> getSections() {
        return this.sections;
    }

    public final AppCompatActivity getActivity() {
        return this.activity;
    }

    public HomeSectionAdapter(AppCompatActivity mActivity, List<HomeModel.Section> sections, IndexListener customAdapterListener) {
        super();
        this.activity = mActivity;
        this.sections = sections;
        this.listener = customAdapterListener;
    }

    /**
     * Return the size of your itemsData (invoked by the layout manager)
     */
    @Override
    public int getItemCount() {
        // A null list gives no rows.
        if (this.sections == null) {
            return 0;
        } else {
            return this.sections.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A section is shown as content only if both id and name are non-blank; e.g. id "7" with
        // name " " becomes an ad row.
        HomeModel.Section section = this.sections != null ? this.sections.get(position) : null;
        String id = section != null ? section.getId() : null;
        if (!(id == null || StringsKt.isBlank(id))) {
            String name = section.getName();
            if (!(name == null || StringsKt.isBlank(name))) {
                return TYPE_SECTION;
            }
        }
        return TYPE_AD;
    }

    /**
     * Invoked by the layout manager to replace the contents of the views
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        UnifiedNativeAd nativeAd = null;
        List<Recipe> recipes = null;
        // Ad rows always use the first native ad held by the application. With no application or
        // no ad loaded, the ad view is left unbound.
        if (holder.getItemViewType() == TYPE_AD) {
            MyAppication application = MyAppication.Companion.getInstance();
            if (application != null) {
                ArrayList<UnifiedNativeAd> nativeAds = application.getNativeAds();
                if (nativeAds != null && !nativeAds.isEmpty()) {
                    nativeAd = nativeAds.get(0);
                }
            }
            if (nativeAd != null) {
                // The cast holds because onCreateViewHolder creates a NativeAdViewHolder for
                // exactly this view type.
                UnifiedNativeAdView adView = ((NativeAdViewHolder) holder).getAdView();
                UiUtils.instance.bindNativeAd(nativeAd, adView);
            }
        } else {
            if ((this.sections != null ? this.sections.get(position) : null) != null) {
                TextView tvName;
                Spanned spanned;
                // The FROM_HTML_MODE_LEGACY form exists only from API 24 (N); older devices use
                // the single-argument fromHtml. Markup in the name, such as <b>, is rendered
                // rather than shown raw.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvName = holder.itemView.findViewById(ViewIds.tvName);
                    HomeModel.Section section = this.sections.get(position);
                    spanned = Html.fromHtml(section != null ? section.getName() : null, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    tvName = holder.itemView.findViewById(ViewIds.tvName);
                    HomeModel.Section section = this.sections.get(position);
                    spanned = Html.fromHtml(section != null ? section.getName() : null);
                }
                // A null result is replaced by an empty string before the title is set.
                CharSequence text = spanned != null ? spanned : "";
                tvName.setText(text);
            }

            RecyclerView recyclerView = holder.itemView.findViewById(ViewIds.mRecyclerView);
            // Nested scrolling is turned off so the inner horizontal list does not take vertical
            // scroll away from the outer list.
            ViewCompat.setNestedScrollingEnabled(recyclerView, false);
            // A new layout manager and adapter are set on every bind, because a recycled row may
            // still hold another section's list.
            recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
            if (this.sections != null) {
                HomeModel.Section section = this.sections.get(position);
                if (section != null) {
                    // recipes stays null when the list or section is null, which RecipeRowAdapter
                    // treats as zero items.
                    recipes = section.getListItem();
                }
            }
            // index is the recipe's place within this section's row and position is the section's
            // place in the outer list; both are needed to reach the recipe.
            IndexListener recipeListener = new IndexListener() {
                @Override
                public void onIndexSelected(final int index) {
                    MyAppication application = MyAppication.Companion.getInstance();
                    if (application != null) {
                        // The detail screen opens only from onComplete. onCancel does nothing.
                        application.showInterstitialAd(new MyAppication.AppCallback() {
                            @Override
                            public void onComplete() {
                                // The recipe is looked up again from the sections when the ad
                                // completes, not from the recipes captured at bind. For example,
                                // position 2 and index 0 read sections[2].listItem[0].getId(). If
                                // the section, list or recipe is null, the extra is sent with a
                                // null id.
                                Intent intent = new Intent(HomeSectionAdapter.this.getActivity(), DetailActivity.class);
                                String key = RecipeConstants.INSTANCE.getDetailIdKey();
                                List<HomeModel.Section> sectionList = HomeSectionAdapter.this.getSections();
                                HomeModel.Section section;
                                List<Recipe> listItem;
                                Recipe recipe;
                                String id;
                                if (sectionList != null && (section = sectionList.get(position)) != null
                                        && (listItem = section.getListItem()) != null
                                        && (recipe = listItem.get(index)) != null) {
                                    id = recipe.getId();
                                } else {
                                    id = null;
                                }
                                intent.putExtra(key, id);
                                HomeSectionAdapter.this.getActivity().startActivity(intent);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            };
            recyclerView.setAdapter(new RecipeRowAdapter(this.activity, recipes, recipeListener));
            RelativeLayout layoutTop = holder.itemView.findViewById(ViewIds.layoutTop);
            // A header tap passes the section position, not a recipe index, to the caller's
            // listener.
            layoutTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    HomeSectionAdapter.this.getListener().onIndexSelected(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must stay in step with getItemViewType: TYPE_AD gets the ad layout and a
        // NativeAdViewHolder, which onBindViewHolder casts to, and every other type gets the
        // section layout.
        if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
            return new NativeAdViewHolder(view);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_section, parent, false);
            return new ItemViewHolder(itemView);
        }
    }
}
