/*
 * Binds the shared MainActivity.films list into list rows and reuses row views through a holder
 * stored in each row's tag. Each row shows the item's fields, a favorites toggle backed by
 * SiteUtils, and a poster loaded with Picasso. A row tap opens the Serial or Film screen with the
 * item id, read back from the row's own text views.
 */
package angry.developer.kinogo;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import angry.developer.kinogo.items.CatalogItem;
import angry.developer.kinogo.struc.activity.Film;
import angry.developer.kinogo.struc.activity.Serial;

import com.squareup.picasso.Picasso;

/**
 * 适配器
 */

public class FilmAdapter extends BaseAdapter {

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    class FilmViewHolder{
        TextView idView, nameView, dateView, starView, serialView;
        ImageView iconView;
        ImageButton prefButton;
    }

    @Override
    public int getCount(){
        // The count is read live from MainActivity.films, which must be non-null once the list is
        // shown.
        return MainActivity.films.size();
    }

    @Override
    public Object getItem(int i){
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent){


        FilmViewHolder holder;
        View view = convertView;

        if(convertView == null){
            holder = new FilmViewHolder();
            view = LayoutInflater.from(MainActivity.appContext).inflate(R.layout.item_film, parent, false);

            holder.idView = view.findViewById(R.id.id);
            holder.nameView = view.findViewById(R.id.name);
            holder.dateView = view.findViewById(R.id.date);
            holder.iconView = view.findViewById(R.id.icon);
            holder.starView = view.findViewById(R.id.star);
            holder.serialView = view.findViewById(R.id.serial);
            holder.prefButton = view.findViewById(R.id.pref);

            view.setTag(holder);
        }
        else {
            // A recycled row already carries the holder set when it was first inflated.
            holder = (FilmViewHolder) convertView.getTag();
        }


        final CatalogItem currentItem = MainActivity.films.get(position);

        holder.idView.setText(currentItem.id);
        holder.nameView.setText(currentItem.name);
        holder.starView.setText(currentItem.star);
        holder.dateView.setText(currentItem.date);
        // The serial flag is stored as text so itemClickListener can parse it back from the row.
        holder.serialView.setText("" + currentItem.serial);


        if(SiteUtils.isFavorite(currentItem.id))
            holder.prefButton.setImageResource(R.drawable.ic_in_pref);
        else
            holder.prefButton.setImageResource(R.drawable.ic_add_pref);

        // Set on every bind so the button acts on this row's item, not on the item a recycled row
        // showed before.
        holder.prefButton.setOnClickListener(v -> {
            SiteUtils.toggleFavorite(currentItem);
            MainActivity.listView.invalidateViews();
        });


        // Picasso tracks requests per ImageView, so a recycled row's older image load gives way to
        // this one.
        Picasso.get()
                .load(currentItem.icon)
                .into(holder.iconView);

        // setClipToOutline exists from API 21, so older devices show the icon unclipped.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            holder.iconView.setClipToOutline(true);


        view.setOnClickListener(itemClickListener);

        return view;
    }

    View.OnClickListener placeholderClickListener = new AdapterClickListener(this);


    /**
     * Boolean.parseBoolean is true only for "true", ignoring case, so "true" opens Serial and any
     * other text opens Film. A row lacking either view is ignored.
     */
    private View.OnClickListener itemClickListener = view -> {
        TextView idView = view.findViewById(R.id.id);
        TextView serialView = view.findViewById(R.id.serial);

        if(idView == null || serialView == null) return;

        boolean isSerial = Boolean.parseBoolean(serialView.getText().toString());
        Class<?> pageClass = isSerial ? Serial.class : Film.class;
        String id = idView.getText().toString();

        Intent intent = new Intent(MainActivity.appContext, pageClass);
        intent.putExtra("id", id);
        MainActivity.appContext.startActivity(intent);
    };
}
