/*
 * Shows a licence status screen and, when the stored licence is 1, returns an activation result to
 * the caller. The APK, viewer and viewer IoT types close at once without loading a layout. For the
 * other types, the icon follows ActivityMain.appType and the message follows the licence value
 * read from ClassDatabasePreferenses.
 */
package com.lorvovik.virtuino_hmi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ActivityVer6_activation extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ActivityMain.appType==ActivityMain.APP_TYPE_APK || ActivityMain.appType==ActivityMain.APP_TYPE_VIEWER || ActivityMain.appType==ActivityMain.APP_TYPE_VIEWER_IoT){
            // The return stops the rest of onCreate from running, because finish only schedules
            // the close.
            finish();return;
        }

        setContentView(R.layout.activity_ver6_activation);
        ImageView app_icon=(ImageView)findViewById(R.id.IV_app_icon);
        Resources res=getResources();
        // Modbus, MQTT and web get their own logos, and any other type gets the MQTT logo.
        if (ActivityMain.appType==ActivityMain.APP_TYPE_MODBUS) app_icon.setImageBitmap(BitmapFactory.decodeResource(res,R.drawable.virtuino_logo_1280_modbus));
        else if (ActivityMain.appType==ActivityMain.APP_TYPE_MQTT) app_icon.setImageBitmap(BitmapFactory.decodeResource(res,R.drawable.virtuino_logo_1280_mqtt));
        else if (ActivityMain.appType==ActivityMain.APP_TYPE_WEB) app_icon.setImageBitmap(BitmapFactory.decodeResource(res,R.drawable.virtuino_logo_1280_se));
        else app_icon.setImageBitmap(BitmapFactory.decodeResource(res,R.drawable.virtuino_logo_1280_mqtt));


        Button ACTIVATE=(Button)findViewById(R.id.BT_activation);

        int ver_licence=0;
        // Any exception while reading leaves ver_licence at 0, which is handled as not activated.
        try {
            ClassDatabasePreferenses settingsController = new ClassDatabasePreferenses(ActivityVer6_activation.this);
            ver_licence = settingsController.getVersionLicence();
        }catch (Exception ex){}

        // This is a final copy so the anonymous listener can read it.
        final int verLicence=ver_licence;
        TextView TV_info=(TextView) findViewById(R.id.TV_info);
        // Licence 1 shows the activated text in green. Any other value shows the activation text
        // and labels the button "OK".
        if (ver_licence==1){
            TV_info.setText(res.getString(R.string.app_name)+" -  "+res.getString(R.string.ver5_activation4));
            TV_info.setTextColor(Color.parseColor("#12543B"));
        }else{
            TV_info.setText(res.getString(R.string.app_name)+" "+res.getString(R.string.ver6_activation));
            ACTIVATE.setText("OK");
        }

        ACTIVATE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only licence 1 sets result code 999666 with ACTIVATION_VER6 = 1. Otherwise the
                // activity finishes without setResult, so the caller gets RESULT_CANCELED.
                if (verLicence==1) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("ACTIVATION_VER6", 1);
                    setResult(999666, returnIntent);
                }
                finish();
            }
        });
    }
}
