/*
 * Launches MainActivity through Robolectric and checks the start screen and how TouchImageView
 * handles pinch and drag. start and assertPage are shared helpers that the other test classes also
 * use. To tell which page is shown, assertPage compares one corner pixel of the shown bitmap with
 * that of a named drawable. touch builds a MotionEvent for any number of fingers and dispatches
 * it, pinch chains such events into a two-finger gesture, and scale reads the zoom back from the
 * image matrix.
 */
package ir.cyrenex.cyrenex_hebrew_to_persian_dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the launcher does; also the README's way to start it in its host. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The colour of the page in ivshow against that of drawable pagenumber{@code drawable}. */
    static void assertPage(MainActivity activity, int drawable) {
        TouchImageView img = activity.findViewById(R.id.ivshow);
        int expected = BitmapFactory.decodeResource(activity.getResources(), activity.getResources()
                .getIdentifier("pagenumber" + drawable, "drawable", activity.getPackageName())).getPixel(0, 0);
        // The cast to BitmapDrawable holds because ivshow receives its pages through
        // setImageBitmap.
        assertEquals("pagenumber" + drawable, expected, ((BitmapDrawable) img.getDrawable()).getBitmap().getPixel(0, 0));
    }

    static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible, so tests get a
        // resumed activity with its window shown.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsAbbreviationsPageWithKeyboardHidden() {
        MainActivity activity = start();
        assertPage(activity, 17);
        assertEquals(View.GONE, activity.findViewById(R.id.keyboardGridView).getVisibility());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        assertNotNull(toolbar.getMenu().findItem(R.id.action_menu));
    }

    /**
     * MSCALE_X alone stands for the zoom, because fit and onScale always scale both axes by the
     * same factor.
     */
    private static float scale(TouchImageView img) {
        float[] values = new float[9];
        img.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * xy holds one x,y pair per pointer, and pointer ids run from 0 to count - 1.
     */
    private static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Two fingers on the centre line, moved from {@code from} to {@code to} pixels either side of (cx, cy). */
    private static void pinch(View view, float cx, float cy, int from, int to) {
        touch(view, MotionEvent.ACTION_DOWN, cx - from, cy);
        // The pointer index 1 ORed into the action's upper bits tells the detector that the second
        // finger went down.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - from, cy, cx + from, cy);
        // (to - from) must be a nonzero multiple of 10, or spread never equals to + step. For
        // example, 100 to 1000 gives step 90 and spreads 190, 280, …, 1000, and 1000 to 100 gives
        // step -90, ending at 100.
        int step = (to - from) / 10;
        for (int spread = from + step; spread != to + step; spread += step) {
            touch(view, MotionEvent.ACTION_MOVE, cx - spread, cy, cx + spread, cy);
        }
        // When pointer 1 lifts, onTouchEvent moves last to pointer 0 at cx - to, so the next
        // single-finger move pans from there.
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - to, cy, cx + to, cy);
    }

    @Test
    public void pinchZoomsBetweenFittedAndTheMaximumAndDragPans() {
        TouchImageView img = start().findViewById(R.id.ivshow);
        float fitted = scale(img);
        float cx = img.getWidth() / 2f, cy = img.getHeight() / 2f;
        // The spread grows tenfold, but the clamp in onScale stops the zoom at 4 times the fitted
        // scale.
        pinch(img, cx, cy, 100, 1000);
        assertEquals(4f * fitted, scale(img), 0.001f);

        float[] before = new float[9];
        img.getImageMatrix().getValues(before);
        // The finger moves from (cx - 1000, cy) to (cx - 970, cy + 30), a pan of +30 on each axis.
        touch(img, MotionEvent.ACTION_MOVE, cx - 970, cy + 30);
        touch(img, MotionEvent.ACTION_UP, cx - 970, cy + 30);
        float[] after = new float[9];
        img.getImageMatrix().getValues(after);
        assertTrue(after[Matrix.MTRANS_X] > before[Matrix.MTRANS_X]);
        assertTrue(after[Matrix.MTRANS_Y] > before[Matrix.MTRANS_Y]);

        // The spread shrinks tenfold, and the lower clamp of 1 brings the scale back to exactly
        // the fitted one.
        pinch(img, cx, cy, 1000, 100);
        touch(img, MotionEvent.ACTION_UP, cx - 100, cy);
        assertEquals(fitted, scale(img), 0.001f);
    }
}
