/*
 * Builds an AeduRoundCornerModel for a measured 200 x 80 view from an attribute set. It records
 * each drawPath call through a Canvas subclass, reducing it to paint colour, style, stroke width,
 * path bounds and corner radius. The test expects a green fill followed by a red 3 px stroke over
 * the full bounds. It also expects a radius of -1px to give half-height pill ends.
 */
package net.ralrivel.aeduui.widget.roundcorner;

import static org.junit.Assert.*;

import android.graphics.*;
import android.view.View;
import android.view.View.MeasureSpec;

import java.util.*;

import net.ralrivel.aeduui.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AeduRoundCornerModelTest {

    /** per path on a 200 x 80 target: paint, bounds, radius (where the top edge starts) */
    private static List<String> draw(String radius) {
        View target = new View(RuntimeEnvironment.getApplication());
        target.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(80, MeasureSpec.EXACTLY));
        AeduRoundCornerModel model = new AeduRoundCornerModel(target, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aedu_radius, radius).addAttribute(R.attr.aedu_border_width, "3px")
                .addAttribute(R.attr.aedu_border_color, "#ff0000").addAttribute(R.attr.aedu_background_color, "#00ff00").build());
        model.onLayout(true, 0, 0, 200, 80);
        List<String> drawn = new ArrayList<>();
        model.draw(new Canvas(Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                // approximate returns (fraction, x, y) triples along the path.
                float[] points = path.approximate(0.1f);
                // Starting from the right edge (200), the loop keeps the smallest x lying on the
                // top edge, where y = 0. A rounded rect at left 0 begins its top edge at x =
                // radius.
                float top = bounds.right;
                for (int i = 0; i < points.length; i += 3) {
                    top = points[i + 2] == 0 ? Math.min(top, points[i + 1]) : top;
                }
                drawn.add(Integer.toHexString(paint.getColor()) + " " + paint.getStyle() + " " + paint.getStrokeWidth() + " " + bounds.toShortString() + " r" + Math.round(top));
            }
        });
        return drawn;
    }

    @Test
    public void fillsThenBordersTheTargetWithTheRadiusOrPillEnds() {
        assertEquals(Arrays.asList("ff00ff00 FILL 0.0 [0.0,0.0][200.0,80.0] r10", "ffff0000 STROKE 3.0 [0.0,0.0][200.0,80.0] r10"), draw("10px"));
        // -1px gives a radius of 40, half the 80 px height.
        assertEquals("ff00ff00 FILL 0.0 [0.0,0.0][200.0,80.0] r40", draw("-1px").get(0)); // pill ends
    }
}
