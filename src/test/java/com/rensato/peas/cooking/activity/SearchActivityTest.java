/*
 * Robolectric tests that drive SearchActivity through its search box and check what it shows,
 * using the recipe source that AppTest points the app at. Each test builds and sets up a fresh
 * activity and types a keyword with search(). It then polls with waitFor until the asynchronous
 * load shows up in getRecipes() or in the error layout. The tests cover paging with a failed page
 * that is retried, opening a result, an empty result, clearing the box, and retrying a failed
 * request.
 */
package com.rensato.peas.cooking.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.rensato.peas.cooking.AppTest;
import com.rensato.peas.cooking.R;
import com.rensato.peas.cooking.ViewIds;
import com.rensato.peas.cooking.prefs.RecipeConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends AppTest {
    /**
     * Sets the text and then fires the IME search action on the box, which is how these tests
     * start a search.
     */
    private static void search(SearchActivity activity, String keyword) {
        EditText input = activity.findViewById(ViewIds.edtInputSearch);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchesOnTheKeyboardActionPagesRetryingAFailedPageAndOpensAResult() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Even with spaces around it, this keyword must fill a first page of 20 recipes.
        search(activity, " Chicken ");
        waitFor(() -> activity.getRecipes().size() == 20);
        RecyclerView list = activity.findViewById(ViewIds.mRecyclerView);
        // The next page load fails first, so reaching 24 below shows that the failed page was
        // asked for again.
        RecipesActivityTest.failNextPage(activity, list);
        RecipesActivityTest.scrollToBottom(list);
        // 20 from the first page plus 4 more; the last one, at index 23, has id 29.
        waitFor(() -> activity.getRecipes().size() == 24);
        assertEquals("29", activity.getRecipes().get(23).getId());

        // Clicking the bound row at position 23 must start DetailActivity with that recipe's id in
        // the detail extra.
        bind(list, 23).performClick();
        assertEquals("29", started(activity, DetailActivity.class)
                .getStringExtra(RecipeConstants.INSTANCE.getDetailIdKey()));
    }

    @Test
    public void noMatchShowsNoRecipeAndClearEmptiesTheBox() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "nothing like this");
        View error = activity.findViewById(ViewIds.layout_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.message_no_recipe_found), text(activity, ViewIds.tvErrorMessage));

        // The clear icon is visible while the box holds text, and it turns INVISIBLE rather than
        // GONE once the box is cleared.
        View clear = activity.findViewById(ViewIds.imvClearText);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", text(activity, ViewIds.edtInputSearch));
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }

    @Test
    public void failedSearchRetriesTheSameKeyword() {
        // A closed address makes the request fail, and the error layout then shows the same
        // no-recipe message as an empty result.
        pointAppAt(closedAddress());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "salad");
        View error = activity.findViewById(ViewIds.layout_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.message_no_recipe_found), text(activity, ViewIds.tvErrorMessage));

        // With the source back in place, Retry must repeat the search for salad, which gives 6
        // recipes and hides the error with GONE.
        pointAppAt(source);
        activity.findViewById(ViewIds.btnRetry).performClick();
        waitFor(() -> activity.getRecipes().size() == 6);
        assertEquals(View.GONE, error.getVisibility());
    }
}
