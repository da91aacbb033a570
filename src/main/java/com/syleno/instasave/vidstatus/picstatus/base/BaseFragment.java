/*
 * Abstract fragment base that takes its view from the subclass's initView and runs initData once
 * the host activity is created. mContext is cached from getActivity in onCreate, so it is set
 * before either hook runs.
 */
package com.syleno.instasave.vidstatus.picstatus.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public Context mContext;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle bundle) {
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Empty by default; subclasses override it for loading that needs the view returned by
     * initView.
     */
    public void initData() {

    }

    /**
     * 当使用fragment的布局的时候,复写此方法
     */
    public abstract View initView();

}
