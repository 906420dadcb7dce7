/*
 * Adapts a list of data to a recycler view whose rows can swipe open a menu. Each row from the
 * subclass holder is wrapped in an AeduSwipeMenuLayout, and all rows share one
 * AeduSwipeItemManager. Menu items come from the MenuCreator for the row's view type.
 * InnerViewHolder routes clicks on the row or on a menu item to the listeners held by the
 * AeduSwipeRecyclerView. One wrapper observer is registered while attached to a recycler view; on
 * a full data change it closes the open menu before its own handling.
 */
package net.ralrivel.aeduui.widget.recyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class AeduSwipeAdapter<D, VH extends AeduRecyclerViewBaseViewHolder<D>> extends RecyclerView.Adapter<AeduSwipeAdapter.InnerViewHolder<D, VH>> {
    private AeduSwipeRecyclerView mRecyclerView;
    private List<D> mData;
    private Context mContext;
    /**
     * Shared by every row layout this adapter creates. closeMenu is called on it for each full
     * data change.
     */
    private AeduSwipeItemManager mSwipeItemManager = new AeduSwipeItemManager();
    /**
     * Guards against adding mObservers to the adapter twice, which RecyclerView rejects with an
     * exception.
     */
    private boolean isRegistered = false;

    AeduSwipeItemManager getSwipeItemManager() {
        return mSwipeItemManager;
    }

    public AeduSwipeAdapter(@NonNull Context context) {
        init(context, new ArrayList<D>());
    }

    public AeduSwipeAdapter(@NonNull Context context, @NonNull List<D> data) {
        init(context, data);
    }

    private void init(Context context, List<D> data) {
        mContext = context;
        mData = data;
    }

    /**
     * 获取适配器的上下文
     *
     * @return 上下文
     */
    public final Context getContext() {
        return mContext;
    }

    public void update(@NonNull List<D> data) {
        // The list is stored by reference, not copied, so later changes to it show up after the
        // next notify.
        this.mData = data;
        notifyDataSetChanged();
    }

    public void update(int position) {
        notifyItemChanged(position);
    }

    private AdapterDataObserverWrapper mObservers = new AdapterDataObserverWrapper() {
        @Override
        public void onChanged() {
            //数据发生变化时，关闭滑动菜单
            mSwipeItemManager.closeMenu();
            // The menu is closed first, then the change goes to the wrapper's own handling.
            super.onChanged();
        }
    };

    /**
     * Public observers go into mObservers rather than directly onto the adapter.
     */
    public void registerObserver(RecyclerView.AdapterDataObserver observer) {
        mObservers.add(observer);
    }

    public void unregisterObserver(RecyclerView.AdapterDataObserver observer) {
        mObservers.remove(observer);
    }

    private void registerObserver() {
        if (!isRegistered) {
            isRegistered = true;
            registerAdapterDataObserver(mObservers);
        }
    }

    private void unregisterObserver() {
        if (isRegistered) {
            unregisterAdapterDataObserver(mObservers);
            isRegistered = false;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registered after the superclass call on attach, and removed before it on detach.
        registerObserver();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        unregisterObserver();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * 获取数据集
     *
     * @return 数据集合
     */
    public List<D> getData() {
        return mData;
    }

    /**
     * 获取项目
     */
    public D getData(int position) {
        // Out-of-range positions, including -1, give null instead of throwing, and
        // onBindViewHolder passes that null through.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * 通过布局资源解析View
     *
     * @param resId 资源ID
     * @return View
     */
    protected View inflate(@LayoutRes int resId) {
        // With no parent, the inflated root's own layout attributes from XML are not applied.
        return inflate(resId, null);
    }

    /**
     * 通过布局资源解析View
     *
     * @param resId  资源ID
     * @param parent 父视图
     * @return View
     */
    protected View inflate(@LayoutRes int resId, @Nullable ViewGroup parent) {
        return inflate(resId, parent, false);
    }

    /**
     * 通过布局资源解析View
     *
     * @param resId       资源ID
     * @param parent      父视图
     * @param attachToRoot true：添加到父视图 false：不添加到父视图
     * @return View
     */
    protected View inflate(@LayoutRes int resId, @Nullable ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(mContext).inflate(resId, parent, attachToRoot);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public final InnerViewHolder<D, VH> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The subclass holder's itemView becomes the content of a new swipe layout. That layout is
        // the row RecyclerView actually sees.
        VH holder = onCreateHolder(parent, viewType);
        AeduSwipeMenuLayout layout = new AeduSwipeMenuLayout(mContext, holder.itemView);
        layout.setSwipeItemManager(mSwipeItemManager);
        layout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // setRecyclerView must be called before rows are created, because the holder keeps this
        // reference and reads its listeners on every click.
        InnerViewHolder<D, VH> innerViewHolder = new InnerViewHolder<>(mRecyclerView, layout);
        innerViewHolder.viewHolder = holder;
        // This replaces any click listeners the subclass holder set on its item view.
        holder.itemView.setOnClickListener(innerViewHolder);
        holder.itemView.setOnLongClickListener(innerViewHolder);
        MenuCreator creator = onCreateMenuCreator(viewType);
        if (creator != null && creator.size() > 0) {
            for (int i = 0; i < creator.size(); i++) {
                View menuItem = creator.getItem(i);
                // The tag stores the menu index, which onClick reads back to tell which menu item
                // was hit; for example, the second item added carries tag 1.
                menuItem.setTag(i);
                layout.addMenuItem(menuItem);

                menuItem.setOnClickListener(innerViewHolder);
                menuItem.setOnLongClickListener(innerViewHolder);
            }
            // Swiping is enabled only when the creator has at least one item. A null creator, the
            // default, leaves rows fixed.
            layout.setSwipeEnabled(true);
        } else {
            layout.setSwipeEnabled(false);
        }
        return innerViewHolder;
    }

    @Override
    public final void onBindViewHolder(InnerViewHolder<D, VH> holder, int position) {
        // Binding goes to the subclass holder, with the adapter position and its data item.
        holder.viewHolder.update(position, getData(position));
    }

    /**
     * 子类重写该方法创建ViewHolder
     *
     * @param parent   父布局
     * @param viewType 类别
     */
    @NonNull
    protected abstract VH onCreateHolder(ViewGroup parent, int viewType);

    /**
     * Subclasses return menu items for a view type. This is called for every new row, not once per
     * type.
     */
    protected MenuCreator onCreateMenuCreator(int viewType) {
        return null;
    }

    void setRecyclerView(AeduSwipeRecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    public static class MenuCreator {

        /**
         * Created lazily, so an empty creator reports size 0.
         */
        private List<View> menuItems;

        public void addItem(View view) {
            if (menuItems == null) {
                menuItems = new ArrayList<>();
            }
            menuItems.add(view);
        }

        int size() {
            return menuItems == null ? 0 : menuItems.size();
        }

        View getItem(int position) {
            return menuItems != null && position >= 0 && position < menuItems.size() ? menuItems.get(position) : null;
        }
    }


    public static class InnerViewHolder<D, VH extends AeduRecyclerViewBaseViewHolder<D>>
            extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        VH viewHolder;
        private final AeduSwipeRecyclerView recyclerView;

        InnerViewHolder(AeduSwipeRecyclerView recyclerView, View itemView) {
            super(itemView);
            this.recyclerView = recyclerView;
        }

        public VH getSubViewHolder() {
            return viewHolder;
        }

        @Override
        public void onClick(View v) {
            // A click on the wrapped item view goes to the list item listener with the layout
            // position. Any other view here is a menu item, and its tag gives its index.
            if (viewHolder.itemView == v) {
                if (recyclerView.getOnListItemClickListener() != null) {
                    recyclerView.getOnListItemClickListener().onClick(v, recyclerView, getLayoutPosition());
                }
            } else {
                if (recyclerView.getOnSwipeMenuClickListener() != null) {
                    recyclerView.getOnSwipeMenuClickListener().onClick(v, getLayoutPosition(), (Integer) v.getTag());
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (viewHolder.itemView == v) {
                if (recyclerView.getOnListItemLongClickListener() != null) {
                    return recyclerView.getOnListItemLongClickListener().onLongClick(v, recyclerView, getLayoutPosition());
                }
            } else {
                if (recyclerView.getOnSwipeMenuLongClickListener() != null) {
                    return recyclerView.getOnSwipeMenuLongClickListener().onLongClick(v, getLayoutPosition(), (Integer) v.getTag());
                }
            }
            // Returns false when no listener applies, so the long press is not consumed.
            return false;
        }
    }
}
