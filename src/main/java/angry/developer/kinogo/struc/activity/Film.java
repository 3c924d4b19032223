/*
 * Shows one film page. onCreate reads the page URL from the "id" extra and starts FilmLoadTask.
 * The task downloads that URL and scrapes the name, rating, poster, info block, description,
 * screenshots, download links and related titles into a FilmDetails, plus a CatalogItem used for
 * favorites. It then calls bindDetails to fill the views. Until a page parses, details and element
 * stay null and every click handler returns early. Play and download both offer four qualities, do
 * nothing for a quality with no link, and show an interstitial ad; downloads are handed to the
 * system DownloadManager.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import angry.developer.kinogo.MainActivity;
import angry.developer.kinogo.ProgressDialogHelper;
import angry.developer.kinogo.R;
import angry.developer.kinogo.SiteUtils;
import angry.developer.kinogo.details.FilmDetails;
import angry.developer.kinogo.details.QualityLinks;
import angry.developer.kinogo.details.RelatedItem;
import angry.developer.kinogo.items.CatalogItem;

import com.squareup.picasso.Picasso;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.Objects;

public class Film extends AppCompatActivity {

    LinearLayout screensLayout, recomandsLayout, parentLayout;
    TextView dateView, nameView, descriptionView, starView;
    ImageView posterView;
    private ProgressDialogHelper indicator;
    /**
     * Stays null until a page parses successfully; the play and download handlers check it before
     * use.
     */
    private FilmDetails details;
    private Context context;

    private DownloadManager downloadManager;
    /**
     * Page URL from the intent. It is both the fetch target and the key for favorites.
     */
    private String id;
    /**
     * Favorites entry mirroring the parsed page; OnClickPref toggles it.
     */
    private CatalogItem element;
    private ImageButton prefButton;

    /**
     * Must run only after details is fully built, since it reads screens, recomands and icon
     * without null checks. Screenshot tiles are 140 px tall and related tiles 200 px, each sharing
     * the row width by weight 1.
     */
    private void bindDetails() {
        updatePrefIcon();
        dateView.setText(details.date);
        starView.setText(details.star);
        nameView.setText(details.name);
        descriptionView.setText(details.description);

        for (String s : details.screens) {
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 140, 1f);
            params.setMargins(5, 5, 5, 5);
            img.setAdjustViewBounds(true);
            img.setLayoutParams(params);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setBackgroundResource(R.drawable.round_outline_image_3dp);

            Picasso.get().load(s).into(img);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                img.setClipToOutline(true);
            }
            screensLayout.addView(img);
        }

        // Each related tile opens Serial for a series and Film otherwise, passing the related page
        // URL as "id".
        for (final RelatedItem item : details.recomands) {
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200, 1f);
            params.setMargins(5, 5, 5, 5);
            img.setAdjustViewBounds(true);
            img.setLayoutParams(params);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setBackgroundResource(R.drawable.round_outline_image_3dp);
            img.setOnClickListener(v -> {
                Class cls = Film.class;
                if (item.serial) cls = Serial.class;
                Intent intent = new Intent(context, cls);
                intent.putExtra("id", item.id);
                context.startActivity(intent);
            });
            Picasso.get().load(item.icon).into(img);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                img.setClipToOutline(true);
            }
            recomandsLayout.addView(img);
        }
        // The poster loads last, after both image rows have been added.
        Picasso.get().load(details.icon).into(posterView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            posterView.setClipToOutline(true);
        }
    }

    /**
     * Looks up favorite state by details.id, the same page URL stored in element.id, so the icon
     * matches what OnClickPref toggles.
     */
    private void updatePrefIcon() {
        if (SiteUtils.isFavorite(details.id)){
            prefButton.setImageResource(R.drawable.ic_in_pref);
        }else{
            prefButton.setImageResource(R.drawable.ic_add_pref);
        }
    }

    private void findViews(){
        dateView = findViewById(R.id.date);
        starView = findViewById(R.id.star);
        nameView = findViewById(R.id.name);
        posterView = findViewById(R.id.icon);
        screensLayout = findViewById(R.id.screens);
        descriptionView = findViewById(R.id.description);
        recomandsLayout = findViewById(R.id.recomands);
        parentLayout = findViewById(R.id.parent);
        prefButton = findViewById(R.id.pref);
    }

    /**
     * Dialog index 0–3 maps to 240/360/480/720; any other index falls back to link240. Choosing a
     * quality with no link closes the dialog and downloads nothing.
     */
    public void OnClickDownload(View view) {
        if (details == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] qualities = new String[]{"240", "360", "480", "720"};
        builder.setItems(qualities, (dialog, which) -> {
            String link = details.qualities.link240;
            if (which == 1) link = details.qualities.link360;
            else if (which == 2) link = details.qualities.link480;
            else if (which == 3) link = details.qualities.link720;
            if (link == null) return;
            startDownload(link, details.name);
        });
        builder.create().show();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity and finishes the activities
     * above it, instead of stacking a new main screen.
     */
    public void OnClickHome(View view) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Uses the same index-to-quality mapping as OnClickDownload. The chosen URL goes to Player as
     * the "url" extra, and the ad is shown after the player is started.
     */
    public void OnClickOpenPlayer(View view) {
        if (details == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] qualities = new String[]{"240", "360", "480", "720"};
        builder.setItems(qualities, (dialog, which) -> {
            String link = details.qualities.link240;
            if (which == 1) link = details.qualities.link360;
            else if (which == 2) link = details.qualities.link480;
            else if (which == 3) link = details.qualities.link720;
            if (link == null) return;

            Intent intent = new Intent(context, Player.class);
            intent.putExtra("url", link);
            context.startActivity(intent);
            MainActivity.adManager.showInterstitial();
        });
        builder.create().show();
    }

    /**
     * Does nothing until a page has loaded. After toggling, the icon is refreshed from the stored
     * state rather than flipped locally.
     */
    public void OnClickPref(View view) {
        if (element == null) return;
        SiteUtils.toggleFavorite(element);
        updatePrefIcon();
    }

    /**
     * Spaces become underscores and ".mp4" is appended: "Some Film" becomes "Some_Film.mp4". This
     * name serves as both the download title and the file name in the public Downloads folder;
     * other characters are kept as they are.
     */
    public void startDownload(String urlText, String name) {
        MainActivity.adManager.showInterstitial();
        Uri videoUri = Uri.parse(urlText);
        DownloadManager.Request request = new DownloadManager.Request(videoUri);
        String title = name.replace(" ", "_") + ".mp4";
        request.setTitle(title);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);
        downloadManager.enqueue(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film);
        context = this;
        indicator = new ProgressDialogHelper(context);
        // downloadManager is obtained here, before any download can be requested.
        downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);

        // requireNonNull throws when the intent has no extras at all. A missing "id" key yields an
        // empty string, which makes the fetch fail.
        id = Objects.requireNonNull(getIntent().getExtras()).getString("id", "");
        // Views must be found before the banner is added to parentLayout and before the task can
        // bind results into them.
        findViews();
        MainActivity.adManager.addBanner(this, parentLayout);
        new FilmLoadTask().execute();
    }


    class FilmLoadTask extends AsyncTask<String, Integer, Document> {
        private void stopLoading() {
            indicator.dismiss();
            this.cancel(true);
        }

        @Override
        protected Document doInBackground(String... strings) {
            Document doc = null;
            try {
                // id is used directly as the URL to fetch; any connection or URL error is
                // swallowed and gives a null document.
                Connection requester = Jsoup.connect(id);
                requester.ignoreContentType(true);
                requester.ignoreHttpErrors(true);
                requester.timeout(0);

                String ua = SiteUtils.desktopUserAgent();
                requester.userAgent(ua);
                doc = requester.get();
            } catch (Exception ignored) {
            }
            return doc;
        }

        @Override
        protected void onPostExecute(Document doc) {
            // A page without a "shortstorytitle" element counts as a failure: nothing is bound,
            // and details and element stay null.
            if (doc != null && doc.getElementsByClass("shortstorytitle").size() > 0) {
                // element copies each scraped field so the favorite matches what is shown; serial
                // is always false on this screen.
                element = new CatalogItem();
                element.id = id;
                element.serial = false;
                details = new FilmDetails();
                details.qualities = new QualityLinks();
                details.screens = new ArrayList<>();
                details.recomands = new ArrayList<>();
                details.id = id;

                Elements elemTitles = doc.getElementsByClass("shortstorytitle"); // title
                // The name is the text of the first title block's last child.
                details.name = elemTitles.get(0).children().last().text();
                element.name = details.name;

                // star
                int count = Integer.parseInt(doc.getElementsByClass("current-rating").get(0).text());
                // Uses the same bands of 20 as the catalogue list: 40 gives ★★ and 41 gives ★★★.
                // Here the rating element is required; a missing element or non-numeric text
                // throws.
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
                details.star = s;
                element.star = details.star;

                // img
                String icon = doc.getElementsByClass("fullimg").get(0).children().last().child(0).child(0).attr("src");
                // The poster src comes from the first "fullimg" block, through its last child's
                // first child's first child, joined to the site root.
                details.icon = SiteUtils.siteUrl + icon;
                element.icon = details.icon;

                // info
                String desc = doc.getElementsByClass("quote").get(0).text();
                // Trims to "Год выпуска:" the same way as the catalogue list, or keeps the whole
                // text when the label is missing.
                desc = desc.substring(Math.max(0, desc.indexOf("Год выпуска:")));
                // Also breaks lines before the director and cast labels, which the catalogue list
                // does not.
                desc = desc
                        .replace("Страна:", "\nСтрана:")
                        .replace("Жанр:", "\nЖанр:")
                        .replace("Качество:", "\nКачество:")
                        .replace("Перевод:", "\nПеревод:")
                        .replace("Продолжительность:", "\nПродолжительность:")
                        .replace("Премьера:", "\nПремьера:")
                        .replace("Режиссер:", "\nРежиссер:")
                        .replace("В ролях:", "\nВ ролях:");
                details.date = desc;
                element.date = desc;

                // description: full text without the info block
                Element description = doc.getElementsByClass("fullimg").get(0).children().last();
                // Removing the quote block changes the parsed document in place. It must come
                // after desc has been read from that block, or the info text would be lost.
                description.getElementsByClass("quote").remove();
                details.description = description.text();

                // Screenshot hrefs are stored as they are, not joined to the site root as the
                // poster is. Only the first "screens" block is read.
                Elements els = doc.getElementsByClass("screens");
                if (els.size() > 0) {
                    Elements list = els.get(0).children();
                    for (Element el : list) {
                        details.screens.add(el.attr("href"));
                    }
                }

                // Each element with a download attribute is sorted by the quality suffix in its
                // href; for example, ".../film_720.mp4" sets link720. A later link with the same
                // suffix overwrites an earlier one, and a link matching none of the suffixes is
                // ignored.
                Elements downloads = doc.getElementsByAttribute("download");
                for (Element el : downloads) {
                    String href = el.attr("href");
                    if (href.contains("240.mp4")) details.qualities.link240 = href;
                    else if (href.contains("360.mp4")) details.qualities.link360 = href;
                    else if (href.contains("480.mp4")) details.qualities.link480 = href;
                    else if (href.contains("720.mp4")) details.qualities.link720 = href;
                }

                // Only the first "ul_related" list is read. Each child must have a first child
                // holding an href and, inside it, an image with src and alt, or child(0) throws.
                Elements recomands = doc.getElementsByClass("ul_related");
                if (recomands.size() > 0) {
                    Elements list = recomands.get(0).children();
                    for (Element el : list) {
                        RelatedItem relatedItem = new RelatedItem();
                        relatedItem.id = SiteUtils.siteUrl + el.child(0).attr("href");
                        relatedItem.icon = SiteUtils.siteUrl + el.child(0).child(0).attr("src");
                        // A related title is marked as a series when its image alt text contains
                        // "сезон)".
                        relatedItem.serial = el.child(0).child(0).attr("alt").contains("сезон)");
                        details.recomands.add(relatedItem);
                    }
                }

                // Binding happens only on success, so the views stay empty after a failed load.
                bindDetails();
            }
            // Runs after both success and failure, so the dialog is always closed.
            stopLoading();
        }
    }
}
