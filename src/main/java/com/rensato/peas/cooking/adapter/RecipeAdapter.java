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
import com.rensato.peas.cooking.custom.RecipeImageView1;
import com.rensato.peas.cooking.model.Detail;
import com.rensato.peas.cooking.prefs.PrefsStore;

import java.util.List;

/**
 * Binds recipe names, rendered from HTML, and recipe images into grid rows, and reports taps by
 * position. Each row's image source is worked out from its stored image value.
 */
public final class RecipeAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final AppCompatActivity activity;
    private final List<Detail> details;
    private final IndexListener listener;
    private final RequestOptions requestOptions;

    public RecipeAdapter(AppCompatActivity appCompatActivity, List<Detail> list, IndexListener indexListener) {
        super();
        this.activity = appCompatActivity;
        this.details = list;
        this.listener = indexListener;
        // The launcher icon is both the placeholder while loading and the image shown when a load
        // fails.
        this.requestOptions = new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher);
    }

    public final IndexListener getListener() {
        return this.listener;
    }

    @Override
    public int getItemCount() {
        List<Detail> list = this.details;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_recipe_item, viewGroup, false);
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        CharSequence charSequence;
        List<Detail> list = this.details;
        String str = null;
        if ((list != null ? list.get(position) : null) != null) {
            TextView textView;
            Detail detail;
            String name;
            // Html.fromHtml with flag 0, legacy mode, exists from API 24, and older devices use
            // the single-argument form. A null result becomes empty text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                View view = itemViewHolder.itemView;
                textView = (TextView) view.findViewById(ViewIds.tv_name);
                List<Detail> list2 = this.details;
                if (list2 != null && (detail = list2.get(position)) != null) {
                    name = detail.getName();
                } else {
                    name = null;
                }
                charSequence = Html.fromHtml(name, Html.FROM_HTML_MODE_LEGACY);
                if (charSequence == null) {
                    charSequence = "";
                }
            } else {
                View view2 = itemViewHolder.itemView;
                textView = (TextView) view2.findViewById(ViewIds.tv_name);
                List<Detail> list3 = this.details;
                if (list3 != null && (detail = list3.get(position)) != null) {
                    name = detail.getName();
                } else {
                    name = null;
                }
                charSequence = Html.fromHtml(name);
                if (charSequence == null) {
                    charSequence = "";
                }
            }
            textView.setText(charSequence);
            List<Detail> list4 = this.details;
            String image;
            if (list4 != null && (detail = list4.get(position)) != null) {
                image = detail.getImage();
            } else {
                image = null;
            }
            RequestBuilder requestBuilder;
            if (image == null || image.length() == 0) {
                RequestManager requestManager = Glide.with(this.activity);
                requestManager.applyDefaultRequestOptions(this.requestOptions);
                requestBuilder = requestManager.load(Integer.valueOf(R.mipmap.ic_launcher));
            } else {
                Detail detail1 = this.details.get(position);
                String image1;
                Boolean isHttp;
                if (detail1 != null && (image1 = detail1.getImage()) != null) {
                    isHttp = image1.startsWith("http");
                } else {
                    isHttp = null;
                }
                RequestManager requestManager;
                StringBuilder sb;
                Detail detail2;
                if (isHttp) {
                    requestManager = Glide.with(this.activity);
                    requestManager.applyDefaultRequestOptions(this.requestOptions);
                    sb = new StringBuilder();
                    sb.append("");
                    detail2 = this.details.get(position);
                    if (detail2 != null) {
                        str = detail2.getImage();
                    }
                } else {
                    List<Detail> list5 = this.details;
                    Detail detail3;
                    String image2;
                    Boolean hasWww;
                    if (list5 != null && (detail3 = list5.get(position)) != null && (image2 = detail3.getImage()) != null) {
                        hasWww = image2.contains("www.");
                    } else {
                        hasWww = null;
                    }
                    if (hasWww) {
                        requestManager = Glide.with(this.activity);
                        requestManager.applyDefaultRequestOptions(this.requestOptions);
                        sb = new StringBuilder();
                        // Only "https:" is added, with no slashes, so the stored value has to
                        // start with "//" to form a full URL.
                        sb.append("https:");
                        List<Detail> list6 = this.details;
                        if (list6 != null) {
                            detail2 = list6.get(position);
                            if (detail2 != null) {
                                str = detail2.getImage();
                            }
                        }
                    } else {
                        // Relative image paths are prefixed with the stored base URL
                        requestManager = Glide.with(this.activity);
                        requestManager.applyDefaultRequestOptions(this.requestOptions);
                        sb = new StringBuilder();
                        // Base URL and path are joined with no separator. For example, base "x/"
                        // and path "a.jpg" give "x/a.jpg", so the base must carry its own trailing
                        // slash.
                        PrefsStore prefsStore = PrefsStore.INSTANCE;
                        sb.append(prefsStore.getString(this.activity, prefsStore.getSourceKey()));
                        List<Detail> list7 = this.details;
                        if (list7 != null) {
                            detail2 = list7.get(position);
                            if (detail2 != null) {
                                str = detail2.getImage();
                            }
                        }
                    }
                }
                requestBuilder = requestManager.load(sb.append(str).toString());
            }
            View view3 = itemViewHolder.itemView;
            // Every branch ends in one load into the row's image view. Glide replaces any earlier
            // request on that view, so a recycled row does not keep a previous recipe's image.
            requestBuilder.into((RecipeImageView1) view3.findViewById(ViewIds.imv_recipes));
        }
        // The position is captured at bind time. A change notification binds the rows again, which
        // refreshes it.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getListener().onIndexSelected(position);
            }
        });
    }
}
