/*
 * Tests the constraint grid layout and the adapter-backed grid view. grid builds a layout from
 * attribute pairs, adds n blank children with the given minimum sizes, measures at exactly 1000 px
 * wide with an unspecified height, and lays it out. cells then reports each chosen child's left,
 * top, width and height. The first test covers cell placement under spacing, size limits, gravity,
 * column counts, ratio and fill, plus the single-line collapse. The second covers clicks, long
 * clicks and selection in each choice mode, the empty view, and saving and restoring the
 * selection.
 */
package net.ralrivel.aeduui.widget.constraint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.*;
import android.util.AttributeSet;
import android.view.*;
import android.widget.*;

import java.time.Duration;
import java.util.*;

import net.ralrivel.aeduui.R;
import net.ralrivel.aeduui.widget.AeduBaseAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AeduConstraintGridTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    /**
     * Arguments alternate an attribute id and its string value; a pair out of order fails the
     * casts.
     */
    private static AttributeSet attrs(Object... pairs) {
        AttributeSetBuilder b = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) {
            b.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return b.build();
    }

    private AeduConstraintGridLayout grid(int n, int w, int h, Object... pairs) {
        AeduConstraintGridLayout g = new AeduConstraintGridLayout(ctx, attrs(pairs));
        for (int i = 0; i < n; i++) {
            g.addView(new View(ctx));
            g.getChildAt(i).setMinimumWidth(w);
            g.getChildAt(i).setMinimumHeight(h);
        }
        // A height spec of 0 is UNSPECIFIED with size 0, so the grid chooses its own height.
        g.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        g.layout(0, 0, 1000, g.getMeasuredHeight());
        return g;
    }

    private static String cells(ViewGroup g, int... children) {
        StringJoiner s = new StringJoiner(" ");
        for (int i : children) {
            View v = g.getChildAt(i);
            s.add(v.getLeft() + "," + v.getTop() + "," + v.getWidth() + "," + v.getHeight());
        }
        return s.toString();
    }

    @Test
    public void layoutPlacesEqualCellsWithinLimitsAndCollapses() {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Worked example: three 300-px columns with 20-px gaps need 940 px, while four would need
        // 1260, so 7 cells make 3 rows. Without a gravity attribute the spare width is shared
        // between the gaps: (1000-900)/2 = 50, placing the columns at 0, 350 and 700. The rows sit
        // at 0, 110 and 220, for a height of 320.
        AeduConstraintGridLayout g = grid(7, 300, 100, R.attr.horizontalSpacing, "20px", R.attr.verticalSpacing, "10px");
        activity.get().setContentView(g, new FrameLayout.LayoutParams(1000, -2));
        // Focus and an idle let the grid's posted layout run inside the window.
        activity.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3x3 320 350,110,300,100 0,220,300,100", g.getRowCount() + "x" + g.getColCount() + " " + g.getHeight() + " " + cells(g, 4, 6));
        // Collapsing to a single line animates down to one row (100 px) within 500 ms; the call
        // with false, false returns to 320 after a single idle.
        g.setSingleLine(true, true);
        assertTrue(g.isAnimating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(100, g.getHeight());
        g.setSingleLine(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(320, g.getHeight());

        // max sizes, left; min sizes, centred; max columns, right
        g = grid(5, 300, 100, R.attr.maxGridWidth, "200px", R.attr.maxGridHeight, "80px", R.attr.horizontalSpacing, "20px", R.attr.gravity, "left");
        assertEquals("220,0,200,80 0,80,200,80", cells(g, 1, 4));
        // Cells are raised to 400x150, so only two columns fit (800 px); centring puts them at 100
        // and 500.
        g = grid(3, 100, 50, R.attr.minGridWidth, "400px", R.attr.minGridHeight, "150px", R.attr.gravity, "center");
        assertEquals("500,0,400,150 100,150,400,150", cells(g, 1, 2));
        // Capped at two columns and pushed right, the columns sit at 800 and 900, and the lone
        // cell of the second row takes the first column at 800.
        assertEquals("900,0,100,50 800,50,100,50", cells(grid(3, 100, 50, R.attr.maxColCount, "2", R.attr.gravity, "right"), 1, 2));
        // min columns shrink cells, ratio sets height; fill stretches
        assertEquals("765,0,235,176", cells(grid(4, 300, 100, R.attr.minColCount, "4", R.attr.horizontalSpacing, "20px", R.attr.gridRatio, "0.75"), 3));
        // Three columns of 300 fit, and fill stretches them to (1000-40)/3 = 320, so child 1 sits
        // at 320+20 = 340.
        assertEquals("340,0,320,100", cells(grid(2, 300, 100, R.attr.fillGridViewPort, "true", R.attr.horizontalSpacing, "20px"), 1));
        // A 1200-px cell is capped at 600, so only one column fits; it is centred at (1000-600)/2
        // = 200, and child 1 takes the second row at top 100.
        assertEquals("200,100,600,100", cells(grid(2, 1200, 100, R.attr.maxGridWidth, "600px"), 1));
    }

    static class Adapter extends AeduConstraintGridView.Adapter<String> {
        Adapter(Context context) {
            // A mutable list, so the test can clear the data and add to it through getData.
            super(context, new ArrayList<>(Arrays.asList("a", "b", "c")));
        }

        @Override
        protected AeduBaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AeduBaseAdapter.ViewHolder(new TextView(getContext()));
        }

        @Override
        protected void onBindViewHolder(AeduBaseAdapter.ViewHolder holder, int position, String item) {
            ((TextView) holder.itemView).setText(item);
        }
    }

    private AeduConstraintGridView gridView(String mode) {
        // The choice mode comes from the attribute; every click, long click and selection is
        // logged with its position.
        AeduConstraintGridView g = new AeduConstraintGridView(ctx, attrs(R.attr.choiceMode, mode));
        g.setAdapter(new Adapter(ctx));
        g.setOnItemClickListener((parent, view, position) -> events.add("click" + position));
        g.setOnItemLongClickListener((parent, view, position) -> events.add("long" + position));
        g.setOnItemSelectedListener((parent, position) -> events.add("sel" + position));
        return g;
    }

    private static void click(ViewGroup g, int... positions) {
        for (int p : positions) {
            g.getChildAt(p).performClick();
        }
    }

    @Test
    public void gridViewBuildsChildrenAndSelectsByChoiceMode() {
        // In none mode a click only logs click, a long click is handled (returns true),
        // setSelected is ignored and the selected list stays empty; children show their items'
        // text.
        AeduConstraintGridView g = gridView("none");
        click(g, 1);
        assertTrue(g.getChildAt(2).performLongClick());
        g.setSelected(1); // none: no selection
        assertEquals("[click1, long2] [] c", events + " " + g.getSelectedIndex() + " " + ((TextView) g.getChildAt(2)).getText());
        View empty = new View(ctx);
        List<String> data = g.getAdapter().getData();
        data.clear();
        // Laying out first clears any pending request, so the true read below comes from
        // setEmptyView.
        g.measure(0, 0);
        g.layout(0, 0, g.getMeasuredWidth(), g.getMeasuredHeight());
        // With the data cleared, setEmptyView removes the children, shows the empty view and
        // requests layout.
        g.setEmptyView(empty);
        assertEquals(View.VISIBLE + " 0 true", empty.getVisibility() + " " + g.getChildCount() + " " + g.isLayoutRequested());
        data.add("x");
        // Once one item is added and the change is notified, the empty view hides and one child is
        // built.
        g.getAdapter().notifyDataSetChanged();
        assertEquals(View.GONE + " 1", empty.getVisibility() + " " + g.getChildCount());

        events.clear();
        // In single mode selection is logged before the click. Selecting 2 drops 0, and clicking 2
        // again deselects it. Once not cancelable, clicking 1 twice keeps it. The list form of
        // setSelected is ignored, and with selection on click disabled, clicking 0 logs only
        // click0 and leaves [1].
        g = gridView("single");
        click(g, 0, 2);
        assertTrue(g.getChildAt(2).isSelected() && !g.getChildAt(0).isSelected());
        click(g, 2); // deselects, unless not cancelable
        g.setCancelable(false);
        click(g, 1, 1);
        g.setSelected(Arrays.asList(0, 2)); // single: ignored
        g.setAllowSelectedOnClick(false);
        click(g, 0);
        assertEquals("[sel0, click0, sel2, click2, sel2, click2, sel1, click1, sel1, click1, click0] [1]", events + " " + g.getSelectedIndex());

        g = gridView("multiple");
        // Multiple mode toggles each click, so 0 goes on then off; the selection is reported in
        // ascending order, [1, 2], not in click order.
        click(g, 2, 0, 1, 0);
        assertEquals(Arrays.asList(1, 2), g.getSelectedIndex());
        g.setSelected(Arrays.asList(2, 0));
        g.getAdapter().setSelected(1);
        Parcel parcel = Parcel.obtain();
        // The state goes through a Parcel, rewound to position 0 before reading, to prove it
        // survives being written and read back.
        parcel.writeParcelable(g.onSaveInstanceState(), 0);
        parcel.setDataPosition(0);
        AeduConstraintGridView restored = gridView("multiple");
        restored.onRestoreInstanceState(parcel.readParcelable(getClass().getClassLoader()));
        // Notifying rebuilds the children so they show the restored selection. It must have held
        // 0, 1 and 2, because clicking 1 removes it and leaves [0, 2].
        restored.getAdapter().notifyDataSetChanged();
        assertTrue(restored.getChildAt(1).isSelected());
        click(restored, 1);
        assertEquals(Arrays.asList(0, 2), restored.getSelectedIndex());
    }
}
