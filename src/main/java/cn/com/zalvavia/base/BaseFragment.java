/*
 * Gives fragments a shared creation path and fans the fragment's lifecycle out to registered sub
 * views. onCreateView asks the subclass to inflate the layout and can pad the title bar for a
 * translucent status bar. It then calls doInitViews and doRegisterSubViews, hands each sub view
 * the host activity and intent, and finally calls onViewCreated(View). Later callbacks from start
 * to destroy, plus activity results and state saving, reach every sub view after the superclass
 * call. The other helpers wrap view lookup in root and child fragment transactions.
 */
package cn.com.zalvavia.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.StatusBarUtil;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseFragment extends Fragment {
    /**
     * Holds the view returned by doInflateContentView; it stays null until onCreateView runs, so
     * find_view(int) only works after that.
     */
    public ViewGroup root;

    /**
     * A HashSet, so registering the same sub view twice keeps one entry, and sub views are called
     * in no set order rather than in registration order.
     */
    private Set<IViewBase> mSubViews = new HashSet<>();

    /**
     * Sub views added here after onCreateView never get setActivity or onCreate, but they do get
     * every later forwarded callback.
     */
    public void registerSubView(IViewBase subView){
        mSubViews.add(subView);
    }

    /**
     * Read only inside onCreateView, so fitTranslucentTop() must be called before that, for
     * example in onCreate.
     */
    boolean fitTranslucentTop = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        root = (ViewGroup) doInflateContentView(inflater, container, savedInstanceState);
        // Example: with a root top padding of 0 and a 24-pixel status bar, the chosen view gets a
        // top padding of 24; its other sides copy root's padding and drop the view's own.
        if (fitTranslucentTop && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            ViewGroup fitView;
            // Zero means no title bar id is given, so the first child of root is padded instead;
            // that child, or the view found by id, must be a ViewGroup or the cast fails.
            if (getTitleBarId() != 0) {
                fitView = (ViewGroup) root.findViewById(getTitleBarId());
            } else {
                fitView = (ViewGroup) root.getChildAt(0);
            }
            if (fitView != null) {
                fitView.setPadding(root.getPaddingLeft(), root.getPaddingTop() + status_bar_height(),
                        root.getPaddingRight(),
                        root.getPaddingBottom());
            }

        }
        doInitViews();
        doRegisterSubViews();
        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                // The cast requires the host activity to be an AppCompatActivity.
                subView.setActivity((AppCompatActivity) getActivity());
                subView.onCreate(savedInstanceState, getActivity().getIntent());
            }
        }

        // Calls the abstract one-argument hook, not Fragment's two-argument onViewCreated; it runs
        // after the sub views are created, so the subclass sees them ready.
        onViewCreated(root);

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onStop();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onDestroy();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!mSubViews.isEmpty()) {
            for (IViewBase subView : mSubViews) {
                subView.onSaveInstanceState(outState);
            }
        }
    }

    public void onBackPressed(boolean force) {
    }


    /***********************抽象方法*****************************/

    /**
     * 把布局加载到container中
     * @return 返回刚加载的布局
     */
    public abstract View doInflateContentView(LayoutInflater inflater,
                                              @Nullable ViewGroup container,
                                              @Nullable Bundle savedInstanceState);

    public abstract void onViewCreated(View view);

    public abstract void doInitViews();

    public abstract void doRegisterSubViews();




    /******************** 内部方法 **********************************/

    @SuppressWarnings("unchecked")
    public <T extends View> T find_view(View root, int resId) {
        return (T) root.findViewById(resId);
    }

    /**
     * 采用透明式标题栏 在需要的操作
     */
    public void fitTranslucentTop() {
        fitTranslucentTop = true;
    }

    /**
     * Subclasses return a view id here to pick which view gets the status bar padding.
     */
    public int getTitleBarId() {
        return 0;
    }

    /**
     * 为 root.findViewById 方便使用，减少强制转换
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T find_view(int resId) {
        return (T) root.findViewById(resId);
    }

    public int status_bar_height() {
        return StatusBarUtil.getStatusBarHeight();
    }



    /**
     * 重新加载loader
     */
    protected void restartLoader(int id, Bundle args,
                                 LoaderManager.LoaderCallbacks callback) {
        // Skips the reload when the fragment has no activity; destroying the loader first makes
        // restartLoader build a new one from the callback with these args.
        if (getActivity() != null) {
            getActivity().getSupportLoaderManager().destroyLoader(id);
            getActivity().getSupportLoaderManager().restartLoader(id, args, callback);
        }
    }


    /**
     * 加载嵌套 Fragment
     */
    public void add_fragment(int containerViewId, Fragment fragment, String tag) {
        add_fragment(containerViewId, fragment, tag,
                false);
    }

    public void add_fragment(int containerViewId, Fragment fragment, String tag,
                             boolean addToBackStack) {
        // Uses the child fragment manager, so the added fragment lives inside this fragment and
        // containerViewId must be in this fragment's layout.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(containerViewId, fragment, tag);
        // Every back stack entry uses the same name "fragment".
        if (addToBackStack)
            transaction.addToBackStack("fragment");
        transaction.commit();
    }

    public void show_fragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().show(fragment).commit();
    }

    public void hide_fragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().hide(fragment).commit();
    }

    public void remove_fragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().remove(fragment).commit();
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T get_fragment(String tag) {
        // Searches the activity's fragment manager, not the child manager used by add_fragment and
        // the other transaction helpers.
        return (T) getActivity().getSupportFragmentManager().findFragmentByTag(tag);
    }
}
