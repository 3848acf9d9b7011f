package ir.velrelix.offer.listener;

/**
 * Hears a choice in a category list: a category value, or an object type. A page overrides the
 * one its list offers.
 */
public interface CategoryListener {

    default void onCategorySelected(String value) {
    }

    default void onObjectTypeSelected(String type) {
    }
}
