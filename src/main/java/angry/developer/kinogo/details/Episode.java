/*
 * Gson model for one episode: a display name and its per-quality video links.
 */
package angry.developer.kinogo.details;

import com.google.gson.annotations.SerializedName;

public class Episode {
    @SerializedName("name")
    public String name;
    @SerializedName("quality")
    public QualityLinks quality;
}
