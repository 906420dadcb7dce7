/*
 * Declares a callback pair for showing and hiding a screen's no-network state.
 */
package com.ralrivel.zhongkao.common;

public interface INoNetworkUI {
    void hideNoNetworkUI();

    void showNoNetworkUI();
}
