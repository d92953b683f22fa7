/*
 * Holds typed references to the views of the fragment_chat_call layout and to the binding of its
 * one included layout, chatMain. The static inflate and bind overloads all resolve to
 * ViewDataBinding with R.layout.fragment_chat_call, passing DataBindingUtil's default component
 * when none is given. A concrete subclass fills every field once through the protected
 * constructor.
 */
package sw.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaltenia.chatgpt.view.flow.FloatingCourseView;
import com.zaltenia.chatgpt.view.flow.FloatingFeedBackView;
import com.zaltenia.chatgpt.view.flow.FloatingUnPayView;
import com.zaltenia.chatgpt.view.flow.GoodCommentView;

import sw.app.R;

/**
 * Shares many field names with FragmentChatBinding but is a separate type, so code written against
 * one does not accept the other.
 */
public abstract class FragmentChatCallBinding extends ViewDataBinding {
  /**
   * Nested binding of type IncludeChatMainCallBinding rather than a view; its views are reached
   * through that binding's fields.
   */
  @NonNull
  public final IncludeChatMainCallBinding chatMain;

  @NonNull
  public final ConstraintLayout clChatAnnouncement;

  @NonNull
  public final ConstraintLayout clChatTitle;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final FrameLayout flMarquee;

  @NonNull
  public final FloatingCourseView fvCourse;

  @NonNull
  public final GoodCommentView fvGoodComment;

  @NonNull
  public final FloatingFeedBackView fvReply;

  @NonNull
  public final FloatingUnPayView fvUnPay;

  @NonNull
  public final ImageView ivChatSetting;

  @NonNull
  public final ImageView ivComplaint;

  @NonNull
  public final ImageView ivScanCode;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final TextView tvChatAnnouncementTitle;

  @NonNull
  public final TextView tvChatSubscribe;

  @NonNull
  public final TextView tvMarquee;

  /**
   * Arguments are taken by position, so a subclass must pass views in exactly this order. Several
   * share a type, so a swap would still compile.
   */
  protected FragmentChatCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeChatMainCallBinding chatMain, ConstraintLayout clChatAnnouncement,
      ConstraintLayout clChatTitle, ConstraintLayout clMain, FrameLayout flMarquee,
      FloatingCourseView fvCourse, GoodCommentView fvGoodComment, FloatingFeedBackView fvReply,
      FloatingUnPayView fvUnPay, ImageView ivChatSetting, ImageView ivComplaint,
      ImageView ivScanCode, ImageView ivUserIcon, TextView tvChatAnnouncementTitle,
      TextView tvChatSubscribe, TextView tvMarquee) {
    // _localFieldCount sets how many observable slots the base class reserves; the subclass
    // chooses the number.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatMain = chatMain;
    this.clChatAnnouncement = clChatAnnouncement;
    this.clChatTitle = clChatTitle;
    this.clMain = clMain;
    this.flMarquee = flMarquee;
    this.fvCourse = fvCourse;
    this.fvGoodComment = fvGoodComment;
    this.fvReply = fvReply;
    this.fvUnPay = fvUnPay;
    this.ivChatSetting = ivChatSetting;
    this.ivComplaint = ivComplaint;
    this.ivScanCode = ivScanCode;
    this.ivUserIcon = ivUserIcon;
    this.tvChatAnnouncementTitle = tvChatAnnouncementTitle;
    this.tvChatSubscribe = tvChatSubscribe;
    this.tvMarquee = tvMarquee;
  }

  @NonNull
  public static FragmentChatCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent using the default component. With attachToParent false, the root is not
    // added but still takes parent's layout parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate path ends here or at the variant below, fixing the inflated XML to the one
    // these fields describe.
    return ViewDataBinding.<FragmentChatCallBinding>inflateInternal(inflater, R.layout.fragment_chat_call, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentChatCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached, so its declared layout parameters are not
    // resolved until it is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChatCallBinding>inflateInternal(inflater, R.layout.fragment_chat_call, null, false, component);
  }

  @NonNull
  public static FragmentChatCallBinding bind(@NonNull View view) {
    // Binds to a tree already inflated from fragment_chat_call; the view passed must be that
    // layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatCallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from R.layout.fragment_chat_call, since the
    // lookup is keyed by that layout id.
    return (FragmentChatCallBinding)bind(component, view, R.layout.fragment_chat_call);
  }
}
