/*
 * Fills MainActivity.topLayout with recommended titles scraped from the site's front page. The
 * constructor starts FetchRecommendationsTask at once. The task downloads SiteUtils.siteUrl off
 * the UI thread, then on the UI thread clears the strip and inflates one item per child of the
 * first "portfolio_items" element. Each item stores its page URL in its id TextView, which the
 * shared click listener reads to open the film screen.
 */
package angry.developer.kinogo.loaders;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import angry.developer.kinogo.MainActivity;
import angry.developer.kinogo.R;
import angry.developer.kinogo.SiteUtils;
import angry.developer.kinogo.struc.activity.Film;

import com.squareup.picasso.Picasso;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RecommendationLoader {

    /**
     * One listener serves every item. It reads the URL from the clicked view's R.id.id TextView,
     * returns when that view is missing, and passes the URL to Film as the "id" extra. Every item
     * opens Film, whatever kind of title it is.
     */
    private View.OnClickListener itemClickListener = (v) ->{
        TextView text = v.findViewById(R.id.id);
        if (text == null) return;
        String filmId = text.getText().toString();
        Intent intent = new Intent(MainActivity.appContext, Film.class);
        intent.putExtra("id", filmId);
        MainActivity.appContext.startActivity(intent);
    };

    public RecommendationLoader() {
        new FetchRecommendationsTask().execute();
    }

    class FetchRecommendationsTask extends AsyncTask<String, Integer, Document> {
        @Override
        protected Document doInBackground(String... strings) {
            Document doc = null;
            try {
                Connection requester = Jsoup.connect(SiteUtils.siteUrl);
                requester.ignoreContentType(true);
                requester.ignoreHttpErrors(true);
                // As in the catalogue loader, error pages are parsed rather than thrown, and there
                // is no time limit.
                requester.timeout(0);

                String ua = SiteUtils.desktopUserAgent();
                requester.userAgent(ua);

                doc = requester.get();
            } catch (Exception ignored) {
            }
            // A failed fetch returns null, which leaves the strip untouched.
            return doc;
        }

        @Override
        protected void onPostExecute(Document doc) {
            if (doc != null) {
                Elements elems = doc.getElementsByClass("portfolio_items");
                // get(0) throws when the page has no "portfolio_items" element.
                Elements lst = elems.get(0).children();
                // Clears existing items first, so a repeated load replaces the strip instead of
                // duplicating it.
                MainActivity.topLayout.removeAllViews();
                for (Element portfolio : lst) {


                    View item = LayoutInflater.from(MainActivity.appContext).inflate(R.layout.item_recomand, null);
                    TextView idText = item.findViewById(R.id.id);
                    ImageView imgView = item.findViewById(R.id.icon);

                    // absUrl resolves the link's href against the document's base URL, giving a
                    // full URL that Film can fetch directly.
                    idText.setText(portfolio.child(0).child(0).absUrl("href"));
                    // The image src is joined to the site root, as in the catalogue list.
                    String url = SiteUtils.siteUrl + portfolio.child(0).child(0).child(0).attr("src");
                    Picasso.get().load(url).into(imgView);
                    // setClipToOutline exists only from API 21, so older devices show unclipped
                    // images.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        imgView.setClipToOutline(true);
                    }

                    item.setOnClickListener(itemClickListener);
                    MainActivity.topLayout.addView(item);
                }
            }

        }
    }
}
