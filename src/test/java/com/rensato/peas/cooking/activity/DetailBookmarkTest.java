/*
 * Exercises the detail screen's bookmark and shopping-list buttons. State the screen does not
 * expose is read by reflection: the SignalHub subject, Glide's request model for the bookmark
 * icon, and the activity's ingredients list. Dialogs are found by the fragment tag "dialog" after
 * idling the main looper. Pressing a button idles again, so the handler's work is done before the
 * asserts. Database effects are checked through the app's DbHelper, using SQL on
 * tbl_shopping_list.
 */
package com.rensato.peas.cooking.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rensato.peas.cooking.AppTest;
import com.rensato.peas.cooking.MyAppication;
import com.rensato.peas.cooking.R;
import com.rensato.peas.cooking.custom.SignalHub;
import com.rensato.peas.cooking.model.Ingredient;

import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DetailBookmarkTest extends AppTest {
    /**
     * getDeclaredField looks only at the owner's own class, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The drawable the screen asked Glide for (Glide decodes no image here). */
    static Object icon(View view) throws ReflectiveOperationException {
        // Reads the model field of the object Glide keeps under that view tag. That field holds
        // what the screen passed to load, so it compares directly with R.drawable ids.
        return field(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag), "model");
    }

    static AlertDialog dialog(DetailActivity activity) {
        // DialogFragment.show commits its fragment transaction asynchronously. Without idling,
        // findFragmentByTag would not yet find the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
    }

    static void press(DetailActivity activity, int button) {
        dialog(activity).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(DetailActivity activity) {
        return text(dialog(activity).getWindow().getDecorView(), android.R.id.message);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void addSavesTheRecipeAndRemoveAsksFirst() throws Exception {
        List<Integer> signals = new ArrayList<>();
        ((PublishSubject<Integer>) field(SignalHub.Companion.getInstance(), "subject")).subscribe(signals::add);
        DetailActivity activity = DetailActivityTest.openLoaded("1");
        View bookmark = activity.findViewById(R.id.imvFavourite);
        bookmark.performClick();
        assertTrue(MyAppication.instance.getDbHelper().hasDetail("1"));
        assertEquals(activity.getString(R.string.message_add_bookmark_success), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_close, icon(bookmark));
        assertEquals(1, signals.size());

        // A second click asks before removing: NEGATIVE keeps the row, and only POSITIVE deletes
        // it and turns the icon back to ic_add_fav.
        bookmark.performClick();
        assertEquals(activity.getString(R.string.message_delete_recipe), message(activity));
        press(activity, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(MyAppication.instance.getDbHelper().hasDetail("1"));
        bookmark.performClick();
        press(activity, DialogInterface.BUTTON_POSITIVE);
        assertFalse(MyAppication.instance.getDbHelper().hasDetail("1"));
        assertEquals(R.drawable.ic_add_fav, icon(bookmark));
        assertEquals(List.of(0, 0), signals);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void shoppingListSavesTheCheckedIngredientsOrAllWhenNoneIs() throws Exception {
        DetailActivity activity = DetailActivityTest.openLoaded("1");
        View add = activity.findViewById(R.id.btnAddToShoppingList);
        // With nothing checked, all five ingredients are saved in one row, joined with "__".
        // Checking items 1 and 4 then saves a second row with only those two, "1 lemon__Salt".
        add.performClick();
        assertEquals(activity.getString(R.string.message_add_shopping_list_success), message(activity));
        press(activity, DialogInterface.BUTTON_POSITIVE);
        // The check flags are set on the activity's own list, which is what the add reads when
        // choosing what to save.
        List<Ingredient> ingredients = (List<Ingredient>) field(activity, "ingredients");
        ingredients.get(1).setCheck(true);
        ingredients.get(4).setCheck(true);
        add.performClick();
        assertEquals("1 Lemon Garlic Roast Chicken: 1 whole chicken__1 lemon__6 cloves garlic__2 tbsp olive oil__Salt"
                        + " / 1 Lemon Garlic Roast Chicken: 1 lemon__Salt",
                DatabaseUtils.stringForQuery(MyAppication.instance.getDbHelper().getReadableDatabase(),
                        "SELECT group_concat(recipe_id || ' ' || name || ': ' || ingredient, ' / ') FROM tbl_shopping_list", null));
    }

    @Test
    public void shoppingListWaitsForTheDetailAndTakesARecipeWithNoIngredients() {
        // Before the detail has loaded, the add saves nothing, so the table stays empty. Once
        // recipe 46 has loaded with no ingredients, the add still saves a row whose ingredient
        // text is empty.
        pointAppAt(closedAddress());
        DetailActivityTest.open("46", false).findViewById(R.id.btnAddToShoppingList).performClick();
        assertEquals(0, DatabaseUtils.queryNumEntries(MyAppication.instance.getDbHelper().getReadableDatabase(), "tbl_shopping_list"));
        pointAppAt(source);
        DetailActivity activity = DetailActivityTest.openLoaded("46");
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.mRecyclerViewIngredient)).getAdapter().getItemCount());
        activity.findViewById(R.id.btnAddToShoppingList).performClick();
        assertEquals(activity.getString(R.string.message_add_shopping_list_success), message(activity));
        assertEquals("46 Frozen Grapes: ", DatabaseUtils.stringForQuery(MyAppication.instance.getDbHelper().getReadableDatabase(),
                "SELECT recipe_id || ' ' || name || ': ' || ingredient FROM tbl_shopping_list", null));
    }
}
