/*
 * Inflates every file under src/main/res/layout into a throwaway `FrameLayout`, using an activity
 * themed with `AppTheme`. Each layout is looked up through the `R.layout` field named after its
 * file, read by reflection. Failures are collected rather than thrown, each recorded as the layout
 * name with the innermost cause. The single assertion then reports all of them together.
 */
package cn.com.zalvavia;

import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates: each view class it names exists and takes its attributes. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app theme is set before the inflater is taken, so attributes the layouts take from
        // the theme can resolve.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        // The path is relative to the working directory the tests run in, and the directory's file
        // names are taken as layout names.
        String[] files = new File("src/main/res/layout").list();
        List<String> failures = new ArrayList<>();
        for (String file : files) {
            // The extension is cut at the last dot, so "main.xml" becomes "main", the name of its
            // `R.layout` field.
            String name = file.substring(0, file.lastIndexOf('.'));
            try {
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), true);
            } catch (Exception | LinkageError e) {
                Throwable cause = e;
                // Inflation errors wrap the real problem, so the chain is followed to its deepest
                // cause, which names the class or attribute at fault.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + cause);
            }
        }
        // `files.length > 0` keeps an empty or wrongly placed directory from passing with no
        // layouts inflated.
        assertTrue(files.length + " layouts, failing: " + failures, files.length > 0 && failures.isEmpty());
    }
}
