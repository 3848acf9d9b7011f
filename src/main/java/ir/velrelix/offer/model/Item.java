/*
 * Holds one result entry as a plain data object with nullable boxed numbers, one nested
 * WrappedItem for the item and another for the search filter, and lists of providers, strings and
 * categories. Apart from getters and setters, its only logic maps a provider id to the text stored
 * under that provider's site_fa_name property.
 */
package ir.velrelix.offer.model;

import java.util.List;

public class Item {

    private Long score;
    private WrappedItem wrappedItem;
    private Long did;
    private Long insites;
    private Long minPrice;
    private Long totalhits;
    private Long maxPrice;
    private WrappedItem searchFilter;
    private List<Provider> providers;
    private List<String> dum;
    private List<Category> categoriesScores;

    public Item(Long score, WrappedItem wrappedItem, Long did, Long insites, Long minPrice, Long totalhits,
                Long maxPrice, WrappedItem searchFilter, List<Provider> providers, List<String> dum,
                List<Category> categoriesScores) {
        this.score = score;
        this.wrappedItem = wrappedItem;
        this.did = did;
        this.insites = insites;
        this.minPrice = minPrice;
        this.totalhits = totalhits;
        this.maxPrice = maxPrice;
        this.searchFilter = searchFilter;
        this.providers = providers;
        this.dum = dum;
        this.categoriesScores = categoriesScores;
    }

    /**
     * Leaves every field null; providers must be set before findProviderNameById is called, since
     * its loop reads the list directly.
     */
    public Item() {}

    /**
     * Scans providers in order and, for each one whose id equals the argument, scans its props;
     * the first prop named site_fa_name returns its value. If a matching provider lacks that prop,
     * the scan goes on to later providers. Null comes back when nothing matches or the list is
     * empty.
     */
    public String findProviderNameById(long id) {
        for (Provider provider : providers) {
            if (provider.getId() == id) {
                for (Prop prop : provider.getProps()) {
                    // contentEquals compares characters exactly, so a difference in case or extra
                    // spaces in the prop name prevents a match.
                    if (prop.getPname().contentEquals("site_fa_name")) {
                        return prop.getPvalue();
                    }
                }
            }
        }
        return null;
    }

    public List<Category> getCategoriesScores() {
        return categoriesScores;
    }

    public Long getDid() {
        return did;
    }

    public List<String> getDum() {
        return dum;
    }

    public Long getInsites() {
        return insites;
    }

    public Long getMaxPrice() {
        return maxPrice;
    }

    public Long getMinPrice() {
        return minPrice;
    }

    public List<Provider> getProviders() {
        return providers;
    }

    public Long getScore() {
        return score;
    }

    public WrappedItem getSearchFilter() {
        return searchFilter;
    }

    public Long getTotalhits() {
        return totalhits;
    }

    public WrappedItem getWrappedItem() {
        return wrappedItem;
    }

    /**
     * Assigns only while the field is still null, so the first non-null list stored here wins and
     * later calls are ignored; passing null leaves the field open to a later call.
     */
    public void setCategoriesScores(List<Category> categoriesScores) {
        if (this.categoriesScores == null)
            this.categoriesScores = categoriesScores;
    }

    public void setDid(Long did) {
        this.did = did;
    }

    public void setDum(List<String> dum) {
        this.dum = dum;
    }

    public void setInsites(Long insites) {
        this.insites = insites;
    }

    public void setMaxPrice(Long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(Long minPrice) {
        this.minPrice = minPrice;
    }

    public void setProviders(List<Provider> providers) {
        this.providers = providers;
    }

    public void setScore(Long score) {
        this.score = score;
    }

    public void setSearchFilter(WrappedItem searchFilter) {
        this.searchFilter = searchFilter;
    }

    public void setTotalhits(Long totalhits) {
        this.totalhits = totalhits;
    }

    public void setWrappedItem(WrappedItem wrappedItem) {
        this.wrappedItem = wrappedItem;
    }


}
