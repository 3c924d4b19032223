package angry.developer.kinogo.details;

import java.util.ArrayList;

public class FilmDetails {
    @c.a.d.a.c_2("")
    public QualityLinks qualities;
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
    @c.a.d.a.c_2("")
    public ArrayList<String> screens;
    @c.a.d.a.c_2("")
    public ArrayList<RelatedItem> recomands;
}
