/*
 * Maps an inflated view tree onto the fields of ActivityVideoTemplateDetailBinding and keeps the
 * included toolbar binding in step with this one. The public constructor has mapBindings walk the
 * tree into a nine-slot array. It uses sIncludes for the include and sViewsWithIds for views found
 * by id. The private constructor hands those slots to the base class in its parameter order, then
 * registers the toolbar and requests a first rebind. mDirtyFlags is the shared state:
 * invalidateAll and toolbar changes set bits, hasPendingBindings reads them, and executeBindings
 * clears them before running the toolbar's own bindings.
 */
package sw.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityVideoTemplateDetailBindingImpl extends ActivityVideoTemplateDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the view holding the include, gets the include_toolbar_complaint binding placed
        // in slot 2; the nine slots run from 0 to 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"include_toolbar_complaint"},
            new int[] {2},
            new int[] {sw.app.R.layout.include_toolbar_complaint});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a slot in the bindings array, so slot 3 is later cast to the video view
        // passed last to the base constructor.
        sViewsWithIds.put(sw.app.R.id.vv_course, 3);
        sViewsWithIds.put(sw.app.R.id.iv_ai_create, 4);
        sViewsWithIds.put(sw.app.R.id.cl_my_img, 5);
        sViewsWithIds.put(sw.app.R.id.tv_free_time, 6);
        sViewsWithIds.put(sw.app.R.id.rv_upload_head, 7);
        sViewsWithIds.put(sw.app.R.id.tv_template_confirm, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityVideoTemplateDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityVideoTemplateDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (sw.app.databinding.IncludeToolbarComplaintBinding) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (xyz.doikki.videoplayer.player.VideoView) bindings[3]
            );
        // clCourseShow is slot 1, the include's parent, so its tag is cleared once mapping has
        // read it.
        this.clCourseShow.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The toolbar is assigned by the base constructor and registered here before invalidateAll
        // runs, because invalidateAll calls toolbar.invalidateAll and a null field would throw.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value becomes 0x2 here; a
                // later toolbar change ORs in 0x1, giving 0x3, until executeBindings resets it to
                // 0.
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
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((sw.app.databinding.IncludeToolbarComplaintBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets the toolbar bit and reports a change; any other id returns false, so no
     * rebind is requested for it.
     */
    private boolean onChangeToolbar(sw.app.databinding.IncludeToolbarComplaintBinding Toolbar, int fieldId) {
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
