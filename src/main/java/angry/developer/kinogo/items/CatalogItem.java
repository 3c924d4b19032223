/*
 * One catalogue entry, used for the main list rows and the film screen's favorite. It holds the
 * page URL as id, the title, the whole info text in date, the poster URL, a star string and a
 * series flag.
 */
package angry.developer.kinogo.items;

import com.google.gson.annotations.SerializedName;

public class CatalogItem {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("date")
    public String date;
    @SerializedName("icon")
    public String icon;
    @SerializedName("star")
    public String star;
    @SerializedName("serial")
    public boolean serial;
}
