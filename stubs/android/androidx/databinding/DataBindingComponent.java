// Stand-in for the Android data binding runtime (not served here): a minimal replacement.
package androidx.databinding;

/**
 * Supplies binding adapters to generated bindings. The hand-written bindings here need none.
 */
public interface DataBindingComponent {
}
