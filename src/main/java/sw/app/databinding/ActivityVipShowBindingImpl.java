/*
 * Maps an inflated view tree onto the fields of ActivityVipShowBinding and keeps the included
 * transparent toolbar binding in step. mapBindings fills a nineteen-slot array: slot 0 is the
 * root, slot 1 the toolbar binding created from the include, and slots 2 through 18 the views
 * listed in sViewsWithIds. The private constructor passes those slots to the base class in its
 * parameter order, then registers the toolbar and requests a first rebind. invalidateAll,
 * onChangeToolbar, hasPendingBindings and executeBindings share mDirtyFlags, each touching it
 * under the instance lock.
 */
package sw.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityVipShowBindingImpl extends ActivityVipShowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        // Index 0 means the include sits directly under the root view; its binding lands in slot 1
        // of the nineteen-slot array.
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar_transparent"},
            new int[] {1},
            new int[] {sw.app.R.layout.include_toolbar_transparent});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(sw.app.R.id.sv_subscription_main, 2);
        sViewsWithIds.put(sw.app.R.id.cl_main, 3);
        sViewsWithIds.put(sw.app.R.id.cl_top, 4);
        sViewsWithIds.put(sw.app.R.id.iv_user_icon, 5);
        sViewsWithIds.put(sw.app.R.id.tv_user_name, 6);
        sViewsWithIds.put(sw.app.R.id.rl_vip_status, 7);
        sViewsWithIds.put(sw.app.R.id.tv_vip_status, 8);
        sViewsWithIds.put(sw.app.R.id.tv_score_title, 9);
        sViewsWithIds.put(sw.app.R.id.tv_user_score, 10);
        sViewsWithIds.put(sw.app.R.id.tv_score_record, 11);
        sViewsWithIds.put(sw.app.R.id.tv_line_left, 12);
        sViewsWithIds.put(sw.app.R.id.tv_line_right, 13);
        sViewsWithIds.put(sw.app.R.id.tv_vip_right_title, 14);
        sViewsWithIds.put(sw.app.R.id.hscroll, 15);
        sViewsWithIds.put(sw.app.R.id.lin_container, 16);
        sViewsWithIds.put(sw.app.R.id.cl_no_pay, 17);
        sViewsWithIds.put(sw.app.R.id.tv_no_pay, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityVipShowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityVipShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the toolbar binding is the one observed field, with
        // local id 0 as handled in onFieldChange. Each cast follows sViewsWithIds; for example
        // cl_main maps to 3, so bindings[3] becomes clMain.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.HorizontalScrollView) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (sw.app.databinding.IncludeToolbarTransparentBinding) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            );
        // The root is kept in its own field, and its tag is cleared once mapping has read it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with 0x2; a toolbar change later ORs in
                // 0x1.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending here too, even when this
        // binding's own flags are zero.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same owner, so its observations follow this binding's lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; every id is accepted and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((sw.app.databinding.IncludeToolbarTransparentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(sw.app.databinding.IncludeToolbarTransparentBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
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
            // Flags are cleared before the toolbar runs, so a change reported during that run sets
            // a bit again and is not lost for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
