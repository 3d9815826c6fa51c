/*
 * Shows the SMS records from the shared ActivityMain.controller, newest first, and can delete all
 * of them after a yes/no confirmation. set_items_to_list reloads the records, sorts them with
 * SMS_Comparator and replaces the adapter. It runs from onCreate, from onResume and after a
 * delete, so the list reflects the database each time.
 */
package com.lorvovik.virtuino_hmi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ActivitySmsHistory extends Activity {
    /**
     * This static field is set to the activity itself in onCreate.
     */
    public static  Context context;
    ClassDatabase controller = null;
    ListAdapter_SMS sms_Adapter = null;
    ListView LV_sms;
    Resources res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setTitle(""); // Set the Title to an empty String
        // The window feature and fullscreen flags are set before setContentView, which
        // requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_history);
        res=getResources();
        // This reuses ActivityMain's database instance, which must already exist before
        // set_items_to_list runs.
        controller = ActivityMain.controller;
        context=ActivitySmsHistory.this;


        ImageView deleteSMS=findViewById(R.id.IV_clear_sms);
        deleteSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAllSMS();
            }
        });


        LV_sms = findViewById(R.id.LV_smsList);
        ImageView iv_back = findViewById(R.id.IV_back);
        iv_back.setOnTouchListener(PublicVoids.imageViewTouchListener);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        set_items_to_list();
    }


    @Override
    public void onResume() {
        // On first launch the list is loaded twice, once in onCreate and again here.
        set_items_to_list();
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ClassLocale.initLanguage(this);
    }


    public void set_items_to_list(){
        // The old adapter is detached before the new one is built.
        LV_sms.setAdapter(null);
        ArrayList<ClassSMS> sms =controller.getAllSMS_items(-1);
        Collections.sort(sms, SMS_Comparator);
        sms_Adapter = new ListAdapter_SMS(this,sms);
        LV_sms.setAdapter(sms_Adapter);

        LV_sms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }


    public  void deleteAllSMS(){
        // The confirmation only appears when the list has rows, so on an empty list the tap does
        // nothing.
        if (LV_sms.getCount()>0) {

            final Dialog dialog_yes_no = new Dialog(this);
            dialog_yes_no.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_yes_no.setContentView(R.layout.dialog_info_yes_no);

            TextView body=dialog_yes_no.findViewById(R.id.body);
            body.setText(getResources().getString(R.string.fragment_sms_delete_all_intro));
            TextView yes=dialog_yes_no.findViewById(R.id.TV_YES);
            TextView no=dialog_yes_no.findViewById(R.id.TV_NO);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete first, then reload, so the list shows empty right away.
                    controller.deleteAllSMS_items();
                    set_items_to_list();
                    dialog_yes_no.dismiss();
                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_yes_no.dismiss();
                }
            });

            dialog_yes_no.show();

        }
    }

    /**
     * Sorts by date in descending order. With dates 100 and 200, compare(100, 200) returns 1, so
     * 100 goes after 200. Using < and > instead of subtracting avoids the overflow that
     * subtracting large values could cause.
     */
    public  static Comparator<ClassSMS> SMS_Comparator = new Comparator<ClassSMS>() {
        @Override
        public int compare(ClassSMS s1, ClassSMS s2) {
            if (s1.date < s2.date)  return 1;
            else if (s1.date > s2.date) return -1;
            else return 0;
        }
    };

}//end activity
