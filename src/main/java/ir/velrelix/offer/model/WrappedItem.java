/*
 * Holds the details of one listed product: identifiers, name, page and thumbnail links, category,
 * current and last price, text timestamps, group and site ids, the Site object itself, and a list
 * of tags. Fields are set by the constructor or setters and read back unchanged. The only logic is
 * a lookup that returns the first tag with a given name.
 */
package ir.velrelix.offer.model;

import java.util.List;

public class WrappedItem {
    private String id;
    private String extId;
    private String name;
    private String pageURL;
    private String thumbnailURL;
    private String category;
    /**
     * price is a Float while lastPrice is a Long, so a caller comparing the two has to convert one
     * of them.
     */
    private Float price;
    private String lastUpdate;
    private String dateAdded;
    private Long groupId;
    /**
     * siteID and site are stored separately; nothing in this class keeps them in agreement.
     */
    private Long siteID;
    private Long lastPrice;
    private Site site;
    private List<Tag> tags;

    /**
     * Leaves all fields null, including tags, which findTagByKey iterates without a null check.
     */
    public WrappedItem() {
    }

    public WrappedItem(String id, String extId, String name, String pageURL, String thumbnailURL, String category,
                       Float price, String lastUpdate, String dateAdded, Long groupId, Long siteID, Long lastPrice,
                       Site site, List<Tag> tags) {
        this.id = id;
        this.extId = extId;
        this.name = name;
        this.pageURL = pageURL;
        this.thumbnailURL = thumbnailURL;
        this.category = category;
        this.price = price;
        this.lastUpdate = lastUpdate;
        this.dateAdded = dateAdded;
        this.groupId = groupId;
        this.siteID = siteID;
        this.lastPrice = lastPrice;
        this.site = site;
        this.tags = tags;
    }

    /**
     * Walks tags in list order and returns the first Tag whose name matches key exactly by
     * characters, so later tags with the same name are never reached. It returns null when nothing
     * matches or the list is empty. key must be non-null, since contentEquals is called with it.
     */
    public Tag findTagByKey(String key) {
        for (Tag tag : tags) {
            if (tag.getName().contentEquals(key))
                return tag;
        }
        return null;
    }

    public String getCategory() {
        return category;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getExtId() {
        return extId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public Long getLastPrice() {
        return lastPrice;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getName() {
        return name;
    }

    public String getPageURL() {
        return pageURL;
    }

    public Float getPrice() {
        return price;
    }

    public Site getSite() {
        return site;
    }

    public Long getSiteID() {
        return siteID;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastPrice(Long lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageURL(String pageURL) {
        this.pageURL = pageURL;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    public void setSiteID(Long siteID) {
        this.siteID = siteID;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }
}
