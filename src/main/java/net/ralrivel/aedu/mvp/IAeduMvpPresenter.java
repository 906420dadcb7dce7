package net.ralrivel.aedu.mvp;

/**
 * MVP Presenter 接口，连接视图 V 与数据层 M。
 */
public interface IAeduMvpPresenter<V extends IAeduMvpView, M extends IAeduMvpModel> {

    /**
     * @return 当前视图，视图解除绑定后为 null
     */
    V getView();

    /**
     * @return 由 {@link #createModel()} 创建的数据层（只创建一次，可能为 null）
     */
    M getModel();

    /**
     * 创建数据层
     */
    M createModel();

    /**
     * 解除视图绑定，视图销毁时调用
     */
    void detachView();
}
