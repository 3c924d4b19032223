package angry.developer.kinogo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.site.SiteServer;

/** Starts the site stand-in and the app the way it starts itself, and waits for what the app loads. */
public final class AppHarness {
    private static SiteServer site;

    private AppHarness() {
    }

    /** The stand-in with its default catalogue, started once. */
    public static SiteServer site() throws IOException {
        if (site == null) site = SiteServer.start(0, Paths.get("stubs/site/catalogue.txt"));
        return site;
    }

    /** Points the app at siteUrl, creates MainActivity and lets its first loads run. */
    public static MainActivity start(String siteUrl) {
        SiteUtils.siteUrl = siteUrl;
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("angry.developer.kinogo.com.squareup.picasso").close();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Starts the app against the default stand-in and waits for the home list. */
    public static MainActivity startHome() throws IOException {
        MainActivity activity = start(site().url());
        await(() -> MainActivity.films.size() > 0 && MainActivity.topLayout.getChildCount() > 0);
        return activity;
    }

    /** Runs the main looper (and its clock) until done holds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
