// Stands in for the data binding compiler's generated androidx.databinding.DataBindingComponent (the bindings only pass it on).
package androidx.databinding;

public interface DataBindingComponent {
}
