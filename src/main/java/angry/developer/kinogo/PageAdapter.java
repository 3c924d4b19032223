/*
 * Supplies the main pager's pages from an array of layout ids, one page per id. Inflating the list
 * page assigns MainActivity.listView and searchView and starts a catalog load, so those statics
 * stay null until that page is created.
 */
package angry.developer.kinogo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.viewpager.widget.PagerAdapter;

import angry.developer.kinogo.loaders.CatalogLoader;

class PageAdapter extends PagerAdapter {
    private final int[] layoutIds;

    PageAdapter(int[] layoutIds) {
        this.layoutIds = layoutIds;
    }

    @Override
    public int getCount(){
        return layoutIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object){
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // is enough.
        return view == object;
    }

    @Override
    public float getPageWidth(int position){
        // The first page takes 60% of the pager width, e.g. 648 px of 1080, which leaves the next
        // page partly visible.
        if(position == 0) return 0.6f;
        else return super.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(MainActivity.appContext).inflate(layoutIds[position], container, false);

        if(layoutIds[position] == R.layout.page_list){
            MainActivity.listView = itemView.findViewById(R.id.listView);
            MainActivity.listView.setOnScrollListener(new PaginationScrollListener(this));

            MainActivity.searchView = itemView.findViewById(R.id.searchView);
            MainActivity.searchView.setOnQueryTextListener(new SearchQueryListener(this));

            new CatalogLoader(false);
        }

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
