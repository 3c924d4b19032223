/*
 * Hosts the two-page pager with the menu and the catalog list, plus the banner and interstitial
 * ads and the menu and social click handlers. Most state lives in public static fields that
 * adapters, listeners and SiteUtils read and write directly, so onCreate must run before they are
 * used. Favorites are read from default SharedPreferences as JSON at startup, and
 * SiteUtils.toggleFavorite writes them back.
 */
package angry.developer.kinogo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import angry.developer.kinogo.items.CatalogItem;
import angry.developer.kinogo.loaders.CatalogLoader;
import angry.developer.kinogo.loaders.RecommendationLoader;

import com.google.gson.Gson;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; other classes use it to inflate layouts, start activities
     * and open preferences.
     */
    public static Context appContext;
    /**
     * Catalog page counter starting at 1; PaginationScrollListener increments it and
     * SiteUtils.buildPageUrl reads it.
     */
    public static int page=1;
    public static ListView listView;
    public static String currentUrl;
    public static AdManager adManager;
    public static SearchView searchView;
    public static ArrayList<CatalogItem> films;
    public static ViewPager viewPager;
    public static LinearLayout topLayout;
    public static boolean isFavoritesShown;
    /**
     * Stops PaginationScrollListener from starting a second page load while it is set.
     */
    public static boolean isLoading;
    public static ArrayList<CatalogItem> favorites;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Must be set before initViews, which opens preferences through appContext.
        appContext = this;
        favorites = new ArrayList<>();


        initViews();

        // permitAll lifts StrictMode checks on this thread, so disk and network work on the main
        // thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        LinearLayout layoutRect = findViewById(R.id.parent);

        new PermissionRequester(this, this);

        adManager = new AdManager(this);
        adManager.addBanner(this,layoutRect);


        // Initial catalog state, read by FilmAdapter, the scroll listener and
        // SiteUtils.buildPageUrl.
        films = new ArrayList<>();
        currentUrl = SiteUtils.siteUrl;

        // Page 0 is the menu and page 1 the list; PageAdapter assigns listView and searchView when
        // it inflates the list page.
        viewPager.setAdapter(new PageAdapter(new int[]{R.layout.page_menu, R.layout.page_list}));


        new RecommendationLoader();

    }

    private void initViews(){
        viewPager = findViewById(R.id.viewPager);
        topLayout = findViewById(R.id.layoutTop);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // A missing "izbranoe" key falls back to "[]", which Gson parses to an empty list.
        String favoritesJson = preferences.getString("izbranoe", "[]");
        favorites = new Gson().fromJson(favoritesJson, new FilmListTypeToken(this).getType());
    }


    /**
     * The interstitial is attempted before the null check, so a tap on any menu item may show an
     * ad; unknown labels map to the home URL.
     */
    public void OnClickMenuItem(View view){
        adManager.showInterstitial();

        if(view.getContentDescription()==null) return;

        currentUrl = SiteUtils.categoryUrl(view.getContentDescription().toString());


        new CatalogLoader(false);
    }

    public void OnClickCategory(final View view)
    {
    }

    public void OnClickIzbranoe(View view){
    }

    public void OnClickFavorite(View view){
        new CatalogLoader();
    }


    /**
     * Any label other than the first three gets the last link. Errors from startActivity, such as
     * no app able to handle the link, are ignored.
     */
    public void OnClickSocial(View view){
        if(view.getContentDescription() == null) return;

        String socialName = view.getContentDescription().toString();
        String socialUrl;

        if(socialName.equals("vk")){
            socialUrl = "https://vk.com/example_page";
        }
        else if(socialName.equals("twitter")){
            socialUrl = "https://twitter.com/example_dev";
        }
        else if(socialName.equals("youtube")){
            socialUrl = "https://www.youtube.com/channel/example_channel";
        }
        else{
            socialUrl = "https://www.instagram.com/example_dev";
        }

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(socialUrl)));
        } catch (Exception e){}
    }
}
