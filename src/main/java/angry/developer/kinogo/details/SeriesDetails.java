/*
 * Gson-mapped details of a series page, built like the film details but with a season list in
 * place of quality links. Its JSON keys keep the source spellings, such as "sezons" and
 * "recomands".
 */
package angry.developer.kinogo.details;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SeriesDetails {
    @SerializedName("sezons")
    public ArrayList<Season> seasons;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("date")
    public String date;
    @SerializedName("star")
    public String star;
    @SerializedName("icon")
    public String icon;
    @SerializedName("description")
    public String description;
    @SerializedName("screens")
    public ArrayList<String> screens;
    @SerializedName("recomands")
    public ArrayList<RelatedItem> recomands;
}
