package android.databinding;

/**
 * The component the binding classes take and pass on. The data-binding compiler generates this
 * interface into the app; the app declares no instance binding adapters, so it has no methods.
 */
public interface DataBindingComponent {
}
