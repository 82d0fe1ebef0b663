/*
 * Supplies a 30-cell on-screen Hebrew keyboard to an adapter view. getCount fixes the range of
 * positions. getItem maps each position to a Hebrew letter, or to a marker character: '0' for an
 * empty cell and '1' for the back key. GetAlphabetName maps the same position to a Persian letter.
 * getView inflates or reuses a cell, then fills its two TextViews from those two lookups, so the
 * two tables must stay aligned position by position. The constructor also records the screen width
 * in a static field.
 */
package ir.cyrenex.cyrenex_hebrew_to_persian_dictionary;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class KeyboardGridViewAdapter extends BaseAdapter {

    /**
     * Application context taken from the activity; getView uses it to get the layout inflater.
     */
    Context context;
    /**
     * Static, so each new adapter overwrites it with the current display width in pixels, and it
     * can be read without an instance.
     */
    public static float screenWidth;

    /**
     * Reads the default display's metrics through the activity's window manager; widthPixels is
     * the width at construction time.
     */
    public KeyboardGridViewAdapter(FragmentActivity fragmentActivity) {
        context = fragmentActivity.getApplicationContext();
        Display display = fragmentActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no cell is available for reuse, so a new one is inflated with
        // no parent and its two TextViews are looked up once.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.key_board_list_view_item_layout, null);

            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.keyBoardListViewItemTextView);
            holder.alphabetSoundTextView =
                    convertView.findViewById(R.id.keyBoardListViewItemAlphabetSoundTextView);
            // Storing the holder as the tag lets later reuses of this cell skip findViewById.
            convertView.setTag(holder);
        } else {
            // A reused cell may still show another position's letter; every branch of the switch
            // below overwrites both views.
            holder = (ViewHolder) convertView.getTag();
        }

        // '0' marks an empty cell, '1' the back key
        char character = (char) getItem(position);
        switch (character) {
            case '0':
                // Both views are cleared, so a recycled cell shows no old letter.
                holder.textView.setText("");
                holder.alphabetSoundTextView.setText("");
                break;

            case '1':
                // The two escapes form one surrogate pair, so this is a single symbol.
                holder.textView.setText("\uD83D\uDD19");
                holder.alphabetSoundTextView.setText("");
                break;
            default:
                // Here the position holds a Hebrew letter. For example, position 3 gives 'א' in
                // the first view and "آ" from GetAlphabetName(3) in the second.
                holder.textView.setText(getItem(position).toString());
                holder.alphabetSoundTextView.setText(GetAlphabetName(position));
                break;
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Matches positions 0 to 29 in getItem. Raising it without extending getItem yields null
        // items, and the (char) cast in getView then throws NullPointerException on unboxing.
        return 30;
    }

    /**
     * Returns a boxed Character, which getView casts back to char. Positions 0 and 29 are
     * empty-cell markers and position 9 is the back key.
     */
    @Override
    public Object getItem(int position) {
        Character Letter = null;
        switch (position) {
            case 0:
                Letter = '0';
                break;
            case 1:
                Letter = 'ק';
                break;
            case 2:
                Letter = 'ר';
                break;
            case 3:
                Letter = 'א';
                break;
            case 4:
                Letter = 'ט';
                break;
            case 5:
                Letter = 'ו';
                break;
            case 6:
                Letter = 'ן';
                break;
            case 7:
                Letter = 'ם';
                break;
            case 8:
                Letter = 'פ';
                break;
            case 9:
                Letter = '1';
                break;
            case 10:
                Letter = 'ש';
                break;
            case 11:
                Letter = 'ד';
                break;
            case 12:
                Letter = 'ג';
                break;
            case 13:
                Letter = 'כ';
                break;
            case 14:
                Letter = 'ע';
                break;
            case 15:
                Letter = 'י';
                break;
            case 16:
                Letter = 'ח';
                break;
            case 17:
                Letter = 'ל';
                break;
            case 18:
                Letter = 'ך';
                break;
            case 19:
                Letter = 'ף';
                break;
            case 20:
                Letter = 'ז';
                break;
            case 21:
                Letter = 'ס';
                break;
            case 22:
                Letter = 'ב';
                break;
            case 23:
                Letter = 'ה';
                break;
            case 24:
                Letter = 'נ';
                break;
            case 25:
                Letter = 'מ';
                break;
            case 26:
                Letter = 'צ';
                break;
            case 27:
                Letter = 'ת';
                break;
            case 28:
                Letter = 'ץ';
                break;
            case 29:
                Letter = '0';
                break;

            // Any position outside 0–29 leaves Letter null.
            default:
                break;
        }
        return Letter;
    }

    /**
     * Returns the Persian letter shown with the Hebrew key at the same position; for example, 13
     * ('כ') and 18 ('ך') both give "ک". Positions 0, 9 and 29 fall to the default and give the
     * empty string, which getView never requests for them anyway.
     */
    String GetAlphabetName(int position) {
        String Letter = "";
        switch (position) {

            case 1:
                Letter = "ک";
                break;
            case 2:
                Letter = "ر";
                break;
            case 3:
                Letter = "آ";
                break;
            case 4:
                Letter = "ط";
                break;
            case 5:
                Letter = "و";
                break;
            case 6:
                Letter = "ن";
                break;
            case 7:
                Letter = "م";
                break;
            case 8:
                Letter = "ف";
                break;
            case 10:
                Letter = "ش";
                break;
            case 11:
                Letter = "د";
                break;
            case 12:
                Letter = "گ";
                break;
            case 13:
                Letter = "ک";
                break;
            case 14:
                Letter = "ع";
                break;
            case 15:
                Letter = "ی";
                break;
            case 16:
                Letter = "خ";
                break;
            case 17:
                Letter = "ل";
                break;
            case 18:
                Letter = "ک";
                break;
            case 19:
                Letter = "ف";
                break;
            case 20:
                Letter = "ز";
                break;
            case 21:
                Letter = "س";
                break;
            case 22:
                Letter = "و";
                break;
            case 23:
                Letter = "ه";
                break;
            case 24:
                Letter = "ن";
                break;
            case 25:
                Letter = "م";
                break;
            case 26:
                Letter = "ص";
                break;
            case 27:
                Letter = "ت";
                break;
            case 28:
                Letter = "ص";
                break;
            default:
                break;
        }
        return Letter;
    }

    //default method (return item ID)
    @Override
    public long getItemId(int position) {
        // The same id, 0, is returned for every position.
        return 0;
    }

    /**
     * Holds the two TextViews of one inflated cell; it is attached to the cell as its tag.
     */
    class ViewHolder {
        TextView textView;
        TextView alphabetSoundTextView;
    }

}
