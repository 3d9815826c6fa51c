package com.lorvovik.virtuino_hmi;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the files of external storage + folder whose names end with one of the extensions ("" takes
 * every file). A pick hands the file to the callback and closes the list.
 * showFolders, saveMode and defaultFilename are passed as false, false and "" by every caller.
 */
public class ClassSelectorLoadFile {

    public ClassSelectorLoadFile(Context context, String folder, boolean showFolders, boolean saveMode, ArrayList<String> extensions, String defaultFilename, final FileCallbackInterface callBack) {
        final File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + folder);
        final ArrayList<String> names = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isFile()) continue;
                for (String extension : extensions) {
                    if (file.getName().toLowerCase().endsWith(extension)) {
                        names.add(file.getName());
                        break;
                    }
                }
            }
        }
        Collections.sort(names);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_string_list_selector_no_title);
        ListView LV_list = (ListView) dialog.findViewById(R.id.LV_list);
        LV_list.setAdapter(new ArrayAdapter<>(context, R.layout.list_row_text, R.id.text, names));
        LV_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (callBack != null) callBack.onSelect(new File(dir, names.get(position)));
            }
        });
        dialog.show();
    }

    public interface FileCallbackInterface {
        void onSelect(File file);
    }
}
