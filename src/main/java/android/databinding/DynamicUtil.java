package android.databinding;

/**
 * Unboxing helpers the binding classes call, as the data-binding compiler generates them into the
 * app. A null value unboxes to the type's default.
 */
public class DynamicUtil {
    public static int safeUnbox(java.lang.Integer boxed) {
        return boxed == null ? 0 : (int) boxed;
    }

    public static boolean safeUnbox(java.lang.Boolean boxed) {
        return boxed == null ? false : (boolean) boxed;
    }
}
