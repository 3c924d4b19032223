package angry.developer.kinogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startFillsHomeListStripFavouritesBannerAndAsksPermissions() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("izbranoe", "[{\"id\":\"x\",\"name\":\"Saved\",\"serial\":false}]").commit();
        MainActivity activity = AppHarness.startHome();

        assertEquals(12, MainActivity.films.size());
        assertEquals("Город теней (2021)", MainActivity.films.get(0).name);
        AppHarness.await(() -> MainActivity.topLayout.getChildCount() == 4);
        assertEquals("Saved", MainActivity.favorites.get(0).name);
        assertEquals(2, MainActivity.viewPager.getAdapter().getCount());
        LinearLayout parent = activity.findViewById(R.id.parent);
        assertTrue(parent.getChildAt(0) instanceof AdView);
        assertTrue(shadowOf(activity).getLastRequestedPermission() != null);
    }

    @Test
    public void startWithTheSiteDownHoldsMenuAndListPages() {
        MainActivity activity = AppHarness.start("http://127.0.0.1:9");
        AppHarness.await(() -> MainActivity.listView != null);
        assertTrue(activity.findViewById(R.id.listView) != null);
        assertTrue(activity.findViewById(R.id.searchView) != null);
        assertEquals(0, MainActivity.films.size());
    }
}
