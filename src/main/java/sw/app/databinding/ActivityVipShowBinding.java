/*
 * Abstract base for a binding that exposes each mapped view, and the included transparent toolbar
 * as its own binding, through public final fields. The static inflate overloads all end in
 * inflateInternal with R.layout.activity_vip_show. The bind overloads end in the base class bind
 * with the same layout id, so callers get an instance built for that layout. Overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent().
 */
package sw.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sw.app.R;

public abstract class ActivityVipShowBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clNoPay;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final HorizontalScrollView hscroll;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final LinearLayout linContainer;

  @NonNull
  public final RelativeLayout rlVipStatus;

  @NonNull
  public final ConstraintLayout svSubscriptionMain;

  /**
   * Holds the included layout's binding object rather than a view, so the toolbar's own views are
   * reached through that binding's fields.
   */
  @NonNull
  public final IncludeToolbarTransparentBinding toolbar;

  @NonNull
  public final TextView tvLineLeft;

  @NonNull
  public final TextView tvLineRight;

  @NonNull
  public final TextView tvNoPay;

  @NonNull
  public final TextView tvScoreRecord;

  @NonNull
  public final TextView tvScoreTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserScore;

  @NonNull
  public final TextView tvVipRightTitle;

  @NonNull
  public final TextView tvVipStatus;

  /**
   * Parameters follow the field declarations in alphabetical order, so a subclass must pass its
   * cast views in exactly this order or fields of the same type receive the wrong views.
   * _localFieldCount tells the base class how many observed fields to track.
   */
  protected ActivityVipShowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMain, ConstraintLayout clNoPay, ConstraintLayout clTop,
      HorizontalScrollView hscroll, ImageView ivUserIcon, LinearLayout linContainer,
      RelativeLayout rlVipStatus, ConstraintLayout svSubscriptionMain,
      IncludeToolbarTransparentBinding toolbar, TextView tvLineLeft, TextView tvLineRight,
      TextView tvNoPay, TextView tvScoreRecord, TextView tvScoreTitle, TextView tvUserName,
      TextView tvUserScore, TextView tvVipRightTitle, TextView tvVipStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMain = clMain;
    this.clNoPay = clNoPay;
    this.clTop = clTop;
    this.hscroll = hscroll;
    this.ivUserIcon = ivUserIcon;
    this.linContainer = linContainer;
    this.rlVipStatus = rlVipStatus;
    this.svSubscriptionMain = svSubscriptionMain;
    this.toolbar = toolbar;
    this.tvLineLeft = tvLineLeft;
    this.tvLineRight = tvLineRight;
    this.tvNoPay = tvNoPay;
    this.tvScoreRecord = tvScoreRecord;
    this.tvScoreTitle = tvScoreTitle;
    this.tvUserName = tvUserName;
    this.tvUserScore = tvUserScore;
    this.tvVipRightTitle = tvVipRightTitle;
    this.tvVipStatus = tvVipStatus;
  }

  @NonNull
  public static ActivityVipShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument overload, which does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVipShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVipShowBinding>inflateInternal(inflater, R.layout.activity_vip_show, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ActivityVipShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVipShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVipShowBinding>inflateInternal(inflater, R.layout.activity_vip_show, null, false, component);
  }

  /**
   * Binds a view tree that is already inflated; the cast in the overload below assumes the tree
   * came from activity_vip_show.
   */
  public static ActivityVipShowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVipShowBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVipShowBinding)bind(component, view, R.layout.activity_vip_show);
  }
}
