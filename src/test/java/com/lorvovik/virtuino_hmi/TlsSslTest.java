/*
 * Exercises the TLS/SSL settings dialog opened from ActivityMain. Keys and certificates are made
 * once with the openssl command line in a temporary folder. Before each test they are copied into
 * the app's SSL folder on external storage, where the dialog's file pickers list them. Each test
 * opens the dialog, fills it through the list pickers or by typing into fields, and presses OK. It
 * then checks whether the dialog closed and what ActivityMain.sslTlsSettings holds.
 */
package com.lorvovik.virtuino_hmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TlsSslTest {
    static File pems;
    ActivityMain main;

    /**
     * The output is read in full before waiting, so a filled pipe cannot stall the child process.
     * A non-zero exit fails the setup.
     */
    static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).directory(pems).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
    }

    @BeforeClass
    public static void makePems() throws Exception {
        pems = Files.createTempDirectory("pems").toFile();
        // Makes a short-lived CA and a client certificate signed by it. The client key is written
        // in traditional form twice, once plain and once passphrase-encrypted. A non-certificate
        // file is added for the rejection cases.
        run("openssl", "req", "-x509", "-newkey", "rsa:1024", "-nodes", "-keyout", "ca.key", "-out", "ca.pem", "-subj", "/CN=ca", "-days", "2");
        run("openssl", "req", "-newkey", "rsa:1024", "-nodes", "-keyout", "c.key", "-out", "c.csr", "-subj", "/CN=c");
        run("openssl", "x509", "-req", "-in", "c.csr", "-CA", "ca.pem", "-CAkey", "ca.key", "-set_serial", "1", "-out", "c.pem", "-days", "2");
        run("openssl", "rsa", "-in", "c.key", "-traditional", "-out", "plain.key");
        run("openssl", "rsa", "-in", "c.key", "-traditional", "-aes256", "-passout", "pass:secret", "-out", "enc.key");
        Files.write(new File(pems, "bad.pem").toPath(), "not a certificate".getBytes());
    }

    @Before
    public void setUp() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + ActivityMain.ssl_folder);
        // mkdirs returns false when the folder already exists, so isDirectory covers later runs.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        for (String n : new String[]{"ca.pem", "c.pem", "plain.key", "enc.key", "bad.pem"})
            Files.copy(new File(pems, n).toPath(), new File(dir, n).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The activity is built after the copy so that its file pickers can find the files.
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Dialog open() {
        main.findViewById(R.id.BT_tlsSsl).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view that opens a list dialog and picks the row showing text. */
    static void pick(Dialog d, int viewId, String text) {
        d.findViewById(viewId).performClick();
        idle();
        Dialog list = ShadowDialog.getLatestDialog();
        ListView lv = list.findViewById(R.id.LV_list);
        // Keeps the last row that matches. When none matches, the assertion fails and shows the
        // text as its message.
        int pos = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (text.equals(lv.getAdapter().getItem(i))) pos = i;
        assertTrue(text, pos >= 0);
        lv.performItemClick(null, pos, pos);
        idle();
        // A pick must close the list dialog.
        assertFalse(list.isShowing());
    }

    static void ok(Dialog d) {
        d.findViewById(R.id.IV_OK).performClick();
        idle();
    }

    static void set(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void selfSignedFilesArePickedCheckedAndKept() {
        Dialog d = open();
        // The version, the self-signed mode and three files are chosen through pickers, and the
        // picked names must appear in the file fields.
        pick(d, R.id.TV_SSL_TLS_version, "TLSv1.2");
        pick(d, R.id.line2, "Self signed certificates");
        pick(d, R.id.IV_file1Load, "ca.pem");
        pick(d, R.id.IV_file2Load, "c.pem");
        pick(d, R.id.IV_file3Load, "plain.key");
        assertEquals("ca.pem", text(d, R.id.ET_file1));
        assertEquals("c.pem", text(d, R.id.ET_file2));
        assertEquals("plain.key", text(d, R.id.ET_file3));
        set(d, R.id.ET_sslPassword, "pw");
        ok(d);
        assertFalse(d.isShowing());
        ClassSslTlsSettings s = main.sslTlsSettings;
        // Self-signed mode is stored as encryption type 0.
        assertEquals(0, s.encryptionType);
        assertEquals("TLSv1.2", s.sslTlsVersion);
        assertEquals("ca.pem|c.pem|plain.key|pw", s.filename1 + "|" + s.filename2 + "|" + s.filename3 + "|" + s.password1);

        // Reopening the dialog shows the saved version and mode, so it is filled from the stored
        // settings.
        d = open();
        assertEquals("TLSv1.2", text(d, R.id.TV_SSL_TLS_version));
        assertEquals("Self signed certificates", text(d, R.id.line2));
        set(d, R.id.ET_file3, "enc.key");
        set(d, R.id.ET_sslPassword, " secret ");
        // The passphrase is typed with spaces around it and must be saved trimmed. The encrypted
        // key must be accepted with it.
        ok(d);
        assertFalse(d.isShowing());
        assertEquals("enc.key", main.sslTlsSettings.filename3);
        assertEquals("secret", main.sslTlsSettings.password1);
    }

    @Test
    public void badEntriesKeepTheDialogOpen() {
        // Kept so that the test can check by identity that rejected entries never replace the
        // settings object.
        ClassSslTlsSettings before = main.sslTlsSettings;
        Dialog d = open();
        pick(d, R.id.line2, "Self signed certificates");
        // With no files entered, OK shows an alert and the dialog stays open.
        ok(d);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(d.isShowing());

        set(d, R.id.ET_file1, "ca.pem");
        set(d, R.id.ET_file2, "bad.pem");
        set(d, R.id.ET_file3, "plain.key");
        // A file that is not a certificate must keep the dialog open. So must the encrypted key
        // with a wrong passphrase below. Neither may replace the settings.
        ok(d);
        assertTrue(d.isShowing());
        set(d, R.id.ET_file2, "c.pem");
        set(d, R.id.ET_file3, "enc.key");
        set(d, R.id.ET_sslPassword, "wrong");
        ok(d);
        assertTrue(d.isShowing());
        assertSame(before, main.sslTlsSettings);

        // CA file mode takes its file from a separate field. A bad file is rejected, and then the
        // picked CA file is saved as filename5 with encryption type 1.
        pick(d, R.id.line2, "CA certificate file");
        set(d, R.id.ET_caFile, "bad.pem");
        ok(d);
        assertTrue(d.isShowing());
        assertSame(before, main.sslTlsSettings);
        pick(d, R.id.IV_caFile1Load, "ca.pem");
        ok(d);
        assertFalse(d.isShowing());
        assertEquals(1, main.sslTlsSettings.encryptionType);
        assertEquals("ca.pem", main.sslTlsSettings.filename5);

        d = open();
        assertEquals("CA certificate file", text(d, R.id.line2));
        pick(d, R.id.line2, "CA signed server certificate");
        ok(d);
        assertFalse(d.isShowing());
        // CA-signed server mode closes on OK with no further entries and is stored as type 100.
        assertEquals(100, main.sslTlsSettings.encryptionType);
    }
}
