/*
 * Fills the chat main binding. A static table maps 33 view ids to slots 1 to 33; the public
 * constructor collects the found views into a 34-entry array with the root in slot 0, and the
 * private constructor casts each slot into its parent field. No variables or observable fields
 * exist, so the only state is mDirtyFlags: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, all under the object's lock, with requestRebind scheduling the pass.
 */
package sw.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import sw.app.R;

public class IncludeChatMainBindingImpl extends IncludeChatMainBinding {

  /**
   * Null because the layout nests no included layouts needing bindings of their own.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Values are array slots; adding an id needs an entry here, a larger array size in the public
    // constructor and a matching cast in the private one.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_chat_main_top, 1);
    sViewsWithIds.put(R.id.cl_personal_assistant_open, 2);
    sViewsWithIds.put(R.id.view_circle, 3);
    sViewsWithIds.put(R.id.mvv_personal_assistant_icon_open, 4);
    sViewsWithIds.put(R.id.iv_ai_create, 5);
    sViewsWithIds.put(R.id.tv_personal_assistant_name_close, 6);
    sViewsWithIds.put(R.id.iv_sound_open, 7);
    sViewsWithIds.put(R.id.iv_close_personal_assistant, 8);
    sViewsWithIds.put(R.id.tv_personal_assistant_name_open, 9);
    sViewsWithIds.put(R.id.iv_open_personal_assistant, 10);
    sViewsWithIds.put(R.id.rv_chat_list, 11);
    sViewsWithIds.put(R.id.tv_free_count_tip, 12);
    sViewsWithIds.put(R.id.cl_red_paper_info, 13);
    sViewsWithIds.put(R.id.iv_redpaper_tip, 14);
    sViewsWithIds.put(R.id.tv_free_count1, 15);
    sViewsWithIds.put(R.id.tv_free_count, 16);
    sViewsWithIds.put(R.id.tv_free_count2, 17);
    sViewsWithIds.put(R.id.cl_red_paper_info_over, 18);
    sViewsWithIds.put(R.id.iv_redpaper_tip_over, 19);
    sViewsWithIds.put(R.id.cl_portrait_confirm, 20);
    sViewsWithIds.put(R.id.tv_check_portrait_later, 21);
    sViewsWithIds.put(R.id.tv_check_portrait_now, 22);
    sViewsWithIds.put(R.id.cl_chat_bottom, 23);
    sViewsWithIds.put(R.id.iv_chat_edit_change, 24);
    sViewsWithIds.put(R.id.iv_chat_scan, 25);
    sViewsWithIds.put(R.id.cl_chat_edit, 26);
    sViewsWithIds.put(R.id.et_chat_info, 27);
    sViewsWithIds.put(R.id.tv_count, 28);
    sViewsWithIds.put(R.id.tv_chat_speech, 29);
    sViewsWithIds.put(R.id.iv_chat_send, 30);
    sViewsWithIds.put(R.id.fl_bottom_key_board, 31);
    sViewsWithIds.put(R.id.svga_create_portrait_open, 32);
    sViewsWithIds.put(R.id.svga_create_portrait_close, 33);
  }

  public IncludeChatMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 34 is the 33 id slots plus slot 0 for the root view, so it must stay one more than the
    // highest slot in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
  }
  private IncludeChatMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable fields are tracked. Casts follow the parent's parameter order, not slot
    // order: svgaCreatePortraitClose is passed before svgaCreatePortraitOpen, so it reads
    // bindings[33] and the open view reads bindings[32], as the table maps them.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.EditText) bindings[27]
        , (android.widget.FrameLayout) bindings[31]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.ImageView) bindings[25]
        , (android.widget.ImageView) bindings[30]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.TextView) bindings[7]
        , (com.zaltenia.chatgpt.view.video.MyVideoView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[33]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[32]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.view.View) bindings[3]
        );
    // Clears the root's tag after mapBindings has used it, then setRootTag records this binding on
    // the root so it can be looked up from the view.
    this.contentView.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so a first binding pass is scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough because nothing but a full invalidation can make this binding
        // dirty.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock the writers use, so the check never sees a partly written long.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports success for any id while storing nothing, since the layout declares no variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change ever requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view depends on an expression, so the pass only marks the binding clean.
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, and
   * hasPendingBindings stays true until executeBindings sets it to 0.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
