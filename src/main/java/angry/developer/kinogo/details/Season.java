package angry.developer.kinogo.details;

import java.util.ArrayList;

public class Season {
    @c.a.d.a.c_2("name")
    public String name;
    @c.a.d.a.c_2("serii")
    public ArrayList<Episode> episodes;
}
