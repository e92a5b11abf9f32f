/*
 * The fragment version of the same setup order: onCreateView inflates getContentId into root
 * without attaching it to the container, and onViewCreated binds ButterKnife to root and then
 * calls initView, initListen, initData and processLogic. Here initData runs after the views and
 * listeners are set, unlike in the activity. Exceptions are only printed, the binding is released
 * in onDetach, and getViewById finds views inside root.
 */
package com.vallanex.yqyk.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {


    private Unbinder unbinder;

    private View root = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(getContentId(), container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Binds to root, the view that onCreateView stored, which is the same view passed in
            // here.
            unbinder = ButterKnife.bind(this, root);
            initView();
            initListen();
            initData(savedInstanceState);
            processLogic();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @LayoutRes
    protected abstract int getContentId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initListen();

    /**
     * Unlike the other hooks this one may throw checked exceptions, and the catch in onViewCreated
     * handles them.
     */
    public abstract void processLogic() throws Exception;

    public interface IBackListener {
        boolean onBackPressed();
    }

    protected void startActivity(Class<? extends AppCompatActivity> clazz) {
        this.startActivity(new Intent(getContext(), clazz));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public String getName() {
        return this.getClass().getName();
    }

    /**
     * The cast is unchecked, so the caller's target type decides VT, and a mismatch throws
     * ClassCastException where the result is assigned; before onCreateView it returns null.
     */
    protected <VT> VT getViewById(int id) {
        if (root == null) {
            return null;
        }
        return (VT) root.findViewById(id);

    }

}
