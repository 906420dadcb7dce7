/*
 * On create, the activity registers with AeduActivityManager, creates the presenter and then calls
 * createView(). On resume it marks itself as the current activity. On destroy it detaches the
 * presenter's view and unregisters itself.
 */
package net.ralrivel.aedu.mvp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import net.ralrivel.aedu.manager.AeduActivityManager;

/**
 * MVP Activity 基类：onCreate 中创建并保存 Presenter、创建视图，onDestroy 中解除 Presenter 的视图绑定。
 * 不设置布局，布局由子类自行 setContentView。
 */
public abstract class AeduMvpBaseActivity<V extends IAeduMvpView, P extends IAeduMvpPresenter>
        extends AppCompatActivity {

    private P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AeduActivityManager.getInstance().addActivity(this);
        mPresenter = createPresenter();
        // This runs after mPresenter is assigned, so createView() may call getPresenter(); its
        // return value is discarded.
        createView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AeduActivityManager.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        AeduActivityManager manager = AeduActivityManager.getInstance();
        manager.removeActivity(this);
        // The identity check matters when this activity is destroyed after a newer one has
        // resumed: it keeps the newer current entry from being cleared.
        if (manager.getCurrentActivity() == this) {
            manager.setCurrentActivity(null);
        }
    }

    protected abstract P createPresenter();

    protected abstract V createView();

    public P getPresenter() {
        return mPresenter;
    }
}
