package angry.developer.kinogo.loaders;

import android.os.AsyncTask;

import angry.developer.kinogo.FilmAdapter;
import angry.developer.kinogo.MainActivity;
import angry.developer.kinogo.ProgressDialogHelper;
import angry.developer.kinogo.SiteUtils;
import angry.developer.kinogo.items.CatalogItem;

import java.util.ArrayList;

public class CatalogLoader {

    private String query;
    private ProgressDialogHelper indicator;
    private boolean appendMode;

    public CatalogLoader() {
        MainActivity.isFavoritesShown = true;
        MainActivity.isLoading = true;
        MainActivity.films = MainActivity.favorites;
        MainActivity.listView.setAdapter(new FilmAdapter());
        MainActivity.listView.invalidateViews();
        MainActivity.viewPager.setCurrentItem(1);
    }

    public CatalogLoader(boolean append) {
        MainActivity.isFavoritesShown = false;
        appendMode = append;
        query = MainActivity.currentUrl;
        if (!append) {
            MainActivity.films = new ArrayList<CatalogItem>();
        }
        new FetchListTask().execute();
        indicator = new ProgressDialogHelper(MainActivity.appContext);

    }

    public CatalogLoader(boolean append, String q) {
        appendMode = append;
        query = q;
        MainActivity.isFavoritesShown = false;
        if (!append) MainActivity.films = new ArrayList<CatalogItem>();
        new FetchListTask().execute();
        indicator = new ProgressDialogHelper(MainActivity.appContext);
    }


    class FetchListTask extends AsyncTask<String, Integer, f.a.c.h> {
        private void stopLoading() {
            indicator.dismiss();
            this.cancel(true);
        }

        @Override
        protected f.a.c.h doInBackground(String... strings) {
            f.a.c.h doc = null;
            try {
                f.a.a_2 requester = f.a.c_2.a(query);
                requester.b(true);
                requester.a(true);
                requester.a(0);

                String ua = SiteUtils.desktopUserAgent();
                requester.a(ua);
                doc = requester.get();
            } catch (Exception ignored) {
            }
            return doc;
        }

        @Override
        protected void onPostExecute(f.a.c.h doc) {

            if (doc != null) {

                ArrayList<f.a.c.k> elemTitles = doc.g("shortstorytitle"); // title
                ArrayList<f.a.c.k> elemImages = doc.g("shortimg"); // imgs and info

                ArrayList<CatalogItem> items = new ArrayList<>();
                for (int i = 0; i < elemTitles.size(); i++) {
                    CatalogItem item = new CatalogItem();
                    // star
                    ArrayList<f.a.c.k> elStar = elemTitles.get(i).g("current-rating");
                    if (elStar.size() > 0) {
                        int count = Integer.parseInt(elStar.get(0).L());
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
                    f.a.c.k elTitle = elemTitles.get(i).g("zagolovki").get(0);
                    item.name = elTitle.L().replace("•", "");
                    item.serial = item.name.contains("сезон)");
                    item.id = elTitle.x().last().b("href");

                    // img
                    ArrayList<f.a.c.k> els = elemImages.get(i).g("overlaytumb");
                    if (els.size() > 0) {
                        String icon = els.get(0).c(0).c(0).b("src");
                        item.icon = SiteUtils.siteUrl + icon;
                    }


                    // info
                    String desc = elemImages.get(i).g("shortimg").get(0).L();
                    desc = desc.substring(desc.indexOf("Год выпуска:"));
                    desc = desc
                            .replace("Страна:", "\nСтрана:")
                            .replace("Жанр:", "\nЖанр:")
                            .replace("Качество:", "\nКачество:")
                            .replace("Перевод:", "\nПеревод:")
                            .replace("Продолжительность:", "\nПродолжительность:")
                            .replace("Премьера:", "\nПремьера:");

                    item.date = desc;

                    items.add(item);
                }
                if (!appendMode)
                    MainActivity.films = items;
                else MainActivity.films.addAll(items);
                if (MainActivity.listView.getAdapter() == null)
                    MainActivity.listView.setAdapter(new FilmAdapter());
                ((FilmAdapter) MainActivity.listView.getAdapter()).notifyDataSetChanged();
                MainActivity.viewPager.setCurrentItem(1);

                MainActivity.isLoading = items.size() < 12;
            }
            stopLoading();
        }
    }
}
