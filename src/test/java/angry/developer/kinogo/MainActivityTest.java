package angry.developer.kinogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startFillsHomeListStripFavouritesBannerAndAsksPermissions() throws Exception {
        // Stores one favourite under the "izbranoe" preference before the start, so the start can
        // be shown to read it back into MainActivity.favorites.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("izbranoe", "[{\"id\":\"x\",\"name\":\"Saved\",\"serial\":false}]").commit();
        MainActivity activity = AppHarness.startHome();

        assertEquals(12, MainActivity.films.size());
        assertEquals("Город теней (2021)", MainActivity.films.get(0).name);
        // The strip fills after the home list, so its four entries are awaited rather than checked
        // at once.
        AppHarness.await(() -> MainActivity.topLayout.getChildCount() == 4);
        assertEquals("Saved", MainActivity.favorites.get(0).name);
        assertEquals(2, MainActivity.viewPager.getAdapter().getCount());
        LinearLayout parent = activity.findViewById(R.id.parent);
        assertTrue(parent.getChildAt(0) instanceof AdView);
        // Runs the queued main-looper work before the size and row checks.
        AppHarness.idle();
        assertTrue(MainActivity.viewPager.getHeight() > 0);
        assertTrue(MainActivity.listView.getChildCount() > 0);
        assertTrue(shadowOf(activity).getLastRequestedPermission() != null);
    }

    @Test
    public void startWithTheSiteDownHoldsMenuAndListPages() {
        // Points the app at an address where the site is down: the menu and list pages must still
        // be built, with no films in the list.
        MainActivity activity = AppHarness.start("http://127.0.0.1:9");
        AppHarness.await(() -> MainActivity.listView != null);
        assertTrue(activity.findViewById(R.id.listView) != null);
        assertTrue(activity.findViewById(R.id.searchView) != null);
        assertEquals(0, MainActivity.films.size());
    }

    @Test
    public void rowShowsNameInfoLinesStarsPosterFavouriteAndSerialFlag() throws Exception {
        AppHarness.startHome();
        // Row 1 of the default catalogue is a serial and row 0 is a film. The serial view carries
        // that flag as the text "true" or "false".
        View row = AppHarness.row(1);

        assertEquals("Тёмный лес (1-2 сезон)", text(row, R.id.name));
        assertEquals("★★★★", text(row, R.id.star));
        assertEquals("true", text(row, R.id.serial));
        assertEquals("false", text(AppHarness.row(0), R.id.serial));
        // The info block has one field per line, each written as "label: value " with a space
        // before the newline. The last line has no newline after it.
        assertEquals("Год выпуска: 2020 \nСтрана: Россия \nЖанр: Триллер, Детектив \nКачество: WEB-DL \nПеревод: Оригинал "
                + "\nПродолжительность: 00:45 \nПремьера: 1 октября 2020", text(row, R.id.date));
        ImageButton pref = row.findViewById(R.id.pref);
        // The add icon marks a row that is not yet in favourites.
        assertEquals(R.drawable.ic_add_pref, shadowOf(pref.getDrawable()).getCreatedFromResId());
        ImageView poster = row.findViewById(R.id.icon);
        // The poster loads in the background, so the test only awaits its arrival.
        AppHarness.await(() -> poster.getDrawable() != null);
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageUntilAShortPage() throws Exception {
        AppHarness.startHome();
        // scrollToEnd already sends one idle event. A second one right after still leaves page at
        // 2, so a repeated event does not skip a page.
        AppHarness.scrollToEnd();
        ListView list = MainActivity.listView;
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, MainActivity.page);
        // The default catalogue's second page holds three items, giving 15 in all. The first of
        // them has no rating, so its star is null.
        AppHarness.await(() -> MainActivity.films.size() == 15);
        assertEquals("Робот и я (2009)", MainActivity.films.get(12).name);
        assertEquals(null, MainActivity.films.get(12).star);

        // A page shorter than twelve ends paging: scrolling to the end again neither moves page on
        // nor adds rows.
        AppHarness.scrollToEnd();
        AppHarness.idle();
        assertEquals(2, MainActivity.page);
        assertEquals(15, MainActivity.films.size());
    }

    @Test
    public void listStarsFollowTheRatingBoundaries() throws Exception {
        // Eight films with ratings paired around each boundary. 20 gives one star and 21 two, 40
        // two and 41 three, and so on up to 81 giving five. A new star begins just above each
        // multiple of twenty from 20 to 80.
        SiteServer site = AppHarness.siteWith(AppHarness.films(8, 20, 21, 40, 41, 60, 61, 80, 81));
        AppHarness.start(site.url());
        AppHarness.await(() -> MainActivity.films.size() == 8);
        String[] stars = {"★", "★★", "★★", "★★★", "★★★", "★★★★", "★★★★", "★★★★★"};
        for (int i = 0; i < stars.length; i++) {
            assertEquals(stars[i], MainActivity.films.get(i).star);
        }
        site.stop();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
