/*
 * Checks the recipe detail screen against the recipes the API serves. It covers the displayed
 * fields and time formatting, and the ingredient and step lists with the tabs that switch between
 * them. It also covers steps without text, the messages for an unknown id and an unreachable API,
 * and the result set on back. open and openLoaded are shared helpers that other tests use to reach
 * a detail screen.
 */
package com.rensato.peas.cooking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

public class DetailActivityTest extends AppTest {
    /**
     * Passes the recipe id and the favourites flag. The flag decides the back result and, as
     * FavouriteActivityTest shows, lets a saved copy appear at once. open returns without waiting,
     * so callers that need content use openLoaded.
     */
    static DetailActivity open(String recipeId, boolean fromFavourites) {
        Intent intent = new Intent(MyAppication.instance, DetailActivity.class)
                .putExtra(RecipeConstants.INSTANCE.getDetailIdKey(), recipeId)
                .putExtra(RecipeConstants.INSTANCE.getFavoriteKey(), fromFavourites);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    /** Opens the recipe and waits for its name, which the screen shows only once the request has answered. */
    static DetailActivity openLoaded(String recipeId) {
        DetailActivity activity = open(recipeId, false);
        waitFor(() -> !text(activity, ViewIds.tvRecipeName).isEmpty());
        return activity;
    }

    @Test
    public void showsTheRecipeAndSwitchesBetweenIngredientsAndSteps() {
        DetailActivity activity = openLoaded("1");
        assertEquals("Lemon Garlic Roast Chicken", text(activity, ViewIds.tvRecipeName));
        assertEquals("A whole chicken roasted with lemon and garlic.", text(activity, ViewIds.tvDescription));
        assertEquals("420", text(activity, ViewIds.tvCalo));
        assertEquals("6", text(activity, ViewIds.tvServing));
        // Times are hours and minutes padded to two digits; the total of 01:35 equals prep 00:15
        // plus cook 01:20.
        assertEquals("00 HRS, 15 MINS", text(activity, ViewIds.tvPrepTime));
        assertEquals("01 HRS, 20 MINS", text(activity, ViewIds.tvCookTime));
        assertEquals("01 HRS, 35 MINS", text(activity, ViewIds.tvTotalTime));
        assertEquals("French", text(activity, ViewIds.tvCuisine));

        RecyclerView ingredients = activity.findViewById(ViewIds.mRecyclerViewIngredient);
        RecyclerView steps = activity.findViewById(ViewIds.mRecyclerViewInstruction);
        assertEquals(5, ingredients.getAdapter().getItemCount());
        assertEquals("6 cloves garlic", text(bind(ingredients, 2), ViewIds.tvIngredient));
        assertEquals(3, steps.getAdapter().getItemCount());
        View step = bind(steps, 1);
        // Step rows number from 1, so the step at index 1 shows "2" while its text goes in
        // tvIngredient.
        assertEquals("2", text(step, ViewIds.tvSTT));
        assertEquals("Put lemon halves inside the chicken.", text(step, ViewIds.tvIngredient));

        // The two filter tabs switch which list is shown: exactly one is VISIBLE, the other GONE.
        activity.findViewById(ViewIds.tvFilterInstruction1).performClick();
        assertEquals(View.VISIBLE, steps.getVisibility());
        assertEquals(View.GONE, ingredients.getVisibility());
        activity.findViewById(ViewIds.tvFilterIngredient1).performClick();
        assertEquals(View.GONE, steps.getVisibility());
        assertEquals(View.VISIBLE, ingredients.getVisibility());
    }

    @Test
    public void aStepWithoutTextShowsItsFirstSubStepOrNothing() {
        RecyclerView steps = openLoaded("5").findViewById(ViewIds.mRecyclerViewInstruction);
        // Recipe 5's second step shows "Thread onto skewers."; recipe 46's second step shows an
        // empty string rather than failing.
        assertEquals("Thread onto skewers.", text(bind(steps, 1), ViewIds.tvIngredient));
        RecyclerView bare = openLoaded("46").findViewById(ViewIds.mRecyclerViewInstruction);
        assertEquals("", text(bind(bare, 1), ViewIds.tvIngredient));
    }

    @Test
    public void errorsShowTheirMessageAndRetryLoads() {
        // An unknown id shows the literal text "Recipe not found", whereas an unreachable API
        // shows the title_load_data_error string and hides layoutContent.
        DetailActivity unknown = open("999", false);
        View unknownError = unknown.findViewById(ViewIds.layout_error);
        waitFor(() -> unknownError.getVisibility() == View.VISIBLE);
        assertEquals("Recipe not found", text(unknown, ViewIds.tvErrorMessage));

        pointAppAt(closedAddress());
        DetailActivity activity = open("2", false);
        View error = activity.findViewById(ViewIds.layout_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.title_load_data_error), text(activity, ViewIds.tvErrorMessage));
        assertEquals(View.GONE, activity.findViewById(ViewIds.layoutContent).getVisibility());
        pointAppAt(source);
        // Retry reads the restored address; layoutContent becomes VISIBLE and the error layout
        // goes GONE.
        activity.findViewById(ViewIds.btnRetry).performClick();
        waitFor(() -> activity.findViewById(ViewIds.layoutContent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void backReturnsOkOnlyWhenOpenedFromFavourites() {
        // Opened from favourites, imvBack finishes the screen with RESULT_OK. Opened from a list,
        // system back leaves RESULT_CANCELED. FavouriteActivityTest relies on this difference to
        // decide when its grid reloads.
        DetailActivity fromFavourites = open("1", true);
        fromFavourites.findViewById(ViewIds.imvBack).performClick();
        assertTrue(fromFavourites.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fromFavourites).getResultCode());

        DetailActivity fromList = open("1", false);
        fromList.onBackPressed();
        assertTrue(fromList.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(fromList).getResultCode());
    }
}
