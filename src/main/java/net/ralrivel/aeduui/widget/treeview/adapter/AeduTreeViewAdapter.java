/*
 * Keeps a flat list of every tree element and a second list of the rows currently shown, and turns
 * taps on those rows into expansion, collapse and selection changes. Elements are linked only by
 * id and parentId, compared ignoring case, and every lookup scans a list from start to end. The
 * visible list is built by initData or refreshData, and one of them must run before any row
 * appears, since the constructor leaves it empty. Expanding inserts elements right after a row,
 * and collapsing removes shown descendants deepest first. The selection list is updated alongside
 * each element's checked flag and is passed to a listener after every select call.
 */
package net.ralrivel.aeduui.widget.treeview.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.aeduui.widget.treeview.entity.AeduTreeViewElement;

public abstract class AeduTreeViewAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private String TAG = "=AeduTreeViewAdapter=";
    /**
     * Full element list in its given order. All child and parent lookups search it, and the
     * visible rows are taken from it.
     */
    protected List<AeduTreeViewElement> treeElements = null;
    /**
     * Rows as shown, in display order. getCount, getItem and every row position refer to this
     * list.
     */
    protected List<AeduTreeViewElement> currentElements = null;
    /**
     * Scratch list reused by getChildElementsFromCurrentById and delDirectChildElementByParentId.
     * Each call clears it, so a result must be copied before either method is called again.
     */
    private List<AeduTreeViewElement> tempElements = null;
    /**
     * Scratch list of shown children that are expanded parents, refilled by each
     * delAllChildElementsFromCurrentByParentId call.
     */
    private List<AeduTreeViewElement> treeElementsToDel = null;
    /**
     * Elements currently selected. It stays null until the first select call or
     * setDefaultSelectedElement, and refreshData sets it back to null.
     */
    private List<AeduTreeViewElement> selectedElements = null;

    OnCustomTreeViewItemOnClickListener onCustomTreeViewItemOnClickListener = null;

    public AeduTreeViewAdapter(final List<AeduTreeViewElement> treeElements) {
        this.treeElements = treeElements;
        currentElements = new ArrayList<AeduTreeViewElement>();
        // A no-op default lets the select methods call the listener without a null check.
        onCustomTreeViewItemOnClickListener = new OnCustomTreeViewItemOnClickListener() {
            @Override
            public void onCustomTreeViewItemOnClick(int position, List<AeduTreeViewElement> elements) {
            }
        };

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.e(TAG, "=visibleItemCount=" + visibleItemCount);
        Log.e(TAG, "=visibleItemCount=init");
    }

    /**
     * Replaces the full list and rebuilds the visible rows from it, while keeping any current
     * selection list.
     */
    public void initData(List<AeduTreeViewElement> treeElements) {

        this.treeElements = treeElements;
        getFirstLevelElements();
        notifyDataSetChanged();
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<AeduTreeViewElement> treeElements) {
        // Every list is set to null first, including the selection. getFirstLevelElements then
        // creates a new visible list because it finds the old one null.
        resetData();
        this.treeElements = treeElements;
        getFirstLevelElements();
        notifyDataSetChanged();
    }

    private void resetData() {
        treeElements = null;
        currentElements = null;
        tempElements = null;
        treeElementsToDel = null;
        selectedElements = null;
    }

    /**
     * Toggles a row. If expanded is false, the direct children are inserted right after the row.
     * If expanded is true, all of its shown descendants are removed. The flag flips afterwards.
     */
    protected void showOrHideSections(int position) {
        // Example: with rows [A, B], where A is collapsed with children A1 and A2, a tap on A
        // gives [A, A1, A2, B] and marks A expanded.
        AeduTreeViewElement aeduTreeViewElement = currentElements.get(position);
        if (aeduTreeViewElement.isExpanded() == false) {
            // Only direct children are inserted. Each one shows collapsed if it was removed
            // earlier, because removal resets expanded to false.
            currentElements.addAll(position + 1, getChildElementsFromAllById(aeduTreeViewElement.getId()));
        } else {
            if (aeduTreeViewElement.isExpanded() == true) {
                delAllChildElementsFromCurrentByParentId(aeduTreeViewElement.getId());
            }
        }
        // The flag flips only after the list change, so the branch above reads its old value.
        aeduTreeViewElement.setExpanded(!aeduTreeViewElement.isExpanded());
        notifyDataSetChanged();
    }

    /**
     * Keeps at most one element selected. The previous one is unchecked and dropped before the
     * tapped row is checked. The listener receives the live selection list, which later calls
     * change.
     */
    protected void singleSelect(int position) {
        if (selectedElements == null) {
            selectedElements = new ArrayList<AeduTreeViewElement>();
        } else {
            // Relies on the list holding the previous selection at index 0; an empty list throws
            // here.
            selectedElements.get(0).setChecked(false);
            selectedElements.clear();
        }
        currentElements.get(position).setChecked(true);
        selectedElements.add(currentElements.get(position));
        notifyDataSetChanged();
        onCustomTreeViewItemOnClickListener.onCustomTreeViewItemOnClick(position, selectedElements);
    }



    /**
     * 章节选择
     */
    protected void multipleSelect(int position) {
        // Toggles the tapped row, and any subtree under it, in or out of the selection. The change
        // is then carried up to the ancestors through setParentElementSelectedByElement or
        // setParentElementUnselectedByElement.
        boolean isSelected = false;
        if (selectedElements == null) {
            selectedElements = new ArrayList<AeduTreeViewElement>();
        }

        //如果存在于已选择的列表中则移除
        for (int i = 0; i < selectedElements.size(); i++) {
            // Matching is by id, so a row already in the selection is treated as a deselect tap.
            if (selectedElements.get(i).getId().equals(currentElements.get(position).getId())) {
                selectedElements.remove(currentElements.get(position));
                currentElements.get(position).setChecked(false);
                isSelected = true;

                // Deselecting a parent also unchecks every descendant from the full list, shown or
                // not, and drops it from the selection.
                if (currentElements.get(position).isHasChild()) {
                    List<AeduTreeViewElement> tempList = getAllChildElementsFromAllById(currentElements.get(position).getId());
                    for (AeduTreeViewElement aeduTreeViewElement : tempList) {
                        aeduTreeViewElement.setChecked(false);
                        if (selectedElements.contains(aeduTreeViewElement)) {
                            selectedElements.remove(aeduTreeViewElement);
                        }
                    }
                }
                // This row is now unchecked, so its parent finds an unchecked child and is
                // unchecked too, and so on up to the root.
                setParentElementUnselectedByElement(currentElements.get(position));
            }
        }

        //如果不存在则选中，已选择列表追加该Element及其所有子级Element
        if (isSelected == false) {
            currentElements.get(position).setChecked(true);
            selectedElements.add(currentElements.get(position));
            // Collapsed parent: the whole subtree, not only the direct children, is inserted after
            // the row depth first, and each element's expanded flag is flipped.
            if (currentElements.get(position).isHasChild() && currentElements.get(position).isExpanded() == false) {
                List<AeduTreeViewElement> childElementList = getAllChildElementsFromAllById(currentElements.get(position).getId());
                currentElements.get(position).setExpanded(!currentElements.get(position).isExpanded());
                for (AeduTreeViewElement aeduTreeViewElement : childElementList) {
                    aeduTreeViewElement.setChecked(true);
                    aeduTreeViewElement.setExpanded(!aeduTreeViewElement.isExpanded());
                }
                // Descendants selected earlier are taken out first, so each is listed once.
                selectedElements.removeAll(childElementList);
                selectedElements.addAll(childElementList);
                currentElements.addAll(position + 1, childElementList);
            } else if (currentElements.get(position).isHasChild() && currentElements.get(position).isExpanded() == true) {
                // Expanded parent: the shown descendants are removed first, and the whole subtree
                // from the selection, so that the full subtree is inserted and selected once, with
                // every element marked expanded.
                delAllChildElementsFromCurrentByParentId(currentElements.get(position).getId());
                List<AeduTreeViewElement> tempList = getAllChildElementsFromAllById(currentElements.get(position).getId());
                selectedElements.removeAll(tempList);
                for (AeduTreeViewElement aeduTreeViewElement : tempList) {
                    aeduTreeViewElement.setChecked(true);
                    aeduTreeViewElement.setExpanded(true);
                }
                selectedElements.addAll(tempList);
                currentElements.addAll(position + 1, tempList);
            }
            // Checks the parent if every sibling is now checked, and repeats upward. For example,
            // with children X and Y under P and Y already checked, selecting X checks P and adds
            // it to the selection.
            setParentElementSelectedByElement(currentElements.get(position));
        }

        notifyDataSetChanged();
        onCustomTreeViewItemOnClickListener.onCustomTreeViewItemOnClick(position, selectedElements);
    }


    /**
     * 获取章节选择结果
     */
    public List<AeduTreeViewElement> getSelectedTreeElements() {
        // Returns the live list, not a copy. It is null before any selection.
        return this.selectedElements;
    }


    /**
     * 修改默认选中的element
     */
    public void setDefaultSelectedElement(String chapterId) {
        // Later matches overwrite earlier ones, so the last element with this id wins. chapterId
        // must match some element, since the result is used without a null check.
        AeduTreeViewElement defaultElement = null;
        for (int i = 0; i < treeElements.size(); i++) {
            if (!TextUtils.isEmpty(treeElements.get(i).getId()) && treeElements.get(i).getId().equalsIgnoreCase(chapterId)) {
                defaultElement = treeElements.get(i);
            }
        }
        defaultElement.setChecked(true);
        if (selectedElements == null) {
            selectedElements = new ArrayList<AeduTreeViewElement>();
        } else {
            selectedElements.clear();
        }
        selectedElements.add(defaultElement);
        // The chain runs from the chosen element up to the root, for example [C, B, A] for C under
        // B under A.
        List<AeduTreeViewElement> parentElements = getParentElements(defaultElement);
        parentElements.add(0, defaultElement);
        // The loop bound is read on each pass, so rows inserted after i are scanned too. Expanding
        // A inserts B right after it, the next pass expands B, and so on down to C.
        for (int i = 0; i < currentElements.size(); i++) {
            // A row matching any element of the chain is expanded once, and break stops after the
            // first match.
            for (int j = parentElements.size() - 1; j >= 0; j--) {
                if (parentElements.get(j).getId().equalsIgnoreCase(currentElements.get(i).getId())) {
                    if (currentElements.get(i).isExpanded() == false) {
                        currentElements.get(i).setExpanded(true);
                        currentElements.addAll(i + 1, getChildElementsFromAllById(currentElements.get(i).getId()));
                    }
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取所有父节点
     */
    public List<AeduTreeViewElement> getParentElements(AeduTreeViewElement element) {
        // Walks up by parentId. For C under B under A, the result is [B, A], nearest parent first,
        // and a root gives an empty list. Only the first element whose id matches the parent id is
        // followed.
        List<AeduTreeViewElement> resultElement = new ArrayList<AeduTreeViewElement>();
        for (int i = 0; i < treeElements.size(); i++) {
            if (element.getParentId() != null && treeElements.get(i).getId().equalsIgnoreCase(element.getParentId())) {
                resultElement.add(treeElements.get(i));
                if (getParentElements(treeElements.get(i)) != null && getParentElements(treeElements.get(i)).size() != 0) {
                    resultElement.addAll(getParentElements(treeElements.get(i)));
                }
                break;
            }
        }
        return resultElement;
    }


    @Override
    public int getCount() {
        return currentElements.size();
    }

    @Override
    public Object getItem(int position) {
        return currentElements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes whenever rows are inserted or removed above
        // it.
        return position;
    }

    /**
     * Puts each level 1 element, in full-list order, directly followed by its direct children.
     * Deeper levels stay hidden, and expanded flags are left as they are.
     */
    private void getFirstLevelElements() {
        int length = treeElements.size();
        if (currentElements == null) {
            currentElements = new ArrayList<AeduTreeViewElement>();
        }
        currentElements.clear();
        for (int i = 0; i < length; i++) {
            if (treeElements.get(i).getLevel() == 1) {
                currentElements.add(treeElements.get(i));
                currentElements.addAll(currentElements.size(), getChildElementsFromAllById(treeElements.get(i).getId()));
            }
        }
    }

    /**
     * 根据传入的实体向上递归取消选中状态
     */
    private void setParentElementUnselectedByElement(AeduTreeViewElement element) {
        // Runs after the caller has unchecked element, so element itself counts as an unchecked
        // child and the flag turns true whenever it has a parent.
        boolean isAllUnselectedSameLevelElements = false;
        int num = treeElements.size();
        for (int i = 0; i < num; i++) {
            if (treeElements.get(i).getParentId() != null
                    && treeElements.get(i).getParentId().equalsIgnoreCase(element.getParentId())
                    && treeElements.get(i).isChecked() == false) {
                isAllUnselectedSameLevelElements = true;
            }
        }

        if (element.getParentId() != null && isAllUnselectedSameLevelElements == true) {
            // The parent row must be shown, because getElementIndexById returns -1 for a hidden
            // row and get(-1) throws.
            currentElements.get(getElementIndexById(element.getParentId())).setChecked(false);
            selectedElements.remove(currentElements.get(getElementIndexById(element.getParentId())));
            setParentElementUnselectedByElement(currentElements.get(getElementIndexById(element.getParentId())));
        }
    }

    /**
     * 根据传入的实体向上递归设置选中状态
     */
    private void setParentElementSelectedByElement(AeduTreeViewElement element) {
        // The flag turns false if any other child of the same parent is unchecked; element itself
        // is skipped by id.
        boolean isAllSelectedSameLevelElements = true;
        int num = treeElements.size();
        for (int i = 0; i < num; i++) {
            if (treeElements.get(i).getParentId() != null
                    && treeElements.get(i).getParentId().equalsIgnoreCase(element.getParentId())
                    && !treeElements.get(i).getId().equalsIgnoreCase(element.getId())
                    && treeElements.get(i).isChecked() == false) {
                isAllSelectedSameLevelElements = false;
            }
        }

        if (element.getParentId() != null && isAllSelectedSameLevelElements == true) {
            currentElements.get(getElementIndexById(element.getParentId())).setChecked(true);
            selectedElements.add(currentElements.get(getElementIndexById(element.getParentId())));
            setParentElementSelectedByElement(currentElements.get(getElementIndexById(element.getParentId())));
        }
    }


    /**
     * Returns direct children only, in full-list order, whether they are shown or not.
     */
    private List<AeduTreeViewElement> getChildElementsFromAllById(String id) {
        List<AeduTreeViewElement> resultElements = new ArrayList<AeduTreeViewElement>();
        int length = treeElements.size();
        for (int i = 0; i < length; i++) {
            if (treeElements.get(i).getParentId() != null
                    && treeElements.get(i).getParentId().equalsIgnoreCase(id)) {
                resultElements.add(treeElements.get(i));
            }
        }
        return resultElements;
    }


    /**
     * Depth first: each child is directly followed by its own descendants. So for P with children
     * X and Y, where X has child Z, the result is [X, Z, Y]. Recursion only follows children whose
     * isHasChild is true.
     */
    private List<AeduTreeViewElement> getAllChildElementsFromAllById(String elementId) {
        List<AeduTreeViewElement> resultElements = new ArrayList<AeduTreeViewElement>();
        for (int i = 0; i < treeElements.size(); i++) {
            if (treeElements.get(i).getParentId() != null
                    && treeElements.get(i).getParentId().equalsIgnoreCase(elementId)) {
                resultElements.add(treeElements.get(i));
                if (treeElements.get(i).isHasChild()) {
                    resultElements.addAll(getAllChildElementsFromAllById(treeElements.get(i).getId()));
                }
            }
        }
        return resultElements;
    }

    /**
     * Removes every shown descendant of parentId, deepest first. Shown children that are expanded
     * parents are cleared recursively before the direct children are removed. The parent row must
     * be shown, since its index is used without a -1 check.
     */
    private synchronized List<AeduTreeViewElement> delAllChildElementsFromCurrentByParentId(String parentId) {
        List<AeduTreeViewElement> resultElement = new ArrayList<AeduTreeViewElement>();
        AeduTreeViewElement parentElement = null;

        parentElement = currentElements.get(getElementIndexById(parentId));

        // This is the shared tempElements list, which the recursive calls below clear, so it is
        // read in full before recursing.
        List<AeduTreeViewElement> childElements = getChildElementsFromCurrentById(parentId);
        if (treeElementsToDel == null) {
            treeElementsToDel = new ArrayList<AeduTreeViewElement>();
        } else {
            treeElementsToDel.clear();
        }
        AeduTreeViewElement tempElement = null;
        int length = childElements.size();
        for (int i = 0; i < length; i++) {
            tempElement = childElements.get(i);
            if (tempElement.isHasChild() == true && tempElement.isExpanded() == true) {
                treeElementsToDel.add(tempElement);
            }
        }

        int len = treeElementsToDel.size();
        List<AeduTreeViewElement> tempTreeElementsToDel = new ArrayList<AeduTreeViewElement>();
        // A copy is needed because each recursive call clears treeElementsToDel.
        tempTreeElementsToDel.addAll(treeElementsToDel);
        for (int j = len - 1; j >= 0; j--) {
            delAllChildElementsFromCurrentByParentId(tempTreeElementsToDel.get(j).getId());
        }
        // Copied into a fresh list because the returned tempElements list is reused by later
        // calls.
        resultElement.addAll(delDirectChildElementByParentId(parentId));
        return resultElement;
    }

    /**
     * 根据传入的父级Element获取直接子级element
     */
    private synchronized List<AeduTreeViewElement> getChildElementsFromCurrentById(String id) {
        // Returns the shared tempElements list rather than a new one.
        if (tempElements == null) {
            tempElements = new ArrayList<AeduTreeViewElement>();
        } else {
            tempElements.clear();
        }

        int len = currentElements.size();
        for (int i = 0; i < len; i++) {
            if (currentElements.get(i).getParentId() != null && currentElements.get(i).getParentId().equalsIgnoreCase(id)) {
                tempElements.add(currentElements.get(i));
            }
        }
        return tempElements;
    }

    /**
     * 根据传入的父级Element获取对应子级Element并删除数据中相应数据 (仅仅针对直接子级关系，不包括孙子级)
     */
    private synchronized List<AeduTreeViewElement> delDirectChildElementByParentId(String id) {

        if (tempElements == null) {
            tempElements = new ArrayList<AeduTreeViewElement>();
        } else {
            tempElements.clear();
        }

        // Returns null, not an empty list, when there are no rows.
        if (null == currentElements || currentElements.size() == 0) {
            return null;
        }

        synchronized (currentElements) {
            int length = currentElements.size();
            // Walks backward so that removing index i does not shift rows not yet visited. Removed
            // rows end up in the result in reverse display order.
            for (int i = length - 1; i >= 0; i--) {
                if (currentElements.get(i).getParentId() != null
                        && currentElements.get(i).getParentId().equalsIgnoreCase(id)) {
                    tempElements.add(currentElements.get(i));
                    // Resetting expanded means a later expand of the parent shows this row
                    // collapsed.
                    currentElements.get(i).setExpanded(false);
                    currentElements.remove(i);
                }
            }
        }

        return tempElements;
    }

    /**
     * 根据传入的itemId获取该实体在列表中的位置，否则返回-1
     */
    public int getElementIndexById(String itemId) {
        // The first case-insensitive match wins, and -1 means the id is not shown. Every shown row
        // needs a non-null id.
        int num = currentElements.size();
        for (int i = 0; i < num; i++) {
            if (currentElements.get(i).getId().equalsIgnoreCase(itemId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces the no-op default. The listener is called after each singleSelect and
     * multipleSelect.
     */
    public void setOnCustomTreeViewItemOnClickListener(OnCustomTreeViewItemOnClickListener onCustomTreeViewItemOnClickListener) {
        this.onCustomTreeViewItemOnClickListener = onCustomTreeViewItemOnClickListener;
    }

    /**
     * Receives the tapped row position and the adapter's live selection list.
     */
    public interface OnCustomTreeViewItemOnClickListener {
        public void onCustomTreeViewItemOnClick(int position, List<AeduTreeViewElement> elements);
    }

}
