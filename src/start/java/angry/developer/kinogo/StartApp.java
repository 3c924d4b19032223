package angry.developer.kinogo;

import angry.developer.kinogo.items.CatalogItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import stubs.site.SiteServer;

/**
 * The start: runs the site stand-in (stubs/site) and launches MainActivity, the app's launcher,
 * under Robolectric, its host here, then prints what the first screen shows. It asserts nothing.
 * Run as the README says; -Dcatalogue=FILE hands the stand-in another catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SiteServer site = SiteServer.start(0, Paths.get(System.getProperty("catalogue", "stubs/site/catalogue.txt")));
        AppHarness.start(site.url());
        AppHarness.await(() -> MainActivity.films.size() > 0 && MainActivity.topLayout.getChildCount() > 0);
        System.out.println("Site stand-in at " + site.url() + ", home list:");
        for (CatalogItem item : MainActivity.films) {
            System.out.println(String.format("  %-5s %s", item.star == null ? "" : item.star, item.name));
        }
        System.out.println("Recommendations in the strip: " + MainActivity.topLayout.getChildCount());
        site.stop();
    }
}
