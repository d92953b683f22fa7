/*
 * Holds typed references to the views of activity_video_template_detail and offers static
 * factories that either inflate the layout or bind a view already inflated from it. Every factory
 * ends in ViewDataBinding.inflateInternal or bind with the same layout id. Each overload without a
 * component passes DataBindingUtil.getDefaultComponent(). The fields are final and set only by the
 * subclass constructor, so they keep pointing at the views found at bind time.
 */
package sw.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import xyz.doikki.videoplayer.player.VideoView;

import sw.app.R;

/**
 * Typed view references for the activity_video_template_detail layout. toolbar is the binding of
 * the included include_toolbar_complaint, not a view.
 */
public abstract class ActivityVideoTemplateDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCourseShow;

  @NonNull
  public final ConstraintLayout clMyImg;

  @NonNull
  public final ImageView ivAiCreate;

  @NonNull
  public final RecyclerView rvUploadHead;

  @NonNull
  public final IncludeToolbarComplaintBinding toolbar;

  @NonNull
  public final TextView tvFreeTime;

  @NonNull
  public final TextView tvTemplateConfirm;

  @NonNull
  public final VideoView vvCourse;

  /**
   * The subclass passes the views it found plus _localFieldCount, the number of observable fields
   * it tracks, which goes straight to ViewDataBinding.
   */
  protected ActivityVideoTemplateDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCourseShow, ConstraintLayout clMyImg, ImageView ivAiCreate, RecyclerView rvUploadHead, IncludeToolbarComplaintBinding toolbar, TextView tvFreeTime, TextView tvTemplateConfirm, VideoView vvCourse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCourseShow = clCourseShow;
    this.clMyImg = clMyImg;
    this.ivAiCreate = ivAiCreate;
    this.rvUploadHead = rvUploadHead;
    this.toolbar = toolbar;
    this.tvFreeTime = tvFreeTime;
    this.tvTemplateConfirm = tvTemplateConfirm;
    this.vvCourse = vvCourse;
  }

  @NonNull
  public static ActivityVideoTemplateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout params and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoTemplateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoTemplateDetailBinding>inflateInternal(inflater, R.layout.activity_video_template_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoTemplateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoTemplateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityVideoTemplateDetailBinding>inflateInternal(inflater, R.layout.activity_video_template_detail, null, false, component);
  }

  public static ActivityVideoTemplateDetailBinding bind(@NonNull View view) {
    // The view must come from inflating this layout; bind maps its children into the fields.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoTemplateDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVideoTemplateDetailBinding)bind(component, view, R.layout.activity_video_template_detail);
  }
}
