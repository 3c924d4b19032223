package angry.developer.kinogo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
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

    /** A stand-in with the given catalogue text. */
    public static SiteServer siteWith(String catalogue) throws IOException {
        Path file = Files.createTempFile("catalogue", ".txt");
        Files.writeString(file, catalogue);
        return SiteServer.start(0, file);
    }

    /** A film and a serial with no year and one video link each, the serial related to another serial. */
    public static final String SPARSE = "[bez-goda]\nname = Без года\ncountry = Италия\nqualities = 240\n"
            + "[serial-a]\nname = Сериал А (1 сезон)\nseasons = 1\nqualities = 240\nrelated = serial-b\n"
            + "[serial-b]\nname = Сериал Б (1 сезон)\nyear = 2002\nseasons = 1\n";

    /** A catalogue of count films named "Фильм N", each rated as given, all in category /film/boeviki/. */
    public static String films(int count, int... ratings) {
        StringBuilder catalogue = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            catalogue.append("[f").append(i).append("]\nname = Фильм ").append(i).append("\nyear = 2000\nrecommended = yes\n")
                    .append("rating = ").append(ratings.length >= i ? ratings[i - 1] : 50).append("\ncategories = /film/boeviki/\n");
        }
        return catalogue.toString();
    }

    /** Scrolls the list to its last row, as a user's scroll ends there, and lets any next page load. */
    public static void scrollToEnd() {
        ListView list = MainActivity.listView;
        list.setSelection(MainActivity.films.size() - 1);
        idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The row view that the list's adapter makes for position. */
    public static View row(int position) {
        return MainActivity.listView.getAdapter().getView(position, null, MainActivity.listView);
    }

    /** The menu page's entry showing text or described by it. */
    public static View menuEntry(String text) {
        return withText(MainActivity.viewPager.getChildAt(0), text);
    }

    /** The view under root that shows text or is described by it. */
    public static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** The next activity the app asked to start. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
