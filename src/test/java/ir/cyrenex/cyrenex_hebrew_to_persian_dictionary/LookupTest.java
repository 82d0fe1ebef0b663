package ir.cyrenex.cyrenex_hebrew_to_persian_dictionary;

import static android.os.Looper.getMainLooper;
import static ir.cyrenex.cyrenex_hebrew_to_persian_dictionary.MainActivityTest.assertPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** A word typed on the in-app keyboard or a hardware keyboard shows its page. */
@RunWith(RobolectricTestRunner.class)
public class LookupTest {

    // Grid positions of the keys that the tests tap.
    private static final int BLANK = 0, ALEF = 3, VAV = 5, FINAL_MEM = 7, BACK = 9, SHIN = 10, LAMED = 17, BLANK_END = 29;

    private MainActivity activity;
    private EditText field;
    private GridView grid;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = MainActivityTest.start();
        field = activity.findViewById(R.id.ettext);
        grid = activity.findViewById(R.id.keyboardGridView);
    }

    private void tap(int... positions) {
        for (int position : positions) {
            shadowOf(getMainLooper()).idle();
            grid.performItemClick(grid.getChildAt(position), position, 0);
        }
        shadowOf(getMainLooper()).idle();
    }

    private void type(int... keyCodes) {
        for (int code : keyCodes) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void gridKeysTypeTheWordAndShowItsPage() {
        field.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(30, grid.getChildCount());
        // The final kaf's cell shows the sound of its base letter כ.
        assertEquals("ک", ((TextView) grid.getChildAt(18).findViewById(R.id.keyBoardListViewItemAlphabetSoundTextView)).getText().toString());
        tap(SHIN, LAMED, VAV, FINAL_MEM);
        assertEquals("שלום", field.getText().toString());
        // Table entry 554 "שלוב" is not above שלום, entry 555 "שלח" is: page 555, pagenumber572.
        assertPage(activity, 572);
    }

    @Test
    public void keysInsertAtTheCursorReplaceTheSelectionAndDelete() {
        field.performClick();
        tap(SHIN, LAMED);
        field.setSelection(1);
        tap(VAV);
        assertEquals("שול", field.getText().toString());
        assertEquals(2, field.getSelectionStart());
        tap(BLANK, BLANK_END);
        assertEquals("שול", field.getText().toString());
        tap(BACK);
        assertEquals("של", field.getText().toString());
        field.setSelection(0, 1);
        tap(ALEF);
        assertEquals("אל", field.getText().toString());
        assertEquals(1, field.getSelectionStart());
        field.setSelection(0, 2);
        tap(BACK);
        assertEquals("", field.getText().toString());
        field.setSelection(0);
        tap(BACK);
        assertEquals("", field.getText().toString());
    }

    @Test
    public void englishAndPersianLayoutsTurnIntoHebrew() {
        type(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_U, KeyEvent.KEYCODE_O);
        assertEquals("akuo", field.getText().toString());
        assertPage(activity, 572);
        // Persian ف is א; entry 0, the first word of page 1, is "א" itself.
        field.setText("");
        field.append("ف");
        shadowOf(getMainLooper()).idle();
        assertPage(activity, 18);
    }

    @Test
    public void unknownKeyGivesTheToastAndNoCrash() {
        type(KeyEvent.KEYCODE_1);
        assertEquals("حرف انتخابی غیر مجاز است...", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wordsBetweenTwoPagesFirstWordsFindTheEarlierPage() {
        // Each word lies between two neighbouring entries of the table, so it opens the page of
        // the lower one; a table entry out of order sends it to another page.
        String[] words = {"בור", "במה", "הורה", "הסכם", "התפלא", "חשך", "ירח", "מוצא", "מידע", "מפל",
                "משטר", "נותר", "פחח", "צג", "צליל", "ריב", "שלט"};
        int[] pages = {37, 45, 92, 102, 123, 168, 194, 246, 257, 282, 301, 325, 424, 456, 463, 517, 556};
        for (int i = 0; i < words.length; i++) {
            new Type(activity, words[i]).execute();
            shadowOf(getMainLooper()).idle();
            assertPage(activity, pages[i] + 17);
        }
    }

    @Test
    public void lookupRules() {
        // The first word of page 2, entry 1, opens page 2.
        new Type(activity, "אבטיח").execute();
        shadowOf(getMainLooper()).idle();
        assertPage(activity, 19);
        // A word after the last entry's first word leaves the page as it is.
        new Type(activity, "תת").execute();
        shadowOf(getMainLooper()).idle();
        assertPage(activity, 19);
        // A final letter weighs as its base letter.
        assertEquals(GetPageNumber.Getwordnumber("אלם"), GetPageNumber.Getwordnumber("אלמ"));
        assertEquals(GetPageNumber.Getwordnumber("ךןףץ"), GetPageNumber.Getwordnumber("כנפצ"));
    }
}
