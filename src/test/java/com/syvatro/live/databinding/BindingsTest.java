/*
 * Scans the compiled databinding package for classes whose names end in Binding and inflates each
 * one through its static inflate method into a fresh activity's FrameLayout, collecting every
 * exception that inflation throws. The test fails when it finds 150 bindings or fewer, or when any
 * binding failed, and the failure message lists each failed class with its root cause.
 */
package com.syvatro.live.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.syvatro.live.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Every view binding inflates its layout and finds each view it binds (bind throws on a missing one).
 */
@RunWith(AppTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The package folder is found from one binding's class file, so the classes must lie on
        // disk as files; a class inside a jar has a non-file URI, which new File rejects.
        File dir = new File(ActivityMainBinding.class.getResource("ActivityMainBinding.class").toURI()).getParentFile();
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> type = Class.forName("com.syvatro.live.databinding." + name.replace(".class", ""));
            // a fresh activity each: layouts that hold a <fragment> add it to the activity
            Activity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
            LayoutInflater inflater = LayoutInflater.from(activity);
            FrameLayout parent = new FrameLayout(activity);
            count++;
            try {
                try {
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    inflate.invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException merge) {
                    // Bindings for a layout whose root is a merge tag have no three-argument
                    // inflate, only this one, which needs a parent to attach to.
                    type.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                // Only the innermost cause goes into the report, so a chain of wrapping exceptions
                // shows as one line.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(type.getSimpleName() + ": " + cause);
            }
        }
        assertTrue(count > 150);
        assertTrue(failures.size() + " failed:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
