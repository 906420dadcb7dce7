/*
 * Shows one child view per adapter item in a constraint grid layout and tracks which item
 * positions are selected. The adapter has a data-set observer registered on it, and every change
 * rebuilds the children in onChildrenChange. The rebuild reuses the child at each index as the
 * convert view, attaches click and long-click listeners for that position, and pushes the selected
 * flag down each child's view tree. Clicks feed setSelected, which updates mSelectedIndex
 * according to the choice mode and cancel flag, then rebinds all children and notifies the
 * selection listener. The selected positions are saved and restored with the view's instance
 * state.
 */
package net.ralrivel.aeduui.widget.constraint;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.ralrivel.aeduui.R;
import net.ralrivel.aeduui.widget.AeduBaseAdapter;

public class AeduConstraintGridView extends AeduConstraintGridLayout {

    /**
     * Made visible when the adapter has no items and gone otherwise. It is never added to this
     * layout, so the caller must place it elsewhere in the hierarchy.
     */
    private View mEmptyView;
    private Adapter mAdapter;
    /**
     * 选择模式：0 不可选，1 单选，其他 多选
     */
    private int mChoiceMode = 0;
    /**
     * 选择下标
     */
    private IntegerWrapperList mSelectedIndex = new IntegerWrapperList();
    /**
     * 是否可取消
     */
    private boolean mCancelable = true;
    /**
     * 点击时是否选中
     */
    private boolean mAllowSelectedOnClick = true;

    /**
     * 选择监听
     */
    private AeduOnItemSelectedListener mOnItemSelectedListener;
    private AeduOnItemClickListener mOnItemClickListener;
    private AeduOnItemLongClickListener mOnItemLongClickListener;

    /**
     * Change and invalidation both lead to the same full rebuild. setSelected also calls onChanged
     * directly to refresh every child's selected state without going through the adapter.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onChildrenChange();
        }

        @Override
        public void onInvalidated() {
            onChildrenChange();
        }
    };


    public AeduConstraintGridView(Context context) {
        super(context);
        init(context, null);
    }

    public AeduConstraintGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AeduConstraintGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Only the choice mode is read from XML. Without attributes the mode stays 0, and in that mode
     * setSelected does nothing.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AeduConstraintGridView);
            mChoiceMode = ta.getInt(R.styleable.AeduConstraintGridView_choiceMode, 0);
            ta.recycle();
        }
    }

    /**
     * 子元素改变
     */
    private void onChildrenChange() {
        if (mAdapter != null) {
            // An empty adapter drops every child instead of keeping them for later reuse.
            if (mAdapter.getCount() == 0) {
                removeAllViews();
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(VISIBLE);
                }
            } else {
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(GONE);
                }
                // Extra children are trimmed from the end. With 5 children and 3 items, indices 4
                // and then 3 are removed, and children 0 to 2 become the convert views for items 0
                // to 2. If items grow from 3 to 5, getChildAt returns null for indices 3 and 4, so
                // the adapter must create those views.
                int i;
                // 从末尾移除多余的子视图
                for (i = getChildCount() - 1; i >= mAdapter.getCount(); i--) {
                    removeViewAt(i);
                }
                for (i = 0; i < mAdapter.getCount(); i++) {
                    View convertView = getChildAt(i);
                    // The adapter may reuse convertView or return a new view. A new view replaces
                    // the old child at the same index, so child order keeps matching item
                    // positions.
                    View child = mAdapter.getView(i, convertView, this);
                    if (child == null) {
                        throw new RuntimeException("child cannot be null");
                    }
                    if (child != convertView) {
                        if (convertView != null) {
                            removeView(convertView);
                        }
                        addView(child, i);
                    }
                    ((AeduBaseAdapter.ViewHolder) child.getTag()).setPosition(i);
                    // Fresh listeners are created on every rebuild, each capturing the current
                    // index.
                    child.setOnClickListener(new OnClickListener(i));
                    child.setOnLongClickListener(new OnLongClickListener(i));
                    setViewState(child, mSelectedIndex.contains(i));
                }
                requestLayout();
                invalidate();
            }
        }
    }

    /**
     * 设置适配器
     *
     * @param adapter 适配器
     */
    public void setAdapter(@NonNull Adapter adapter) {
        // The old adapter's children are removed and its observer is detached, so the previous
        // adapter can no longer trigger rebuilds here.
        if (mAdapter != null) {
            removeAllViews();
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        // Selection is cleared because old positions would not refer to the new adapter's items.
        mSelectedIndex.clear();
        mAdapter = adapter;
        // The back reference lets Adapter.setSelected forward to this view.
        mAdapter.setView(this);
        mAdapter.registerDataSetObserver(mDataSetObserver);
        // Notifying right after registering is what reaches mDataSetObserver and builds the
        // children for the first time.
        mAdapter.notifyDataSetChanged();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * 设置空布局
     */
    public void setEmptyView(View view) {
        // Re-notifying applies the empty view's visibility at once. With no adapter, its
        // visibility is left as the caller set it.
        mEmptyView = view;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置点击事件
     *
     * @param listener 监听
     */
    public void setOnItemClickListener(AeduOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 设置长按点击事件
     *
     * @param listener 监听
     */
    public void setOnItemLongClickListener(AeduOnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemSelectedListener(AeduOnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /**
     * Selection uses the position stored on the child's view holder, while the item click listener
     * receives the index captured when this listener was created. Both are set during the same
     * rebuild.
     */
    private class OnClickListener implements View.OnClickListener {

        private final int position;

        OnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mAllowSelectedOnClick) {
                setSelected(((AeduBaseAdapter.ViewHolder) v.getTag()).getPosition());
            }

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(AeduConstraintGridView.this, v, position);
            }
        }
    }

    private class OnLongClickListener implements View.OnLongClickListener {

        private final int position;

        OnLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns false when there is no listener, so the long press is not consumed.
            return mOnItemLongClickListener != null && mOnItemLongClickListener.onItemLongClick(AeduConstraintGridView.this, v, position);
        }
    }


    /**
     * 获取已选择的选项下标
     */
    public List<Integer> getSelectedIndex() {
        // Sorts the live list in place and returns it. Callers therefore see ascending positions,
        // and any change they make alters the selection directly.
        Collections.sort(mSelectedIndex);
        return mSelectedIndex;
    }

    /**
     * 设置是否可取消
     *
     * @param cancelable true：可取消 false：不可取消
     */
    public void setCancelable(boolean cancelable) {
        this.mCancelable = cancelable;
    }

    public void setAllowSelectedOnClick(boolean allow) {
        mAllowSelectedOnClick = allow;
    }

    /**
     * 设置已选中
     *
     * @param position 选中下标
     */
    public void setSelected(int position) {
        // Example in single mode with [2] selected and 5 clicked: 5 is not contained, so the list
        // is cleared and 5 is added, giving [5]. Clicking 5 again with mCancelable true removes
        // it, giving []. With mCancelable false, the click instead clears the list and re-adds 5,
        // so it stays [5].
        if (mChoiceMode != 0) {
            if (mSelectedIndex.contains(position) && mCancelable) {
                mSelectedIndex.remove(position);
            } else {
                if (mChoiceMode == 1) {
                    mSelectedIndex.clear();
                }
                if (!mSelectedIndex.contains(position)) {
                    mSelectedIndex.add(position);
                }
            }
            // Rebinds all children to refresh their selected state, which does nothing with no
            // adapter. The listener is called for deselection as well.
            mDataSetObserver.onChanged();
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(this, position);
            }
        }
    }

    /**
     * Only multi-choice mode accepts a list; modes 0 and 1 ignore it. The list is copied into a
     * new IntegerWrapperList without removing duplicates.
     */
    public void setSelected(List<Integer> selectedIndex) {
        if (mChoiceMode != 0 && mChoiceMode != 1) {
            mSelectedIndex = new IntegerWrapperList(selectedIndex);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks the view as selected, and as checked where it implements Checkable. For a view group
     * it does the same for every descendant, so any part of an item can reflect the state.
     */
    private void setViewState(View v, boolean checked) {
        if (v instanceof ViewGroup) {
            v.setSelected(checked);
            if (v instanceof Checkable) {
                ((Checkable) v).setChecked(checked);
            }
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewState(group.getChildAt(i), checked);
            }
        } else {
            v.setSelected(checked);
            if (v instanceof Checkable) {
                ((Checkable) v).setChecked(checked);
            }
        }
    }

    /**
     * 是否已选中
     *
     * @param position 下标
     */
    public boolean isSelected(int position) {
        return mSelectedIndex.contains(position);
    }

    /**
     * Compares elements by int value. As a result, remove(int) removes the element equal to the
     * value, not the element at that index as ArrayList would.
     */
    private static class IntegerWrapperList extends ArrayList<Integer> {
        public IntegerWrapperList(int initialCapacity) {
            super(initialCapacity);
        }

        public IntegerWrapperList() {
        }

        public IntegerWrapperList(@NonNull Collection<? extends Integer> c) {
            super(c);
        }

        @Override
        public Integer remove(int value) {
            Iterator<Integer> iterator = iterator();
            while (iterator.hasNext()) {
                Integer integer = iterator.next();
                if (integer == value) {
                    // This calls remove(Object), because remove(int) is this override. Returning
                    // at once avoids advancing the iterator after the list has changed.
                    remove(integer);
                    return integer;
                }
            }
            // Integer.MIN_VALUE signals that no element matched.
            return Integer.MIN_VALUE;
        }

        @Override
        public boolean contains(Object o) {
            // Null and non-Integer arguments are never reported as contained.
            if (o == null) return false;
            if (!(o instanceof Integer)) return false;
            int value = (int) o;
            Iterator<Integer> iterator = iterator();
            while (iterator.hasNext()) {
                Integer integer = iterator.next();
                if (integer == value) {
                    return true;
                }
            }
            return false;
        }
    }

    private static <T> String getSelectedIndexString(List<T> list) {
        return Arrays.toString(list.toArray());
    }


    /**
     * 适配器
     *
     * @param <T> 数据
     */
    public abstract static class Adapter<T> extends AeduBaseAdapter<T> {

        /**
         * Set by setAdapter. Until then, setSelected here has no view to forward to.
         */
        private AeduConstraintGridView mAeduConstraintGridView;

        public Adapter(@NonNull Context context) {
            super(context);
        }

        public Adapter(@NonNull Context context, @NonNull List<T> data) {
            super(context, data);
        }

        void setView(AeduConstraintGridView view) {
            mAeduConstraintGridView = view;
        }

        /**
         * Lets item views select themselves through the adapter, reaching this view's
         * setSelected(int).
         */
        public final void setSelected(int position) {
            this.mAeduConstraintGridView.setSelected(position);
        }
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        // The saved state holds the live selection list itself.
        return new SavedState(super.onSaveInstanceState(), mSelectedIndex);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState data = (SavedState) state;
            // The restored list replaces the current selection before the superclass restores its
            // own part.
            mSelectedIndex = data.getSelectedIndex();
            super.onRestoreInstanceState(data.getSuperState());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private static class SavedState extends BaseSavedState {
        private IntegerWrapperList selectedIndex;

        /**
         * Reading must mirror writeToParcel: superclass state first, then the list of positions.
         */
        SavedState(Parcel source) {
            super(source);
            List<Integer> list = new ArrayList<>();
            source.readList(list, Integer.class.getClassLoader());
            selectedIndex = new IntegerWrapperList(list);
        }

        SavedState(Parcelable superState, IntegerWrapperList selectedIndex) {
            super(superState);
            this.selectedIndex = selectedIndex;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeList(selectedIndex);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        IntegerWrapperList getSelectedIndex() {
            return selectedIndex;
        }
    }
}
