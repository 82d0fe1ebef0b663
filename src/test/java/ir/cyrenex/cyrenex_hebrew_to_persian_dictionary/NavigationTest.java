/*
 * Drives MainActivity's page dialog, drawer items, about and web entries, and back button, and
 * checks the shown page with MainActivityTest.assertPage. In setUp, AsyncTask work is made to run
 * inline on the calling thread, so a page load has finished by the time the looper is idled. idle
 * draws about a second of frames so that drawer slides complete before their state is asserted.
 * searchPage and select wrap the steps for opening the dialog and choosing a drawer item, and
 * after each test the clock is moved past the back-press window.
 */
package ir.cyrenex.cyrenex_hebrew_to_persian_dictionary;

import static android.os.Looper.getMainLooper;
import static ir.cyrenex.cyrenex_hebrew_to_persian_dictionary.MainActivityTest.assertPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The page dialog, the drawer, the about screen, the website and the back button. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private MainActivity activity;
    private DrawerLayout drawer;

    @Before
    public void setUp() {
        // Without this executor, the page lookup would not be finished when assertPage reads the
        // image.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = MainActivityTest.start();
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    @After
    public void letTheBackPressExpire() {
        // Four seconds is longer than the 3-second back-press window, so callbacks the activity
        // delayed during the test get to run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** Lets a second of frames pass, drawn as the phone draws them, so the drawer's slide ends. */
    private void idle() {
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the decor's size. Drawing into it on each 16 ms step runs the draw
        // pass, and 60 frames cover about 960 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** Opens the page dialog from the toolbar's search icon, enters text and presses "جستجو". */
    private void searchPage(String text) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Clicking every ImageButton child reaches the toolbar's icon button without depending on
        // its child index.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(text);
        Button search = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("جستجو", search.getText().toString());
        search.performClick();
        idle();
    }

    @Test
    public void pageDialogShowsThePrintedPage() {
        // Printed page p shows drawable pagenumber(p + 17): page 1 shows 18 and page 626 shows
        // 643, the same offset LookupTest uses.
        searchPage("1");
        assertPage(activity, 18);
        searchPage("626");
        assertPage(activity, 643);
    }

    @Test
    public void pageDialogRefusesPagesAbove626AndText() {
        searchPage("627");
        assertEquals("صفحه ی مورد نظر وجود ندارد", ShadowToast.getTextOfLatestToast());
        // 17 is the start page, so a rejected entry leaves the image unchanged.
        assertPage(activity, 17);
        searchPage("ده");
        assertEquals("لطفا عدد وارد نمایید", ShadowToast.getTextOfLatestToast());
        assertPage(activity, 17);
    }

    private void select(int item) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    @Test
    public void menuTogglesTheDrawerAndItsItemsShowTheFrontMatter() {
        // Each pair holds a drawer item id and the pagenumber drawable it shows. The front matter
        // fills drawables 1 to 17, before printed page 1 at drawable 18.
        int[][] items = {{R.id.nav_eslah, 1}, {R.id.nav_title, 2}, {R.id.nav_copy, 3}, {R.id.nav_beyad, 4},
                {R.id.nav_ehda, 5}, {R.id.nav_moghadame, 6}, {R.id.nav_dibache1, 7}, {R.id.nav_dibache2, 8},
                {R.id.nav_dibache3, 9}, {R.id.nav_tozih1, 10}, {R.id.nav_tozih2, 11}, {R.id.nav_tozih3, 12},
                {R.id.nav_tozih4, 13}, {R.id.nav_tozih5, 14}, {R.id.nav_talafoz, 15}, {R.id.nav_manba, 16},
                {R.id.nav_ekhtesar, 17}};
        EditText field = activity.findViewById(R.id.ettext);
        for (int[] item : items) {
            activity.findViewById(R.id.action_menu).performClick();
            idle();
            assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
            // Typing א first moves to drawable 18, so each item's own page change, and the
            // clearing of the field, can both be seen.
            field.append("א");
            idle();
            assertPage(activity, 18);
            select(item[0]);
            assertPage(activity, item[1]);
            assertEquals("", field.getText().toString());
            assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        }
        // Two presses in a row leave the drawer closed, showing that action_menu toggles the
        // drawer rather than only opening it.
        activity.findViewById(R.id.action_menu).performClick();
        idle();
        activity.findViewById(R.id.action_menu).performClick();
        idle();
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
    }

    @Test
    public void aboutShowsTheRawTextAndTheButtonInTheAppFont() throws Exception {
        select(R.id.nav_about);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivtiy.class.getName(), intent.getComponent().getClassName());
        AboutActivtiy about = Robolectric.buildActivity(AboutActivtiy.class, intent).setup().get();
        TextView txt = about.findViewById(R.id.txt);
        Button btn = about.findViewById(R.id.btn);
        try (InputStream raw = about.getResources().openRawResource(R.raw.about)) {
            assertEquals(new String(raw.readAllBytes(), StandardCharsets.UTF_8), txt.getText().toString());
        }
        assertTrue(txt.getText().toString().startsWith("فرهنگ عبری به فارسی"));
        assertEquals("گروه نمونه", btn.getText().toString());
        assertNotNull(btn.getTypeface());
        // assertSame requires one shared Typeface instance, not merely an equal one.
        assertSame(btn.getTypeface(), txt.getTypeface());
    }

    @Test
    public void webOpensThePublishersSite() {
        select(R.id.nav_web);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://dictionary-publisher.example/"), intent.getData());
    }

    @Test
    public void backClosesKeyboardThenDrawerThenExitsOnASecondPressWithin3Seconds() {
        View grid = activity.findViewById(R.id.keyboardGridView);
        activity.findViewById(R.id.ettext).performClick();
        // With the keyboard showing, the first press only hides the grid.
        activity.onBackPressed();
        assertEquals(View.GONE, grid.getVisibility());
        activity.findViewById(R.id.action_menu).performClick();
        idle();
        activity.onBackPressed();
        idle();
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        // No toast has appeared yet, so the exit prompt comes only once neither the keyboard nor
        // the drawer is open.
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertEquals("دکمه برگشت را دوباره برای خروج بزنید.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second press after the 3 seconds asks again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3001));
        // More than 3 seconds after the first prompt, this press counts as a first press again and
        // shows a second toast.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        // This press comes 2900 ms after the last prompt, within 3 seconds, so the activity
        // finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
