/*
 * Checks two small utilities: SharedPreferenceUtil's string values and sets, and how
 * NoFastClickUtils times accepted clicks against the Robolectric clock.
 */
package com.module.tools.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Set;

/** The rules of the settings and of the click guard that the screens rely on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilTest {

    @Test
    public void stringSetIsACopyToChangeAndSaveAndMissingValuesAreEmpty() {
        SharedPreferenceUtil.init(RuntimeEnvironment.getApplication());
        // A key that was never saved reads as an empty string and an empty set.
        assertEquals("", SharedPreferenceUtil.getString("master_account"));
        Set<String> follow = SharedPreferenceUtil.getStringSet("follow_list");
        assertTrue(follow.isEmpty());

        // getStringSet returns a copy, so adding to it changes nothing stored until saveStringSet.
        follow.add("a");
        assertTrue(SharedPreferenceUtil.getStringSet("follow_list").isEmpty());
        SharedPreferenceUtil.saveStringSet("follow_list", follow);
        Set<String> again = SharedPreferenceUtil.getStringSet("follow_list");
        again.add("b");
        again.remove("a");
        // Saving the changed copy replaces the stored set whole, so "a" is gone and only "b"
        // remains.
        SharedPreferenceUtil.saveStringSet("follow_list", again);
        assertEquals("[b]", SharedPreferenceUtil.getStringSet("follow_list").toString());
    }

    @Test
    public void aClickGoesAheadOnlyHalfASecondAfterTheLastOneLetThrough() {
        // true means the click goes ahead; the first call is let through.
        assertTrue(NoFastClickUtils.isFastClick());
        // SystemClock.sleep moves the Robolectric clock, so at 499 ms the click is held back,
        // while one more ms reaches the 500 ms gap.
        SystemClock.sleep(499);
        assertFalse(NoFastClickUtils.isFastClick());
        SystemClock.sleep(1);
        assertTrue(NoFastClickUtils.isFastClick());
    }
}
