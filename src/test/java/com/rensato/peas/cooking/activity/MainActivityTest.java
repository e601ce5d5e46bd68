/*
 * Checks the home screen once its data has loaded: five featured pages in the pager and five
 * section rows, each row holding a horizontal recipe list. Taps on a featured page, a row item, a
 * row header, the menu and the search icon each start the expected activity. The second test makes
 * the load fail through a closed address, then retries after restoring the API address.
 */
package com.rensato.peas.cooking.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rensato.peas.cooking.AppTest;
import com.rensato.peas.cooking.R;
import com.rensato.peas.cooking.ViewIds;
import com.rensato.peas.cooking.prefs.RecipeConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {
    private static final RecipeConstants KEYS = RecipeConstants.INSTANCE;

    @Test
    public void homeShowsFeaturedAndSectionsAndOpensThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView sections = main.findViewById(ViewIds.mRecyclerView);
        // The sections adapter appears only once the load has finished, so the test waits for it
        // before counting.
        waitFor(() -> sections.getAdapter() != null);
        ViewPager pager = main.findViewById(ViewIds.showViewPager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, sections.getAdapter().getItemCount());

        // instantiateItem builds page 1 directly; its click opens recipe "23", the page's own id,
        // not its position.
        View featured = (View) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals("Chicken Noodle Soup", text(featured, ViewIds.tvName));
        featured.performClick();
        assertEquals("23", started(main, DetailActivity.class).getStringExtra(KEYS.getDetailIdKey()));

        View soups = bind(sections, 1);
        assertEquals("Soups", text(soups, ViewIds.tvName));
        RecyclerView row = soups.findViewById(ViewIds.mRecyclerView);
        assertEquals(5, row.getAdapter().getItemCount());
        // Item 2 of the Soups row is recipe "25", and the row's header opens category "2"; both
        // ids come from the API data.
        bind(row, 2).performClick();
        assertEquals("25", started(main, DetailActivity.class).getStringExtra(KEYS.getDetailIdKey()));
        soups.findViewById(ViewIds.layoutTop).performClick();
        assertEquals("2", started(main, RecipesActivity.class).getStringExtra(KEYS.getCategoryIdKey()));

        main.findViewById(ViewIds.imvMenu).performClick();
        started(main, CategoryActivity.class);
        main.findViewById(ViewIds.imvSearch).performClick();
        started(main, SearchActivity.class);
    }

    @Test
    public void failedLoadShowsErrorAndRetryShowsHome() {
        pointAppAt(closedAddress());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View error = main.findViewById(ViewIds.layout_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.title_load_data_error), text(main, ViewIds.tvErrorMessage));

        pointAppAt(source);
        main.findViewById(ViewIds.btnRetry).performClick();
        RecyclerView sections = main.findViewById(ViewIds.mRecyclerView);
        // After the retry the error layout is GONE and the sections list VISIBLE again.
        waitFor(() -> sections.getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, sections.getVisibility());
    }
}
