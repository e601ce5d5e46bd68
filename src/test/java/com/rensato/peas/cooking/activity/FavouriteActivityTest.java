/*
 * Covers the saved-recipes screen. Bookmarking recipes from two detail screens fills its grid, and
 * a tap starts DetailActivity for a result with the favourite flag set. The grid reloads only when
 * the detail returns RESULT_OK. Results are handed back by hand with receiveResult, using the
 * intent the grid started.
 */
package com.rensato.peas.cooking.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensato.peas.cooking.AppTest;
import com.rensato.peas.cooking.R;
import com.rensato.peas.cooking.prefs.RecipeConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class FavouriteActivityTest extends AppTest {
    private static final RecipeConstants KEYS = RecipeConstants.INSTANCE;

    @Test
    public void savedRecipesOpenTheirDetailAndReloadWhenItReturnsOk() {
        DetailActivityTest.openLoaded("1").findViewById(R.id.imvFavourite).performClick();
        DetailActivityTest.openLoaded("23").findViewById(R.id.imvFavourite).performClick();
        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        RecyclerView grid = favourites.findViewById(R.id.mRecyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, favourites.findViewById(R.id.layout_error).getVisibility());
        // Index 1 is recipe "23", the second one bookmarked, and the start carries the request
        // code and the favourite flag.
        bind(grid, 1).performClick();
        IntentForResult next = shadowOf(favourites).getNextStartedActivityForResult();
        assertEquals(KEYS.getRequestCode(), next.requestCode);
        assertEquals("23", next.intent.getStringExtra(KEYS.getDetailIdKey()));
        assertTrue(next.intent.getBooleanExtra(KEYS.getFavoriteKey(), false));

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, next.intent).setup().get();
        // The saved copy, shown at once: a request would have shown the loading view
        assertEquals(View.GONE, detail.findViewById(R.id.loadingDialog).getVisibility());
        assertEquals("Chicken Noodle Soup", text(detail, R.id.tvRecipeName));
        // Removing the bookmark in the detail does not change the grid by itself: a
        // RESULT_CANCELED result leaves 2 items. Only the RESULT_OK that imvBack sets for a detail
        // opened from favourites reloads the grid, down to 1.
        detail.findViewById(R.id.imvFavourite).performClick();
        DetailBookmarkTest.press(detail, DialogInterface.BUTTON_POSITIVE);
        shadowOf(favourites).receiveResult(next.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, grid.getAdapter().getItemCount());
        detail.findViewById(R.id.imvBack).performClick();
        shadowOf(favourites).receiveResult(next.intent, shadowOf(detail).getResultCode(), null);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void noSavedRecipeShowsTheEmptyMessageWithoutRetry() {
        // With nothing saved, the error layout serves as the empty state. Its retry button is
        // INVISIBLE, not GONE, so it still takes its space.
        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.layout_error).getVisibility());
        assertEquals(View.INVISIBLE, favourites.findViewById(R.id.btnRetry).getVisibility());
        assertEquals(favourites.getString(R.string.message_bookmark_empty), text(favourites, R.id.tvErrorMessage));
    }
}
