package com.lorvovik.virtuino_hmi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Small helpers that every screen calls.
 */
public class PublicVoids {

    /**
     * Dims the view while it is pressed. It returns false, so the click listener still fires.
     */
    public static View.OnTouchListener imageViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) view.setAlpha(0.5f);
            else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) view.setAlpha(1f);
            return false;
        }
    };
    public static View.OnTouchListener textViewTouchListener = imageViewTouchListener;

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showInfoDialog(Context context, String text) {
        new AlertDialog.Builder(context).setMessage(text).setPositiveButton("OK", null).show();
    }

    /**
     * Only tells the user that the function needs the licensed version; it changes nothing.
     */
    public static void showNoProDialog(Activity activity, String text) {
        showInfoDialog(activity, text);
    }

    public static boolean isJSONValid(String s) {
        try {
            new JSONObject(s);
            return true;
        } catch (Exception e) { }
        try {
            new JSONArray(s);
            return true;
        } catch (Exception e) { }
        return false;
    }

    /**
     * True for a host name or a URL, such as "plc.local" or "http://example.com:502".
     */
    public static boolean checkURL(String s) {
        return s != null && Patterns.WEB_URL.matcher(s).matches();
    }

    public static int getIntFromEditText(EditText editText, int defaultValue) {
        try {
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
