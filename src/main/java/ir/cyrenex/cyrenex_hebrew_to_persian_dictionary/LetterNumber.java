/*
 * Builds a fixed table that maps each Hebrew letter, including the five final forms, to a number
 * from 1 to 22 by its place in the alphabet. The constructor fills two parallel lists through
 * letter(). getnumber finds a letter's index in one list and returns the value at that index in
 * the other.
 */
package ir.cyrenex.cyrenex_hebrew_to_persian_dictionary;

import java.util.ArrayList;

public class LetterNumber {

    /**
     * Parallel to arrayListnumber: the letter at index i has the number at index i, so letter()
     * must add each pair to both lists together.
     */
    ArrayList<String> arrayListletter;
    ArrayList<Integer> arrayListnumber;

    public LetterNumber(){
        arrayListletter = new ArrayList<>();
        arrayListnumber = new ArrayList<>();
        letter();
    }

    private void letter(){

        arrayListnumber.add(1);
        arrayListletter.add("א");

        arrayListnumber.add(2);
        arrayListletter.add("ב");

        arrayListnumber.add(3);
        arrayListletter.add("ג");

        arrayListnumber.add(4);
        arrayListletter.add("ד");

        arrayListnumber.add(5);
        arrayListletter.add("ה");

        arrayListnumber.add(6);
        arrayListletter.add("ו");

        arrayListnumber.add(7);
        arrayListletter.add("ז");

        arrayListnumber.add(8);
        arrayListletter.add("ח");

        arrayListnumber.add(9);
        arrayListletter.add("ט");

        arrayListnumber.add(10);
        arrayListletter.add("י");

        arrayListnumber.add(11);
        arrayListletter.add("כ");

        // A final form takes the number of its base letter, so numbers repeat and the lists hold
        // 27 entries for 22 values.
        arrayListnumber.add(11);
        arrayListletter.add("ך");

        arrayListnumber.add(12);
        arrayListletter.add("ל");

        arrayListnumber.add(13);
        arrayListletter.add("מ");

        arrayListnumber.add(13);
        arrayListletter.add("ם");

        arrayListnumber.add(14);
        arrayListletter.add("נ");

        arrayListnumber.add(14);
        arrayListletter.add("ן");

        arrayListnumber.add(15);
        arrayListletter.add("ס");

        arrayListnumber.add(16);
        arrayListletter.add("ע");

        arrayListnumber.add(17);
        arrayListletter.add("פ");

        arrayListnumber.add(17);
        arrayListletter.add("ף");

        arrayListnumber.add(18);
        arrayListletter.add("צ");

        arrayListnumber.add(18);
        arrayListletter.add("ץ");

        arrayListnumber.add(19);
        arrayListletter.add("ק");

        arrayListnumber.add(20);
        arrayListletter.add("ר");

        arrayListnumber.add(21);
        arrayListletter.add("ש");

        arrayListnumber.add(22);
        arrayListletter.add("ת");

    }
    /**
     * Uses indexOf on the letter list; for example, "ם" is at index 14, and index 14 of the number
     * list holds 13. A string not in the table, including an empty or multi-letter string, gives
     * index -1, and get(-1) throws IndexOutOfBoundsException.
     */
    public int getnumber(String letter){
        int position=arrayListletter.indexOf(letter);
         return arrayListnumber.get(position);

    }
}
