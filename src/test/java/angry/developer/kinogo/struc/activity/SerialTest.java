package angry.developer.kinogo.struc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import angry.developer.kinogo.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.Arrays;
import java.util.Map;

import stubs.site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class SerialTest {

    static Serial openSerial() throws Exception {
        Serial serial = FilmTest.open(Serial.class, 1);
        // Waits until the name view holds text, so callers read the views only after the page's
        // details are filled in.
        AppHarness.await(() -> serial.nameView.getText().length() > 0);
        return serial;
    }

    @Test
    public void serialPageShowsItsDetails() throws Exception {
        Serial serial = openSerial();

        assertEquals("Тёмный лес (1-2 сезон)", serial.nameView.getText().toString());
        assertEquals("★★★★", serial.starView.getText().toString());
        assertTrue(serial.dateView.getText().toString().endsWith("\nВ ролях: Ирина Волкова, Денис Гром"));
        assertEquals("В лесу у маленького городка пропадают туристы, и местный следователь ищет правду.",
                serial.descriptionView.getText().toString());
        assertEquals(2, serial.screensLayout.getChildCount());
        assertEquals(2, serial.recommendsLayout.getChildCount());
        // openSerial waits only for the name, so the icon drawable is awaited separately.
        AppHarness.await(() -> serial.iconView.getDrawable() != null);
    }

    @Test
    public void playGoesThroughSeasonAndEpisodeToTheLastEpisodesLink() throws Exception {
        SiteServer site = AppHarness.site();
        Serial serial = openSerial();
        // Indexes 1, 2 and 3 line up with 2 сезон, 3 серия and 720, the season, episode and
        // quality named in the expected link below.
        assertEquals("[1 сезон, 2 сезон]", Arrays.toString(FilmTest.choose(serial, "Смотреть", 1)));
        assertEquals("[1 серия, 2 серия, 3 серия]", Arrays.toString(FilmTest.choose(serial, null, 2)));
        assertEquals("[240, 360, 480, 720]", Arrays.toString(FilmTest.choose(serial, null, 3)));

        Intent player = AppHarness.nextStarted();
        assertEquals(Player.class.getName(), player.getComponent().getClassName());
        assertEquals(site.episodeLink(site.find("tyomnyy-les"), 2, 3, "720"), player.getStringExtra("url"));
    }

    @Test
    public void downloadOfTheFirstEpisodeIsTitledFromSerialAndEpisode() throws Exception {
        SiteServer site = AppHarness.site();
        Serial serial = openSerial();
        // Index 0 at each of the three choices lines up with season 1, episode 1 and quality 240,
        // as the expected URI states.
        FilmTest.choose(serial, "Скачать", 0);
        FilmTest.choose(serial, null, 0);
        FilmTest.choose(serial, null, 0);

        ShadowDownloadManager downloads = shadowOf((DownloadManager) serial.getSystemService(Context.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        Map<String, String> item = site.find("tyomnyy-les");
        assertEquals(site.episodeLink(item, 1, 1, "240"), request.getUri().toString());
        // The expected title is the serial's name and the episode label, with spaces turned into
        // underscores, joined by an underscore and ending in .mp4.
        assertEquals("Тёмный_лес_(1-2_сезон)_1_серия.mp4", request.getTitle().toString());
    }
}
