package angry.developer.kinogo.details;

public class QualityLinks {
    @c.a.d.a.c_2("q240")
    public String link240;
    @c.a.d.a.c_2("q360")
    public String link360;
    @c.a.d.a.c_2("q480")
    public String link480;
    @c.a.d.a.c_2("q720")
    public String link720;
}
