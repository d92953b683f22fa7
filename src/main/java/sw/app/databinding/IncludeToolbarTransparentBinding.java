/*
 * Wraps include_toolbar_transparent with a final reference to its title view and static factories
 * that create the wrapper. Inflate overloads either take a component or pass
 * DataBindingUtil.getDefaultComponent() to the one that does, and that one calls
 * ViewDataBinding.inflateInternal with this layout id. bind does the same for a view already
 * inflated, through ViewDataBinding's bind.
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
 * The see-through toolbar. Its root is the Toolbar that BaseActivity finds by the include's id
 * toolbar, and toolbarTitle is the title it sets.
 */
public abstract class IncludeToolbarTransparentBinding extends ViewDataBinding {
  @NonNull
  public final TextView toolbarTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it goes unchanged
   * to ViewDataBinding.
   */
  protected IncludeToolbarTransparentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static IncludeToolbarTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeToolbarTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeToolbarTransparentBinding>inflateInternal(inflater, R.layout.include_toolbar_transparent, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeToolbarTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied from one and the
    // caller must add the view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeToolbarTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeToolbarTransparentBinding>inflateInternal(inflater, R.layout.include_toolbar_transparent, null, false, component);
  }

  public static IncludeToolbarTransparentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeToolbarTransparentBinding bind(@NonNull View view, @Nullable Object component) {
    // The shared bind returns a plain ViewDataBinding, hence the cast to this type.
    return (IncludeToolbarTransparentBinding)bind(component, view, R.layout.include_toolbar_transparent);
  }
}
