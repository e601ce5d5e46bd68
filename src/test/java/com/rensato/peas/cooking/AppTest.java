/*
 * Base for Robolectric tests that run the app against the local recipe API server. Before each
 * test it sends RxJava io work to a thread pool the test owns, starts the server once for the
 * whole JVM, and writes the server's address into the app's source setting. After each test it
 * waits for that pool and tears Glide down, so no late result crosses into the next test.
 * Subclasses drive activities and call waitFor between steps, since request results reach the UI
 * only as tasks posted to the main looper.
 */
package com.rensato.peas.cooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rensato.peas.cooking.network.RetrofitClient;
import com.rensato.peas.cooking.prefs.PrefsStore;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import recipeapi.RecipeApiServer;

/** Runs the app under Robolectric against the stand-in recipe API on a free local port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so it is started by the first test and shared by every later test in the JVM; it is
     * never stopped here.
     */
    private static RecipeApiServer server;
    /** The app's source setting: the stand-in's address. */
    protected static String source;
    /** This test's own threads for the app's requests (Schedulers.io()), so that it can wait for them. */
    private ExecutorService requests;

    @Before
    public void pointAppAtServer() {
        requests = Executors.newCachedThreadPool();
        // Set for each test because the pool is new each time; every Schedulers.io() use then runs
        // on requests.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(requests));
        if (server == null) {
            // The recipeapi.port system property fixes the port; without it, 0 asks for a free
            // one.
            server = RecipeApiServer.start(Integer.getInteger("recipeapi.port", 0));
            source = "http://127.0.0.1:" + server.port() + "/";
        }
        // Done for every test, since Robolectric gives each test a fresh application whose
        // onCreate seeds the source from resources.
        pointAppAt(source);
    }

    /**
     * Ends the test with no request or Glide load still running: one that ends later would post its
     * result to the main looper after Robolectric has reset it, into the next test. What they posted
     * before this point is cleared with the looper.
     */
    @After
    public void finishBackgroundWork() throws InterruptedException {
        requests.shutdown();
        assertTrue("requests still running", requests.awaitTermination(10, TimeUnit.SECONDS));
        Glide.tearDown();
    }

    protected static void pointAppAt(String address) {
        PrefsStore.INSTANCE.putString(MyAppication.instance, PrefsStore.INSTANCE.getSourceKey(), address);
        // Both steps are needed: the setting alone would leave any retrofit already held by
        // RetrofitClient in place.
        RetrofitClient.INSTANCE.setRetrofit(null);
    }

    /** An address on this machine where nothing listens. */
    protected static String closedAddress() {
        // The port is bound only to learn a free number. The try closes it before the address is
        // returned, so nothing listens there.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The row the list's own adapter makes and binds for a position. */
    @SuppressWarnings("unchecked")
    protected static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // The holder is built for the view type at that position, so ad rows and recipe rows get
        // their own layouts without the list being laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The activity started last from this one; fails when none was. */
    protected static Intent started(Activity from, Class<?> expected) {
        // Takes the next queued started activity; with none it is null, and the getComponent call
        // fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper until the condition holds, while requests finish on their threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline. The condition is checked after each idle, so one that is already
        // true returns before any sleep.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
