package ir.velrelix.offer.util;

/**
 * storage.PreferenceStore under the name some pages use.
 */
public class PreferenceStore extends ir.velrelix.offer.storage.PreferenceStore {
}
