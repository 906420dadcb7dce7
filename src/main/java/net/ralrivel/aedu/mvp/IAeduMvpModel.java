package net.ralrivel.aedu.mvp;

/**
 * MVP 数据层标记接口：各模块的 Model 接口继承它。
 */
public interface IAeduMvpModel {
}
