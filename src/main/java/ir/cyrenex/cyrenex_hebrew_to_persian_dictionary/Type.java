/*
 * Finds the page for a typed word off the main thread and shows it: it scans MainActivity.getpage
 * for the first entry above the word's number.
 */
package ir.cyrenex.cyrenex_hebrew_to_persian_dictionary;

import android.content.Context;
import android.os.AsyncTask;

public class Type extends AsyncTask<String, Integer, Integer>{
    private String text ;
    private Context context;

    public Type( Context context , String text) {
        this.context = context;
        this.text = text;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... params) {

        long textNumber = GetPageNumber.Getwordnumber(text);
        Integer result = null;

        for (int i = 0; i < 601 ; i++) {

            // The first index whose entry exceeds the word's number wins; if none does, result
            // stays null.
            if (MainActivity.getpage[i] > textNumber) {
                result = i;
                break;
            }
        }
        return result;
    }

    protected void onPostExecute(Integer result) {

        // A null result shows nothing; the context must be a MainActivity.
        if (result != null){
            ((MainActivity)context).setimg(result+17);
        }else{
            super.onPostExecute(result);
        }

    }
}
