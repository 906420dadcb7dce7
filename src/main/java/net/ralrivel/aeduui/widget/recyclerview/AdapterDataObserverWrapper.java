/*
 * Fans out RecyclerView adapter notifications to a list of observers. Each callback, including the
 * payload form of a range change, is relayed unchanged to every observer added through add, in the
 * order they were added. The list never holds null or the same observer twice.
 */
package net.ralrivel.aeduui.widget.recyclerview;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 把收到的每个数据变化按添加顺序转发给所有已添加的观察者
 */
class AdapterDataObserverWrapper extends RecyclerView.AdapterDataObserver {

    /**
     * Insertion order is notification order; add and remove edit this list directly, while the
     * callbacks iterate a copy.
     */
    private final List<RecyclerView.AdapterDataObserver> mObservers = new ArrayList<>();

    /**
     * null 和已添加的观察者被忽略
     */
    void add(RecyclerView.AdapterDataObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    void remove(RecyclerView.AdapterDataObserver observer) {
        // Removing an observer that was never added leaves the list unchanged.
        mObservers.remove(observer);
    }

    /**
     * A copy, so that an observer may add or remove observers while it is told.
     */
    private List<RecyclerView.AdapterDataObserver> observers() {
        return new ArrayList<>(mObservers);
    }

    @Override
    public void onChanged() {
        for (RecyclerView.AdapterDataObserver observer : observers()) {
            observer.onChanged();
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        for (RecyclerView.AdapterDataObserver observer : observers()) {
            observer.onItemRangeChanged(positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        for (RecyclerView.AdapterDataObserver observer : observers()) {
            // The payload is passed on as received, null included, so each observer sees the same
            // partial-bind hint.
            observer.onItemRangeChanged(positionStart, itemCount, payload);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        for (RecyclerView.AdapterDataObserver observer : observers()) {
            observer.onItemRangeInserted(positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        for (RecyclerView.AdapterDataObserver observer : observers()) {
            observer.onItemRangeRemoved(positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        for (RecyclerView.AdapterDataObserver observer : observers()) {
            observer.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }
    }
}
