/*
 * Wraps a FilmAdapter reference as a View.OnClickListener; FilmAdapter keeps one as
 * placeholderClickListener.
 */
package angry.developer.kinogo;

import android.view.View;

class AdapterClickListener implements View.OnClickListener {
    final FilmAdapter adapter;

    AdapterClickListener(FilmAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
    }
}
