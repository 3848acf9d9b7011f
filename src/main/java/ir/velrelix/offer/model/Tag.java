package ir.velrelix.offer.model;

/**
 * A named search tag; a value of several choices is pipe-separated ("a|b").
 */
public class Tag {

    private String name;
    private String value;

    public Tag(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
