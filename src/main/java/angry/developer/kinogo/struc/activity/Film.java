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

import f.a.c.q;

import java.util.ArrayList;
import java.util.Objects;

public class Film extends AppCompatActivity {

    LinearLayout screensLayout, recomandsLayout, parentLayout;
    TextView dateView, nameView, descriptionView, starView;
    ImageView posterView;
    private ProgressDialogHelper indicator;
    private FilmDetails details;
    private Context context;

    private DownloadManager downloadManager;
    private String id;
    private CatalogItem element;
    private ImageButton prefButton;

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
        Picasso.get().load(details.icon).into(posterView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            posterView.setClipToOutline(true);
        }
    }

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

    public void OnClickDownload(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] qualities = new String[]{"240", "360", "480", "720"};
        builder.setItems(qualities, (dialog, which) -> {
            String link = details.qualities.link240;
            if (which == 1) link = details.qualities.link360;
            else if (which == 2) link = details.qualities.link480;
            else if (which == 3) link = details.qualities.link720;
            startDownload(link, details.name);
        });
        builder.create().show();
    }

    public void OnClickHome(View view) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void OnClickOpenPlayer(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] qualities = new String[]{"240", "360", "480", "720"};
        builder.setItems(qualities, (dialog, which) -> {
            String link = details.qualities.link240;
            if (which == 1) link = details.qualities.link360;
            else if (which == 2) link = details.qualities.link480;
            else if (which == 3) link = details.qualities.link720;

            Intent intent = new Intent(context, Player.class);
            intent.putExtra("url", link);
            context.startActivity(intent);
            MainActivity.adManager.showAd();
        });
        builder.create().show();
    }

    public void OnClickPref(View view) {
        SiteUtils.toggleFavorite(element);
        updatePrefIcon();
    }

    public void startDownload(String urlText, String name) {
        MainActivity.adManager.showAd();
        Uri image_uri = Uri.parse(urlText);
        DownloadManager.Request request = new DownloadManager.Request(image_uri);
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
        downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);

        id = Objects.requireNonNull(getIntent().getExtras()).getString("id", "");
        findViews();
        MainActivity.adManager.setup(this, parentLayout);
        new FilmLoadTask().execute();
    }


    class FilmLoadTask extends AsyncTask<String, Integer, f.a.c.h> {
        private void stopLoading() {
            indicator.dismiss();
            this.cancel(true);
        }

        @Override
        protected f.a.c.h doInBackground(String... strings) {
            f.a.c.h doc = null;
            try {
                f.a.a_2 requester = f.a.c_2.a(id);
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
                element = new CatalogItem();
                element.id = id;
                element.serial = false;
                details = new FilmDetails();
                details.qualities = new QualityLinks();
                details.screens = new ArrayList<>();
                details.recomands = new ArrayList<>();
                details.id = id;

                ArrayList<f.a.c.k> elemTitles = doc.g("shortstorytitle"); // title
                details.name = elemTitles.get(0).x().last().L();
                element.name = details.name;

                // star
                int count = Integer.parseInt(doc.g("current-rating").get(0).L());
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
                String icon = doc.g("fullimg").get(0).x().last().c(0).c(0).b("src");
                details.icon = SiteUtils.siteUrl + icon;
                element.icon = details.icon;

                // info
                String desc = doc.g("quote").get(0).L();
                desc = desc.substring(desc.indexOf("Год выпуска:"));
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
                f.a.c.k description = doc.g("fullimg").get(0).x().last();
                description.i("quote");
                details.description = description.L();

                ArrayList<f.a.c.k> els = doc.g("screens");
                if (els.size() > 0) {
                    ArrayList<f.a.c.k> list = els.get(0).x();
                    for (f.a.c.k el : list) {
                        q img = el;
                        details.screens.add(img.b("href"));
                    }
                }

                ArrayList<f.a.c.k> downloads = doc.f("download");
                for (f.a.c.k el : downloads) {
                    String href = el.b("href");
                    if (href.contains("240.mp4")) details.qualities.link240 = href;
                    else if (href.contains("360.mp4")) details.qualities.link360 = href;
                    else if (href.contains("480.mp4")) details.qualities.link480 = href;
                    else if (href.contains("720.mp4")) details.qualities.link720 = href;
                }

                ArrayList<f.a.c.k> recomands = doc.g("ul_related");
                if (recomands.size() > 0) {
                    ArrayList<f.a.c.k> list = recomands.get(0).x();
                    for (f.a.c.k el : list) {
                        RelatedItem relatedItem = new RelatedItem();
                        relatedItem.id = SiteUtils.siteUrl + el.c(0).b("href");
                        relatedItem.icon = SiteUtils.siteUrl + el.c(0).c(0).b("src");
                        relatedItem.serial = el.c(0).c(0).b("alt").contains("сезон)");
                        details.recomands.add(relatedItem);
                    }
                }

                bindDetails();
            }
            stopLoading();
        }
    }
}
