/*
 * Base for support-library fragments that registers each instance with the application object and
 * creates a loading dialog in onCreateView. Subclass state from onSaveState is kept in the
 * arguments Bundle under "myStatus", so it survives view destruction as well as instance saving.
 * onActivityCreated restores that state when present and otherwise calls onFirstTimeLaunched. With
 * isSuppertLazyLoad on, initData runs on the first visible hint after onCreateView has set
 * isPrepared. Lifecycle steps are logged under the "FragmentLife" tag.
 */
package com.xm.sunxingzheapp.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.dialog.LoadingDialog;
import com.xm.sunxingzheapp.tools.Log;

public abstract class BaseFragment extends Fragment implements BaseInterFace {
    /**
     * 初始化界面
     */
    public abstract void initData();

    public Context context;
    public LoadingDialog promptDialog;
    public boolean isSuppertLazyLoad = false;
    /**
     * Set true in onCreateView and cleared after lazy initData, so that initData runs at most once
     * per view creation.
     */
    protected boolean isPrepared;
    /**
     * Updated only while lazy loading is on; it tracks the latest visibility hint.
     */
    public boolean isVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; savedInstanceState is null on first creation.
        getData(savedInstanceState);
        Log.d("FragmentLife", getClass().getSimpleName() + "==>onCreate");
    }

    public void getData(Bundle savedInstanceState){

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("FragmentLife", getClass().getSimpleName() + "==>onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("FragmentLife", getClass().getSimpleName() + "==>onPause");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to onFirstTimeLaunched only when no "myStatus" bundle is found in the
        // arguments.
        if (!restoreStateFromArguments()) {
            onFirstTimeLaunched();
        }
        Log.d("FragmentLife", getClass().getSimpleName() + "==>onActivityCreated");
    }


    protected void onFirstTimeLaunched() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Also called from onDestroyView, so state is kept both when the view is torn down and
        // when the instance is saved.
        saveStateToArguments();
        Log.d("FragmentLife", getClass().getSimpleName() + "==>onSaveInstanceState");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("FragmentLife", getClass().getSimpleName() + "==>onHiddenChanged==>" + hidden);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MyAppcation.getMyAppcation().reMoveRequest(this);
        saveStateToArguments();
        Log.d("FragmentLife", getClass().getSimpleName() + "==>onDestroyView");
    }

    /**
     * Holds the last captured state. It is reused when a save happens after the view is already
     * gone.
     */
    Bundle savedState;

    private void saveStateToArguments() {
        // Fresh state is captured only while the view exists; otherwise the previous savedState is
        // written again.
        if (getView() != null) {
            savedState = saveState();
        }
        if (savedState != null) {
            Bundle b = getArguments();
            // Without an arguments Bundle nothing is stored, and restoreStateFromArguments later
            // returns false.
            if (b != null) {
                b.putBundle("myStatus", savedState);
            }
        }
    }

    private boolean restoreStateFromArguments() {
        Bundle b = getArguments();
        if (b != null) {
            savedState = b.getBundle("myStatus");
            if (savedState != null) {
                restoreState();
                return true;
            }
        }
        return false;
    }


    private void restoreState() {
        if (savedState != null) {
            onRestoreState(savedState);
        }
    }


    protected void onRestoreState(Bundle savedInstanceState) {

    }


    private Bundle saveState() {
        Bundle state = new Bundle();
        onSaveState(state);
        return state;
    }

    protected void onSaveState(Bundle outState) {

    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MyAppcation.getMyAppcation().addBaseInterFace(this);
        context = getActivity();
        promptDialog = new LoadingDialog(context);
        isPrepared = true;
        Log.d("FragmentLife", getClass().getSimpleName() + "==>onCreateView");
        // Returns no view, so the setup above takes effect only when a subclass calls super and
        // returns its own inflated view.
        return null;

    }


    public void viewTreeObserver() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        if (promptDialog != null) {
            promptDialog.dismiss();
        }
        MyAppcation.getMyAppcation().reMoveBaseInterFace(this);
        MyAppcation.getMyAppcation().reMoveRequest(this);
        Log.d("FragmentLife", getClass().getSimpleName() + "==>onDestroy");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("FragmentLife", getClass().getSimpleName() + "==>isVisibleToUser==>" + isVisibleToUser);
        if (isSuppertLazyLoad) {
            // If the hint arrives before onCreateView, isPrepared is still false and initData is
            // not run here.
            if (getUserVisibleHint()) {
                isVisible = true;
                if (isPrepared) {
                    initData();
                    isPrepared = false;
                }
            } else {
                isVisible = false;
            }
        }
    }

    @Override
    public void finishActivity() {
        MyAppcation.getMyAppcation().reMoveBaseInterFace(this);
    }

    @Override
    public Object dataChang(int flag, Object data) {
        return data;
    }
}
