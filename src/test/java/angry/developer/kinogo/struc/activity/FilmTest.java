/*
 * Exercises the Film screen, and Serial where it differs, as a user reaches them. A tap on a home
 * row asks for the screen, and the test then builds the screen from that intent, since Robolectric
 * records started activities instead of running them. Tests cover the details shown, download and
 * play choices picked from dialogs, and related items. They also cover the home button, the
 * favourite star, screens whose page cannot load, sparse catalogues and rating stars. PlayerTest
 * reuses the choose helper.
 */
package angry.developer.kinogo.struc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import angry.developer.kinogo.AppHarness;
import angry.developer.kinogo.MainActivity;
import angry.developer.kinogo.R;
import angry.developer.kinogo.SiteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.Arrays;

import stubs.site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class FilmTest {

    /** Starts the app, taps the home list's row and opens the screen that the tap asks for. */
    static <T extends android.app.Activity> T open(Class<T> screen, int row) throws Exception {
        AppHarness.startHome();
        AppHarness.row(row).performClick();
        return Robolectric.buildActivity(screen, AppHarness.nextStarted()).setup().get();
    }

    static Film openFilm(int row) throws Exception {
        Film film = open(Film.class, row);
        // A non-empty name means the page has been fetched and shown, so the later checks see its
        // details.
        AppHarness.await(() -> film.nameView.getText().length() > 0);
        return film;
    }

    /** Clicks the button showing text on screen (null: none), then the item at index of the latest dialog. */
    static String[] choose(android.app.Activity screen, String button, int index) {
        if (button != null) AppHarness.withText(screen.getWindow().getDecorView(), button).performClick();
        // Item labels are returned in order so callers can check what an index picked. With null
        // for button, the click goes to the dialog already open, such as one the previous pick
        // opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        shadowOf(dialog).clickOnItem(index);
        return Arrays.stream(items).map(CharSequence::toString).toArray(String[]::new);
    }

    @Test
    public void filmPageShowsItsDetails() throws Exception {
        Film film = openFilm(0);

        assertEquals("Город теней (2021)", film.nameView.getText().toString());
        assertEquals("★★★★★", film.starView.getText().toString());
        String info = film.dateView.getText().toString();
        assertTrue(info.startsWith("Год выпуска: 2021 \nСтрана: США \nЖанр:"));
        assertTrue(info.endsWith("\nРежиссер: Анна Лейн \nВ ролях: Марк Ривз, Ольга Тан"));
        assertEquals("Детектив идёт по следу банды, которая держит в страхе весь ночной город.", film.descriptionView.getText().toString());
        // The default catalogue gives this film three screenshots and two related items. The add
        // icon shows it is not yet a favourite.
        assertEquals(3, film.screensLayout.getChildCount());
        assertEquals(2, film.recomandsLayout.getChildCount());
        assertEquals(R.drawable.ic_add_pref, shadowOf(((android.widget.ImageButton) film.findViewById(R.id.pref)).getDrawable()).getCreatedFromResId());
        AppHarness.await(() -> film.posterView.getDrawable() != null);
    }

    @Test
    public void downloadEnqueuesTheChosenQualityIntoDownloads() throws Exception {
        Film film = openFilm(0);
        // Four qualities are offered in this order, and index 2 picks 480.
        assertEquals("[240, 360, 480, 720]", Arrays.toString(choose(film, "Скачать", 2)));

        ShadowDownloadManager downloads = shadowOf((DownloadManager) film.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        // The request downloads that quality's link and names the file after the title with spaces
        // turned into underscores. "Город теней (2021)" becomes "Город_теней_(2021).mp4", saved
        // under Download.
        assertEquals(AppHarness.site().url() + "/video/gorod-teney/480.mp4", request.getUri().toString());
        assertEquals("Город_теней_(2021).mp4", request.getTitle().toString());
        assertTrue(request.getDestination().toString().endsWith("/Download/Город_теней_(2021).mp4"));
    }

    @Test
    public void playOpensThePlayerWithTheChosenLink() throws Exception {
        Film film = openFilm(0);
        // Index 3 picks 720, and the player receives that link in the "url" extra.
        choose(film, "Смотреть", 3);
        Intent player = AppHarness.nextStarted();
        assertEquals(Player.class.getName(), player.getComponent().getClassName());
        assertEquals(AppHarness.site().url() + "/video/gorod-teney/720.mp4", player.getStringExtra("url"));
    }

    @Test
    public void relatedItemsOpenSerialOrFilmAndHomeBringsMainBack() throws Exception {
        SiteServer site = AppHarness.site();
        Film film = openFilm(0);
        // The first related item is a serial, so it opens Serial with its page URL. The second is
        // a film.
        film.recomandsLayout.getChildAt(0).performClick();
        Intent serial = AppHarness.nextStarted();
        assertEquals(Serial.class.getName(), serial.getComponent().getClassName());
        assertEquals(site.pageUrl(site.find("tyomnyy-les")), serial.getStringExtra("id"));
        film.recomandsLayout.getChildAt(1).performClick();
        assertEquals(Film.class.getName(), AppHarness.nextStarted().getComponent().getClassName());

        AppHarness.withText(film.getWindow().getDecorView(), "На главную").performClick();
        Intent home = AppHarness.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home button starts MainActivity with exactly these two flags, so an existing main
        // screen is brought back rather than stacked again.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
    }

    @Test
    public void starOnTheFilmPageTogglesTheFavourite() throws Exception {
        Film film = openFilm(0);
        film.findViewById(R.id.pref).performClick();
        // The favourite is keyed by the page URL, the same id a row hands to Film. The icon then
        // switches to the in-favourites drawable.
        assertTrue(SiteUtils.isFavorite(AppHarness.site().pageUrl(AppHarness.site().find("gorod-teney"))));
        assertEquals("Город теней (2021)", MainActivity.favorites.get(0).name);
        assertEquals(R.drawable.ic_in_pref, shadowOf(((android.widget.ImageButton) film.findViewById(R.id.pref)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutItsPageAScreensButtonsDoNothing() throws Exception {
        AppHarness.start(AppHarness.site().url());
        for (Class<? extends Activity> screen : Arrays.asList(Film.class, Serial.class)) {
            for (String id : new String[]{"http://127.0.0.1:9/gone.html", AppHarness.site().url() + "/gone.html"}) {
                Activity page = Robolectric.buildActivity(screen, new Intent(MainActivity.appContext, screen).putExtra("id", id)).setup().get();
                // The latest dialog right after setup is the screen's progress dialog. Tapping the
                // buttons before and after it closes must open no other dialog, and the star must
                // add nothing to favourites.
                Dialog progress = ShadowDialog.getLatestDialog();
                tapButtons(page);
                AppHarness.await(() -> !progress.isShowing());
                tapButtons(page);
                assertEquals(progress, ShadowDialog.getLatestDialog());
            }
        }
        assertEquals(0, MainActivity.favorites.size());
    }

    private static void tapButtons(Activity page) {
        page.findViewById(R.id.pref).performClick();
        for (String button : new String[]{"Скачать", "Смотреть"}) AppHarness.withText(page.getWindow().getDecorView(), button).performClick();
    }

    @Test
    public void pagesWithoutYearOrWithFewerLinksShowWhatTheyHave() throws Exception {
        SiteServer site = AppHarness.siteWith(AppHarness.SPARSE);
        AppHarness.start(site.url());
        AppHarness.await(() -> MainActivity.films.size() == 3);
        assertTrue(MainActivity.films.get(0).date.contains("Страна: Италия"));
        // Drops the activities the start asked for, so nextStarted returns the screen the row asks
        // for.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppHarness.row(0).performClick();
        Film film = Robolectric.buildActivity(Film.class, AppHarness.nextStarted()).setup().get();
        AppHarness.await(() -> film.nameView.getText().length() > 0);
        assertTrue(film.dateView.getText().toString().contains("Страна: Италия"));
        // This film has only the 240 link, so picking index 3 starts neither a download nor the
        // player.
        choose(film, "Скачать", 3);
        choose(film, "Смотреть", 3);
        assertEquals(0, shadowOf((DownloadManager) film.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertEquals(null, AppHarness.nextStarted());

        AppHarness.row(1).performClick();
        Serial serial = Robolectric.buildActivity(Serial.class, AppHarness.nextStarted()).setup().get();
        AppHarness.await(() -> serial.nameView.getText().length() > 0);
        // Serial's play choice leads through dialogs in turn. With button null, the next two picks
        // act on the dialog the previous pick opened, and index 3 again lies past the one link.
        choose(serial, "Смотреть", 0);
        choose(serial, null, 0);
        choose(serial, null, 3);
        assertEquals(null, AppHarness.nextStarted());
        // serial-a's related item is serial-b, so it opens Serial.
        serial.recommendsLayout.getChildAt(0).performClick();
        assertEquals(Serial.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        site.stop();
    }

    @Test
    public void pageStarsFollowTheRatingBoundaries() throws Exception {
        int[] ratings = {20, 21, 40, 41, 60, 61, 80, 81};
        String[] stars = {"★", "★★", "★★", "★★★", "★★★", "★★★★", "★★★★", "★★★★★"};
        SiteServer site = AppHarness.siteWith(AppHarness.films(8, ratings));
        AppHarness.start(site.url());
        for (int i = 0; i < ratings.length; i++) {
            // Each film's page is opened directly by its page URL. Its star string must follow the
            // same rating bands as the home list.
            Intent intent = new Intent(MainActivity.appContext, Film.class).putExtra("id", site.pageUrl(site.items().get(i)));
            Film film = Robolectric.buildActivity(Film.class, intent).setup().get();
            AppHarness.await(() -> film.starView.getText().length() > 0);
            assertEquals(stars[i], film.starView.getText().toString());
        }
        site.stop();
    }
}
