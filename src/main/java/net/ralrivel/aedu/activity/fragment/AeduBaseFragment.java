/*
 * Bridges Fragment's three-argument onCreateView to a two-argument abstract one, so subclasses
 * build their root view without seeing the container.
 */
package net.ralrivel.aedu.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：子类只需实现不带 container 的 {@link #onCreateView(LayoutInflater, Bundle)}。
 */
public abstract class AeduBaseFragment extends Fragment {

    /**
     * 每次系统创建视图时都会调用，返回的视图不做缓存
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is dropped, so a subclass cannot inflate against it; the layout root's own
        // layout params are then ignored.
        return onCreateView(inflater, savedInstanceState);
    }

    /**
     * 创建 Fragment 的根视图
     */
    public abstract View onCreateView(LayoutInflater inflater, Bundle savedInstanceState);
}
