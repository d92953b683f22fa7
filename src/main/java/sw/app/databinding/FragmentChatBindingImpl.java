/*
 * Concrete binding for fragment_chat that locates every referenced view once and wires the two
 * included layouts as child bindings. The static tables describe where each view sits in a 36-slot
 * array. The public constructor has mapBindings fill that array from the inflated tree, and the
 * private constructor casts each slot into the parent's fields. The layout binds no variables, so
 * executeBindings only forwards to the children. mDirtyFlags tracks pending work: 0x1 for
 * layoutTop, 0x2 for chatMain and 0x4 for a full invalidation.
 */
package sw.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import sw.app.R;

public class FragmentChatBindingImpl extends FragmentChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 36 is the total slot count. Slots 0 to 3 come from tagged views and includes; slots 4 to
        // 35 come from the id table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(36);
        // Includes inside the view at slot 0 (clMain): the include_chat_main binding is stored at
        // slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"include_chat_main"},
            new int[] {3},
            new int[] {R.layout.include_chat_main});
        // Includes inside slot 1 (llTop): the layout_top_balance binding goes to slot 2, which is
        // why slot 2 is cast to LayoutTopBalanceBinding below.
        sIncludes.setIncludes(1, 
            new String[] {"layout_top_balance"},
            new int[] {2},
            new int[] {R.layout.layout_top_balance});
        // Views found by resource id rather than by tag. Each id maps to its slot, so adding an id
        // needs a free slot below 36 and a matching cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_padding, 4);
        sViewsWithIds.put(R.id.iv_chat_setting, 5);
        sViewsWithIds.put(R.id.svga_box, 6);
        sViewsWithIds.put(R.id.tv_box_cold_down, 7);
        sViewsWithIds.put(R.id.cl_chat_title, 8);
        sViewsWithIds.put(R.id.iv_user_icon, 9);
        sViewsWithIds.put(R.id.tv_chat_subscribe, 10);
        sViewsWithIds.put(R.id.iv_scan_code, 11);
        sViewsWithIds.put(R.id.iv_complaint, 12);
        sViewsWithIds.put(R.id.cl_chat_announcement, 13);
        sViewsWithIds.put(R.id.tv_chat_announcement_title, 14);
        sViewsWithIds.put(R.id.fl_marquee, 15);
        sViewsWithIds.put(R.id.tv_marquee, 16);
        sViewsWithIds.put(R.id.fv_reply, 17);
        sViewsWithIds.put(R.id.fv_un_pay, 18);
        sViewsWithIds.put(R.id.fv_course, 19);
        sViewsWithIds.put(R.id.fv_good_comment, 20);
        sViewsWithIds.put(R.id.iv_slot, 21);
        sViewsWithIds.put(R.id.tv_slot, 22);
        sViewsWithIds.put(R.id.iv_ceshi, 23);
        sViewsWithIds.put(R.id.cl_red_tip, 24);
        sViewsWithIds.put(R.id.cl_red_tip_main, 25);
        sViewsWithIds.put(R.id.tv_tip_red, 26);
        sViewsWithIds.put(R.id.iv_red_close, 27);
        sViewsWithIds.put(R.id.cl_gold_tip, 28);
        sViewsWithIds.put(R.id.cl_gold_tip_main, 29);
        sViewsWithIds.put(R.id.tv_tip_gold, 30);
        sViewsWithIds.put(R.id.iv_gold_close, 31);
        sViewsWithIds.put(R.id.cl_lottery_tip, 32);
        sViewsWithIds.put(R.id.cl_lottery_tip_main, 33);
        sViewsWithIds.put(R.id.tv_lottery_tip, 34);
        sViewsWithIds.put(R.id.iv_lottery_close, 35);
    }

    public FragmentChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the filled array. It has to run inside the
        // argument list of this(...) because the fields are final and set by the super call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 reserves two observable slots, matching the two children dispatched in onFieldChange
        // (0 for layoutTop, 1 for chatMain). Each slot is cast to the type its table entry
        // promised; for example, slot 3 holds the include_chat_main binding and slot 0 the root
        // ConstraintLayout.
        super(bindingComponent, root, 2
            , (sw.app.databinding.IncludeChatMainBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[4]
            , (com.zaltenia.chatgpt.view.flow.FloatingCourseView) bindings[19]
            , (com.zaltenia.chatgpt.view.flow.GoodCommentView) bindings[20]
            , (com.zaltenia.chatgpt.view.flow.FloatingFeedBackView) bindings[17]
            , (com.zaltenia.chatgpt.view.flow.FloatingUnPayView) bindings[18]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[11]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[21]
            , (android.widget.ImageView) bindings[9]
            , (sw.app.databinding.LayoutTopBalanceBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[26]
            );
        // Links the child to this binding, so a rebind the child requests is carried out through
        // this binding's pass.
        setContainedBinding(this.chatMain);
        // Clears the tag that let mapBindings find this view; clMain and llTop are the only slots
        // located by tag rather than by id.
        this.clMain.setTag(null);
        setContainedBinding(this.layoutTop);
        this.llTop.setTag(null);
        // Stores this binding on the root view, so a later bind or getBinding on that view returns
        // this instance instead of building a new one.
        setRootTag(root);
        // Comes last because it also invalidates layoutTop and chatMain through their fields,
        // which are set only once the super call has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any child bits are dropped and only 0x4 remains, which
                // still makes hasPendingBindings return true.
                mDirtyFlags = 0x4L;
        }
        // Children are invalidated before requestRebind, so the scheduled pass finds them dirty as
        // well.
        layoutTop.invalidateAll();
        chatMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock; the children are asked only afterwards, outside
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTop.hasPendingBindings()) {
            return true;
        }
        if (chatMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; true is returned for every id and the value is
        // ignored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on to both children so anything they observe follows the same lifecycle owner as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        layoutTop.setLifecycleOwner(lifecycleOwner);
        chatMain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the child: 0 is layoutTop and 1 is chatMain. Any other id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTop((sw.app.databinding.LayoutTopBalanceBinding) object, fieldId);
            case 1 :
                return onChangeChatMain((sw.app.databinding.IncludeChatMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTop(sw.app.databinding.LayoutTopBalanceBinding LayoutTop, int fieldId) {
        switch (fieldId) {
            // field id 0 stands for "all properties"
            case 0: {
                synchronized(this) {
                        // Sets bit 0x1 without clearing other bits; returning true signals that
                        // the change was recorded.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeChatMain(sw.app.databinding.IncludeChatMainBinding ChatMain, int fieldId) {
        switch (fieldId) {
            // field id 0 stands for "all properties"
            case 0: {
                synchronized(this) {
                        // Same as for layoutTop, but with bit 0x2.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change arriving during the pass sets
            // its bit again and is not lost.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending work now, layoutTop before chatMain.
        executeBindingsOn(layoutTop);
        executeBindingsOn(chatMain);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutTop
        flag 1 (0x2L): chatMain
        flag 2 (0x4L): null
    flag mapping end*/
}
