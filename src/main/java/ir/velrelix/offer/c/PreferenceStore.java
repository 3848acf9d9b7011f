package ir.velrelix.offer.c;

/**
 * storage.PreferenceStore under the name the main screen uses.
 */
public class PreferenceStore extends ir.velrelix.offer.storage.PreferenceStore {
}
