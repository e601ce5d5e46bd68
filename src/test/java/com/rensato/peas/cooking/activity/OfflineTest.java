/*
 * With no active network, each screen must show the connection-failure message without subscribing
 * to any request. An RxJava subscribe hook counts every Observable subscription across all five
 * screens. The After method resets RxJavaPlugins, so the hook does not reach later tests.
 */
package com.rensato.peas.cooking.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rensato.peas.cooking.AppTest;
import com.rensato.peas.cooking.MyAppication;
import com.rensato.peas.cooking.R;
import com.rensato.peas.cooking.prefs.RecipeConstants;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class OfflineTest extends AppTest {
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void noRequestStartsAndEachScreenShowsTheConnectionFailure() {
        MyAppication app = MyAppication.instance;
        // Clears the active network that ConnectivityManager reports, so connectivity checks see
        // none.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AtomicInteger requests = new AtomicInteger();
        // The hook returns the observer unchanged and only counts. A final count of 0 means no
        // Observable was subscribed at all, not merely that none reached the network.
        RxJavaPlugins.setOnObservableSubscribe((observable, observer) -> {
            requests.incrementAndGet();
            return observer;
        });

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.edtInputSearch);
        keyword.setText("soup");
        // A search loads only after a keyword is submitted, so the IME search action is fired to
        // start one.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent category = new Intent(app, RecipesActivity.class).putExtra(RecipeConstants.INSTANCE.getCategoryIdKey(), "1");
        Activity[] screens = {
                Robolectric.buildActivity(MainActivity.class).setup().get(),
                Robolectric.buildActivity(CategoryActivity.class).setup().get(),
                Robolectric.buildActivity(RecipesActivity.class, category).setup().get(),
                DetailActivityTest.open("1", false),
                search};
        for (Activity screen : screens) {
            // The screen's class name is the assertion message, so a failure names the screen at
            // fault.
            assertEquals(screen.getLocalClassName(), View.VISIBLE, screen.findViewById(R.id.layout_error).getVisibility());
            assertEquals(screen.getLocalClassName(), app.getString(R.string.message_connection_fail), text(screen, R.id.tvErrorMessage));
        }
        assertEquals(0, requests.get());
    }
}
