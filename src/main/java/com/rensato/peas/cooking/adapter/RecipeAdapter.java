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

public final class RecipeAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final AppCompatActivity activity;
    private final List<Detail> details;
    private final IndexListener listener;
    /**
     * Shared by every load: the launcher icon is shown while an image loads and again if the load
     * fails.
     */
    private final RequestOptions requestOptions;

    public RecipeAdapter(AppCompatActivity appCompatActivity, List<Detail> list, IndexListener indexListener) {
        super();
        this.activity = appCompatActivity;
        this.details = list;
        this.listener = indexListener;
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
        // A null list or null row skips all binding, but the click listener is still attached
        // below.
        Detail detail = this.details != null ? this.details.get(position) : null;
        if (detail != null) {
            TextView textView;
            // From API 24 the flag-taking fromHtml is used, otherwise the older form. A null
            // result becomes the empty string before setText.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView = itemViewHolder.itemView.findViewById(ViewIds.tv_name);
                charSequence = Html.fromHtml(detail.getName(), Html.FROM_HTML_MODE_LEGACY);
                if (charSequence == null) {
                    charSequence = "";
                }
            } else {
                textView = itemViewHolder.itemView.findViewById(ViewIds.tv_name);
                charSequence = Html.fromHtml(detail.getName());
                if (charSequence == null) {
                    charSequence = "";
                }
            }
            textView.setText(charSequence);
            String image = detail.getImage();
            RequestBuilder requestBuilder;
            // A null or empty image path loads the launcher icon resource directly instead of
            // building a URL.
            if (image == null || image.length() == 0) {
                RequestManager requestManager = Glide.with(this.activity);
                // Applies the placeholder and error icon as default options on the activity's
                // RequestManager before each load.
                requestManager.applyDefaultRequestOptions(this.requestOptions);
                requestBuilder = requestManager.load(R.mipmap.ic_launcher);
            } else {
                RequestManager requestManager;
                StringBuilder sb;
                if (image.startsWith("http")) {
                    requestManager = Glide.with(this.activity);
                    requestManager.applyDefaultRequestOptions(this.requestOptions);
                    sb = new StringBuilder();
                } else if (image.contains("www.")) {
                    requestManager = Glide.with(this.activity);
                    requestManager.applyDefaultRequestOptions(this.requestOptions);
                    sb = new StringBuilder();
                    sb.append("https:");
                } else {
                    // Relative image paths are prefixed with the stored base URL
                    requestManager = Glide.with(this.activity);
                    requestManager.applyDefaultRequestOptions(this.requestOptions);
                    sb = new StringBuilder();
                    // The base URL is read from preferences on every bind and placed in front of
                    // the relative path, e.g. base B plus "img/a.jpg" gives B followed by
                    // "img/a.jpg".
                    sb.append(PrefsStore.INSTANCE.getString(this.activity, PrefsStore.INSTANCE.getSourceKey()));
                }
                requestBuilder = requestManager.load(sb.append(image).toString());
            }
            // Glide.with(activity) ties the request to the hosting activity's lifecycle. The
            // result is drawn into the row's imv_recipes view.
            requestBuilder.into((RecipeImageView1) itemViewHolder.itemView.findViewById(ViewIds.imv_recipes));
        }
        // Captures the bound position, so a tap reports the index this row had when it was last
        // bound.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getListener().onIndexSelected(position);
            }
        });
    }
}
