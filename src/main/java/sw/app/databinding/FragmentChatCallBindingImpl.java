/*
 * Concrete binding for fragment_chat_call that locates its views once and wires one included
 * layout, chatMain, as a child binding. mapBindings fills a 16-slot array described by the static
 * tables, and the private constructor casts each slot into the parent's fields. With no variables,
 * executeBindings only forwards to chatMain. mDirtyFlags uses 0x1 for chatMain changes and 0x2 for
 * a full invalidation.
 */
package sw.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import sw.app.R;

public class FragmentChatCallBindingImpl extends FragmentChatCallBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 16 slots: 0 for the root clMain, 1 for the included binding, and 2 to 15 from the id
        // table.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The include sits inside slot 0, and its binding lands in slot 1, the slot cast to
        // IncludeChatMainCallBinding below.
        sIncludes.setIncludes(0, 
            new String[] {"include_chat_main_call"},
            new int[] {1},
            new int[] {R.layout.include_chat_main_call});
        // Views found by resource id. Adding one needs a free slot below 16 and a matching cast in
        // the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_chat_title, 2);
        sViewsWithIds.put(R.id.iv_user_icon, 3);
        sViewsWithIds.put(R.id.tv_chat_subscribe, 4);
        sViewsWithIds.put(R.id.iv_chat_setting, 5);
        sViewsWithIds.put(R.id.iv_scan_code, 6);
        sViewsWithIds.put(R.id.iv_complaint, 7);
        sViewsWithIds.put(R.id.cl_chat_announcement, 8);
        sViewsWithIds.put(R.id.tv_chat_announcement_title, 9);
        sViewsWithIds.put(R.id.fl_marquee, 10);
        sViewsWithIds.put(R.id.tv_marquee, 11);
        sViewsWithIds.put(R.id.fv_reply, 12);
        sViewsWithIds.put(R.id.fv_un_pay, 13);
        sViewsWithIds.put(R.id.fv_course, 14);
        sViewsWithIds.put(R.id.fv_good_comment, 15);
    }

    public FragmentChatCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once; it runs inside this(...) because the final fields are set
        // by the super call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentChatCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves the single observable slot, localFieldId 0, used for chatMain. Casts follow
        // the tables: for example, slot 8 becomes clChatAnnouncement and slot 2 becomes
        // clChatTitle.
        super(bindingComponent, root, 1
            , (sw.app.databinding.IncludeChatMainCallBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[10]
            , (com.zaltenia.chatgpt.view.flow.FloatingCourseView) bindings[14]
            , (com.zaltenia.chatgpt.view.flow.GoodCommentView) bindings[15]
            , (com.zaltenia.chatgpt.view.flow.FloatingFeedBackView) bindings[12]
            , (com.zaltenia.chatgpt.view.flow.FloatingUnPayView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            );
        // Links chatMain so a rebind it requests runs through this binding's pass.
        setContainedBinding(this.chatMain);
        // Clears the tag that let mapBindings find the root, the only view located by tag.
        this.clMain.setTag(null);
        // Stores this binding on root, so a later bind on that view returns this instance.
        setRootTag(root);
        // Last step, because it also invalidates chatMain through its field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending chatMain bit with 0x2 alone, which still counts
                // as pending.
                mDirtyFlags = 0x2L;
        }
        chatMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock before chatMain is asked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (chatMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared; true is returned for every id and the value is ignored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        chatMain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only localFieldId 0 (chatMain) is handled; other ids report no change.
                return onChangeChatMain((sw.app.databinding.IncludeChatMainCallBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatMain(sw.app.databinding.IncludeChatMainCallBinding ChatMain, int fieldId) {
        switch (fieldId) {
            // field id 0 stands for "all properties"
            case 0: {
                synchronized(this) {
                        // Sets bit 0x1 without clearing 0x2; returning true signals that the
                        // change was recorded.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before chatMain runs, so a change arriving during the pass is recorded
            // again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(chatMain);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatMain
        flag 1 (0x2L): null
    flag mapping end*/
}
