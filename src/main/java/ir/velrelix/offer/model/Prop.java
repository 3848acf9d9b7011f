package ir.velrelix.offer.model;

/**
 * One name/value property of a provider.
 */
public class Prop {

    private String pname;
    private String pvalue;

    public String getPname() {
        return pname;
    }

    public String getPvalue() {
        return pvalue;
    }
}
