package net.ralrivel.aedu.mvp;

/**
 * MVP 视图标记接口：Activity、Fragment 等实现它即可作为 Presenter 的视图。
 */
public interface IAeduMvpView {
}
