package unnamed;

import java.util.ArrayList;

/**
 * One row of a home tab's list: the slider (type "slider") or a category (type "data") with the
 * items shown in it.
 */
public final class HomeSection {
    public final String id;
    public final String title;
    public final String type;
    /**
     * This is a raw list and starts empty; items are added after the section is built.
     */
    public final ArrayList items = new ArrayList();

    public HomeSection(String id, String title, String type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }
}
