/*
 * Lists the stored passwords, with the app password added at the top, and lets the user change or
 * clear each one through a dialog. set_items_to_list reads the passwords from ClassDatabase for
 * the current ActivityMain.editMode and puts a level-100 entry built from
 * ActivityMain.loadAppPassword first. It then wires the adapter's edit callback. An entry that
 * already has a password must pass the ClassEnterPassword keypad for its level before
 * showChangePasswordDialog opens, and an empty one opens the dialog directly. Saving or clearing
 * writes level 100 through ActivityMain.saveAppPassword and other levels through
 * controller.updatePassword, then rebuilds the list.
 */
package com.lorvovik.virtuino_hmi;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ActivityPasswords extends ListActivity {
    public static String APP_PASSWORD="9876543210";

    public static String CREATOR_PASSWORD="999666";
    public static String ADMIN_PASSWORD="9876543210";
    ClassDatabase controller=null;
    ListAdapterPasswords passwordsAdapter=null;
    ListView lv;
    Resources res;
    Context context;
    String the_idx;

    public void set_items_to_list(){
        // The list is loaded fresh on each call, and the callback below captures this call's list,
        // so idx is a position in it that counts the app-password entry at 0.
        final ArrayList<ClassPassword> passwordsList=controller.getAllPasswords(ActivityMain.editMode);
        String appPass=ActivityMain.loadAppPassword(this);
        // The app password is not a database row, so it gets id -1 and is put at index 0 to head
        // the list. Its 100 matches the level-100 case that sends saves to saveAppPassword instead
        // of updatePassword.
        passwordsList.add(0,new ClassPassword(-1,appPass,100,0,0));
        passwordsAdapter =new ListAdapterPasswords(this,passwordsList);
        passwordsAdapter.callBack_edit =new ListAdapterPasswords.CallbackInterface_edit() {
            @Override
            public void editPassword(int idx) {
                ClassPassword ps=passwordsList.get(idx);
                // A password that is set must be entered correctly before it can be changed. An
                // empty one means no protection is set, so it goes straight to the change dialog.
                if (ps.password.length()>0)    showKeyboard(ps);
                else showChangePasswordDialog(ps);
            }
        };
        // Replacing the adapter on each call is how the list refreshes after a save or a clear.
        lv.setAdapter(passwordsAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_passwords);
        // One database helper serves set_items_to_list, the keypad and both dialog handlers.
        controller=new ClassDatabase(this);
        res=getResources();
        context=getApplicationContext();
        ImageView iv_back=findViewById(R.id.IV_back);
        iv_back.setOnTouchListener(PublicVoids.imageViewTouchListener);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lv = getListView();
        // lv must be assigned first, because set_items_to_list sets the adapter on it.
        set_items_to_list();
        // Row clicks do nothing, because edits arrive through the adapter's callBack_edit.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });



    }


    private  void showKeyboard(final ClassPassword ps){
        // The keypad checks the typed code for ps.level against the controller, and the change
        // dialog opens only from onCorrectCode.
        ClassEnterPassword keyboard=new ClassEnterPassword(this, controller,ps.level, true, new ClassEnterPassword.PasswordCallbackInterface() {
            @Override
            public void onCorrectCode(String code) {
                showChangePasswordDialog(ps);
            }
        });
        keyboard.show();

    }
    public void showChangePasswordDialog(final ClassPassword ps){
        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_new_password);
        dialog.setCanceledOnTouchOutside(false);
        TextView TV_title = dialog.findViewById(R.id.TV_title);
        final EditText ET_newPassword=dialog.findViewById(R.id.ET_newPassword);
        final EditText ET_confirmPassword=dialog.findViewById(R.id.ET_confirmPassword);
        final ImageView clear=dialog.findViewById(R.id.IV_clearPassword);
        // The title follows the level: level 2 shows the level-2 text, 100 shows the app-password
        // text, and any other level shows the generic change text.
        switch (ps.level){
            case 1: TV_title.setText(res.getString(R.string.button_password_level_1_new)); break;
            case 2: TV_title.setText(res.getString(R.string.button_password_level_2_new));  break;
            case 100: TV_title.setText(res.getString(R.string.button_password_level_100_new)); break;
            default: TV_title.setText(res.getString(R.string.password_change));break;
        }
        // The clear icon is only offered when there is a password to clear.
        if (ps.password.length()==0) clear.setVisibility(View.GONE);

        /** oK button **/
        ImageView okButton = dialog.findViewById(R.id.IV_OK);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed, then checked in order: length, inner space, match. For
                // example, "ab 12" passes the length check at 5 but fails the space check. "1234"
                // against "1235" fails the match. Each failure shows a toast and keeps the dialog
                // open.
                String newPas=ET_newPassword.getText().toString().trim();
                String confirmPass=ET_confirmPassword.getText().toString().trim();
                if (newPas.length()<4){
                    PublicVoids.showToast(context,res.getString(R.string.settings_password_wrong_size_password));return;
                } else if (newPas.contains(" ")) {
                    PublicVoids.showToast(context,res.getString(R.string.settings_password_wrong_one_word_password));return;
                } else if (!newPas.equals(confirmPass)){
                    PublicVoids.showToast(context,res.getString(R.string.settings_password_not_same));return;
                }

                // ps is changed in place before it is stored, and the reload afterwards shows what
                // was stored.
                ps.password=newPas;
                if (ps.level==100) ActivityMain.saveAppPassword(ps.password);
                else  controller.updatePassword(ps);
                dialog.dismiss();
                set_items_to_list();
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ps.password.length()>0){
                    // The stored password becomes an empty string, so from then on this entry
                    // skips the keypad and opens the change dialog directly.
                    ps.password="";
                    if (ps.level==100) ActivityMain.saveAppPassword(ps.password);
                    else  controller.updatePassword(ps);
                    dialog.dismiss();
                    PublicVoids.showToast(context,res.getString(R.string.settings_password_cleared));
                    set_items_to_list();
                }
            }
        });





        /** Back button **/
        ImageView iv_back=dialog.findViewById(R.id.IV_back);
        iv_back.setOnTouchListener(PublicVoids.imageViewTouchListener);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ClassLocale.initLanguage(this);
    }
}
