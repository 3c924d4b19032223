package angry.developer.kinogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import angry.developer.kinogo.struc.activity.Film;
import angry.developer.kinogo.struc.activity.Serial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void categoryEntryListsThatCategoryFromItsFirstPage() throws Exception {
        // Thirty films in one category give pages of 12, 12 and 6. Paging home to the end first
        // shows that choosing the category starts over at page one.
        SiteServer site = AppHarness.siteWith(AppHarness.films(30));
        AppHarness.start(site.url());
        AppHarness.await(() -> MainActivity.films.size() == 12);
        AppHarness.scrollToEnd();
        AppHarness.await(() -> MainActivity.films.size() == 24);
        AppHarness.scrollToEnd();
        AppHarness.await(() -> MainActivity.films.size() == 30);

        // Choosing the entry sets currentUrl at once, before the category's first page arrives.
        AppHarness.menuEntry("Боевики").performClick();
        assertEquals(site.url() + "/film/boeviki/", MainActivity.currentUrl);
        AppHarness.await(() -> MainActivity.films.size() == 12);
        AppHarness.scrollToEnd();
        AppHarness.await(() -> MainActivity.films.size() == 24);
        // The category's second page starts with film 13, so page numbering began again at the
        // category's first page.
        assertEquals("Фильм 13", MainActivity.films.get(12).name);
        site.stop();
    }

    @Test
    public void searchListsTheMatchesAndPagesThemAndAnEmptyQueryBringsHomeBack() throws Exception {
        // Fourteen films match the query and one entry does not, so the search gives a page of 12
        // and then a page of 2.
        SiteServer site = AppHarness.siteWith(AppHarness.films(14) + "[other]\nname = Другое\nyear = 2001\n");
        AppHarness.start(site.url());
        AppHarness.await(() -> MainActivity.films.size() == 12);

        MainActivity.searchView.setQuery("фильм", true);
        assertEquals(SiteUtils.searchUrl("фильм"), MainActivity.currentUrl);
        // The assertion fixes the exact encoded form the query must take inside the URL.
        assertTrue(MainActivity.currentUrl.contains("story=%F4%E8%EB%FC%EC&"));
        // The test also waits for isLoading to clear, so the scroll below comes after the first
        // search page has loaded.
        AppHarness.await(() -> MainActivity.films.size() == 12 && !MainActivity.isLoading);
        AppHarness.scrollToEnd();
        AppHarness.await(() -> MainActivity.films.size() == 14);

        // An empty submitted query leads back to the home address and its first page of 12. This
        // path works with a listener built from null.
        new SearchQueryListener(null).onQueryTextSubmit("");
        assertEquals(site.url(), MainActivity.currentUrl);
        AppHarness.await(() -> MainActivity.films.size() == 12);
        site.stop();
    }

    @Test
    public void favouriteStarIsSavedShownInTheMenuAndReadBackAfterARestart() throws Exception {
        AppHarness.startHome();
        // Tapping the row's star adds the item, keyed by its id, and stores it under "izbranoe" in
        // the default preferences.
        AppHarness.row(0).findViewById(R.id.pref).performClick();
        String id = MainActivity.films.get(0).id;
        assertTrue(SiteUtils.isFavorite(id));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext)
                .getString("izbranoe", "").contains("Город теней (2021)"));

        AppHarness.menuEntry("Избранное").performClick();
        assertTrue(MainActivity.isFavoritesShown);
        // The favourites view shows the favourites list itself, not a copy, so the adapter sees
        // the one saved item.
        assertSame(MainActivity.favorites, MainActivity.films);
        assertEquals(1, MainActivity.listView.getAdapter().getCount());

        // A second start reads the favourite back from preferences, and tapping the star again
        // removes it.
        AppHarness.startHome();
        assertEquals(id, MainActivity.favorites.get(0).id);
        AppHarness.row(0).findViewById(R.id.pref).performClick();
        assertEquals(0, MainActivity.favorites.size());
    }

    @Test
    public void socialEntriesOpenTheirPages() throws Exception {
        MainActivity activity = AppHarness.startHome();
        while (AppHarness.nextStarted() != null) continue; // the permission requests of the start
        // Each pair is a social entry's description and the host its page opens on.
        String[][] pages = {{"vk", "vk.com"}, {"twitter", "twitter.com"}, {"youtube", "www.youtube.com"}, {"instagram", "www.instagram.com"}};
        for (String[] page : pages) {
            AppHarness.menuEntry(page[0]).performClick();
            Intent intent = AppHarness.nextStarted();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(page[1], intent.getData().getHost());
        }
        // A view with no matching id or description starts nothing.
        activity.OnClickSocial(new View(activity));
        assertNull(AppHarness.nextStarted());
    }

    @Test
    public void rowsOpenFilmOrSerialAndRecommendationsOpenFilm() throws Exception {
        SiteServer site = AppHarness.site();
        AppHarness.startHome();
        AppHarness.row(0).performClick();
        Intent film = AppHarness.nextStarted();
        assertEquals(Film.class.getName(), film.getComponent().getClassName());
        // A row hands the screen its item's page URL as the "id" extra. Row 1 is a serial, so it
        // opens Serial instead.
        assertEquals(site.pageUrl(site.find("gorod-teney")), film.getStringExtra("id"));
        AppHarness.row(1).performClick();
        assertEquals(Serial.class.getName(), AppHarness.nextStarted().getComponent().getClassName());

        AppHarness.await(() -> MainActivity.topLayout.getChildCount() == 4);
        // Strip entry 2 opens its item's page in Film, with the page URL as id.
        MainActivity.topLayout.getChildAt(2).performClick();
        Intent recommended = AppHarness.nextStarted();
        assertEquals(Film.class.getName(), recommended.getComponent().getClassName());
        assertEquals(site.pageUrl(site.find("poslednyaya-zvezda")), recommended.getStringExtra("id"));
    }

    @Test
    public void everyMenuCategoryIsOneThatCategoryUrlKnows() throws Exception {
        AppHarness.startHome();
        // The entries sit in the first child of the menu page. Entries without a content
        // description, and the four social ones, are not counted as categories.
        ViewGroup entries = (ViewGroup) ((ViewGroup) MainActivity.viewPager.getChildAt(0)).getChildAt(0);
        int categories = 0;
        for (int i = 0; i < entries.getChildCount(); i++) {
            CharSequence name = entries.getChildAt(i).getContentDescription();
            if (name == null || List.of("vk", "twitter", "youtube", "instagram").contains(name.toString())) continue;
            categories++;
            // categoryUrl falls back to siteUrl for names it does not know. A result equal to
            // siteUrl would therefore mean a menu name with no category. "Главная" is skipped.
            if (!name.toString().equals("Главная")) assertNotEquals(name.toString(), SiteUtils.siteUrl, SiteUtils.categoryUrl(name.toString()));
        }
        assertEquals(25, categories);
    }

    @Test
    public void categoryUrlAndPageUrlRules() {
        SiteUtils.siteUrl = "http://127.0.0.1:1";
        // Some names map under /tags/ with the name percent-encoded, others map to a fixed /film/
        // path. An unknown name returns siteUrl unchanged, with no trailing slash.
        assertEquals("http://127.0.0.1:1/tags/%F4%FD%ED%F2%E5%E7%E8/", SiteUtils.categoryUrl("Фэнтези"));
        assertEquals("http://127.0.0.1:1/film/sportivnye/", SiteUtils.categoryUrl("Cпортивные"));
        assertEquals("http://127.0.0.1:1", SiteUtils.categoryUrl("Неизвестные"));

        MainActivity.page = 3;
        MainActivity.currentUrl = SiteUtils.siteUrl;
        // A home page appends /page/N/, and a category page appends page/N/ after its trailing
        // slash. A search page instead sets search_start to the page and result_from to the first
        // result: 21 for page 3 and 1 for page 1.
        assertEquals("http://127.0.0.1:1/page/3/", SiteUtils.buildPageUrl());
        MainActivity.currentUrl = SiteUtils.categoryUrl("Боевики");
        assertEquals("http://127.0.0.1:1/film/boeviki/page/3/", SiteUtils.buildPageUrl());
        MainActivity.currentUrl = SiteUtils.searchUrl("а б");
        assertEquals("http://127.0.0.1:1/index.php?story=%E0+%E1&do=search&subaction=search&search_start=3&result_from=21&full_search=0",
                SiteUtils.buildPageUrl());
        MainActivity.page = 1;
        assertTrue(SiteUtils.buildPageUrl().endsWith("&search_start=1&result_from=1&full_search=0"));
    }
}
