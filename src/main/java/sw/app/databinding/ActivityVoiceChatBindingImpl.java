/*
 * Fills the 37 fields of ActivityVoiceChatBinding from an inflated view tree and runs a rebind
 * cycle that observes nothing and updates no view. mapBindings walks the tree into a 37-slot array
 * using only sViewsWithIds, since sIncludes is null. The private constructor casts each slot to
 * the type its base-class parameter expects. mDirtyFlags holds one bit: invalidateAll sets it and
 * requests a rebind, hasPendingBindings reports it, and executeBindings clears it without touching
 * any view.
 */
package sw.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityVoiceChatBindingImpl extends ActivityVoiceChatBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are given, so mapBindings creates no child bindings and every slot
        // holds a view.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 1 through 36 and slot 0 is the root, so each of the 37 slots is used
        // once.
        sViewsWithIds.put(sw.app.R.id.cl_show_personal_assistant, 1);
        sViewsWithIds.put(sw.app.R.id.mvv_personal_assistant_icon_open, 2);
        sViewsWithIds.put(sw.app.R.id.v_center, 3);
        sViewsWithIds.put(sw.app.R.id.cl_close_personal_assistant, 4);
        sViewsWithIds.put(sw.app.R.id.svga_voice_run, 5);
        sViewsWithIds.put(sw.app.R.id.iv_back, 6);
        sViewsWithIds.put(sw.app.R.id.iv_ceshi, 7);
        sViewsWithIds.put(sw.app.R.id.cl_red_paper_info, 8);
        sViewsWithIds.put(sw.app.R.id.iv_redpaper_tip, 9);
        sViewsWithIds.put(sw.app.R.id.tv_free_count1, 10);
        sViewsWithIds.put(sw.app.R.id.tv_free_count, 11);
        sViewsWithIds.put(sw.app.R.id.tv_free_count2, 12);
        sViewsWithIds.put(sw.app.R.id.v_bottom_bg, 13);
        sViewsWithIds.put(sw.app.R.id.rv_chat_list, 14);
        sViewsWithIds.put(sw.app.R.id.iv_create_tip, 15);
        sViewsWithIds.put(sw.app.R.id.cl_voice_state, 16);
        sViewsWithIds.put(sw.app.R.id.tv_voice_reset, 17);
        sViewsWithIds.put(sw.app.R.id.ll_voice_state, 18);
        sViewsWithIds.put(sw.app.R.id.tv_voice_state, 19);
        sViewsWithIds.put(sw.app.R.id.tv_voice_stop, 20);
        sViewsWithIds.put(sw.app.R.id.ll_call_num, 21);
        sViewsWithIds.put(sw.app.R.id.tv_call_num, 22);
        sViewsWithIds.put(sw.app.R.id.cl_bottom, 23);
        sViewsWithIds.put(sw.app.R.id.cl_voice_call_true, 24);
        sViewsWithIds.put(sw.app.R.id.tv_function_call, 25);
        sViewsWithIds.put(sw.app.R.id.iv_function_video, 26);
        sViewsWithIds.put(sw.app.R.id.iv_function_stop, 27);
        sViewsWithIds.put(sw.app.R.id.iv_function_call, 28);
        sViewsWithIds.put(sw.app.R.id.cl_voice_stop, 29);
        sViewsWithIds.put(sw.app.R.id.iv_voice_stop_close, 30);
        sViewsWithIds.put(sw.app.R.id.iv_voice_stop_to_record, 31);
        sViewsWithIds.put(sw.app.R.id.iv_voice_stop_to_stop, 32);
        sViewsWithIds.put(sw.app.R.id.cl_voice_call, 33);
        sViewsWithIds.put(sw.app.R.id.svga_call_ing, 34);
        sViewsWithIds.put(sw.app.R.id.iv_photo, 35);
        sViewsWithIds.put(sw.app.R.id.tv_voice_call, 36);
    }

    public ActivityVoiceChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ActivityVoiceChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because there is no observed field. The casts follow
        // sViewsWithIds, not slot order: cl_bottom maps to 23, so bindings[23] becomes clBottom,
        // the first view argument, while bindings[0], the root, becomes clMain.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (com.zaltenia.chatgpt.view.video.MyVideoView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[34]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[3]
            );
        // clMain is the root view, so its tag is cleared once mapping has read it. setRootTag then
        // stores this binding on that same view so a later bind on it can find the binding.
        this.clMain.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, to mark the one flag and schedule the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with 0x1, the only flag. The field
                // initializer has already run by then, because it executes right after the base
                // constructor returns.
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
        // No variable exists to store, so any id is accepted, ignored and answered with true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field was registered for observation, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock makes hasPendingBindings return false afterwards; there are no
        // views or expressions to update.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
