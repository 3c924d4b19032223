/*
 * Video URLs for one title at four heights. The film screen leaves a field null when the page has
 * no matching link, and its pickers ignore a null choice.
 */
package angry.developer.kinogo.details;

import com.google.gson.annotations.SerializedName;

public class QualityLinks {
    @SerializedName("q240")
    public String link240;
    @SerializedName("q360")
    public String link360;
    @SerializedName("q480")
    public String link480;
    @SerializedName("q720")
    public String link720;
}
