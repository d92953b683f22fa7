/*
 * Holds typed, non-null references to all 34 views with ids in the include_chat_main layout, root
 * included, so callers reach them without id lookups. The inflate overloads create a new tree
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap an existing one; either way
 * a concrete subclass locates the views and passes them to the protected constructor. Overloads
 * without a component argument add DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones. Every view field is final and set once.
 */
package sw.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.opensource.svgaplayer.SVGAImageView;

import sw.app.R;

/**
 * Shares many field names with IncludeAssistantPaintChatMainBinding but not a common supertype, so
 * code that works with both must handle each binding class separately.
 */
public abstract class IncludeChatMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clChatBottom;

  @NonNull
  public final ConstraintLayout clChatEdit;

  @NonNull
  public final ConstraintLayout clChatMainTop;

  @NonNull
  public final RelativeLayout clPersonalAssistantOpen;

  @NonNull
  public final ConstraintLayout clPortraitConfirm;

  @NonNull
  public final ConstraintLayout clRedPaperInfo;

  @NonNull
  public final ConstraintLayout clRedPaperInfoOver;

  /**
   * Root view of the layout, filled from slot 0 of the subclass's found-view array.
   */
  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final EditText etChatInfo;

  @NonNull
  public final FrameLayout flBottomKeyBoard;

  @NonNull
  public final ImageView ivAiCreate;

  @NonNull
  public final ImageView ivChatEditChange;

  @NonNull
  public final ImageView ivChatScan;

  @NonNull
  public final ImageView ivChatSend;

  /**
   * A TextView in this layout, while the same-named field of the assistant paint chat binding is
   * an ImageView; code written against one field type does not carry over.
   */
  @NonNull
  public final TextView ivClosePersonalAssistant;

  @NonNull
  public final ImageView ivOpenPersonalAssistant;

  @NonNull
  public final ImageView ivRedpaperTip;

  @NonNull
  public final ImageView ivRedpaperTipOver;

  /**
   * Also a TextView here, unlike the same-named ImageView field of the assistant paint chat
   * binding.
   */
  @NonNull
  public final TextView ivSoundOpen;

  @NonNull
  public final MyVideoView mvvPersonalAssistantIconOpen;

  @NonNull
  public final RecyclerView rvChatList;

  /**
   * SVGAImageView comes from the SVGA player library; this field and svgaCreatePortraitOpen are
   * the only views of that type in the layout.
   */
  @NonNull
  public final SVGAImageView svgaCreatePortraitClose;

  @NonNull
  public final SVGAImageView svgaCreatePortraitOpen;

  @NonNull
  public final TextView tvChatSpeech;

  @NonNull
  public final TextView tvCheckPortraitLater;

  @NonNull
  public final TextView tvCheckPortraitNow;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvFreeCount;

  @NonNull
  public final TextView tvFreeCount1;

  @NonNull
  public final TextView tvFreeCount2;

  @NonNull
  public final TextView tvFreeCountTip;

  @NonNull
  public final TextView tvPersonalAssistantNameClose;

  @NonNull
  public final TextView tvPersonalAssistantNameOpen;

  @NonNull
  public final View viewCircle;

  /**
   * Takes 34 views positionally after the three superclass arguments. Many share a type, twelve
   * TextViews and seven ImageViews, so an argument passed out of order still compiles but binds
   * the wrong view to a field.
   */
  protected IncludeChatMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clChatBottom, ConstraintLayout clChatEdit, ConstraintLayout clChatMainTop,
      RelativeLayout clPersonalAssistantOpen, ConstraintLayout clPortraitConfirm,
      ConstraintLayout clRedPaperInfo, ConstraintLayout clRedPaperInfoOver,
      RelativeLayout contentView, EditText etChatInfo, FrameLayout flBottomKeyBoard,
      ImageView ivAiCreate, ImageView ivChatEditChange, ImageView ivChatScan, ImageView ivChatSend,
      TextView ivClosePersonalAssistant, ImageView ivOpenPersonalAssistant,
      ImageView ivRedpaperTip, ImageView ivRedpaperTipOver, TextView ivSoundOpen,
      MyVideoView mvvPersonalAssistantIconOpen, RecyclerView rvChatList,
      SVGAImageView svgaCreatePortraitClose, SVGAImageView svgaCreatePortraitOpen,
      TextView tvChatSpeech, TextView tvCheckPortraitLater, TextView tvCheckPortraitNow,
      TextView tvCount, TextView tvFreeCount, TextView tvFreeCount1, TextView tvFreeCount2,
      TextView tvFreeCountTip, TextView tvPersonalAssistantNameClose,
      TextView tvPersonalAssistantNameOpen, View viewCircle) {
    // The superclass must be set up before any field is assigned; it keeps the component, the root
    // and the observable-field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.clChatBottom = clChatBottom;
    this.clChatEdit = clChatEdit;
    this.clChatMainTop = clChatMainTop;
    this.clPersonalAssistantOpen = clPersonalAssistantOpen;
    this.clPortraitConfirm = clPortraitConfirm;
    this.clRedPaperInfo = clRedPaperInfo;
    this.clRedPaperInfoOver = clRedPaperInfoOver;
    this.contentView = contentView;
    this.etChatInfo = etChatInfo;
    this.flBottomKeyBoard = flBottomKeyBoard;
    this.ivAiCreate = ivAiCreate;
    this.ivChatEditChange = ivChatEditChange;
    this.ivChatScan = ivChatScan;
    this.ivChatSend = ivChatSend;
    this.ivClosePersonalAssistant = ivClosePersonalAssistant;
    this.ivOpenPersonalAssistant = ivOpenPersonalAssistant;
    this.ivRedpaperTip = ivRedpaperTip;
    this.ivRedpaperTipOver = ivRedpaperTipOver;
    this.ivSoundOpen = ivSoundOpen;
    this.mvvPersonalAssistantIconOpen = mvvPersonalAssistantIconOpen;
    this.rvChatList = rvChatList;
    this.svgaCreatePortraitClose = svgaCreatePortraitClose;
    this.svgaCreatePortraitOpen = svgaCreatePortraitOpen;
    this.tvChatSpeech = tvChatSpeech;
    this.tvCheckPortraitLater = tvCheckPortraitLater;
    this.tvCheckPortraitNow = tvCheckPortraitNow;
    this.tvCount = tvCount;
    this.tvFreeCount = tvFreeCount;
    this.tvFreeCount1 = tvFreeCount1;
    this.tvFreeCount2 = tvFreeCount2;
    this.tvFreeCountTip = tvFreeCountTip;
    this.tvPersonalAssistantNameClose = tvPersonalAssistantNameClose;
    this.tvPersonalAssistantNameOpen = tvPersonalAssistantNameOpen;
    this.viewCircle = viewCircle;
  }

  /**
   * root supplies layout parameters and, when attachToRoot is true, also receives the new view as
   * a child.
   */
  @NonNull
  public static IncludeChatMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static IncludeChatMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Ties this binding to R.layout.include_chat_main; the layout id is what lets the library
    // choose the matching concrete class.
    return ViewDataBinding.<IncludeChatMainBinding>inflateInternal(inflater, R.layout.include_chat_main, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach the returned root to a hierarchy itself.
   */
  @NonNull
  public static IncludeChatMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static IncludeChatMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the new view gets no layout parameters from a
    // parent and is not attached anywhere.
    return ViewDataBinding.<IncludeChatMainBinding>inflateInternal(inflater, R.layout.include_chat_main, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than creating one; the view must be that
   * layout's root.
   */
  public static IncludeChatMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static IncludeChatMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the superclass bind returns the general ViewDataBinding type.
    return (IncludeChatMainBinding)bind(component, view, R.layout.include_chat_main);
  }
}
