/*
 * Reloads the catalog from the search URL for a submitted query, or from the home URL when the
 * query is empty.
 */
package angry.developer.kinogo;

import android.widget.SearchView;

import angry.developer.kinogo.loaders.CatalogLoader;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final PageAdapter adapter;

    SearchQueryListener(PageAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean onQueryTextChange(String newText) {
        return false;
    }

    public boolean onQueryTextSubmit(String query) {
        if(query.length() > 0){
            MainActivity.currentUrl = SiteUtils.searchUrl(query);
            new CatalogLoader(false);
        } else {
            MainActivity.currentUrl = SiteUtils.siteUrl;
            new CatalogLoader(false);
        }

        // Returning false lets SearchView carry out its default submit handling as well.
        return false;
    }
}
