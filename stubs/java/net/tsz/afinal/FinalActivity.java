/* Replaces afinal's FinalActivity (not served by any registry): setContentView fills every @ViewInject field
 * of the subclass chain with its view and binds click="m" to the method named. */
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FinalActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initInjectedView(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initInjectedView(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initInjectedView(this);
    }

    public static void initInjectedView(final Activity activity) {
        for (Class<?> c = activity.getClass(); c != null && c != FinalActivity.class && c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = activity.findViewById(inject.id());
                try {
                    field.setAccessible(true);
                    field.set(activity, view);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot inject view into " + field, e);
                }
                if (view == null) {
                    continue;
                }
                // Only the click handler is bound here; afinal's own FinalActivity also binds the
                // long-click, item-click, item-long-click and select handlers named in the
                // annotation.
                final String click = inject.click();
                if (click.length() > 0) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invoke(activity, click, new Class<?>[]{View.class}, v);
                        }
                    });
                }
            }
        }
    }

    static void invoke(Object target, String name, Class<?>[] types, Object... args) {
        Method method = null;
        for (Class<?> c = target.getClass(); c != null && method == null; c = c.getSuperclass()) {
            try {
                method = c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
            }
        }
        if (method == null) {
            android.util.Log.w("FinalActivity", "no handler method " + name + " in " + target.getClass().getName());
            return;
        }
        try {
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
