/*
 * One SMS history record, as ClassDatabase.getAllSMS_items reads it: a long date, a phone number
 * and message text.
 */
package com.lorvovik.virtuino_hmi;

public class ClassSMS {
    public long date;
    public String number;
    public String text;

    public ClassSMS(long date, String number, String text) {
        this.date = date;
        this.number = number;
        this.text = text;
    }
}
