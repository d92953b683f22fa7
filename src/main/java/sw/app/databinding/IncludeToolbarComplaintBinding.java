/*
 * Binds the include_toolbar_complaint layout and exposes its title view through static inflate and
 * bind factories. Each factory that takes no component uses DataBindingUtil.getDefaultComponent()
 * and defers to the overload that does. That overload calls ViewDataBinding.inflateInternal or
 * bind with this layout id, and the title reference is final and fixed at construction.
 */
package sw.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sw.app.R;

/**
 * The toolbar of the template screens. Its root is the Toolbar that BaseActivity finds by the
 * include's id toolbar, and toolbarTitle is the title it sets.
 */
public abstract class IncludeToolbarComplaintBinding extends ViewDataBinding {
  @NonNull
  public final TextView toolbarTitle;

  /**
   * The subclass looks up the title TextView and hands it over with the count of observed fields
   * it tracks.
   */
  protected IncludeToolbarComplaintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static IncludeToolbarComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true makes root the parent of the toolbar; false keeps it unattached
    // and uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeToolbarComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeToolbarComplaintBinding>inflateInternal(inflater, R.layout.include_toolbar_complaint, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeToolbarComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeToolbarComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeToolbarComplaintBinding>inflateInternal(inflater, R.layout.include_toolbar_complaint, null, false, component);
  }

  public static IncludeToolbarComplaintBinding bind(@NonNull View view) {
    // bind expects a view already inflated from this layout and wraps it without inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeToolbarComplaintBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeToolbarComplaintBinding)bind(component, view, R.layout.include_toolbar_complaint);
  }
}
