/*
 * Shows the bookmarked recipes stored in the app's database as a two-column grid, and opens a
 * recipe's detail screen when one is tapped. initViews loads every stored Detail into the
 * favourites list, shows or hides the error panel depending on whether that list is empty, and
 * passes the same list field to a RecipeAdapter. When the detail screen returns RESULT_OK for this
 * screen's request code, onActivityResult refills that list in place and notifies the adapter, so
 * the grid and the tap handler both see the refreshed rows. Views are looked up through
 * findCachedView, which remembers each findViewById result by id.
 */
package com.rensato.peas.cooking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensato.peas.cooking.BaseApiActivity;
import com.rensato.peas.cooking.MyAppication;
import com.rensato.peas.cooking.R;
import com.rensato.peas.cooking.ViewIds;
import com.rensato.peas.cooking.adapter.RecipeAdapter;
import com.rensato.peas.cooking.custom.IndexListener;
import com.rensato.peas.cooking.database.CookingDbHelper;
import com.rensato.peas.cooking.model.Detail;
import com.rensato.peas.cooking.prefs.RecipeConstants;
import com.rensato.peas.cooking.prefs.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class FavouriteActivity extends BaseApiActivity {
    /**
     * Created on first use by findCachedView and keyed by view id.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * The list that the adapter and the tap callback read; it is cleared and refilled, never
     * reassigned, so both keep pointing at the current rows.
     */
    private ArrayList<Detail> favourites = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_favourite);
        // Must run after setContentView, because findCachedView looks views up in the inflated
        // layout.
        initViews();
    }

    private final void initViews() {
        findCachedView(ViewIds.imvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.mRecyclerView);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        // The span count of 2 puts two recipe cards in each row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        MyAppication myAppication = MyAppication.Companion.getInstance();
        CookingDbHelper cookingDbHelper;
        // The database helper is reached through the application singleton, and every stored
        // Detail is appended to the list that was created empty.
        this.favourites.addAll((myAppication == null || (cookingDbHelper = myAppication.getDbHelper()) == null) ? null : cookingDbHelper.getAllDetails());
        // The error panel is hidden as soon as there is at least one favourite.
        if (this.favourites != null && !this.favourites.isEmpty()) {
            findCachedView(ViewIds.layout_error).setVisibility(View.GONE);
        } else {
            // Empty list: the panel is shown. The retry button is made INVISIBLE, which keeps its
            // space, and the text becomes the empty-bookmark message.
            findCachedView(ViewIds.layout_error).setVisibility(View.VISIBLE);
            findCachedView(ViewIds.btnRetry).setVisibility(View.INVISIBLE);
            TextView textView = (TextView) findCachedView(ViewIds.tvErrorMessage);
            textView.setText(getString(R.string.message_bookmark_empty));
        }
        // The adapter is given the favourites field itself, which is why the in-place refill in
        // onActivityResult shows up after notifyDataSetChanged.
        recyclerView.setAdapter(new RecipeAdapter(this, this.favourites, new IndexListener() {
            @Override
            public void onIndexSelected(int position) {
                MyAppication myAppication = MyAppication.Companion.getInstance();
                if (myAppication != null) {
                    // The detail screen opens only from onComplete, after the interstitial ad
                    // callback. onCancel is empty, so a cancelled ad leaves the user here, and
                    // nothing happens at all if the application instance is null.
                    myAppication.showInterstitialAd(new MyAppication.AppCallback() {
                        @Override
                        public void onComplete() {
                            Intent intent = new Intent(FavouriteActivity.this, DetailActivity.class);
                            String key = RecipeConstants.INSTANCE.getDetailIdKey();
                            // The row is looked up when onComplete runs, using the position
                            // captured when the item was tapped.
                            Detail detail = FavouriteActivity.this.getFavourites().get(position);
                            intent.putExtra(key, detail != null ? detail.getId() : null);
                            // Marks this detail launch as coming from the favourites screen.
                            intent.putExtra(RecipeConstants.INSTANCE.getFavoriteKey(), true);
                            // Uses the shared request code, so onActivityResult below recognises
                            // the reply and reloads the list.
                            startActivityForResult(intent, RecipeConstants.INSTANCE.getRequestCode());
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UiUtils.instance.logMessage("onActivityResult: " + requestCode + " - " + resultCode);
        // Only a RESULT_OK reply to this screen's own request reloads the list. Any other
        // result leaves it as it is.
        if (requestCode == RecipeConstants.INSTANCE.getRequestCode() && resultCode == RESULT_OK) {
            CookingDbHelper cookingDbHelper;
            MyAppication myAppication = MyAppication.Companion.getInstance();
            // Logs a fresh query of all stored details; the refill below queries the database
            // again.
            UiUtils.instance.logMessage("onActivityResult: " + ((myAppication == null || (cookingDbHelper = myAppication.getDbHelper()) == null) ? null : cookingDbHelper.getAllDetails()));
            // Clearing first makes the refill replace the old rows instead of appending duplicates
            // after them.
            this.favourites.clear();
            this.favourites.addAll((myAppication == null || (cookingDbHelper = myAppication.getDbHelper()) == null) ? null : cookingDbHelper.getAllDetails());
            if (this.favourites != null && !this.favourites.isEmpty()) {
                findCachedView(ViewIds.layout_error).setVisibility(View.GONE);
            } else {
                findCachedView(ViewIds.layout_error).setVisibility(View.VISIBLE);
                findCachedView(ViewIds.btnRetry).setVisibility(View.INVISIBLE);
                TextView textView = (TextView) findCachedView(ViewIds.tvErrorMessage);
                textView.setText(getString(R.string.message_bookmark_empty));
            }
            // The adapter was attached in initViews, so notifying it redraws the grid from the
            // refilled list.
            RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.mRecyclerView);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the View for an id, calling findViewById only when the map holds nothing for it. For
     * example, the first call for imvBack looks the view up and stores it, and later calls return
     * the stored View. A null result is stored as well, but get then returns null, so the lookup
     * is tried again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Read by the tap callback when the ad completes, using the position captured at tap time.
     */
    public final ArrayList<Detail> getFavourites() {
        return this.favourites;
    }
}
