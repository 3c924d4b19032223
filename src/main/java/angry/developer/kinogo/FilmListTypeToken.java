/*
 * Captures the generic type List<CatalogItem> by subclassing TypeToken, so MainActivity can pass
 * getType() to Gson when it reads the saved favorites JSON.
 */
package angry.developer.kinogo;

import com.google.gson.reflect.TypeToken;

import angry.developer.kinogo.items.CatalogItem;

import java.util.List;

/**
 * 用于解析收藏列表的JSON数据
 */
class FilmListTypeToken extends TypeToken<List<CatalogItem>> {
    final MainActivity activity;

    FilmListTypeToken(MainActivity activity) {
        this.activity = activity;
    }
}
