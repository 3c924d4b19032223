/*
 * Gson model for one season: a name and its episode list, read from the "serii" key.
 */
package angry.developer.kinogo.details;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Season {
    @SerializedName("name")
    public String name;
    @SerializedName("serii")
    public ArrayList<Episode> episodes;
}
