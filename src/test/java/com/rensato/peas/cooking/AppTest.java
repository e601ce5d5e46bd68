package com.rensato.peas.cooking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rensato.peas.cooking.network.RetrofitClient;
import com.rensato.peas.cooking.prefs.PrefsStore;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import recipeapi.RecipeApiServer;

/** Runs the app under Robolectric against the stand-in recipe API on a free local port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static RecipeApiServer server;

    @Before
    public void pointAppAtServer() {
        if (server == null) {
            server = RecipeApiServer.start(0);
        }
        PrefsStore.INSTANCE.putString2(MyAppication.instance, PrefsStore.INSTANCE.getSourceKey(),
                "http://127.0.0.1:" + server.port() + "/");
        RetrofitClient.INSTANCE.setRetrofit(null);
    }

    /** Runs the main looper until the condition holds, while requests finish on their threads. */
    protected static void waitFor(BooleanSupplier condition) {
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
