/*
 * Shows an about screen. A font loaded from the app's assets is applied to both the button and the
 * text view. The button gets fixed Persian text, and the text view shows the bytes of the raw
 * resource about, decoded as a string.
 */
package ir.cyrenex.cyrenex_hebrew_to_persian_dictionary;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class AboutActivtiy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView txt = findViewById(R.id.txt);
        Button btn = findViewById(R.id.btn);

        Typeface typeface =
                Typeface.createFromAsset(getAssets(),
                        "font/IRAN Sans Light.ttf");
        btn.setTypeface(typeface);
        txt.setTypeface(typeface);

        InputStream Matn = getResources().openRawResource(R.raw.about);
        btn.setText("گروه نمونه");
        try {
            // The buffer is sized from available() and filled by one read call. new String uses
            // the default charset. If an IOException is thrown, the text view is left without
            // text.
            int fileLen = Matn.available();
            byte[] fileBuffer = new byte[fileLen];
            Matn.read(fileBuffer);
            Matn.close();
            txt.setText(new String(fileBuffer));
        } catch (IOException e) {
        }
    }
}
