/*
 * Exercises the tree adapters on the sample course tree. show() parses the tree resources into a
 * flat element list, builds the adapter class by reflection and puts it in a ListView; tap()
 * clicks a view inside the given visible rows. Results are read as space-joined ids from three
 * sources: adapter.currentElements (the visible rows), elements filtered by isChecked, and
 * getSelectedTreeElements. The multi-select adapters check whole subtrees and keep parents in step
 * with their children. The single-select ones check one leaf and report it to the listener that
 * fills picked.
 */
package net.ralrivel.aeduui.widget.treeview.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import java.util.*;

import net.ralrivel.aeduui.R;
import net.ralrivel.aeduui.widget.treeview.entity.*;
import net.ralrivel.aeduui.widget.treeview.utils.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** R.array.coursenodedata: C01(C01000001(C0100000101, C0100000102(C010000010201)), C01000002), C02(C02000001) */
@RunWith(RobolectricTestRunner.class)
public class AeduTreeViewTest {
    /**
     * Lists all eight nodes in depth-first order. FOLDED is the visible list at the start, when
     * only the two level-1 nodes are expanded.
     */
    private static final String ALL = "C01 C01000001 C0100000101 C0100000102 C010000010201 C01000002 C02 C02000001";
    private static final String FOLDED = "C01 C01000001 C01000002 C02 C02000001";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ListView list = new ListView(activity);
    private final List<String> picked = new ArrayList<>();
    private List<AeduTreeViewElement> elements;
    private AeduTreeViewAdapter adapter;

    /**
     * Each adapter class needs a public (Context, List) constructor. Elements are parsed again on
     * each call, so checks from an earlier show() are gone.
     */
    private void show(Class<? extends AeduTreeViewAdapter> type) throws Exception {
        elements = AeduTreeViewElementParser.getCourseTreeNodeElements(AeduTreeViewResManager.getCourseNodeDataVo(activity));
        adapter = type.getConstructor(Context.class, List.class).newInstance(activity, elements);
        adapter.initData(elements);
        adapter.setOnCustomTreeViewItemOnClickListener((position, selected) -> picked.add(position + ":" + ids(selected, false)));
        activity.setContentView(list);
        list.setAdapter(adapter);
    }

    private View row(int position) {
        // Idles first so the ListView lays out its rows after a data change. Children are indexed
        // from the first visible position, and a row off screen gives null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private void tap(int id, int... positions) {
        for (int p : positions) {
            row(p).findViewById(id).performClick();
        }
    }

    private int image(int position, int id) {
        return shadowOf(((ImageView) row(position).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String ids(List<AeduTreeViewElement> list, boolean checkedOnly) {
        StringJoiner ids = new StringJoiner(" ");
        for (AeduTreeViewElement e : list) {
            if (!checkedOnly || e.isChecked()) {
                ids.add(e.getId());
            }
        }
        return ids.toString();
    }

    @Test
    public void parserFlattensTheSampleArrayAndResManagerReadsAssetLines() {
        List<AeduTreeViewElement> els = AeduTreeViewElementParser.getCourseTreeNodeElements(AeduTreeViewResManager.getCourseNodeDataVo(activity));
        StringBuilder flags = new StringBuilder(); // level, +children, o expanded, $ last, <parent id length
        for (AeduTreeViewElement e : els) {
            flags.append(e.getLevel()).append(e.isHasChild() ? "+" : "").append(e.isExpanded() ? "o" : "").append(e.isLastElementOfSection() ? "$" : "")
                    .append(e.getParentId() == null ? " " : "<" + e.getParentId().length() + " ");
        }
        // Flags read, for example, 3+$<9 as level 3, has children, last in its section, parent id
        // of 9 characters. Only the level-1 nodes start expanded. The first element's title
        // follows the flags.
        assertEquals(ALL + " 1+o 2+<3 3<9 3+$<9 4$<11 2$<3 1+o 2$<3 初中 数学", ids(els, false) + " " + flags + els.get(0).getTitle());
        // textRes/course.txt without blank and # lines, trimmed
        assertEquals(Arrays.asList("C01,数学", "C02,语文", "C03,英语"), AeduTreeViewResManager.loadDataRes(activity, "course"));
        // A missing asset gives an empty list, not an exception.
        assertEquals(0, AeduTreeViewResManager.loadPropertyData(activity, "textRes/none.txt").size());
    }

    @Test
    public void multiSelectAdaptersExpandByTapAndParentsFollowTheirChildren() throws Exception {
        int info = R.id.ll_item_mulitple_selected_treeview_info_container, check = R.id.ll_item_mulitple_selected_treeview_check_container;
        for (Class<? extends AeduTreeViewAdapter> type : Arrays.asList(AeduKnowledgeAeduTreeViewAdapter.class, AeduMultipleSelectedSectionAeduTreeViewAdapter.class)) {
            show(type);
            assertEquals("第一章有理数", ((TextView) row(1).findViewById(R.id.tv_item_mulitple_selected_treeview_title)).getText().toString());
            // Row 1 is C01000001; once it is open, row 3 is C0100000102, so these two taps open
            // every level.
            tap(info, 1, 3);
            assertEquals(ALL, ids(adapter.currentElements, false));
            // Folding row 1 also hides its open child, after which row 2 is the leaf C01000002.
            tap(info, 1, 2); // folds; a leaf does nothing
            assertEquals(FOLDED, ids(adapter.currentElements, false));
            tap(check, 1); // opens the checked subtree
            assertEquals(ALL + " C01000001 C0100000101 C0100000102 C010000010201", ids(adapter.currentElements, false) + " " + ids(elements, true));
            // Row 5 is C01000002. With both children of C01 now checked, C01 becomes checked.
            tap(check, 5); // parent follows
            assertEquals("C01 C01000001 C0100000101 C0100000102 C010000010201 C01000002", ids(elements, true));
            assertEquals(R.mipmap.aedu_ui_treeview_checked_receiver, image(0, R.id.iv_item_mulitple_selected_treeview_check_img));
            tap(check, 4); // ancestors follow
            // Unchecking the leaf C010000010201 unchecks C0100000102, C01000001 and C01, leaving
            // only the sibling leaf and C01000002 checked.
            assertEquals("C0100000101 C01000002/C0100000101 C01000002", ids(elements, true) + "/" + ids(adapter.getSelectedTreeElements(), false));
            tap(check, 4, 0); // ancestors follow; parent unchecks all
            // Re-checking the leaf re-checks its three ancestors, and then unchecking the root C01
            // clears everything.
            assertEquals("", ids(elements, true) + ids(adapter.getSelectedTreeElements(), false));

            show(type); // an open parent whose grandchild is selected, then that parent folded
            tap(info, 1, 3);
            tap(check, 4, 1);
            assertEquals("C01000001 C0100000101 C0100000102 C010000010201", ids(adapter.getSelectedTreeElements(), false));
            tap(check, 1, 4);
            tap(info, 1);
            tap(check, 1);
            // After C01000001 is folded with a checked grandchild and then checked again, each
            // selected id still appears once.
            assertEquals("C01000001 C0100000101 C0100000102 C010000010201", ids(adapter.getSelectedTreeElements(), false));
        }
    }

    @Test
    public void singleSelectAdaptersCheckOneLeafAndDefaultOpensAncestors() throws Exception {
        int row = R.id.ll_item_weikelib_section_treeview_container, check = R.id.iv_item_weikelib_section_treeview_check_container;
        show(AeduSectionAeduTreeViewAdapter.class);
        // Rows are C01, C01000001, C01000002, C02, C02000001. The last leaf checked wins, and a
        // check tap on the parent C01000001 changes nothing.
        tap(check, 2, 4, 1); // a parent takes no check
        tap(row, 2, 1);
        // Tapping the leaf row did not move the check. Tapping row 1 opened C01000001 but not its
        // child C0100000102.
        assertEquals("C01 C01000001 C0100000101 C0100000102 C01000002 C02 C02000001 / C02000001", ids(adapter.currentElements, false) + " / " + ids(elements, true));
        assertEquals(R.mipmap.aedu_ui_treeview_checked_receiver, image(6, R.id.iv_item_weikelib_section_treeview_click_img));

        show(AeduWeikeLibAeduTreeViewAdapter.class);
        // The lower-case id still matches, so id matching ignores case. Its ancestors are expanded
        // and it is checked.
        adapter.setDefaultSelectedElement("c010000010201");
        assertEquals(ALL + " / C010000010201", ids(adapter.currentElements, false) + " / " + ids(elements, true));
        // Ancestors are listed from the nearest parent up to the root.
        assertEquals("C0100000102 C01000001 C01", ids(adapter.getParentElements(elements.get(4)), false));
        int weikeRow = R.id.ll_item_weikelib_treeview_container;
        tap(weikeRow, 4); // the default stays checked
        assertEquals("C010000010201", ids(elements, true));
        tap(weikeRow, 7, 1);
        assertEquals(FOLDED + " / C02000001", ids(adapter.currentElements, false) + " / " + ids(elements, true));
        // The listener fires for each leaf that gets checked: in the section adapter on check
        // taps, and in this adapter on row taps, including a tap on an already checked row. Taps
        // on parents add nothing.
        assertEquals("[2:C01000002, 4:C02000001, 4:C010000010201, 7:C02000001]", picked.toString());
        adapter.refreshData(elements);
        // refreshData leaves no selection, giving null rather than an empty list.
        assertNull(adapter.getSelectedTreeElements());
    }
}
