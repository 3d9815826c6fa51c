/*
 * Edits the splash image, the welcome message and the shortcut name and icon kept in
 * ClassDatabase. onCreate loads the current settings into the views and gives the two images to
 * ClassSelectorLoadImage instances, whose image field holds the current bitmap. The reset buttons
 * push default bitmaps into those selectors, and the save button reads from them. Saving needs
 * ActivityMain.version_licence to be 1; otherwise it shows a pro-version dialog and stores
 * nothing. The test button previews the splash as a dialog that closes itself after three seconds.
 */
package com.lorvovik.virtuino_hmi;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class ActivitySignature extends Activity {
    /**
     * This is built when the activity object is created, before onCreate runs.
     */
    ClassDatabase db=new ClassDatabase(this);
    Resources res;
    ClassSelectorLoadImage selectorLoadImageSplash;
    ClassSelectorLoadImage selectorLoadImageShortCut;
    Bitmap splashImage;
    ClassLockOptions projectSettingsBefore=null;
    EditText ET_wellcome;
    String selectedImagePath="";
    Bitmap selectedImage=null;
    Bitmap shortcutIcon = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_signature);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        res=getResources();
        projectSettingsBefore = db.getLockOptions();
        // The soft keyboard stays hidden on entry, even though the screen has two text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

       ImageView save = findViewById(R.id.IV_saveIcon);
        final ImageView IV_splash_image= findViewById(R.id.IV_splash_image);

    save.setOnTouchListener(PublicVoids.imageViewTouchListener);
        Button BT_splashTest= findViewById(R.id.BT_splashTest);
        Button BT_resetSplash=findViewById(R.id.BT_resetSplash);
        Button BT_resetAppIcon=findViewById(R.id.BT_resetAppIcon);
        ET_wellcome= findViewById(R.id.ET_wellcome);
        final EditText ET_shortcut_name=findViewById(R.id.ET_shortcut_name);
        final ImageView IV_shortcut_image=findViewById(R.id.IV_shortcut_image);
        final CheckBox CB_shortcutCreate=findViewById(R.id.CB_shortcutCreate);



 ClassAppSettings settings=db.getAppSettings();
        ET_shortcut_name.setText(settings.appName);
        shortcutIcon=settings.appImage;
        IV_shortcut_image.setImageBitmap(shortcutIcon);
        // A createSortcut of 0 leaves the box unchecked, and any other value checks it.
        if (settings.createSortcut==0) CB_shortcutCreate.setChecked(false);
        else CB_shortcutCreate.setChecked(true);

        // A null message leaves the field with its layout text.
        if (settings.welcomeMessage!=null) ET_wellcome.setText(settings.welcomeMessage);
        splashImage=db.getSplashImage();
        IV_splash_image.setImageBitmap(splashImage);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without licence value 1, nothing is written to the database.
                if (ActivityMain.version_licence!=1)
                {
                    PublicVoids.showNoProDialog(ActivitySignature.this,res.getString(R.string.public_pro_version_info1));
                    return;
                }
                // The selector's image is stored, not splashImage, so a picked or reset image is
                // what gets saved.
                db.updateSplashImage(selectorLoadImageSplash.image);
                // The settings object is built fresh each time. The name starts as app_name and is
                // replaced only by a non-blank typed name. createSortcut becomes 1 only when the
                // box is checked.
                ClassAppSettings settings=new ClassAppSettings(0,res.getString(R.string.app_name),"",selectorLoadImageShortCut.image,ET_wellcome.getText().toString());

                if (CB_shortcutCreate.isChecked()) settings.createSortcut=1;
                String shortcutAppName= ET_shortcut_name.getText().toString().trim();
                if (shortcutAppName.length()>0) settings.appName=shortcutAppName;

                db.updateAppSettings(settings);
                finish();
            }
        });



        // The selectors are created inside onCreate, so they exist before any click can reach
        // save, reset or test, which all use them.
        selectorLoadImageSplash=new ClassSelectorLoadImage(ActivitySignature.this,splashImage,IV_splash_image,null);
        selectorLoadImageShortCut=new ClassSelectorLoadImage(ActivitySignature.this,shortcutIcon,IV_shortcut_image,null);

        BT_splashTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSplashScreen();
            }
        });
        BT_resetSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Modbus gets its own logo, and MQTT and every other type get the MQTT logo.
                if (ActivityMain.appType==ActivityMain.APP_TYPE_MODBUS) splashImage= BitmapFactory.decodeResource(res,R.drawable.virtuino_logo_1280_modbus);
                else if (ActivityMain.appType==ActivityMain.APP_TYPE_MQTT) splashImage= BitmapFactory.decodeResource(res,R.drawable.virtuino_logo_1280_mqtt);
                else splashImage= BitmapFactory.decodeResource(res,R.drawable.virtuino_logo_1280_mqtt);
                selectorLoadImageSplash.setBitMap(splashImage);
            }
        });


        BT_resetAppIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shortcutIcon= BitmapFactory.decodeResource(res,R.drawable.app_icon);
                // decodeResource returns null if decoding fails, and the selector, which the save
                // reads, and its view are only updated on success.
                if (shortcutIcon!=null)  selectorLoadImageShortCut.setBitMap(shortcutIcon);
            }
        });

        ImageView iv_back=findViewById(R.id.IV_back);
        iv_back.setOnTouchListener(PublicVoids.imageViewTouchListener);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }




    /**
     * The dialog is kept in a field so loadingRunnable can reach it when it fires.
     */
    Dialog  dialogLoading;
    public void showSplashScreen() {
        dialogLoading = new Dialog(this);
        dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogLoading.setContentView(R.layout.dialog_loading);
        dialogLoading.setCancelable(false);
        final TextView TV_loadingText = dialogLoading.findViewById(R.id.TV_loadingText);
       ImageView IV_splash_background = dialogLoading.findViewById(R.id.imageView1);
        // The preview uses the current, unsaved selector image and the welcome text as typed.
        IV_splash_background.setImageBitmap(selectorLoadImageSplash.image);
        TV_loadingText.setText(ET_wellcome.getText().toString());
        dialogLoading.show();
        // The Handler is made on the UI thread, so the dismiss runs there after 3 × 1000 = 3000
        // ms.
        new Handler().postDelayed(loadingRunnable, 3 * 1000);
    }
    public Runnable loadingRunnable =new Runnable() {
        @Override
        public void run() {
            // dialogLoading is read when the runnable runs, not when it was posted.
            dialogLoading.dismiss();
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ClassLocale.initLanguage(this);
    }


}
