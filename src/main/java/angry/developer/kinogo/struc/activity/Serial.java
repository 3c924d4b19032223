/*
 * Detail screen for a series. A background task downloads the page named by the "id" extra with
 * Jsoup. It then scrapes the title, rating, poster, info block, description, screenshots, related
 * items and an embedded player script into SeriesDetails, and builds the views from that. Playing
 * and downloading share one dialog chain, chooseSeason → chooseEpisode → chooseQuality, with a
 * download flag carried through. At the end the flag decides between opening Player with the
 * chosen link and queueing it in DownloadManager.
 */
package angry.developer.kinogo.struc.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import angry.developer.kinogo.MainActivity;
import angry.developer.kinogo.ProgressDialogHelper;
import angry.developer.kinogo.R;
import angry.developer.kinogo.SiteUtils;
import angry.developer.kinogo.details.QualityLinks;
import angry.developer.kinogo.details.RelatedItem;
import angry.developer.kinogo.details.Episode;
import angry.developer.kinogo.details.Season;
import angry.developer.kinogo.details.SeriesDetails;
import angry.developer.kinogo.items.CatalogItem;

import com.squareup.picasso.Picasso;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class Serial extends AppCompatActivity {
    TextView dateView;
    TextView starView;
    TextView nameView;
    ImageView iconView;
    LinearLayout screensLayout;
    TextView descriptionView;
    LinearLayout recommendsLayout;
    LinearLayout parentLayout;
    private Context context;
    private ProgressDialogHelper loader;
    /**
     * Null until LoadSerialTask parses a page with a title block; chooseSeason returns early while
     * it is null.
     */
    private SeriesDetails serialDetails;
    /**
     * Used as the address Jsoup fetches and as the id of both the detail and catalog records; it
     * is an empty string when the extra has no "id" key.
     */
    private String serialId;
    private ImageButton prefButton;
    /**
     * Catalog record passed to the favourites toggle; it is built together with serialDetails, so
     * its null check also guards updatePrefIcon.
     */
    private CatalogItem serialRecord;
    private DownloadManager downloadManager;

    /**
     * Called from onPostExecute on the main thread, only after serialDetails is complete.
     * Screenshot and related images are created one per item, loaded asynchronously by Picasso and
     * added to their containers.
     */
    private void populateViews() {
        updatePrefIcon();

        dateView.setText(serialDetails.date);
        starView.setText(serialDetails.star);
        nameView.setText(serialDetails.name);
        descriptionView.setText(serialDetails.description);

        for (String url : serialDetails.screens) {
            ImageView screen = new ImageView(this);
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 140, 1f);
            margin.setMargins(5, 5, 5, 5);
            screen.setAdjustViewBounds(true);
            screen.setLayoutParams(margin);
            screen.setScaleType(ImageView.ScaleType.CENTER_CROP);
            screen.setBackgroundResource(R.drawable.round_outline_image_3dp);
            Picasso.get().load(url).into(screen);
            // Outline clipping makes the image follow the rounded background's shape; the call
            // exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                screen.setClipToOutline(true);
            }
            screensLayout.addView(screen);
        }

        for (RelatedItem record : serialDetails.recomands) {
            ImageView recomand = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 200, 1f);
            params.setMargins(5, 5, 5, 5);
            recomand.setAdjustViewBounds(true);
            recomand.setLayoutParams(params);
            recomand.setScaleType(ImageView.ScaleType.CENTER_CROP);
            recomand.setBackgroundResource(R.drawable.round_outline_image_3dp);
            // Opens either another Serial or a Film screen, chosen by the flag taken from the alt
            // text, and passes the item's page address as "id".
            recomand.setOnClickListener(v -> {
                Intent serialIntent = new Intent(context, record.serial ? Serial.class : Film.class);
                serialIntent.putExtra("id", record.id);
                context.startActivity(serialIntent);
            });
            Picasso.get().load(record.icon).into(recomand);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                recomand.setClipToOutline(true);
            }
            recommendsLayout.addView(recomand);
        }

        Picasso.get().load(serialDetails.icon).into(iconView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iconView.setClipToOutline(true);
        }
    }

    /**
     * Favourite state is looked up by serialDetails.id, so this must not run before serialDetails
     * exists.
     */
    private void updatePrefIcon() {
        prefButton.setImageResource(SiteUtils.isFavorite(serialDetails.id) ?
                R.drawable.ic_in_pref : R.drawable.ic_add_pref);
    }

    private void bindViews() {
        dateView = findViewById(R.id.date);
        starView = findViewById(R.id.star);
        nameView = findViewById(R.id.name);
        iconView = findViewById(R.id.icon);
        screensLayout = findViewById(R.id.screens);
        descriptionView = findViewById(R.id.description);
        recommendsLayout = findViewById(R.id.recomands);
        parentLayout = findViewById(R.id.parent);
        prefButton = findViewById(R.id.pref);
    }

    public void OnClickDownload(View view) {
        chooseSeason(true);
    }

    /**
     * Returns to an existing MainActivity instead of stacking a new one: CLEAR_TOP finishes the
     * activities above it and SINGLE_TOP reuses it.
     */
    public void OnClickHome(View view) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void OnClickOpenPlayer(View view) {
        chooseSeason(false);
    }

    public void OnClickPref(View view) {
        if (serialRecord == null) return;
        SiteUtils.toggleFavorite(serialRecord);
        updatePrefIcon();
    }

    /**
     * Offers four fixed quality choices for one episode. Index 0 keeps the 240 link, and 1..3 pick
     * the 360, 480 and 720 links. If the chosen link is null, the dialog closes without action.
     * Otherwise the link is downloaded to a file named after the series and episode, or opened in
     * Player followed by an interstitial ad.
     */
    public void chooseQuality(final Episode episode, boolean download) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] qualities = new String[]{"240", "360", "480", "720"};
        builder.setItems(qualities, (dialogInterface, i) -> {
            QualityLinks links = episode.quality;
            String link = links.link240;
            switch (i) {
                case 1:
                    link = links.link360;
                    break;
                case 2:
                    link = links.link480;
                    break;
                case 3:
                    link = links.link720;
                    break;
            }
            // Episodes scraped with fewer than four links leave the higher qualities null; with
            // two links, choosing 480 or 720 does nothing.
            if (link == null) return;

            if (download) {
                download(link, serialDetails.name + "_" + episode.name);
            } else {
                Intent intent = new Intent(context, Player.class);
                intent.putExtra("url", link);
                context.startActivity(intent);
                MainActivity.adManager.showInterstitial();
            }

        });
        builder.create().show();
    }

    /**
     * Lists the season's episodes by name. The dialog index maps straight into season.episodes
     * because the names were added in the same order.
     */
    public void chooseEpisode(final Season season, boolean download) {
        List<String> names = new ArrayList<>();
        for (Episode episode : season.episodes) {
            names.add(episode.name);
        }
        String[] items = names.toArray(new String[0]);
        final AlertDialog.Builder episodeBuilder = new AlertDialog.Builder(this);
        episodeBuilder.setItems(items, (dialogInterface, i) -> chooseQuality(season.episodes.get(i), download));
        episodeBuilder.create().show();
    }

    /**
     * Shows an interstitial, then queues the link in the system DownloadManager, targeting the
     * public Downloads folder. Spaces become underscores and ".mp4" is appended, so "A B_1 X"
     * becomes "A_B_1_X.mp4".
     */
    public void download(String link, String fileName) {
        MainActivity.adManager.showInterstitial();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));

        fileName = fileName.replace(" ", "_") + ".mp4";
        request.setTitle(fileName);

        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                fileName);

        downloadManager.enqueue(request);
    }

    /**
     * Entry point of the dialog chain for both playing and downloading; it does nothing until the
     * page has loaded.
     */
    public void chooseSeason(boolean download) {
        if (serialDetails == null) return;
        List<String> names = new ArrayList<>();
        for (Season season : serialDetails.seasons) {
            names.add(season.name);
        }
        String[] items = names.toArray(new String[0]);
        final AlertDialog.Builder seasonBuilder = new AlertDialog.Builder(this);
        seasonBuilder.setItems(items, (dialogInterface, i) -> chooseEpisode(serialDetails.seasons.get(i), download));
        seasonBuilder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serial);
        context = this;
        loader = new ProgressDialogHelper(context);
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Throws if the activity was started without extras; the "id" value is the series page
        // address.
        serialId = Objects.requireNonNull(getIntent().getExtras()).getString("id", "");

        bindViews();
        // parentLayout must already be bound for the banner to be attached to it.
        MainActivity.adManager.addBanner(this, parentLayout);

        // Loading runs off the main thread; the views stay empty until onPostExecute fills them.
        new LoadSerialTask().execute();
    }

    /**
     * Fetches the page in doInBackground and parses it on the main thread in onPostExecute. Any
     * exception during the fetch becomes a null document, which skips parsing.
     */
    class LoadSerialTask extends AsyncTask<String, Integer, Document> {
        /**
         * Runs after both the success and failure paths, so the loader dialog is always dismissed.
         */
        private void finishLoading() {
            loader.dismiss();
            cancel(true);
        }

        @Override
        protected Document doInBackground(String... strings) {
            try {
                Connection connection = Jsoup.connect(serialId);
                // Content type and HTTP error statuses are ignored so that any response body is
                // parsed. For Jsoup, a timeout of 0 means no time limit.
                connection.ignoreContentType(true);
                connection.ignoreHttpErrors(true);
                connection.timeout(0);
                connection.userAgent(SiteUtils.desktopUserAgent());
                return connection.get();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Document result) {
            // A "shortstorytitle" element is taken as the sign of a series page; without one,
            // nothing is parsed and only the loader is closed.
            if (result != null && result.getElementsByClass("shortstorytitle").size() > 0) {
                serialRecord = new CatalogItem();
                serialRecord.id = serialId;
                serialRecord.serial = true;

                serialDetails = new SeriesDetails();
                serialDetails.seasons = new ArrayList<>();
                serialDetails.screens = new ArrayList<>();
                serialDetails.recomands = new ArrayList<>();
                serialDetails.id = serialId;

                // The title is the text of the last child of the first title block. Each scraped
                // value is also copied into serialRecord for the favourites toggle.
                serialDetails.name = result.getElementsByClass("shortstorytitle").get(0).children().last().text();
                serialRecord.name = serialDetails.name;
                // The rating is bucketed into one to five stars in steps of 20, so 55 gives three
                // stars and 81 gives five.
                int rate = Integer.parseInt(result.getElementsByClass("current-rating").get(0).text());
                if (rate <= 20) {
                    serialDetails.star = "★";
                } else if (rate <= 40) {
                    serialDetails.star = "★★";
                } else if (rate <= 60) {
                    serialDetails.star = "★★★";
                } else if (rate <= 80) {
                    serialDetails.star = "★★★★";
                } else {
                    serialDetails.star = "★★★★★";
                }
                serialRecord.star = serialDetails.star;
                // The poster src is relative, so the site base URL is prefixed.
                serialDetails.icon = SiteUtils.siteUrl + result.getElementsByClass("fullimg").get(0).children().last().child(0).child(0).attr("src");
                serialRecord.icon = serialDetails.icon;
                String date = result.getElementsByClass("quote").get(0).text();
                // Text before the release-year label is dropped; if that label is missing, indexOf
                // returns -1, which is clamped to 0 and keeps the whole text. Each later label
                // gets a line break before it, so every field starts on its own line.
                date = date.substring(Math.max(0, date.indexOf("Год выпуска:")))
                        .replace("Страна:", "\nСтрана:")
                        .replace("Жанр:", "\nЖанр:")
                        .replace("Качество:", "\nКачество:")
                        .replace("Перевод:", "\nПеревод:")
                        .replace("Продолжительность:", "\nПродолжительность:")
                        .replace("Премьера:", "\nПремьера:")
                        .replace("Режиссер:", "\nРежиссер:")
                        .replace("В ролях:", "\nВ ролях:");
                serialDetails.date = date;
                serialRecord.date = date;
                // The description is the poster block's last child with its quote block removed,
                // so the info text isn't repeated; this removal alters the parsed document.
                Element desElem = result.getElementsByClass("fullimg").get(0).children().last();
                desElem.getElementsByClass("quote").remove();
                serialDetails.description = desElem.text();

                // Each child's href is a screenshot URL; a page without a screens block leaves the
                // list empty.
                Elements screensElement = result.getElementsByClass("screens");
                if (screensElement.size() > 0) {
                    Elements screenshotsElements = screensElement.get(0).children();
                    for (Element link : screenshotsElements) {
                        serialDetails.screens.add(link.attr("href"));
                    }
                }

                Elements recommendationsElements = result.getElementsByClass("ul_related");
                if (recommendationsElements.size() > 0) {
                    Elements recomendsElements = recommendationsElements.get(0).children();
                    for (Element recom : recomendsElements) {
                        RelatedItem record = new RelatedItem();
                        // Each related entry's first child is a link whose href and nested image
                        // src are site-relative. An alt text containing "сезон)" marks the entry
                        // as a series; any other entry opens as a film.
                        record.id = SiteUtils.siteUrl + recom.child(0).attr("href");
                        record.icon = SiteUtils.siteUrl + recom.child(0).child(0).attr("src");
                        record.serial = recom.child(0).child(0).attr("alt").contains("сезон)");

                        serialDetails.recomands.add(record);
                    }
                }

                // The fifth child (index 4) of the first "box visible" block holds the inline
                // script with all seasons.
                String playerScript = result.getElementsByClass("box visible").get(0).child(4).data();

                // the player script lists seasons, each with its episodes and their quality links
                String[] seasonScripts = playerScript.split(Pattern.quote("}]},{"));
                // Seasons and episodes are numbered from 1 in the order found.
                int seasonIndex = 1;
                for (String seasonScript : seasonScripts) {
                    Season season = new Season();
                    // The name is the 1-based number followed by the localized season word from
                    // the string resources.
                    season.name = seasonIndex++ + context.getString(R.string.sezon);
                    season.episodes = new ArrayList<>();

                    String[] episodeScripts = seasonScript.split(Pattern.quote("},{"));
                    int episodeIndex = 1;
                    for (String episodeScript : episodeScripts) {
                        Episode episode = new Episode();
                        episode.quality = new QualityLinks();
                        episode.name = episodeIndex++ + context.getString(R.string.seria);

                        // Only the segment after the last ",[" is used, and its first five
                        // characters are skipped before the link list.
                        String[] translations = episodeScript.split(Pattern.quote(",["));
                        String translationInfo = translations[translations.length - 1].substring(5);
                        // Links are separated by " or " and assigned in order, so "a or b or c"
                        // fills 240, 360 and 480 and leaves 720 null.
                        String[] uQualities = translationInfo.split(" or ");
                        if (uQualities.length > 0) {
                            episode.quality.link240 = uQualities[0];
                            if (uQualities.length > 1) {
                                episode.quality.link360 = uQualities[1];
                                if (uQualities.length > 2) {
                                    episode.quality.link480 = uQualities[2];
                                    if (uQualities.length > 3) {
                                        episode.quality.link720 = uQualities[3];
                                    }
                                }
                            }

                        }
                        season.episodes.add(episode);
                    }
                    serialDetails.seasons.add(season);
                }
                // The views are built only once every section has been parsed into serialDetails.
                populateViews();
            }
            finishLoading();
        }
    }
}
