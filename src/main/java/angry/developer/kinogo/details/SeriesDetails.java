package angry.developer.kinogo.details;

import java.util.ArrayList;

public class SeriesDetails {
    @c.a.d.a.c_2("sezons")
    public ArrayList<Season> seasons;
    @c.a.d.a.c_2("id")
    public String id;
    @c.a.d.a.c_2("name")
    public String name;
    @c.a.d.a.c_2("date")
    public String date;
    @c.a.d.a.c_2("star")
    public String star;
    @c.a.d.a.c_2("icon")
    public String icon;
    @c.a.d.a.c_2("description")
    public String description;
    @c.a.d.a.c_2("screens")
    public ArrayList<String> screens;
    @c.a.d.a.c_2("recomands")
    public ArrayList<RelatedItem> recomands;
}
