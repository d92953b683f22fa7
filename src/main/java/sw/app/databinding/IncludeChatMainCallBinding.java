/*
 * Gives typed access to rvChatList in include_chat_main_call through static factories that inflate
 * the layout or bind an existing view of it. The inflate overloads differ only in parent,
 * attachment and component. Those without a component pass DataBindingUtil.getDefaultComponent(),
 * and every path ends in ViewDataBinding.inflateInternal or bind with this layout id.
 */
package sw.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import sw.app.R;

/**
 * The message list of the call chat.
 */
public abstract class IncludeChatMainCallBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvChatList;

  /**
   * Protected, so the subclass supplies the RecyclerView it found; the field is set once and never
   * reassigned.
   */
  protected IncludeChatMainCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvChatList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvChatList = rvChatList;
  }

  @NonNull
  public static IncludeChatMainCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the list layout to root; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeChatMainCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeChatMainCallBinding>inflateInternal(inflater, R.layout.include_chat_main_call, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeChatMainCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeChatMainCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller must place the returned root view.
    return ViewDataBinding.<IncludeChatMainCallBinding>inflateInternal(inflater, R.layout.include_chat_main_call, null, false, component);
  }

  public static IncludeChatMainCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeChatMainCallBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeChatMainCallBinding)bind(component, view, R.layout.include_chat_main_call);
  }
}
