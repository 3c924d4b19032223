/*
 * Builds category, paging and search URLs from siteUrl and MainActivity's static page state, keeps
 * the favorites list in step with default SharedPreferences, and produces user-agent strings. The
 * favorites methods need MainActivity.onCreate to have set appContext, favorites and listView.
 * Each favorites change is written back as JSON under "izbranoe".
 */
package angry.developer.kinogo;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import angry.developer.kinogo.items.CatalogItem;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SiteUtils {

    public static String siteUrl="https://kinogo.by";

    /**
     * Picks one of three URL shapes from the current URL. Search URLs get query parameters, where
     * result_from is the first result number at ten per page: page 3 gives 3*10+1-10 = 21. The
     * home URL gets "/page/N/". Category URLs already end in "/", so "page/N/" is appended
     * directly: siteUrl + "/film/dramy/" on page 2 becomes siteUrl + "/film/dramy/page/2/".
     */
    static String buildPageUrl(){

        int offsetCount = MainActivity.page == 1 ? 1 : MainActivity.page * 10 + 1 - 10;
        String pageUrl = MainActivity.currentUrl.contains("index.php?story=") ?

                MainActivity.currentUrl + "&search_start=" + MainActivity.page + "&result_from=" + offsetCount + "&full_search=0" :
                MainActivity.currentUrl.equals(siteUrl) ? MainActivity.currentUrl + "/page/" + MainActivity.page + "/" :
                        MainActivity.currentUrl + "page/" + MainActivity.page + "/";

        return pageUrl;
    }

    /**
     * Maps a menu label to a path under siteUrl; every path starts and ends with "/" to fit
     * buildPageUrl. The home label and any unknown label leave siteUrl unchanged.
     */
    static String categoryUrl(String name){
        String url = siteUrl;

        switch (name){
            case "Главная":
            default:
                break;
            case "Мультфильмы":
                url += "/mult/";
                break;
            case "Боевики":
                url += "/film/boeviki/";
                break;
            case "Детективы":
                url += "/film/detektivy/";
                break;
            case "Приключения":
                url += "/film/priklyuchniya/";
                break;
            case "Исторические":
                url += "/film/istoricheskie/";
                break;
            case "Фэнтези":
                // Some tag paths are already percent-encoded and are appended as they are.
                url += "/tags/%F4%FD%ED%F2%E5%E7%E8/";
                break;
            case "Комедии":
                url += "/film/komedii/";
                break;
            case "Военные":
                url += "/film/voennye/";
                break;
            case "Криминал":
                url += "/film/kriminal/";
                break;
            case "Сериалы":
                url += "/serial/";
                break;
            case "Триллеры":
                url += "/film/trillery/";
                break;
            case "Ужасы":
                url += "/film/uzhasy/";
                break;
            case "Фантастика":
                url += "/film/fantastika/";
                break;
            case "Семейные":
                url += "/tags/%F1%E5%EC%E5%E9%ED%FB%E9/";
                break;
            case "Мелодрамы":
                url += "/film/melodramy/";
                break;
            case "Драмы":
                url += "/film/dramy/";
                break;
            case "Мюзиклы":
                url += "/film/myuzikly/";
                break;
            case "Вестерны":
                url += "/tags/вестерн/";
                break;
            case "Документальные":
                url += "/film/dokumentalnye/";
                break;
            // 首字母为拉丁字母 C
            case "C\u043f\u043e\u0440\u0442\u0438\u0432\u043d\u044b\u0435":
                url += "/film/sportivnye/";
                break;
            case "Аниме":
                url += "/anime/";
                break;
            case "Биографии":
                url += "/film/biografiya/";
                break;
            case "ТВ":
                url += "/tv/";
                break;
            case "Премьеры":
                url += "/film/premie/";
                break;
        }

        return url;
    }

    /**
     * Encodes the query in Windows-1251, and spaces become "+", so "a b" is sent as "a+b". If the
     * charset is unsupported, the term stays empty.
     */
    static String searchUrl(String searchTerm){
        String searchUrl = "";

        try{
            searchUrl = URLEncoder.encode(searchTerm, "Windows-1251");
        } catch (UnsupportedEncodingException e){}

        return siteUrl + "/index.php?story=" + searchUrl + "&do=search&subaction=search";
    }


    /**
     * Finds the item by id, then removes the first match or appends the item when none matches. It
     * saves the whole list and redraws the rows so the star icons update; apply() writes
     * asynchronously.
     */
    public static void toggleFavorite(CatalogItem item){
        int idx = -1;

        for(int i = 0; i < MainActivity.favorites.size(); i++){
            if(MainActivity.favorites.get(i).id.equals(item.id)){
                idx = i;
                break;
            }
        }

        if(idx != -1){
            MainActivity.favorites.remove(idx);
        }
        else{
            MainActivity.favorites.add(item);
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext);
        SharedPreferences.Editor editor = preferences.edit();

        String favoritesStr = new Gson().toJson(MainActivity.favorites);

        editor.putString("izbranoe", favoritesStr);
        editor.apply();

        MainActivity.listView.invalidateViews();
    }

    /**
     * Linear scan by id over the in-memory favorites.
     */
    public static boolean isFavorite(String id){
        for(CatalogItem item : MainActivity.favorites){
            if(item.id.equals(id)) return true;
        }

        return false;
    }

    public static String userAgent(){
        String deviceName = Build.MODEL;
        // Keeps only the leading major.minor part, so "8.1.0" becomes "8.1". A release without a
        // dot, such as "10", doesn't match and stays whole, and parseDouble then prints it as
        // "10.0". A non-numeric release makes parseDouble throw NumberFormatException.
        String androidOS = Build.VERSION.RELEASE.replaceAll("(\\d+[.]\\d+)(.*)", "$1");

        return "Mozilla/5.0 (Linux; Android " + Double.parseDouble(androidOS) + "; " + deviceName + " Build/" + Build.VERSION.INCREMENTAL + ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.80 Mobile Safari/537.36";
    }

    /**
     * Fixed desktop browser string that doesn't depend on the device.
     */
    public static String desktopUserAgent(){
        return "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36";
    }

}
