package androidx.databinding;

/**
 * The component that a binding reads instance binding adapters from. The app and the adapters it
 * uses have only static binding adapters, so the component declares nothing.
 */
public interface DataBindingComponent {
}
