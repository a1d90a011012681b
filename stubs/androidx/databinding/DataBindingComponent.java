// Stand-in for the DataBinding compiler's generated androidx.databinding.DataBindingComponent (the DataBinding
// runtime is not served on Maven Central). The app's binding adapters are all static, so it declares no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
