/*
 * Fills the assistant paint chat binding. A static table maps 23 view ids to slots 1 to 23; the
 * public constructor walks the inflated tree with mapBindings into a 24-entry array whose slot 0
 * is the root, and the private constructor casts each slot into its parent field. The layout has
 * no variables or observable fields, so setVariable stores nothing, onFieldChange never asks for a
 * rebind and executeBindings only clears mDirtyFlags. invalidateAll, hasPendingBindings and
 * executeBindings share that flag word under the object's lock.
 */
package sw.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import sw.app.R;

public class IncludeAssistantPaintChatMainBindingImpl extends IncludeAssistantPaintChatMainBinding {

  /**
   * Null because the layout nests no included layouts that would need bindings of their own.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each value is the array slot the found view lands in; a new id needs an entry here, a larger
    // array size below and a matching cast in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_chat_main_top, 1);
    sViewsWithIds.put(R.id.cl_personal_assistant_open, 2);
    sViewsWithIds.put(R.id.view_circle, 3);
    sViewsWithIds.put(R.id.mvv_personal_assistant_icon_open, 4);
    sViewsWithIds.put(R.id.iv_ai_create, 5);
    sViewsWithIds.put(R.id.iv_sound_open, 6);
    sViewsWithIds.put(R.id.iv_close_personal_assistant, 7);
    sViewsWithIds.put(R.id.tv_personal_assistant_name_open, 8);
    sViewsWithIds.put(R.id.tv_personal_assistant_name_close, 9);
    sViewsWithIds.put(R.id.iv_back, 10);
    sViewsWithIds.put(R.id.iv_reset_conversation, 11);
    sViewsWithIds.put(R.id.iv_open_personal_assistant, 12);
    sViewsWithIds.put(R.id.rv_chat_list, 13);
    sViewsWithIds.put(R.id.tv_free_count, 14);
    sViewsWithIds.put(R.id.tv_daily_count, 15);
    sViewsWithIds.put(R.id.cl_chat_bottom, 16);
    sViewsWithIds.put(R.id.iv_chat_edit_change, 17);
    sViewsWithIds.put(R.id.iv_chat_scan, 18);
    sViewsWithIds.put(R.id.cl_chat_edit, 19);
    sViewsWithIds.put(R.id.et_chat_info, 20);
    sViewsWithIds.put(R.id.tv_count, 21);
    sViewsWithIds.put(R.id.tv_chat_speech, 22);
    sViewsWithIds.put(R.id.iv_chat_send, 23);
  }

  public IncludeAssistantPaintChatMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 24 is the 23 id slots plus slot 0 for the root, so it must stay one more than the highest
    // slot in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }
  private IncludeAssistantPaintChatMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable fields are tracked. Each cast reads the slot the table gave that id:
    // clChatBottom gets bindings[16] because R.id.cl_chat_bottom maps to 16.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.EditText) bindings[20]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[6]
        , (com.zaltenia.chatgpt.view.video.MyVideoView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.view.View) bindings[3]
        );
    // Clears the root's tag after mapBindings has used it, then setRootTag records this binding on
    // the root view so it can be looked up from the view later.
    this.clChatRoot.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so a first binding pass is scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports success for every id while storing nothing, because the layout declares no variables
    // to assign.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, and
   * hasPendingBindings answers true until executeBindings sets it to 0.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
