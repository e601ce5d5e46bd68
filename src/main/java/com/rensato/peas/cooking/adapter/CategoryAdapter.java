/*
 * Binds a list of Category objects to row_category_item rows in a RecyclerView. Each name is
 * rendered from HTML, and each tap is passed to an IndexListener as the row's position. A null
 * list gives a count of zero, so no rows are bound.
 */
package com.rensato.peas.cooking.adapter;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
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
import com.rensato.peas.cooking.model.Category;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final AppCompatActivity activity;
    private final List<Category> categories;
    private final IndexListener listener;

    public CategoryAdapter(AppCompatActivity appCompatActivity, List<Category> list, IndexListener indexListener) {
        super();
        this.activity = appCompatActivity;
        this.categories = list;
        this.listener = indexListener;
    }

    public final IndexListener getListener() {
        return this.listener;
    }

    @Override
    public int getItemCount() {
        List<Category> list = this.categories;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_category_item, viewGroup, false);
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        Spanned spanned;
        // A null list or null entry skips the text binding, but the click listener below is still
        // attached to the row.
        Category category = this.categories != null ? this.categories.get(position) : null;
        if (category != null) {
            CharSequence charSequence = "";
            TextView textView;
            // From API 24 the flag-taking fromHtml is used, and older versions use the
            // single-argument form. In both branches a null Spanned leaves the text as the empty
            // string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView = itemViewHolder.itemView.findViewById(ViewIds.tvName);
                spanned = Html.fromHtml(category.getName(), Html.FROM_HTML_MODE_LEGACY);
                if (spanned != null) {
                    charSequence = spanned;
                }
            } else {
                textView = itemViewHolder.itemView.findViewById(ViewIds.tvName);
                spanned = Html.fromHtml(category.getName());
                if (spanned != null) {
                    charSequence = spanned;
                }
            }
            textView.setText(charSequence);
        }
        // The listener captures the position this row was bound at. A row bound at position 3
        // reports 3 until it is bound again.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getListener().onIndexSelected(position);
            }
        });
    }
}
