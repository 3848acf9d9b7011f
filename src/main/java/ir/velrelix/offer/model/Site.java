/*
 * Describes one source site as a mutable value holder: an id, a display name, an alias, a
 * currency, an item count and a web address. Each field is read and replaced through its own
 * getter and setter with no checks. All fields are boxed numbers or strings, so any of them may be
 * null.
 */
package ir.velrelix.offer.model;

public class Site {

    private Long id;
    private String name;
    private String alias;
    private String currency;
    private Long totalItems;
    private String webAddress;

    /**
     * This is the only constructor, and it takes every field at once; unlike Item and WrappedItem,
     * there is no no-argument form.
     */
    public Site(Long id, String name, String alias, String currency, Long totalItems, String webAddress) {
        this.id = id;
        this.name = name;
        this.alias = alias;
        this.currency = currency;
        this.totalItems = totalItems;
        this.webAddress = webAddress;
    }

    public String getAlias() {
        return alias;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getTotalItems() {
        return totalItems;
    }

    public String getWebAddress() {
        return webAddress;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotalItems(Long totalItems) {
        this.totalItems = totalItems;
    }

    public void setWebAddress(String webAddress) {
        this.webAddress = webAddress;
    }
}
