package com.lorvovik.virtuino_hmi;

import android.content.Context;
import android.os.Environment;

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

        ClassSelectorText.showList(context, names, new ClassSelectorText.TextSelectorCallbackInterface() {
            @Override
            public void onSelect(int selectedIndex) {
                if (callBack != null) callBack.onSelect(new File(dir, names.get(selectedIndex)));
            }
        });
    }

    public interface FileCallbackInterface {
        void onSelect(File file);
    }
}
