/*
 * Feeds the recommendation task a hand-made home page whose strip link is relative. Tapping the
 * resulting entry must open that link resolved against the site address.
 */
package angry.developer.kinogo.loaders;

import static org.junit.Assert.assertEquals;

import angry.developer.kinogo.AppHarness;
import angry.developer.kinogo.MainActivity;
import angry.developer.kinogo.SiteUtils;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendationLoaderTest {

    @Test
    public void aRelativeStripLinkOpensTheItemOnTheSite() throws Exception {
        AppHarness.startHome();
        String home = "<div class=\"portfolio_items\"><div><div><a href=\"/sever.html\"><img src=\"/p.png\"></a></div></div></div>";
        // The page is parsed with siteUrl as its base, so "/sever.html" resolves to siteUrl +
        // "/sever.html". startHome runs first so the strip the task fills exists.
        new RecommendationLoader().new FetchRecommendationsTask().onPostExecute(Jsoup.parse(home, SiteUtils.siteUrl));
        MainActivity.topLayout.getChildAt(0).performClick();
        assertEquals(SiteUtils.siteUrl + "/sever.html", AppHarness.nextStarted().getStringExtra("id"));
    }
}
