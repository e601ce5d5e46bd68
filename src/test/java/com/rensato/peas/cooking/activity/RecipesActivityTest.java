/*
 * Checks paging on a category's recipe list. The first page holds 20 recipes. A second page fails
 * while the API is unreachable and then loads on the next scroll. A separate test covers the error
 * and retry path when the first page fails. scrollToBottom and failNextPage are shared helpers.
 */
package com.rensato.peas.cooking.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensato.peas.cooking.AppTest;
import com.rensato.peas.cooking.MyAppication;
import com.rensato.peas.cooking.R;
import com.rensato.peas.cooking.ViewIds;
import com.rensato.peas.cooking.prefs.RecipeConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RecipesActivityTest extends AppTest {
    private static final RecipeConstants KEYS = RecipeConstants.INSTANCE;

    private static RecipesActivity open(String categoryId, String name) {
        Intent intent = new Intent(MyAppication.instance, RecipesActivity.class)
                .putExtra(KEYS.getCategoryIdKey(), categoryId)
                .putExtra(KEYS.getCategoryNameKey(), name);
        return Robolectric.buildActivity(RecipesActivity.class, intent).setup().get();
    }

    /** Scrolls the list to its end, where the paging listener asks for the next page. */
    static void scrollToBottom(RecyclerView list) {
        // After the scroll, the list is measured and laid out at 480×800 so that it moves to the
        // last item. Without a layout pass the scroll position would not be applied, and the
        // paging listener would not run.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Reaches the list's end while the API can't be reached, waits for the failure, then scrolls back up. */
    static void failNextPage(Activity activity, RecyclerView list) {
        pointAppAt(closedAddress());
        scrollToBottom(list);
        View loading = activity.findViewById(ViewIds.layoutLoading);
        // The loading view shows as soon as the end is reached and goes GONE once the failed
        // request ends. Scrolling back to 0 and laying out again means the next scrollToBottom
        // reaches the end afresh.
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> loading.getVisibility() == View.GONE);
        pointAppAt(source);
        list.scrollToPosition(0);
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void pagesTheCategoryRecipesRetryingAFailedPageAndOpensOne() {
        RecipesActivity activity = open("1", "Chicken");
        waitFor(() -> activity.getRecipes().size() == 20);
        assertEquals("Chicken", text(activity, ViewIds.tvTitle));
        RecyclerView list = activity.findViewById(ViewIds.mRecyclerView);
        failNextPage(activity, list);
        scrollToBottom(list);
        // The next scroll brings the remaining 2 recipes, 20 + 2 = 22, and the last has id "22".
        waitFor(() -> activity.getRecipes().size() == 22);
        assertEquals("22", activity.getRecipes().get(21).getId());

        // Position 20 is the 21st recipe, id "21".
        bind(list, 20).performClick();
        assertEquals("21", started(activity, DetailActivity.class).getStringExtra(KEYS.getDetailIdKey()));
    }

    @Test
    public void failedLoadShowsErrorAndRetryAsksAgain() {
        // A failed first page shows the generic load error. Retrying with the address restored
        // loads category 2's six recipes and hides the error.
        pointAppAt(closedAddress());
        RecipesActivity activity = open("2", "Soups");
        View error = activity.findViewById(ViewIds.layout_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.title_load_data_error), text(activity, ViewIds.tvErrorMessage));

        pointAppAt(source);
        activity.findViewById(ViewIds.btnRetry).performClick();
        waitFor(() -> activity.getRecipes().size() == 6);
        assertEquals(View.GONE, error.getVisibility());
    }
}
