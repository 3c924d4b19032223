package angry.developer.kinogo.items;

public class CatalogItem {
    @c.a.d.a.c_2("id")
    public String id;
    @c.a.d.a.c_2("name")
    public String name;
    @c.a.d.a.c_2("date")
    public String date;
    @c.a.d.a.c_2("icon")
    public String icon;
    @c.a.d.a.c_2("star")
    public String star;
    @c.a.d.a.c_2("serial")
    public boolean serial;
}
