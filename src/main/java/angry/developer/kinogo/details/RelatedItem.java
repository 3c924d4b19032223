/*
 * One related title: its page URL as id, its poster URL, and whether it opens the series screen
 * instead of the film screen.
 */
package angry.developer.kinogo.details;

import com.google.gson.annotations.SerializedName;

public class RelatedItem {
    @SerializedName("id")
    public String id;
    @SerializedName("icon")
    public String icon;
    @SerializedName("serial")
    public boolean serial;
}
