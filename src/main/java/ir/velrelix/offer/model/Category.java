package ir.velrelix.offer.model;

/**
 * An object type with its score for a search; Finder sorts them highest first.
 */
public class Category {

    private String name;
    private long score;

    public Category(String name, long score) {
        this.name = name;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public long getScore() {
        return score;
    }
}
