// Stand-in for androidx.databinding runtime: inflates a layout and binds it with the app's generated binding class for that layout.
package androidx.databinding;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The binding class of layout NAME in package P is P.databinding.CamelNameBindingImpl (or
 * CamelNameBinding when that one is concrete), built with (DataBindingComponent, View).
 */
public class DataBindingUtil {
    private static final Map<Integer, Constructor<?>> CONSTRUCTORS = new HashMap<>();

    private DataBindingUtil() {
    }

    /** No component is ever set in this app, so bindings get null. */
    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // With attachToParent this stub binds only the parent's last child, while androidx counts
        // the children the inflate added and, for a merge layout that adds several, binds them
        // together.
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(component, view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(getDefaultComponent(), content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    /** The binding of a bound layout's root: the one already made, else a new one, else null. */
    @Nullable
    public static <T extends ViewDataBinding> T bind(@NonNull View root) {
        T existing = getBinding(root);
        if (existing != null) {
            return existing;
        }
        String name = ViewDataBinding.layoutName(root.getTag());
        // A root without a layout tag, or one naming no layout resource, gives null in this stub,
        // unlike androidx, which throws IllegalArgumentException.
        if (name == null) {
            return null;
        }
        Resources res = root.getResources();
        int layoutId = res.getIdentifier(name, "layout", root.getContext().getPackageName());
        return layoutId == 0 ? null : bind(getDefaultComponent(), root, layoutId);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(@NonNull View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        // This stub returns the root's existing binding here, where androidx builds a new one each
        // time.
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        try {
            return (T) constructorFor(root.getResources(), layoutId).newInstance(component, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot bind layout " + layoutId, e);
        }
    }

    private static synchronized Constructor<?> constructorFor(Resources res, int layoutId)
            throws ReflectiveOperationException {
        Constructor<?> constructor = CONSTRUCTORS.get(layoutId);
        if (constructor == null) {
            StringBuilder name = new StringBuilder(res.getResourcePackageName(layoutId)).append(".databinding.");
            for (String part : res.getResourceEntryName(layoutId).split("_")) {
                if (!part.isEmpty()) {
                    name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
                }
            }
            name.append("Binding");
            Class<?> type;
            try {
                type = Class.forName(name + "Impl");
            } catch (ClassNotFoundException e) {
                type = Class.forName(name.toString());
                if (Modifier.isAbstract(type.getModifiers())) {
                    throw e;
                }
            }
            constructor = type.getConstructor(DataBindingComponent.class, View.class);
            CONSTRUCTORS.put(layoutId, constructor);
        }
        return constructor;
    }
}
