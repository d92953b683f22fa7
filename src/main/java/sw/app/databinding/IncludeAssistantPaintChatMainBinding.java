/*
 * Holds typed, non-null references to the views of the include_assistant_paint_chat_main layout,
 * so callers reach them without looking each one up by id. The inflate overloads build a new view
 * tree through ViewDataBinding.inflateInternal, and the bind overloads wrap a tree that is already
 * inflated. In both cases a concrete subclass is built, and its constructor passes the views it
 * found up to the protected constructor here. The overloads without a component argument only add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads, which do the
 * work.
 */
package sw.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenia.chatgpt.view.video.MyVideoView;

import sw.app.R;

/**
 * Abstract so that only a concrete subclass, which knows where each view sits in the inflated
 * tree, can fill the final fields; callers hold the binding through this type.
 */
public abstract class IncludeAssistantPaintChatMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clChatBottom;

  @NonNull
  public final ConstraintLayout clChatEdit;

  @NonNull
  public final ConstraintLayout clChatMainTop;

  /**
   * Root view of the layout; the concrete subclass fills it from slot 0 of its found-view array,
   * the slot kept for the root.
   */
  @NonNull
  public final RelativeLayout clChatRoot;

  @NonNull
  public final RelativeLayout clPersonalAssistantOpen;

  @NonNull
  public final EditText etChatInfo;

  @NonNull
  public final ImageView ivAiCreate;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChatEditChange;

  @NonNull
  public final ImageView ivChatScan;

  @NonNull
  public final ImageView ivChatSend;

  @NonNull
  public final ImageView ivClosePersonalAssistant;

  @NonNull
  public final ImageView ivOpenPersonalAssistant;

  @NonNull
  public final ImageView ivResetConversation;

  @NonNull
  public final ImageView ivSoundOpen;

  @NonNull
  public final MyVideoView mvvPersonalAssistantIconOpen;

  @NonNull
  public final RecyclerView rvChatList;

  @NonNull
  public final TextView tvChatSpeech;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDailyCount;

  @NonNull
  public final TextView tvFreeCount;

  @NonNull
  public final TextView tvPersonalAssistantNameClose;

  @NonNull
  public final TextView tvPersonalAssistantNameOpen;

  @NonNull
  public final View viewCircle;

  /**
   * Stores each view reference the subclass hands over. The arguments are positional and several
   * share a type, nine ImageViews among them, so a subclass that passes them out of order still
   * compiles but wires views to the wrong fields. _localFieldCount is the number of observable
   * fields the superclass tracks.
   */
  protected IncludeAssistantPaintChatMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clChatBottom, ConstraintLayout clChatEdit,
      ConstraintLayout clChatMainTop, RelativeLayout clChatRoot,
      RelativeLayout clPersonalAssistantOpen, EditText etChatInfo, ImageView ivAiCreate,
      ImageView ivBack, ImageView ivChatEditChange, ImageView ivChatScan, ImageView ivChatSend,
      ImageView ivClosePersonalAssistant, ImageView ivOpenPersonalAssistant,
      ImageView ivResetConversation, ImageView ivSoundOpen, MyVideoView mvvPersonalAssistantIconOpen,
      RecyclerView rvChatList, TextView tvChatSpeech, TextView tvCount, TextView tvDailyCount,
      TextView tvFreeCount, TextView tvPersonalAssistantNameClose,
      TextView tvPersonalAssistantNameOpen, View viewCircle) {
    // The superclass must be set up first; it keeps the component and root and sizes its per-field
    // listener storage from the count.
    super(_bindingComponent, _root, _localFieldCount);
    this.clChatBottom = clChatBottom;
    this.clChatEdit = clChatEdit;
    this.clChatMainTop = clChatMainTop;
    this.clChatRoot = clChatRoot;
    this.clPersonalAssistantOpen = clPersonalAssistantOpen;
    this.etChatInfo = etChatInfo;
    this.ivAiCreate = ivAiCreate;
    this.ivBack = ivBack;
    this.ivChatEditChange = ivChatEditChange;
    this.ivChatScan = ivChatScan;
    this.ivChatSend = ivChatSend;
    this.ivClosePersonalAssistant = ivClosePersonalAssistant;
    this.ivOpenPersonalAssistant = ivOpenPersonalAssistant;
    this.ivResetConversation = ivResetConversation;
    this.ivSoundOpen = ivSoundOpen;
    this.mvvPersonalAssistantIconOpen = mvvPersonalAssistantIconOpen;
    this.rvChatList = rvChatList;
    this.tvChatSpeech = tvChatSpeech;
    this.tvCount = tvCount;
    this.tvDailyCount = tvDailyCount;
    this.tvFreeCount = tvFreeCount;
    this.tvPersonalAssistantNameClose = tvPersonalAssistantNameClose;
    this.tvPersonalAssistantNameOpen = tvPersonalAssistantNameOpen;
    this.viewCircle = viewCircle;
  }

  /**
   * Inflates a fresh tree; root supplies layout parameters and, when attachToRoot is true, also
   * receives the new view as a child.
   */
  @NonNull
  public static IncludeAssistantPaintChatMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static IncludeAssistantPaintChatMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Ties this binding to R.layout.include_assistant_paint_chat_main; the layout id is what lets
    // the library choose the matching concrete class.
    return ViewDataBinding.<IncludeAssistantPaintChatMainBinding>inflateInternal(inflater, R.layout.include_assistant_paint_chat_main, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root is detached and the caller must add it to a
   * view hierarchy itself.
   */
  @NonNull
  public static IncludeAssistantPaintChatMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static IncludeAssistantPaintChatMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeAssistantPaintChatMainBinding>inflateInternal(inflater, R.layout.include_assistant_paint_chat_main, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of creating a new one; the view passed
   * must be that layout's root.
   */
  public static IncludeAssistantPaintChatMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static IncludeAssistantPaintChatMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the superclass bind returns the general ViewDataBinding type.
    return (IncludeAssistantPaintChatMainBinding)bind(component, view, R.layout.include_assistant_paint_chat_main);
  }
}
