/*
 * Exposes the four balance and withdraw TextViews of layout_top_balance, with static factories
 * that inflate the layout or bind an inflated copy. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). The component overloads call
 * ViewDataBinding.inflateInternal or bind with this layout id. The four final fields are assigned
 * once in the constructor, in the order the subclass passes them.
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
 * The gold and red-packet balances shown above the chat.
 */
public abstract class LayoutTopBalanceBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvGoldBalance;

  @NonNull
  public final TextView tvGoldWithdraw;

  @NonNull
  public final TextView tvRedBalance;

  @NonNull
  public final TextView tvRedWithdraw;

  /**
   * Argument order matters: the subclass passes gold balance, gold withdraw, red balance and red
   * withdraw, and a swap would pair a field with the wrong view without any error.
   */
  protected LayoutTopBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvGoldBalance, TextView tvGoldWithdraw, TextView tvRedBalance, TextView tvRedWithdraw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGoldBalance = tvGoldBalance;
    this.tvGoldWithdraw = tvGoldWithdraw;
    this.tvRedBalance = tvRedBalance;
    this.tvRedWithdraw = tvRedWithdraw;
  }

  @NonNull
  public static LayoutTopBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTopBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTopBalanceBinding>inflateInternal(inflater, R.layout.layout_top_balance, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTopBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTopBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent or attachment, the caller must add the returned root to a hierarchy.
    return ViewDataBinding.<LayoutTopBalanceBinding>inflateInternal(inflater, R.layout.layout_top_balance, null, false, component);
  }

  public static LayoutTopBalanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTopBalanceBinding bind(@NonNull View view, @Nullable Object component) {
    // The shared bind returns a plain ViewDataBinding, hence the cast.
    return (LayoutTopBalanceBinding)bind(component, view, R.layout.layout_top_balance);
  }
}
