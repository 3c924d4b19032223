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

import f.a.c.h;

import java.util.ArrayList;

public class RecommendationLoader {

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

    class FetchRecommendationsTask extends AsyncTask<String, Integer, h> {
        @Override
        protected h doInBackground(String... strings) {
            h doc = null;
            try {
                f.a.a_2 requester = f.a.c_2.a(SiteUtils.siteUrl);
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
        protected void onPostExecute(h doc) {
            if (doc != null) {
                ArrayList<f.a.c.k> elems = doc.g("portfolio_items");
                ArrayList<f.a.c.k> lst = elems.get(0).x();
                MainActivity.layout.removeAllViews();
                for (f.a.c.k portfolio : lst) {


                    View item = LayoutInflater.from(MainActivity.appContext).inflate(R.layout.item_recomand, null);
                    TextView idText = item.findViewById(R.id.id);
                    ImageView imgView = item.findViewById(R.id.icon);

                    idText.setText(portfolio.c(0).c(0).b("href"));
                    String url = SiteUtils.siteUrl + portfolio.c(0).c(0).c(0).b("src");
                    Picasso.get().load(url).into(imgView);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        imgView.setClipToOutline(true);
                    }

                    item.setOnClickListener(itemClickListener);
                    MainActivity.layout.addView(item);
                }
            }

        }
    }
}
