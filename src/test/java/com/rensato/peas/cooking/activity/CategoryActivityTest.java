/*
 * Covers the category screen. It shows five categories from the API, and a tap starts
 * RecipesActivity with the category's id and name. The search box suggests categories by name, and
 * the favourites and back buttons navigate. A second test points the app at a closed address to
 * see the category error, then restores the API address before pressing retry.
 */
package com.rensato.peas.cooking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensato.peas.cooking.AppTest;
import com.rensato.peas.cooking.R;
import com.rensato.peas.cooking.ViewIds;
import com.rensato.peas.cooking.adapter.CategorySearchAdapter;
import com.rensato.peas.cooking.prefs.RecipeConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryActivityTest extends AppTest {
    private static final RecipeConstants KEYS = RecipeConstants.INSTANCE;

    @Test
    public void listsCategoriesSuggestsByNameAndOpensThem() {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        waitFor(() -> activity.getCategories().size() == 5);
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Index 2 is the third category, "Salads", whose id is "3"; ids come from the API data,
        // not from positions.
        View salads = bind(list, 2);
        assertEquals("Salads", text(salads, ViewIds.tvName));
        salads.performClick();
        Intent recipes = started(activity, RecipesActivity.class);
        assertEquals("3", recipes.getStringExtra(KEYS.getCategoryIdKey()));
        assertEquals("Salads", recipes.getStringExtra(KEYS.getCategoryNameKey()));

        AutoCompleteTextView search = activity.findViewById(R.id.edtSearch);
        CategorySearchAdapter suggestions = activity.getSuggestionAdapter();
        // Matching ignores case: "SOU" leaves exactly one suggestion, "Soups".
        search.setText("SOU");
        waitFor(() -> suggestions.getCount() == 1);
        assertEquals("Soups", suggestions.getItem(0).getName());
        // The listener is called directly with null views and position 0, so it must take the
        // chosen category from the suggestion adapter. It opens category "2" and clears the box.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("2", started(activity, RecipesActivity.class).getStringExtra(KEYS.getCategoryIdKey()));
        assertEquals("", search.getText().toString());

        activity.findViewById(R.id.layoutFavourites).performClick();
        started(activity, FavouriteActivity.class);
        activity.findViewById(R.id.imvBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadShowsErrorAndRetryLoads() {
        // With the app pointed at closedAddress() the request fails. The error layout then shows
        // the category message and the loading view is hidden again, not left spinning.
        pointAppAt(closedAddress());
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        View error = activity.findViewById(R.id.layout_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.message_get_category_error), text(activity, R.id.tvErrorMessage));
        assertEquals(View.GONE, activity.findViewById(R.id.loadingDialog).getVisibility());

        // Only the base address changes between the failure and the retry click, so the retry must
        // use the address as it is now.
        pointAppAt(source);
        activity.findViewById(R.id.btnRetry).performClick();
        waitFor(() -> activity.getCategories().size() == 5);
        assertEquals(View.GONE, error.getVisibility());
    }
}
