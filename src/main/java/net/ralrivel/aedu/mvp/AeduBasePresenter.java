/*
 * The view is held weakly and the context strongly. getView() returns null after detachView() or
 * once the view is collected, so callers must check it. getModel() calls createModel() at most
 * once per presenter.
 */
package net.ralrivel.aedu.mvp;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Presenter 基类：弱引用持有视图，数据层在首次使用时由 {@link #createModel()} 创建一次。
 */
public abstract class AeduBasePresenter<V extends IAeduMvpView, M extends IAeduMvpModel>
        implements IAeduMvpPresenter<V, M> {

    protected Context mContext;

    private WeakReference<V> mViewRef;

    private M mModel;
    /**
     * A separate flag is used so a createModel() that returns null is not called again on every
     * getModel().
     */
    private boolean mModelCreated = false;

    public AeduBasePresenter(Context context, V view) {
        this.mContext = context;
        this.mViewRef = new WeakReference<V>(view);
    }

    @Override
    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    @Override
    public M getModel() {
        if (!mModelCreated) {
            mModel = createModel();
            mModelCreated = true;
        }
        return mModel;
    }

    @Override
    public abstract M createModel();

    @Override
    public void detachView() {
        // After this, getView() always returns null; a second call does nothing.
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
