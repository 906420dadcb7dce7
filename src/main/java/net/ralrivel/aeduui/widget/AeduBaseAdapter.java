/*
 * A BaseAdapter over a caller-supplied List that follows a holder pattern. getView reuses a
 * recycled row whose tag is a ViewHolder; otherwise it asks the subclass for a new holder and
 * stores the holder as the row's tag. It then records the position and asks the subclass to bind.
 * Subclasses implement only the create and bind steps, because count, items and ids all come from
 * the list.
 */
package net.ralrivel.aeduui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器基类：每个条目视图的 tag 都是一个 {@link ViewHolder}，传入的 convertView 会被复用并重新绑定。
 *
 * @param <T> 数据
 */
public abstract class AeduBaseAdapter<T> extends BaseAdapter {

    private final Context mContext;
    /**
     * Used as given and not copied, so changes made through getData or the caller's own reference
     * show in the adapter.
     */
    private final List<T> mData;

    public AeduBaseAdapter(@NonNull Context context) {
        this(context, new ArrayList<T>());
    }

    public AeduBaseAdapter(@NonNull Context context, @NonNull List<T> data) {
        mContext = context;
        mData = data;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the list itself; call notifyDataSetChanged after changing it.
     */
    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from List.get.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view whose tag is not a ViewHolder, for example one tagged elsewhere, is not
        // reused and a fresh holder is created.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        }
        // Set on every bind, because a reused holder still carries the position of the row it
        // showed before.
        holder.setPosition(position);
        onBindViewHolder(holder, position, getItem(position));
        return holder.itemView;
    }

    /**
     * 创建条目视图持有者
     *
     * @param parent   父视图
     * @param viewType 类别
     */
    @NonNull
    protected abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * 将数据绑定到条目视图
     *
     * @param holder   onCreateViewHolder 创建的持有者
     * @param position 下标
     * @param item     数据
     */
    protected abstract void onBindViewHolder(ViewHolder holder, int position, T item);

    /**
     * 条目视图持有者，子类可继承以保存子视图
     */
    public static class ViewHolder {
        public final View itemView;
        /**
         * Stays -1 until getView binds the holder for the first time.
         */
        private int position = -1;

        public ViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
