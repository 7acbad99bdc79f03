/*
 * Checks the order in which BaseActivity calls a screen's set-up hooks and how it passes intent
 * arguments, results and back presses to its presenter and sub views. It also checks that
 * BaseLoader cleans itself up. Screen, Presenter and SubView log hooks into the static calls list.
 * Each test clears it, runs a step and compares the whole list as a string, so both membership and
 * order are checked. EchoLoader works off the main thread, so its test idles the main looper while
 * polling.
 */
package com.module.mvpframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.module.mvpframe.model.loader.BaseLoader;
import com.module.mvpframe.presenter.impl.BasePresenter;
import com.module.mvpframe.view.IViewBase;
import com.module.mvpframe.view.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/** The rules of the MVP framework that every screen rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FrameworkTest {

    /**
     * Static so the presenter, screen and sub view, which the framework creates, can all write to
     * it; start and the tests clear it before each check.
     */
    static final List<String> calls = new ArrayList<>();

    public static class Presenter extends BasePresenter<IViewBase> {
        /**
         * Set by a test to decide whether the presenter takes the back press.
         */
        boolean consumeBack;

        public Presenter(AppCompatActivity context, IViewBase view) {
            super(context, view);
        }

        @Override
        public void doGetArgsFromIntent(Intent intent) {
            calls.add("presenter.args " + intent.getStringExtra("k"));
        }

        @Override
        public void onResume() {
            calls.add("presenter.onResume");
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            calls.add("presenter.result " + requestCode);
        }

        @Override
        public boolean onBackButtonPressed() {
            calls.add("presenter.back");
            // true stops the press here; false lets it go on to the sub views.
            return consumeBack;
        }
    }

    public static class Screen extends BaseActivity<Presenter> {
        SubView sub;

        @Override
        public void doSetContentView() {
            calls.add("doSetContentView");
            // A bare FrameLayout is enough content; no layout resource is needed.
            setContentView(new FrameLayout(this));
        }

        @Override
        protected void setStatusBar() {
            calls.add("setStatusBar");
        }

        @Override
        public void doInitViews() {
            calls.add("doInitViews");
        }

        @Override
        public void doRegisterSubViews() {
            calls.add("doRegisterSubViews");
            // Kept in a field so tests can check which activity the framework gave the sub view.
            sub = new SubView(this);
            registerSubView(sub);
        }

        @Override
        public void doSetPresenter() {
            calls.add("doSetPresenter");
            setPresenter(new Presenter(this, this));
        }
    }

    /** A sub view as a screen registers it. */
    public static class SubView implements IViewBase<Presenter> {
        /**
         * Set only through setActivity, because the constructor ignores its argument, so its value
         * shows what the framework passed in.
         */
        AppCompatActivity given;

        SubView(AppCompatActivity activity) {
        }

        public void setPresenter(Presenter presenter) { }
        public Presenter getPresenter() { return null; }
        public void setActivity(AppCompatActivity activity_) { given = activity_; }
        public AppCompatActivity getActivity_() { return given; }
        public void onCreate(Bundle savedInstanceState, Intent data) { calls.add("sub.onCreate"); }
        public void onStart() { }
        public void onResume() { calls.add("sub.onResume"); }
        public void onPause() { }
        public void onStop() { }
        public void onDestroy() { }
        public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("sub.result " + requestCode); }
        public void onSaveInstanceState(Bundle outState) { }
        public void onRestoreInstanceState(Bundle savedInstanceState) { }
        public boolean onBackButtonPressed() { calls.add("sub.back"); return false; }
    }

    /**
     * setup runs create, start and resume, so calls holds the whole start-up sequence; the extra
     * k=v is what presenter.args should log.
     */
    private ActivityController<Screen> start() {
        calls.clear();
        Intent intent = new Intent().putExtra("k", "v");
        return Robolectric.buildActivity(Screen.class, intent).setup();
    }

    @Test
    public void setUpRunsInOrderAndThenReachesPresenterAndSubViews() {
        Screen screen = start().get();
        // Content, status bar, views, sub views and presenter come first; then the presenter reads
        // the intent before the sub views get onCreate, and the presenter resumes before the sub
        // views.
        assertEquals("[doSetContentView, setStatusBar, doInitViews, doRegisterSubViews, doSetPresenter,"
                + " presenter.args v, sub.onCreate, presenter.onResume, sub.onResume]", calls.toString());
        // The framework gives the registered sub view the screen as its activity, and the
        // presenter holds the screen as its view.
        assertSame(screen, screen.sub.given);
        assertSame(screen, screen.getPresenter().getView());
    }

    @Test
    public void activityResultGoesToPresenterThenSubViews() {
        Screen screen = start().get();
        calls.clear();
        // Called directly; with RESULT_OK and no data, both receivers still see request code 7,
        // presenter first.
        screen.onActivityResult(7, AppCompatActivity.RESULT_OK, null);
        assertEquals("[presenter.result 7, sub.result 7]", calls.toString());
    }

    @Test
    public void backClosesOnlyWhenNobodyHandlesIt() {
        Screen screen = start().get();
        screen.getPresenter().consumeBack = true;
        calls.clear();
        // When the presenter consumes the press, the sub views are not asked and the screen stays
        // open.
        screen.onBackPressed();
        assertEquals("[presenter.back]", calls.toString());
        assertFalse(screen.isFinishing());

        screen.getPresenter().consumeBack = false;
        calls.clear();
        // When nobody consumes it, the presenter and then the sub view are asked, and only then
        // does the screen finish.
        screen.onBackPressed();
        assertEquals("[presenter.back, sub.back]", calls.toString());
        assertTrue(screen.isFinishing());
    }

    static class EchoLoader extends BaseLoader<String, Presenter> {
        final AtomicReference<String> delivered;

        EchoLoader(android.content.Context context, Presenter presenter, AtomicReference<String> delivered) {
            super(context, presenter);
            this.delivered = delivered;
        }

        @Override
        public String loadInBackground(Bundle args) {
            // Runs off the main thread; "hello" gives "hello!".
            return args.getString("q") + "!";
        }

        @Override
        public void onLoadFinished(String data) {
            delivered.set(data);
        }
    }

    @Test
    public void loaderGetsItsArgsAndDestroysItselfAfterTheResult() throws Exception {
        Screen screen = start().get();
        AtomicReference<String> delivered = new AtomicReference<>();
        Bundle args = new Bundle();
        args.putString("q", "hello");
        screen.getPresenter().restartLoader(42, args, new EchoLoader(screen, screen.getPresenter(), delivered));
        // Polls up to 200 times at 10 ms, idling the main looper each time so the result posted to
        // it can be delivered.
        for (int i = 0; i < 200 && delivered.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("hello!", delivered.get());
        // Once the result is delivered, the loader with id 42 has been destroyed and the manager
        // no longer finds it.
        assertNull(screen.getSupportLoaderManager().getLoader(42));
    }
}
