package angry.developer.kinogo.details;

public class Episode {
    @c.a.d.a.c_2("name")
    public String name;
    @c.a.d.a.c_2("quality")
    public QualityLinks quality;
}
