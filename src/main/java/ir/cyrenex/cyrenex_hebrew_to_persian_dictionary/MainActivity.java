/*
 * Shows scanned dictionary pages as images in a zoomable view and lets the user reach a page by
 * typing a word on an on-screen key grid, by entering a page number, or through drawer entries.
 * Typed text goes through letterebri, which turns Latin and Persian characters into Hebrew
 * letters, and a Type task then compares that word's number with the static getpage table and
 * calls setimg back on this activity. Drawables 1 to 17 hold the front matter and printed page p
 * is drawable p + 17. The system soft keyboard is hidden on every touch of the text field, so the
 * grid is the input. onCreate must fill getpage before any text change starts a Type task.
 */
package ir.cyrenex.cyrenex_hebrew_to_persian_dictionary;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {



    /**
     * Shows the current page; only setimg writes to it, and it sets the max zoom on each load.
     */
    private TouchImageView img;
    private EditText editText;
    /**
     * Custom key grid that replaces the soft keyboard; hidden at start, shown when the field is
     * clicked, hidden again by the first back press.
     */
    private GridView keyboardGridView;
    /**
     * Supplies the key character for each grid position; the click listener reads it back by
     * position.
     */
    KeyboardGridViewAdapter keyboardGridViewAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar's navigation button carries the search icon, so its clicks arrive as
        // android.R.id.home and open the page-number dialog.
        toolbar.setNavigationIcon(R.drawable.ic_search);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        img = findViewById(R.id.ivshow);
        editText = findViewById(R.id.ettext);
        keyboardGridView = findViewById(R.id.keyboardGridView);

        // Replaces the empty default table before any text can be typed; Type reads indices 0 to
        // 600, so the returned array needs at least 601 entries.
        getpage = GetPageNumber.getpage();

        // The asset path must match the file under assets exactly, or createFromAsset throws and
        // onCreate fails.
        Typeface font = Typeface.createFromAsset(getAssets(), "font/IRAN Sans Light.ttf");
        editText.setTypeface(font);

        // Opens on drawable 17, the same page the nav_ekhtesar entry shows.
        setimg(17);

        keyboardGridViewAdapter = new KeyboardGridViewAdapter( this);
        keyboardGridView.setAdapter(keyboardGridViewAdapter);
        keyboardGridView.setVisibility(View.GONE);

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the soft keyboard first so only the key grid stays on screen.
                HideKeyBoard();
                keyboardGridView.setVisibility(View.VISIBLE);
            }
        });

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override

            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the field still places its
                // cursor and fires the click listener above.
                HideKeyBoard();
                return false;
            }
        });
        keyboardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no selection start equals end and both are the cursor position; with a
                // selection they bound the chosen range.
                int start = editText.getSelectionStart();
                int end = editText.getSelectionEnd();

                // The adapter returns an Object, so it is cast to Character and unboxed for the
                // switch.
                char key = (Character) keyboardGridViewAdapter.getItem(position);

                // '0' is an inactive key, '1' deletes, every other key inserts its character
                switch (key) {
                    case '0':
                        break;
                    case '1':
                        // Deleting with no selection removes the character before the cursor, e.g.
                        // "abc" with the cursor at 2 becomes "ac"; at position 0 nothing is
                        // removed.
                        if (editText.getText().length() > 0) {
                            if (start == end) {
                                if (start > 0) {
                                    editText.getText().replace(start - 1, start, "");
                                }
                            } else {
                                // A selection is removed whole, whatever its length.
                                editText.getText().replace(start, end, "");

                            }
                        }

                        break;
                    default:
                        if (start == end) {
                            // insert edits the Editable in place and setText pushes it back, so
                            // the text watcher fires and a lookup starts.
                            editText.setText(editText.getText().insert(start, keyboardGridViewAdapter.getItem(position).toString()));
                        } else {
                            // A selection is replaced by the single key character.
                            editText.getText().replace(start, end, keyboardGridViewAdapter.getItem(position).toString());
                        }
                        // Moves the cursor just past the one inserted character, e.g. a cursor at
                        // 3 goes to 4, so the next key lands after it.
                        editText.setSelection(start + 1);
                        break;
                }

            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that becomes empty starts no lookup, so the page already shown stays.
                if (!editText.getText().toString().isEmpty()) {
                    // Each change starts its own task; the mapped word may be cut short if
                    // letterebri hits a character it does not map.
                    new Type(MainActivity.this, letterebri(editText.getText().toString())).execute();
                }
            }
        });
    }


    /**Hide soft keyboard**/
    void HideKeyBoard() {
        // Uses the field's window token, so it only works once the field is attached to a window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**change pictures**/
    public void setimg (int pagenumbers){
        try {
            // Builds the resource name pagenumber + n at run time, e.g. 18 gives pagenumber18; an
            // unknown name returns 0 and getDrawable then throws.
            int idp = getResources().getIdentifier("ir.cyrenex.cyrenex_hebrew_to_persian_dictionary:drawable/pagenumber" + pagenumbers, null, null);
            Drawable myDrawable = getResources().getDrawable(idp);
            Bitmap pageBitmap = ((BitmapDrawable) myDrawable).getBitmap();
            img.setImageBitmap(pageBitmap);
            img.setMaxZoom(4f);
        }catch (Exception | OutOfMemoryError e){
            int idp = getResources().getIdentifier("ir.cyrenex.cyrenex_hebrew_to_persian_dictionary:drawable/pagenumber" + pagenumbers, null, null);
            Drawable myDrawable = getResources().getDrawable(idp);
            Bitmap pageBitmap = ((BitmapDrawable) myDrawable).getBitmap();
            // Scales to a width of 512 and keeps the aspect ratio, e.g. 1024 by 1536 gives nh =
            // 1536 * 0.5 = 768.
            int nh = (int) ( pageBitmap.getHeight() * (512.0 / pageBitmap.getWidth()) );
            Bitmap scaled = Bitmap.createScaledBitmap(pageBitmap, 512, nh, true);
            img.setImageBitmap(scaled);
            // The smaller bitmap gets a max zoom of 6 instead of 4.
            img.setMaxZoom(6f);
        }
    }
    /**change english and persian keyboard letters to hebrew**/
    private String letterebri(String txt) {
        // Built by string concatenation, one mapped letter per input character.
        String hrf = "";

        char[] c = txt.toCharArray();

        // Maps Latin keys and Persian letters to Hebrew letters and passes Hebrew letters through
        // unchanged, e.g. "tc" becomes "אב".
        for (int i = 0; i < txt.length(); i++) {

            switch (c[i]) {
                case 't':
                    hrf += "א";
                    break;
                case 's':
                    hrf += "ד";
                    break;
                case 'd':
                    hrf += "ג";
                    break;
                case 'f':
                    hrf += "כ";
                    break;
                case 'g':
                    hrf += "ע";
                    break;
                case 'h':
                    hrf += "י";
                    break;
                case 'j':
                    hrf += "ח";
                    break;
                case 'k':
                    hrf += "ל";
                    break;
                case 'l':
                    hrf += "ך";
                    break;
                case ';':
                    hrf += "ף";
                    break;
                case 'u':
                    hrf += "ו";
                    break;
                case 'i':
                    hrf += "ן";
                    break;
                case 'o':
                    hrf += "ם";
                    break;
                case 'p':
                    hrf += "פ";
                    break;
                case 'y':
                    hrf += "ט";
                    break;
                case 'b':
                    hrf += "נ";
                    break;
                case 'n':
                    hrf += "מ";
                    break;
                case 'm':
                    hrf += "צ";
                    break;
                case ',':
                    hrf += "ת";
                    break;
                case 'c':
                    hrf += "ב";
                    break;
                case 'x':
                    hrf += "ס";
                    break;
                case 'z':
                    hrf += "ז";
                    break;
                case 'v':
                    hrf += "ה";
                    break;
                case 'r':
                    hrf += "ר";
                    break;
                case 'e':
                    hrf += "ק";
                    break;
                case 'a':
                    hrf += "ש";
                    break;
                case '.':
                    hrf += "ץ";
                    break;
                // Backspace is copied through as is.
                case '\b':
                    hrf += "\b";
                    break;
                // Persian letters from here on also map to Hebrew letters, e.g. 'ش' gives "ש".
                case 'ا':
                    hrf += "י";
                    break;
                case 'ب':
                    hrf += "כ";
                    break;
                case 'ت':
                    hrf += "ח";
                    break;
                case 'ث':
                    hrf += "ק";
                    break;
                case 'ح':
                    hrf += "פ";
                    break;
                case 'خ':
                    hrf += "ם";
                    break;
                case 'د':
                    hrf += "מ";
                    break;
                case 'ذ':
                    hrf += "נ";
                    break;
                case 'ر':
                    hrf += "ה";
                    break;
                case 'ز':
                    hrf += "ב";
                    break;
                case 'س':
                    hrf += "ד";
                    break;
                case 'ش':
                    hrf += "ש";
                    break;
                case 'ط':
                    hrf += "ס";
                    break;
                case 'ظ':
                    hrf += "ז";
                    break;
                case 'ع':
                    hrf += "ו";
                    break;
                case 'غ':
                    hrf += "ט";
                    break;
                case 'ف':
                    hrf += "א";
                    break;
                case 'ق':
                    hrf += "ר";
                    break;
                case 'ک':
                    hrf += "ף";
                    break;
                case 'ل':
                    hrf += "ע";
                    break;
                case 'م':
                    hrf += "ך";
                    break;
                case 'ن':
                    hrf += "ל";
                    break;
                case 'و':
                    hrf += "ת";
                    break;
                case 'ه':
                    hrf += "ן";
                    break;
                case 'ی':
                    hrf += "ג";
                    break;
                case 'ئ':
                    hrf += "צ";
                    break;
                // Hebrew letters from here on map to themselves, so text typed on the grid comes
                // through unchanged.
                case 'א':
                    hrf += "א";
                    break;
                case 'ב':
                    hrf += "ב";
                    break;
                case 'ג':
                    hrf += "ג";
                    break;
                case 'ד':
                    hrf += "ד";
                    break;
                case 'ה':
                    hrf += "ה";
                    break;
                case 'ו':
                    hrf += "ו";
                    break;
                case 'ז':
                    hrf += "ז";
                    break;
                case 'ח':
                    hrf += "ח";
                    break;
                case 'ט':
                    hrf += "ט";
                    break;
                case 'י':
                    hrf += "י";
                    break;
                case 'ך':
                    hrf += "ך";
                    break;
                case 'כ':
                    hrf += "כ";
                    break;
                case 'ל':
                    hrf += "ל";
                    break;
                case 'ץ':
                    hrf += "ץ";
                    break;
                case 'צ':
                    hrf += "צ";
                    break;
                case 'ק':
                    hrf += "ק";
                    break;
                case 'ר':
                    hrf += "ר";
                    break;
                case 'ש':
                    hrf += "ש";
                    break;
                case 'ת':
                    hrf += "ת";
                    break;
                case 'ם':
                    hrf += "ם";
                    break;
                case 'מ':
                    hrf += "מ";
                    break;
                case 'ן':
                    hrf += "ן";
                    break;
                case 'נ':
                    hrf += "נ";
                    break;
                case 'ס':
                    hrf += "ס";
                    break;
                case 'ע':
                    hrf += "ע";
                    break;
                case 'ף':
                    hrf += "ף";
                    break;
                case 'פ':
                    hrf += "פ";
                    break;

                // Any unmapped character, such as a digit or space, shows a toast and returns only
                // the letters mapped before it; the rest of the text is dropped.
                default:
                    Toast.makeText(this, "حرف انتخابی غیر مجاز است...", Toast.LENGTH_SHORT).show();
                    return hrf;
            }
        }
        return hrf;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // Toggles the drawer that opens from the right edge.
            case R.id.action_menu:
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            break;
            case android.R.id.home:
                Dialogsearch();
            break;
        }


        // The superclass still receives every item after the switch has handled it.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        // Handle navigation view item clicks here.
        int id = item.getItemId();
        switch (id){
            case R.id.nav_eslah:
                // Clearing the field first means the text watcher sees empty text and starts no
                // lookup.
                editText.setText("");
                setimg(1);
                break;
            case R.id.nav_title:
                editText.setText("");
                try {
                    // Any exception from setimg is swallowed here, so the current page stays on
                    // screen.
                    setimg(2);
                }catch (Exception e){

                }
                break;
            case R.id.nav_copy:
                editText.setText("");
                setimg(3);
                break;
            case R.id.nav_ehda:
                editText.setText("");
                setimg(5);
                break;
            case R.id.nav_beyad:
                editText.setText("");
                setimg(4);
                break;
            case R.id.nav_moghadame:
                editText.setText("");
                setimg(6);
                break;
            case R.id.nav_manba:
                editText.setText("");
                setimg(16);
                break;
            case R.id.nav_ekhtesar:
                editText.setText("");
                setimg(17);
                break;
            case R.id.nav_talafoz:
                editText.setText("");
                setimg(15);
                break;
            case R.id.nav_dibache1:
                editText.setText("");
                setimg(7);
                break;
            case R.id.nav_dibache2:
                editText.setText("");
                setimg(8);
                break;
            case R.id.nav_dibache3:
                editText.setText("");
                setimg(9);
                break;
            case R.id.nav_tozih1:
                editText.setText("");
                setimg(10);
                break;
            case R.id.nav_tozih2:
                editText.setText("");
                setimg(11);
                break;
            case R.id.nav_tozih3:
                editText.setText("");
                setimg(12);
                break;
            case R.id.nav_tozih4:
                editText.setText("");
                setimg(13);
                break;
            case R.id.nav_tozih5:
                editText.setText("");
                setimg(14);
                break;
            case R.id.nav_about:
                // The about and web entries leave the text and page unchanged.
                Intent aboutIntent = new Intent(this,AboutActivtiy.class);
                startActivity(aboutIntent);
                break;
            case R.id.nav_web:
                String url = "http://dictionary-publisher.example/";
                // ACTION_VIEW with an http URI lets the system pick a browser to open the
                // publisher site.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                break;
        }


        // Runs after every entry, including about and web, so the drawer is closed on return.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.RIGHT);
        // Returning true marks the tapped entry as the selected item.
        return true;
    }
    /**
     * Asks for a printed page number p and shows drawable p + 17, e.g. page 1 is pagenumber18 and
     * page 626 is pagenumber643. Numbers above 626 or below 1 get a not-found toast. Text that is
     * not an integer, or a page whose drawable throws in setimg, falls into the catch and gets the
     * enter-a-number toast.
     */
    public void Dialogsearch(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("لطفا عدد صفحه ی مورد نظر را وارد نمایید");
        builder.setCancelable(true);
        final EditText input =new EditText(this) ;
        input.setSingleLine();
        input.setHint("لطفا عدد صفحه ی مورد نظر را وارد نمایید");
        input.requestFocus();
        builder.setView(input);


        builder.setPositiveButton("جستجو",new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                try {
                    int page = Integer.parseInt(input.getText().toString());
                    if (page > 626 || page < 1) {
                        Toast.makeText(MainActivity.this, "صفحه ی مورد نظر وجود ندارد", Toast.LENGTH_SHORT).show();
                    } else {
                        setimg(page + 17);
                    }
                }catch (Exception e){Toast.makeText(MainActivity.this, "لطفا عدد وارد نمایید", Toast.LENGTH_SHORT).show();}
            }
        });

        builder.show();

    }

    /**
     * Static, so the flag belongs to the class rather than to one activity instance.
     */
    private static boolean exit = false;
    public void onBackPressed() {
        // Back first hides the key grid, then closes the drawer, and only then counts toward exit.
        if (keyboardGridView.getVisibility()==View.VISIBLE) {
            keyboardGridView.setVisibility(View.GONE);
        }else {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                drawer.closeDrawer(Gravity.RIGHT);
            } else {
                // A second press within 3000 ms of the first finishes the activity.
                if (exit){
                    finish();
                }else{
                    Toast.makeText(this,"دکمه برگشت را دوباره برای خروج بزنید.",Toast.LENGTH_SHORT).show();
                    exit = true;
                    // Clears the flag after 3000 ms, so a later lone press shows the toast again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exit = false;
                        }
                    }, 3000);
                }
            }
        }

    }
    /**
     * Sorted word numbers shared with Type; index i maps to drawable i + 17.
     */
    public static long[] getpage = new long[601];

}
