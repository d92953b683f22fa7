/*
 * Holds typed, final references to the views of the fragment_chat layout, plus the bindings of its
 * two included layouts, so callers reach views without lookups by id. The static inflate and bind
 * methods are the entry points. Each one resolves to ViewDataBinding's inflateInternal or bind
 * with R.layout.fragment_chat, and the data binding library then builds a concrete subclass that
 * fills every field through the protected constructor. The overloads that take no component pass
 * DataBindingUtil's default component. Fields are set once in the constructor and never
 * reassigned.
 */
package sw.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.opensource.svgaplayer.SVGAImageView;

import sw.app.R;

/**
 * Abstract, with a protected constructor, so only a subclass that locates the views can create it;
 * callers obtain instances through the static factories.
 */
public abstract class FragmentChatBinding extends ViewDataBinding {
  /**
   * Binding of the included chat layout rather than a View; its own views are reached through that
   * binding's fields.
   */
  @NonNull
  public final IncludeChatMainBinding chatMain;

  @NonNull
  public final ConstraintLayout clChatAnnouncement;

  @NonNull
  public final ConstraintLayout clChatTitle;

  @NonNull
  public final ConstraintLayout clGoldTip;

  @NonNull
  public final ConstraintLayout clGoldTipMain;

  @NonNull
  public final ConstraintLayout clLotteryTip;

  @NonNull
  public final ConstraintLayout clLotteryTipMain;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clRedTip;

  @NonNull
  public final ConstraintLayout clRedTipMain;

  @NonNull
  public final FrameLayout flMarquee;

  @NonNull
  public final FrameLayout flPadding;

  @NonNull
  public final FloatingCourseView fvCourse;

  @NonNull
  public final GoodCommentView fvGoodComment;

  @NonNull
  public final FloatingFeedBackView fvReply;

  @NonNull
  public final FloatingUnPayView fvUnPay;

  @NonNull
  public final ImageView ivCeshi;

  @NonNull
  public final ImageView ivChatSetting;

  @NonNull
  public final ImageView ivComplaint;

  @NonNull
  public final ImageView ivGoldClose;

  @NonNull
  public final ImageView ivLotteryClose;

  @NonNull
  public final ImageView ivRedClose;

  @NonNull
  public final ImageView ivScanCode;

  @NonNull
  public final SVGAImageView ivSlot;

  @NonNull
  public final ImageView ivUserIcon;

  /**
   * Binding of the included top balance layout, held like chatMain as a nested binding rather than
   * as a plain view.
   */
  @NonNull
  public final LayoutTopBalanceBinding layoutTop;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final SVGAImageView svgaBox;

  @NonNull
  public final TextView tvBoxColdDown;

  @NonNull
  public final TextView tvChatAnnouncementTitle;

  @NonNull
  public final TextView tvChatSubscribe;

  @NonNull
  public final TextView tvLotteryTip;

  @NonNull
  public final TextView tvMarquee;

  @NonNull
  public final TextView tvSlot;

  @NonNull
  public final TextView tvTipGold;

  @NonNull
  public final TextView tvTipRed;

  /**
   * Arguments are taken by position, so a subclass must pass each view in exactly this order.
   * Swapping two views of the same type would still compile but would wire the wrong widget to a
   * field.
   */
  protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeChatMainBinding chatMain, ConstraintLayout clChatAnnouncement,
      ConstraintLayout clChatTitle, ConstraintLayout clGoldTip, ConstraintLayout clGoldTipMain,
      ConstraintLayout clLotteryTip, ConstraintLayout clLotteryTipMain, ConstraintLayout clMain,
      ConstraintLayout clRedTip, ConstraintLayout clRedTipMain, FrameLayout flMarquee,
      FrameLayout flPadding, FloatingCourseView fvCourse, GoodCommentView fvGoodComment,
      FloatingFeedBackView fvReply, FloatingUnPayView fvUnPay, ImageView ivCeshi,
      ImageView ivChatSetting, ImageView ivComplaint, ImageView ivGoldClose,
      ImageView ivLotteryClose, ImageView ivRedClose, ImageView ivScanCode, SVGAImageView ivSlot,
      ImageView ivUserIcon, LayoutTopBalanceBinding layoutTop, LinearLayout llTop,
      SVGAImageView svgaBox, TextView tvBoxColdDown, TextView tvChatAnnouncementTitle,
      TextView tvChatSubscribe, TextView tvLotteryTip, TextView tvMarquee, TextView tvSlot,
      TextView tvTipGold, TextView tvTipRed) {
    // _localFieldCount tells the base class how many observable slots to reserve for change
    // tracking; the subclass chooses the number.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatMain = chatMain;
    this.clChatAnnouncement = clChatAnnouncement;
    this.clChatTitle = clChatTitle;
    this.clGoldTip = clGoldTip;
    this.clGoldTipMain = clGoldTipMain;
    this.clLotteryTip = clLotteryTip;
    this.clLotteryTipMain = clLotteryTipMain;
    this.clMain = clMain;
    this.clRedTip = clRedTip;
    this.clRedTipMain = clRedTipMain;
    this.flMarquee = flMarquee;
    this.flPadding = flPadding;
    this.fvCourse = fvCourse;
    this.fvGoodComment = fvGoodComment;
    this.fvReply = fvReply;
    this.fvUnPay = fvUnPay;
    this.ivCeshi = ivCeshi;
    this.ivChatSetting = ivChatSetting;
    this.ivComplaint = ivComplaint;
    this.ivGoldClose = ivGoldClose;
    this.ivLotteryClose = ivLotteryClose;
    this.ivRedClose = ivRedClose;
    this.ivScanCode = ivScanCode;
    this.ivSlot = ivSlot;
    this.ivUserIcon = ivUserIcon;
    this.layoutTop = layoutTop;
    this.llTop = llTop;
    this.svgaBox = svgaBox;
    this.tvBoxColdDown = tvBoxColdDown;
    this.tvChatAnnouncementTitle = tvChatAnnouncementTitle;
    this.tvChatSubscribe = tvChatSubscribe;
    this.tvLotteryTip = tvLotteryTip;
    this.tvMarquee = tvMarquee;
    this.tvSlot = tvSlot;
    this.tvTipGold = tvTipGold;
    this.tvTipRed = tvTipRed;
  }

  /**
   * Inflates with parent using the default component. With attachToParent false, the new root is
   * not added to parent, but parent still supplies its layout parameters.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate path ends here or at the two-argument variant below; the fixed layout id
    // guarantees the inflated tree is the one these fields describe.
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached, so layout parameters declared on its root
    // element are not resolved until it is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, null, false, component);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View view) {
    // Binds to a view tree already inflated from fragment_chat, for example one a fragment
    // inflated itself; the view passed must be that layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from R.layout.fragment_chat, since the lookup
    // is keyed by that layout id.
    return (FragmentChatBinding)bind(component, view, R.layout.fragment_chat);
  }
}
