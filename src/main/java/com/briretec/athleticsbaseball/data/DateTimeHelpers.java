package com.briretec.athleticsbaseball.data;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Date and time texts in the app's language.
 */
public class DateTimeHelpers {

    /**
     * @param month Month from 1 (January) to 12 (December).
     * @return English name of the month.
     */
    public static String getMonthName(int month)
    {
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[month - 1];
    }

}
