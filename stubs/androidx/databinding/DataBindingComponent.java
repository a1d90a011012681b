// Stand-in for the DataBinding runtime (androidx.databinding is not served): minimal working pieces
// for the paywall SDK's bindings; the general runtime comes from the bindings work.
package androidx.databinding;

public interface DataBindingComponent {
}
