package android.databinding;

/**
 * Supplies the instance binding adapters of this module to the binding classes. The layouts of
 * this app use only static adapters, so there is nothing to supply.
 */
public interface DataBindingComponent {
}
