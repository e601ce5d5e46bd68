/*
 * Drives the app's screen flow and prints the home screen's content instead of asserting anything.
 * It builds SplashActivity and advances the main looper until the splash asks to start another
 * activity. It then builds MainActivity from that same intent, so the splash's extras reach it.
 * Once the sections adapter exists, it prints either the error message or the featured pager and
 * each home section.
 */
package com.rensato.peas.cooking;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rensato.peas.cooking.activity.MainActivity;
import com.rensato.peas.cooking.activity.SplashActivity;
import com.rensato.peas.cooking.adapter.HomeSectionAdapter;
import com.rensato.peas.cooking.model.HomeModel;
import com.rensato.peas.cooking.model.Recipe;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as its users run it, with Robolectric as its host: the stand-in recipe API up
 * (port from -Drecipeapi.port, a free one by default), SplashActivity launched and left to open
 * the home screen, and what the home screen shows printed. Left out of the default test run; the
 * README gives its command.
 */
public class StartApp extends AppTest {
    @Test
    public void run() {
        System.out.println("Recipe API stand-in at " + source);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each poll moves the main looper's clock on by 100 ms, so work the splash posts with a
        // delay can run; without advancing the clock, a delayed post would never come due.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Intent home = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        RecyclerView sections = main.findViewById(ViewIds.mRecyclerView);
        // A set adapter is the sign that loading has finished. The error layout is checked only
        // after this wait, so an error is never mistaken for a load still in progress.
        waitFor(() -> sections.getAdapter() != null);
        if (main.findViewById(ViewIds.layout_error).getVisibility() == View.VISIBLE) {
            System.out.println("Error: " + ((TextView) main.findViewById(ViewIds.tvErrorMessage)).getText());
            return;
        }
        ViewPager pager = main.findViewById(ViewIds.showViewPager);
        StringBuilder featured = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // instantiateItem builds each page view on demand, so names can be read from pages the
            // pager never laid out. The separator is skipped for index 0, so three pages print as
            // "A, B, C".
            View page = (View) pager.getAdapter().instantiateItem(pager, i);
            featured.append(i == 0 ? "" : ", ").append(((TextView) page.findViewById(ViewIds.tvName)).getText());
        }
        System.out.println("Featured: " + featured);
        for (HomeModel.Section section : ((HomeSectionAdapter) sections.getAdapter()).getSections()) {
            // A section whose item list is null is an ad row, as in AdsTest's home row 3, so it
            // has no recipe names to print.
            if (section.getListItem() == null) {
                System.out.println("[ad row]");
                continue;
            }
            StringBuilder names = new StringBuilder();
            for (Recipe recipe : section.getListItem()) {
                names.append(names.length() == 0 ? "" : ", ").append(recipe.getName());
            }
            System.out.println(section.getName() + ": " + names);
        }
    }
}
