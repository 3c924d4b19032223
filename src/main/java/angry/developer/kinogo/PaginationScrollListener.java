/*
 * Starts loading the next catalog page when the list is scrolled to its last loaded item.
 */
package angry.developer.kinogo;

import android.widget.AbsListView;

import angry.developer.kinogo.loaders.CatalogLoader;

class PaginationScrollListener implements AbsListView.OnScrollListener {
    final PageAdapter adapter;

    PaginationScrollListener(PageAdapter adapter) {
        this.adapter = adapter;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With an empty list both sides are -1, so a scroll-state change also starts a load. page
        // is raised before buildPageUrl reads it, so page 1 becomes 2 and the URL targets page 2.
        if(MainActivity.listView.getLastVisiblePosition() == MainActivity.films.size() - 1){
            try {
                if (!MainActivity.isLoading) {
                    MainActivity.page++;
                    MainActivity.isLoading = true;

                    new CatalogLoader(true, SiteUtils.buildPageUrl());
                }
            } catch (Exception e) {

            }
        }
    }
}
