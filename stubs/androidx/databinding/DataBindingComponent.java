// Stand-in for androidx.databinding runtime: the component handed through inflate and bind; this app declares no adapters in it.
package androidx.databinding;

public interface DataBindingComponent {
}
