/*
 * Robolectric tests drive AeduSwipeRecyclerView with synthetic touch sequences. They check which
 * swipe menu is open by reading each row's scrollX: 160 means both 80 px menu items show, 0 means
 * closed. list() wires all four listeners to append tagged strings to events, so one assertion
 * checks the order of every callback. touch() always ends with idle(), so each gesture's settle
 * animation has finished before the next assertion. The last test covers
 * AeduRecyclerViewHeaderWrapper: a header that moves with the scroll, and an empty view shown when
 * there is no data.
 */
package net.ralrivel.aeduui.widget.recyclerview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import java.time.Duration;
import java.util.*;

import net.ralrivel.aeduui.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AeduSwipeRecyclerViewTest {
    /**
     * setup() takes the activity to resumed, giving it a window in which setContentView lays the
     * views out.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /** 10 rows 100 px high, menus of 2 items 80 px wide */
    static class Adapter extends AeduSwipeAdapter<String, AeduRecyclerViewBaseViewHolder<String>> {
        Adapter(Context context) {
            super(context, Collections.nCopies(10, "row"));
        }

        @Override
        protected AeduRecyclerViewBaseViewHolder<String> onCreateHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(getContext());
            // -1 is MATCH_PARENT. The fixed 100 px height puts row n at top 100 * n before any
            // scroll, and the touch coordinates in the tests rely on that.
            tv.setLayoutParams(new ViewGroup.LayoutParams(-1, 100));
            return new AeduRecyclerViewBaseViewHolder<String>(tv) {
                @Override
                public void update(int position, String data) {
                    tv.setText(data);
                }
            };
        }

        @Override
        protected MenuCreator onCreateMenuCreator(int viewType) {
            MenuCreator creator = new MenuCreator();
            for (int i = 0; i < 2; i++) {
                creator.addItem(new TextView(getContext()));
                // Two 80 px items make a 160 px menu, which is the scrollX of a fully open row.
                creator.getItem(i).setLayoutParams(new ViewGroup.LayoutParams(80, -1));
            }
            return creator;
        }
    }

    private static void idle() {
        // Advances simulated main-looper time by 400 ms so that posted scroller and layout work
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static ViewGroup row(RecyclerView rv, int position) {
        // Throws a NullPointerException if the position has no laid-out holder. As the long-click
        // checks show, child 0 of the row is the item content and child 1 is the menu container.
        return (ViewGroup) rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** menus shown on rows 0-2 */
    private static String open(RecyclerView rv) {
        return row(rv, 0).getScrollX() + " " + row(rv, 1).getScrollX() + " " + row(rv, 2).getScrollX();
    }

    /** a tap, or a slow drag held still (no fling) */
    private static void touch(RecyclerView rv, float x, float y, float dx) {
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // For dx = -200, ten moves 20 ms apart step the finger from -20 to -200. An eleventh move
        // at +800 ms stays put, so velocity at the up is near zero and no fling starts. dx = 0
        // sends no moves, and a tap lifts after 50 ms, under the long-press timeout.
        for (int i = 1; dx != 0 && i <= 11; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + (i > 10 ? 800 : 20 * i), MotionEvent.ACTION_MOVE, x + dx * Math.min(i, 10) / 10, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + (dx == 0 ? 50 : 810), MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    private static void swipe(RecyclerView rv, int position, float dx) {
        // Touches 20 px inside the right edge at mid-row, using the row's live top so it still
        // hits the row after a scroll.
        touch(rv, rv.getWidth() - 20, row(rv, position).getTop() + 50, dx);
    }

    private AeduSwipeRecyclerView list(Adapter adapter) {
        AeduSwipeRecyclerView rv = new AeduSwipeRecyclerView(activity);
        activity.setContentView(rv);
        rv.setAdapter(adapter);
        rv.setOnListItemClickListener((v, list, position) -> events.add("item" + position));
        rv.setOnListItemLongClickListener((v, list, position) -> events.add("long" + position));
        rv.setOnSwipeMenuClickListener((v, position, index) -> events.add("menu" + position + "/" + index));
        rv.setOnSwipeMenuLongClickListener((v, position, index) -> events.add("menuLong" + position + "/" + index));
        idle();
        return rv;
    }

    @Test
    public void aRowSwipedLeftShowsItsMenuAndClicksReachTheListeners() {
        AeduSwipeRecyclerView rv = list(new Adapter(activity));
        // -200 goes past the 160 px menu width, so the row settles fully open.
        swipe(rv, 0, -200);
        // x = width - 20 falls within the rightmost 80 px, the second item (index 1). The menu
        // stays open after that click.
        touch(rv, rv.getWidth() - 20, 50, 0); // on menu item 1
        assertEquals("160 0 0", open(rv));
        touch(rv, 100, 250, 0); // elsewhere: closes only
        assertEquals("0 0 0", open(rv));
        // With no menu open, the same tap now reaches the item listener as item2.
        touch(rv, 100, 250, 0);
        assertTrue(row(rv, 3).getChildAt(0).performLongClick());
        ((ViewGroup) row(rv, 4).getChildAt(1)).getChildAt(0).performLongClick();
        assertEquals("[menu0/1, item2, long3, menuLong4/0]", events.toString());
        // -50 is under half of 160, so the row springs back.
        swipe(rv, 1, -50); // under half: closes
        assertEquals("0 0 0", open(rv));
    }

    @Test
    public void oneMenuIsOpenAtATimeAndScrollingOrNewDataClosesIt() {
        Adapter adapter = new Adapter(activity);
        AeduSwipeRecyclerView rv = list(adapter);
        swipe(rv, 0, -200);
        swipe(rv, 1, -200); // closes row 0 only
        assertEquals("0 0 0", open(rv));
        swipe(rv, 1, -200);
        assertEquals("0 160 0", open(rv));
        // A swipe opens nothing while another menu is open, yet the next swipe opens row 2, so
        // this scroll closed row 1.
        rv.scrollBy(0, 30);
        idle();
        swipe(rv, 2, -200);
        assertEquals("0 0 160", open(rv));
        // Replacing the data closes the open menu. Swipes raise no listener, so events stays
        // empty.
        adapter.update(Arrays.asList("a", "b", "c"));
        idle();
        assertEquals("0 0 0 []", open(rv) + " " + events);
    }

    @Test
    public void headerWrapperScrollsHeaderAndShowsEmptyView() {
        AeduRecyclerViewHeaderWrapper wrapper = new AeduRecyclerViewHeaderWrapper(activity);
        activity.setContentView(wrapper);
        TextView header = new TextView(activity);
        header.setHeight(120);
        wrapper.setHeader(header);
        View empty = new View(activity);
        wrapper.setEmptyView(empty);
        // The empty view sits inside a container whose visibility the wrapper toggles, so the test
        // reads that parent.
        View emptyBox = (View) empty.getParent(), headerView = wrapper.findViewById(R.id.id_aedu_ui_recycler_view_header);
        Adapter adapter = new Adapter(activity);
        RecyclerView rv = wrapper.getRecyclerView();
        rv.setAdapter(adapter);
        idle();
        // While there are rows, the first row starts below the 120 px header, the header is
        // unshifted and the empty box is hidden.
        assertEquals("120 0.0 " + View.GONE, row(rv, 0).getTop() + " " + headerView.getTranslationY() + " " + emptyBox.getVisibility());
        rv.scrollBy(0, 50);
        idle();
        // The header moves up by exactly the scroll amount.
        assertEquals(-50, headerView.getTranslationY(), 0);
        rv.scrollBy(0, 400);
        idle();
        // After 450 px of scroll the header is hidden, yet the wrapper still reports that it can
        // scroll back up.
        assertTrue(headerView.getVisibility() == View.INVISIBLE && wrapper.canScrollVertically(-1));
        adapter.update(new ArrayList<>());
        idle();
        // With no rows, the empty box shows at 120 px below the header, and the header is visible
        // again.
        assertEquals(View.VISIBLE + " 120 " + View.VISIBLE, emptyBox.getVisibility() + " " + emptyBox.getTop() + " " + headerView.getVisibility());
    }
}
