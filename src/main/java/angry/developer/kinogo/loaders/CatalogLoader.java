/*
 * Fills the main list with catalogue entries scraped from an HTML page, keeping results in static
 * MainActivity state (films, page, isLoading, isFavoritesShown) that the list adapter and other
 * screens share. The no-argument constructor shows the stored favorites and fetches nothing; the
 * other two start FetchListTask for either MainActivity.currentUrl or a given URL. The task
 * downloads the page off the UI thread, then parses it on the UI thread into CatalogItem objects.
 * Those items either replace films or are appended to it for paging, and isLoading then records
 * whether a further page is expected.
 */
package angry.developer.kinogo.loaders;

import android.os.AsyncTask;

import angry.developer.kinogo.FilmAdapter;
import angry.developer.kinogo.MainActivity;
import angry.developer.kinogo.ProgressDialogHelper;
import angry.developer.kinogo.SiteUtils;
import angry.developer.kinogo.items.CatalogItem;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;

public class CatalogLoader {

    /**
     * URL the task fetches; only the two loading constructors set it.
     */
    private String query;
    private ProgressDialogHelper indicator;
    /**
     * When true, parsed items are added to films instead of replacing it, and a failed fetch steps
     * the page counter back.
     */
    private boolean appendMode;

    /**
     * Switches the list to favorites with no network call. films then refers to the same list
     * object as favorites, a new adapter is set, and the pager moves to page 1. isLoading is set
     * to true and is not cleared here.
     */
    public CatalogLoader() {
        MainActivity.isFavoritesShown = true;
        MainActivity.isLoading = true;
        MainActivity.films = MainActivity.favorites;
        MainActivity.listView.setAdapter(new FilmAdapter());
        MainActivity.listView.invalidateViews();
        MainActivity.viewPager.setCurrentItem(1);
    }

    /**
     * Loads MainActivity.currentUrl. A fresh load (append false) empties films and resets page to
     * 1 before the task starts. In append mode, page is left as the caller set it, and
     * onPostExecute decrements it if the fetch fails.
     */
    public CatalogLoader(boolean append) {
        MainActivity.isFavoritesShown = false;
        appendMode = append;
        query = MainActivity.currentUrl;
        if (!append) {
            MainActivity.films = new ArrayList<CatalogItem>();
            MainActivity.page = 1;
        }
        new FetchListTask().execute();
        indicator = new ProgressDialogHelper(MainActivity.appContext);

    }

    /**
     * Same as the constructor above but fetches the given URL q. On a fresh load, films is emptied
     * but page is not reset.
     */
    public CatalogLoader(boolean append, String q) {
        appendMode = append;
        query = q;
        MainActivity.isFavoritesShown = false;
        if (!append) MainActivity.films = new ArrayList<CatalogItem>();
        new FetchListTask().execute();
        indicator = new ProgressDialogHelper(MainActivity.appContext);
    }


    /**
     * doInBackground runs on a worker thread and only fetches. onPostExecute runs on the UI
     * thread, which lets it change MainActivity views and lists directly.
     */
    class FetchListTask extends AsyncTask<String, Integer, Document> {
        /**
         * cancel(true) after onPostExecute has run only marks the finished task as cancelled.
         */
        private void stopLoading() {
            indicator.dismiss();
            this.cancel(true);
        }

        @Override
        protected Document doInBackground(String... strings) {
            Document doc = null;
            try {
                // ignoreContentType and ignoreHttpErrors make Jsoup parse whatever body comes
                // back, even an error page. timeout(0) sets no time limit at all.
                Connection requester = Jsoup.connect(query);
                requester.ignoreContentType(true);
                requester.ignoreHttpErrors(true);
                requester.timeout(0);

                String ua = SiteUtils.desktopUserAgent();
                requester.userAgent(ua);
                doc = requester.get();
            } catch (Exception ignored) {
            }
            // Any exception in the fetch leaves doc null, which onPostExecute treats as a failed
            // load.
            return doc;
        }

        @Override
        protected void onPostExecute(Document doc) {

            if (doc != null) {

                // Titles and image blocks are paired by index i, so the page must have at least as
                // many "shortimg" blocks as titles, or elemImages.get(i) throws.
                Elements elemTitles = doc.getElementsByClass("shortstorytitle"); // title
                Elements elemImages = doc.getElementsByClass("shortimg"); // imgs and info

                ArrayList<CatalogItem> items = new ArrayList<>();
                for (int i = 0; i < elemTitles.size(); i++) {
                    CatalogItem item = new CatalogItem();
                    // star
                    Elements elStar = elemTitles.get(i).getElementsByClass("current-rating");
                    // The rating is banded in steps of 20: 0–20 gives one star, 21–40 two, and so
                    // on; e.g. 55 gives ★★★ and 81 or more gives five. Text that is not an integer
                    // throws NumberFormatException. A missing rating element leaves star null.
                    if (elStar.size() > 0) {
                        int count = Integer.parseInt(elStar.get(0).text());
                        String s = "";
                        if (count <= 20) {
                            s = "★";
                        } else if (count <= 40) {
                            s = "★★";
                        } else if (count <= 60) {
                            s = "★★★";
                        } else if (count <= 80) {
                            s = "★★★★";
                        } else {
                            s = "★★★★★";
                        }
                        item.star = s;
                    }


                    // title
                    Element elTitle = elemTitles.get(i).getElementsByClass("zagolovki").get(0);
                    // Bullet characters are stripped from the title, and a title containing
                    // "сезон)" marks the item as a series.
                    item.name = elTitle.text().replace("•", "");
                    item.serial = item.name.contains("сезон)");
                    // The href of the heading's last child becomes the item's id.
                    item.id = elTitle.children().last().attr("href");

                    // img
                    Elements els = elemImages.get(i).getElementsByClass("overlaytumb");
                    // The poster is optional: only the first "overlaytumb" is read, through its
                    // first child's first child, and its src is joined to SiteUtils.siteUrl.
                    if (els.size() > 0) {
                        String icon = els.get(0).child(0).child(0).attr("src");
                        item.icon = SiteUtils.siteUrl + icon;
                    }


                    // info
                    String desc = elemImages.get(i).getElementsByClass("shortimg").get(0).text();
                    // Keeps the text from "Год выпуска:" onward. If the label is absent, indexOf
                    // returns -1 and Math.max(0, -1) keeps the whole text. For example, "Poster
                    // Год выпуска: 2010" becomes "Год выпуска: 2010".
                    desc = desc.substring(Math.max(0, desc.indexOf("Год выпуска:")));
                    // Every occurrence of each label gets a newline in front, so the info block
                    // shows one field per line.
                    desc = desc
                            .replace("Страна:", "\nСтрана:")
                            .replace("Жанр:", "\nЖанр:")
                            .replace("Качество:", "\nКачество:")
                            .replace("Перевод:", "\nПеревод:")
                            .replace("Продолжительность:", "\nПродолжительность:")
                            .replace("Премьера:", "\nПремьера:");

                    // date holds the whole multi-line info block, not just a year.
                    item.date = desc;

                    items.add(item);
                }
                // A fresh load replaces films with the new list. Append mode adds to the existing
                // list, including favorites if films still refers to them.
                if (!appendMode)
                    MainActivity.films = items;
                else MainActivity.films.addAll(items);
                // An adapter is created only when none is set; an existing one is just notified of
                // the change.
                if (MainActivity.listView.getAdapter() == null)
                    MainActivity.listView.setAdapter(new FilmAdapter());
                ((FilmAdapter) MainActivity.listView.getAdapter()).notifyDataSetChanged();
                MainActivity.viewPager.setCurrentItem(1);

                // Fewer than 12 items is read as the last page and leaves isLoading true. A full
                // page of 12 or more clears it. For example, 8 items gives true and 12 gives
                // false.
                MainActivity.isLoading = items.size() < 12;
            } else if (appendMode) {
                // the next page failed to load: a later scroll asks for it again
                MainActivity.page--;
                // A failed fresh load leaves films as the empty list set in the constructor and
                // leaves isLoading unchanged.
                MainActivity.isLoading = false;
            }
            // Runs for every outcome, so the progress dialog closes after a success as well as
            // after a failure.
            stopLoading();
        }
    }
}
