package angry.developer.kinogo.details;

public class RelatedItem {
    @c.a.d.a.c_2("id")
    public String id;
    @c.a.d.a.c_2("icon")
    public String icon;
    @c.a.d.a.c_2("serial")
    public boolean serial;
}
