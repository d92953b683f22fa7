/*
 * Abstract base for a binding that gives each mapped view a public final field with its concrete
 * type. Besides platform widgets, these include a RecyclerView, a MyVideoView and two
 * SVGAImageView fields. The constructor only stores the views a subclass passes in, and no field
 * holds an included layout's binding, so every field is a view. The static inflate overloads go
 * through inflateInternal with R.layout.activity_voice_chat. The bind overloads go through the
 * base class bind with the same id. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package sw.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public abstract class ActivityVoiceChatBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clClosePersonalAssistant;

  /**
   * The implementing class passes slot 0, the layout root, here, so this field is the top of the
   * view tree.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clRedPaperInfo;

  @NonNull
  public final ConstraintLayout clShowPersonalAssistant;

  @NonNull
  public final ConstraintLayout clVoiceCall;

  @NonNull
  public final ConstraintLayout clVoiceCallTrue;

  @NonNull
  public final ConstraintLayout clVoiceState;

  @NonNull
  public final ConstraintLayout clVoiceStop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCeshi;

  @NonNull
  public final ImageView ivCreateTip;

  @NonNull
  public final ImageView ivFunctionCall;

  @NonNull
  public final ImageView ivFunctionStop;

  @NonNull
  public final ImageView ivFunctionVideo;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivRedpaperTip;

  @NonNull
  public final ImageView ivVoiceStopClose;

  @NonNull
  public final ImageView ivVoiceStopToRecord;

  @NonNull
  public final ImageView ivVoiceStopToStop;

  @NonNull
  public final LinearLayout llCallNum;

  @NonNull
  public final LinearLayout llVoiceState;

  /**
   * Typed as MyVideoView, so callers reach that class's own methods without a cast.
   */
  @NonNull
  public final MyVideoView mvvPersonalAssistantIconOpen;

  @NonNull
  public final RecyclerView rvChatList;

  /**
   * Both svga fields share the SVGAImageView type, so the constructor tells them apart only by
   * argument position.
   */
  @NonNull
  public final SVGAImageView svgaCallIng;

  @NonNull
  public final SVGAImageView svgaVoiceRun;

  @NonNull
  public final TextView tvCallNum;

  @NonNull
  public final TextView tvFreeCount;

  @NonNull
  public final TextView tvFreeCount1;

  @NonNull
  public final TextView tvFreeCount2;

  @NonNull
  public final TextView tvFunctionCall;

  @NonNull
  public final TextView tvVoiceCall;

  @NonNull
  public final TextView tvVoiceReset;

  @NonNull
  public final TextView tvVoiceState;

  @NonNull
  public final TextView tvVoiceStop;

  /**
   * Declared as ImageView rather than a plain View, so image calls need no cast; vCenter below
   * offers only View methods.
   */
  @NonNull
  public final ImageView vBottomBg;

  @NonNull
  public final View vCenter;

  /**
   * Parameters follow the field declarations one for one, in alphabetical order. The implementing
   * class must therefore pass its 37 cast views in this order; swapping two of the same type would
   * still compile but bind the wrong view.
   */
  protected ActivityVoiceChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottom, ConstraintLayout clClosePersonalAssistant,
      ConstraintLayout clMain, ConstraintLayout clRedPaperInfo,
      ConstraintLayout clShowPersonalAssistant, ConstraintLayout clVoiceCall,
      ConstraintLayout clVoiceCallTrue, ConstraintLayout clVoiceState,
      ConstraintLayout clVoiceStop, ImageView ivBack, ImageView ivCeshi, ImageView ivCreateTip,
      ImageView ivFunctionCall, ImageView ivFunctionStop, ImageView ivFunctionVideo,
      ImageView ivPhoto, ImageView ivRedpaperTip, ImageView ivVoiceStopClose,
      ImageView ivVoiceStopToRecord, ImageView ivVoiceStopToStop, LinearLayout llCallNum,
      LinearLayout llVoiceState, MyVideoView mvvPersonalAssistantIconOpen,
      RecyclerView rvChatList, SVGAImageView svgaCallIng, SVGAImageView svgaVoiceRun,
      TextView tvCallNum, TextView tvFreeCount, TextView tvFreeCount1, TextView tvFreeCount2,
      TextView tvFunctionCall, TextView tvVoiceCall, TextView tvVoiceReset, TextView tvVoiceState,
      TextView tvVoiceStop, ImageView vBottomBg, View vCenter) {
    // _localFieldCount goes to the base class; the implementing class passes 0 because nothing
    // here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottom = clBottom;
    this.clClosePersonalAssistant = clClosePersonalAssistant;
    this.clMain = clMain;
    this.clRedPaperInfo = clRedPaperInfo;
    this.clShowPersonalAssistant = clShowPersonalAssistant;
    this.clVoiceCall = clVoiceCall;
    this.clVoiceCallTrue = clVoiceCallTrue;
    this.clVoiceState = clVoiceState;
    this.clVoiceStop = clVoiceStop;
    this.ivBack = ivBack;
    this.ivCeshi = ivCeshi;
    this.ivCreateTip = ivCreateTip;
    this.ivFunctionCall = ivFunctionCall;
    this.ivFunctionStop = ivFunctionStop;
    this.ivFunctionVideo = ivFunctionVideo;
    this.ivPhoto = ivPhoto;
    this.ivRedpaperTip = ivRedpaperTip;
    this.ivVoiceStopClose = ivVoiceStopClose;
    this.ivVoiceStopToRecord = ivVoiceStopToRecord;
    this.ivVoiceStopToStop = ivVoiceStopToStop;
    this.llCallNum = llCallNum;
    this.llVoiceState = llVoiceState;
    this.mvvPersonalAssistantIconOpen = mvvPersonalAssistantIconOpen;
    this.rvChatList = rvChatList;
    this.svgaCallIng = svgaCallIng;
    this.svgaVoiceRun = svgaVoiceRun;
    this.tvCallNum = tvCallNum;
    this.tvFreeCount = tvFreeCount;
    this.tvFreeCount1 = tvFreeCount1;
    this.tvFreeCount2 = tvFreeCount2;
    this.tvFunctionCall = tvFunctionCall;
    this.tvVoiceCall = tvVoiceCall;
    this.tvVoiceReset = tvVoiceReset;
    this.tvVoiceState = tvVoiceState;
    this.tvVoiceStop = tvVoiceStop;
    this.vBottomBg = vBottomBg;
    this.vCenter = vCenter;
  }

  @NonNull
  public static ActivityVoiceChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated tree
    // is added to root.
    return ViewDataBinding.<ActivityVoiceChatBinding>inflateInternal(inflater, R.layout.activity_voice_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVoiceChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root gets no layout parameters from a parent and
    // stays detached until the caller adds it.
    return ViewDataBinding.<ActivityVoiceChatBinding>inflateInternal(inflater, R.layout.activity_voice_chat, null, false, component);
  }

  public static ActivityVoiceChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoiceChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a tree inflated from activity_voice_chat, since the
    // base class bind is asked for that layout id.
    return (ActivityVoiceChatBinding)bind(component, view, R.layout.activity_voice_chat);
  }
}
