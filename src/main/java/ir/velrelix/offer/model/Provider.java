package ir.velrelix.offer.model;

import java.util.List;

/**
 * A store of a search result, described by its props (site_fa_name and the like).
 */
public class Provider {

    private long id;
    private List<Prop> props;

    public long getId() {
        return id;
    }

    public List<Prop> getProps() {
        return props;
    }
}
