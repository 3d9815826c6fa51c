/*
 * Shows a dialog for editing SSL/TLS connection settings and builds SSLSocketFactory objects from
 * certificate and key files on external storage. The dialog fills its fields from a
 * ClassSslTlsSettings. On OK it copies them into a new settings object and maps the selector
 * position back to an ENCRYPTION_TYPE constant. For the two file-based modes it then tries to
 * build a socket factory from the named files as a check. The new object reaches the
 * CallbackInterface only when that check yields a factory, or in the default mode, which has no
 * check. The static builders share one pattern: put certificates into an in-memory keystore, feed
 * it to trust (and, for client auth, key) manager factories, then init an SSLContext.
 */
package com.lorvovik.virtuino_hmi;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.openssl.PEMDecryptorProvider;
import org.bouncycastle.openssl.PEMEncryptedKeyPair;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;

public class TlsSsl {
    int index = 0;

    /**
     * Stored encryption types. The dialog maps them to selector positions: 100 to 0, 1 to 1, and 0
     * to 2. Any stored value other than 0 or 1 also lands on position 0.
     */
    public static final int ENCRYPTION_TYPE_CA_SIGNED_SERVER_CERTIFICATE = 100;
    public static final int ENCRYPTION_TYPE_CA_CERTIFICATE=1;
    public static final int ENCRYPTION_TYPE_SELF_SIGNED_CERTIFICATE=0;

    /**
     * Builds and shows the dialog, then returns at once; results arrive later through callBack.
     * When callBack is null, OK still runs the file checks and closes the dialog on success, but
     * nothing is reported.
     */
    static public void showTlsSslSettingsDialog(Context context, ClassSslTlsSettings sslTlsSettings, CallbackInterface callBack){
        Resources resources=context.getResources();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_mqtt_settings_tls);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView TV_folderSSL=dialog.findViewById(R.id.TV_folderSSL);
        TextView TV_SSL_TLS_version=dialog.findViewById(R.id.TV_SSL_TLS_version);
        TextView TV_encryptionType=dialog.findViewById(R.id.line2);

        EditText ET_file1=dialog.findViewById(R.id.ET_file1);
        EditText ET_file2=dialog.findViewById(R.id.ET_file2);
        EditText ET_file3=dialog.findViewById(R.id.ET_file3);
        EditText ET_sslPassword=dialog.findViewById(R.id.ET_sslPassword);

        ImageView IV_loadFile1=dialog.findViewById(R.id.IV_file1Load);
        ImageView IV_loadFile2=dialog.findViewById(R.id.IV_file2Load);
        ImageView IV_loadFile3=dialog.findViewById(R.id.IV_file3Load);

        EditText ET_keyStorefile =dialog.findViewById(R.id.ET_keyStorefile);
        EditText ET_keyStoreKey =dialog.findViewById(R.id.ET_keyStoreKey);
        ImageView IV_keyStorefileLoad=dialog.findViewById(R.id.IV_keyStorfileLoad);

        EditText ET_caFile =dialog.findViewById(R.id.ET_caFile);
        ImageView IV_caFile1Load=dialog.findViewById(R.id.IV_caFile1Load);

        RelativeLayout RL_encryptionSettings1=dialog.findViewById(R.id.RL_encryptionSettings1);
        RelativeLayout RL_encryptionSettings2=dialog.findViewById(R.id.RL_encryptionSettings2);
        RelativeLayout RL_encryptionSettings3=dialog.findViewById(R.id.RL_encryptionSettings3);


        ImageView IV_OK=dialog.findViewById(R.id.IV_OK);

        // Position 0 is "Default", which is also the fallback when nothing matches or the
        // selection is out of range.
        ArrayList<String> SSL_TLS_versions= new ArrayList<>();
        SSL_TLS_versions.add("Default");
        SSL_TLS_versions.add("SSL");
        SSL_TLS_versions.add("SSLv3");
        SSL_TLS_versions.add("TLS");
        SSL_TLS_versions.add("TLSv1");
        SSL_TLS_versions.add("TLSv1.1");
        SSL_TLS_versions.add("TLSv1.2");
        // Finds the stored version case-insensitively, so "tlsv1.2" selects position 6. When
        // nothing matches, including a null stored value, position 0 is kept.
        int index=0;
        for(int i=0;i<SSL_TLS_versions.size();i++){
            if (SSL_TLS_versions.get(i).equalsIgnoreCase(sslTlsSettings.sslTlsVersion)){
                index=i;
                break;
            }
        }
        // No work on change: the OK handler reads classSelectorSslTlsVersion.index directly when
        // pressed.
        ClassSelectorText classSelectorSslTlsVersion = new ClassSelectorText(context, index, TV_SSL_TLS_version, SSL_TLS_versions, ClassSelectorText.MODE_CHANGE_TEXT, new ClassSelectorText.TextSelectorCallbackInterface() {
            @Override
            public void onSelect(int selectedIndex) {
            }
        });
        classSelectorSslTlsVersion.select(index);

        // The order of these three labels is tied to the switch below and to the reverse switch in
        // the OK handler. Reordering them means changing both switches together.
        ArrayList<String> encryptionType= new ArrayList<>();
        encryptionType.add(resources.getString(R.string.mqtt_ssl_00));
        encryptionType.add(resources.getString(R.string.mqtt_ssl_2));
        encryptionType.add(resources.getString(R.string.mqtt_ssl_1));
        int encryptionIndex=0;
        switch (sslTlsSettings.encryptionType){
            case ENCRYPTION_TYPE_CA_CERTIFICATE:
                encryptionIndex=1;
                break;

            case ENCRYPTION_TYPE_SELF_SIGNED_CERTIFICATE:
                encryptionIndex=2;
                break;

            default:
                encryptionIndex=0;
        }
        ClassSelectorText classSelectorText_encryptionType = new ClassSelectorText(context, encryptionIndex, TV_encryptionType, encryptionType, ClassSelectorText.MODE_CHANGE_TEXT, new ClassSelectorText.TextSelectorCallbackInterface() {
            @Override
            public void onSelect(int selectedIndex) {
                // Position 0 hides all three extra panels. Position 1 shows only
                // RL_encryptionSettings1, and position 2 shows only RL_encryptionSettings3.
                if (selectedIndex==0){
                    RL_encryptionSettings3.setVisibility(View.GONE);
                    RL_encryptionSettings1.setVisibility(View.GONE);
                    RL_encryptionSettings2.setVisibility(View.GONE);
                }
                if (selectedIndex==2){
                    RL_encryptionSettings3.setVisibility(View.VISIBLE);
                    RL_encryptionSettings1.setVisibility(View.GONE);
                    RL_encryptionSettings2.setVisibility(View.GONE);
                }else    if (selectedIndex==1){
                    RL_encryptionSettings3.setVisibility(View.GONE);
                    RL_encryptionSettings1.setVisibility(View.VISIBLE);
                    RL_encryptionSettings2.setVisibility(View.GONE);
                }else    if (selectedIndex==3){
                    RL_encryptionSettings3.setVisibility(View.GONE);
                    RL_encryptionSettings1.setVisibility(View.GONE);
                    RL_encryptionSettings2.setVisibility(View.VISIBLE);
                }

            }
        });
        classSelectorText_encryptionType.select(encryptionIndex);
        // Shows the same folder the file pickers browse and the OK handler builds full paths from.
        TV_folderSSL.setText(     ActivityMain.ssl_folder);


        ET_file1.setText(     sslTlsSettings.filename1);
        ET_file2.setText(     sslTlsSettings.filename2);
        ET_file3.setText(     sslTlsSettings.filename3);
        ET_sslPassword.setText(   sslTlsSettings.password1);
        ET_keyStorefile.setText(   sslTlsSettings.filename4);
        ET_keyStoreKey.setText(   sslTlsSettings.password2);
        ET_caFile.setText(    sslTlsSettings.filename5);
        ArrayList<String> extentions=new ArrayList<>();
        extentions.add("");
        IV_loadFile1.setOnTouchListener(PublicVoids.imageViewTouchListener);
        IV_loadFile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the file name is kept, not its path. On OK the path is rebuilt from the
                // external storage root plus ssl_folder, so a name is only meaningful inside that
                // folder.
                new ClassSelectorLoadFile(context, ActivityMain.ssl_folder, false, false, extentions, "", new ClassSelectorLoadFile.FileCallbackInterface() {
                    @Override
                    public void onSelect(File file) {
                        if (file!=null)  ET_file1.setText(file.getName());
                    }
                });
            }
        });
        IV_loadFile2.setOnTouchListener(PublicVoids.imageViewTouchListener);
        IV_loadFile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ClassSelectorLoadFile(context, ActivityMain.ssl_folder, false, false, extentions, "", new ClassSelectorLoadFile.FileCallbackInterface() {
                    @Override
                    public void onSelect(File file) {
                        if (file!=null)  ET_file2.setText(file.getName());
                    }
                });
            }
        });

        IV_keyStorefileLoad.setOnTouchListener(PublicVoids.imageViewTouchListener);
        IV_keyStorefileLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ClassSelectorLoadFile(context, ActivityMain.ssl_folder, false, false, extentions, "", new ClassSelectorLoadFile.FileCallbackInterface() {
                    @Override
                    public void onSelect(File file) {
                        if (file!=null)  ET_keyStorefile.setText(file.getName());
                    }
                });
            }
        });

        IV_loadFile3.setOnTouchListener(PublicVoids.imageViewTouchListener);
        IV_loadFile3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ClassSelectorLoadFile(context, ActivityMain.ssl_folder, false, false, extentions, "", new ClassSelectorLoadFile.FileCallbackInterface() {
                    @Override
                    public void onSelect(File file) {
                        if (file!=null)  ET_file3.setText(file.getName());
                    }
                });
            }
        });


        IV_caFile1Load.setOnTouchListener(PublicVoids.imageViewTouchListener);
        IV_caFile1Load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ClassSelectorLoadFile(context, ActivityMain.ssl_folder, false, false, extentions, "", new ClassSelectorLoadFile.FileCallbackInterface() {
                    @Override
                    public void onSelect(File file) {
                        if (file!=null)  ET_caFile.setText(file.getName());
                    }
                });
            }
        });

        IV_OK.setOnTouchListener(PublicVoids.imageViewTouchListener);
        IV_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so a field holding only spaces counts as empty in the
                // filename checks below.
                String filename1=ET_file1.getText().toString().trim();
                String filename2=ET_file2.getText().toString().trim();
                String filename3=ET_file3.getText().toString().trim();
                String password1=ET_sslPassword.getText().toString().trim();
                String keyStorefile=ET_keyStorefile.getText().toString().trim();
                String keyStorePass=ET_keyStoreKey.getText().toString().trim();
                String caFile=ET_caFile.getText().toString().trim();


                // A fresh object is filled rather than editing sslTlsSettings. The caller's
                // original stays untouched, and the edited copy arrives only through callBack.
                ClassSslTlsSettings s=new ClassSslTlsSettings();
                s.filename1=filename1;
                s.filename2=filename2;
                s.filename3=filename3;
                s.password1=password1;
                s.filename4=keyStorefile;
                s.password2=keyStorePass;
                s.filename5=caFile;

                // Reverse of the mapping used when opening: position 2 gives 0, position 1 gives
                // 1, and anything else gives 100.
                switch (classSelectorText_encryptionType.index){
                    case 2: s.encryptionType=ENCRYPTION_TYPE_SELF_SIGNED_CERTIFICATE;  break;
                    case 1: s.encryptionType=ENCRYPTION_TYPE_CA_CERTIFICATE; break;
                    default: s.encryptionType=ENCRYPTION_TYPE_CA_SIGNED_SERVER_CERTIFICATE;
                }



                // Example: with index 6 the loop writes "Default" for i = 0 to 5, then "TLSv1.2"
                // at i = 6 and breaks. An index outside 0 to 6 leaves the "Default" from the last
                // pass.
                for (int i=0;i<SSL_TLS_versions.size();i++){
                    if (i==classSelectorSslTlsVersion.index){
                        s.sslTlsVersion=SSL_TLS_versions.get(i);
                        break;
                           }else {
                        s.sslTlsVersion="Default";
                    }
                }



                // Self-signed mode needs all three PEM files: CA certificate, client certificate
                // and client key.
                if (s.encryptionType==ENCRYPTION_TYPE_SELF_SIGNED_CERTIFICATE){
                    if (filename1.length()==0 || filename2.length()==0 || filename3.length()==0){
                        PublicVoids.showInfoDialog(context,resources.getString(R.string.load_save_no_valid_filename));
                        return;
                    }



                    // No separator is inserted between the parts, so ActivityMain.ssl_folder must
                    // begin and end with one.
                    String FILENAME_CA_pem=Environment.getExternalStorageDirectory().getAbsolutePath()+ActivityMain.ssl_folder+filename1;
                    String FILENAME_CLIENT_crt=Environment.getExternalStorageDirectory().getAbsolutePath()+ActivityMain.ssl_folder+filename2;
                    String FILENAME_CLIENT_key=Environment.getExternalStorageDirectory().getAbsolutePath()+ActivityMain.ssl_folder+filename3;
                    SSLSocketFactory sslSocketFactoryTemp=null;

                    try {
                        sslSocketFactoryTemp = getSocketFactory2(FILENAME_CA_pem, FILENAME_CLIENT_crt, FILENAME_CLIENT_key, password1);
                    } catch (Exception  e) {
                        PublicVoids. showToast(context,e.getMessage());
                    }
                    // getSocketFactory2 reports failure by returning null rather than throwing, so
                    // this check is what catches bad files. Returning here skips dismiss, which
                    // leaves the dialog open for corrections.
                    if (sslSocketFactoryTemp==null){
                        PublicVoids.showToast(context,"Can't create socket factory") ;
                        return;
                    }else {
                        // The test factory is discarded; only the settings go to the callback.
                        PublicVoids. showToast(context,resources.getString(R.string.mqtt_no_ssl_1));
                        if (callBack!=null){
                            callBack.onSelect(s);
                        }
                    }

                }else if (s.encryptionType==ENCRYPTION_TYPE_CA_CERTIFICATE){
                    // CA mode checks only the CA file. The keystore file and password fields are
                    // saved without any check.
                    if ( caFile.length()==0 ){
                        PublicVoids.showInfoDialog(context,resources.getString(R.string.load_save_no_valid_filename));
                        return;
                    }
                    String FILENAME_CA_pem=Environment.getExternalStorageDirectory().getAbsolutePath()+ActivityMain.ssl_folder+caFile;
                    SSLSocketFactory sslSocketFactoryTemp=null;
                    try {
                        // getSocketFactoryCAFileOnly returns null on any failure, which leads to
                        // the toast naming the file below.
                        sslSocketFactoryTemp = getSocketFactoryCAFileOnly(FILENAME_CA_pem);
                    } catch (Exception  e) {
                    }
                    if (sslSocketFactoryTemp==null){
                        PublicVoids.showToast(context,resources.getString(R.string.mqtt_no_ssl_)+" "+caFile) ;
                        return;
                    }else {
                        PublicVoids. showToast(context,resources.getString(R.string.mqtt_no_ssl_1));
                        if (callBack!=null){
                            callBack.onSelect(s);
                        }
                    }
                }else {
                    // The default mode does no file checks and always reports the settings.
                    if (callBack!=null){
                        callBack.onSelect(s);
                    }
                }
                 // Reached only on the success paths; every failed check returns early and leaves
                 // the dialog open.
                 dialog.dismiss();
            }
        });



        ImageView IV_back=dialog.findViewById(R.id.IV_back);
        IV_back.setOnTouchListener(PublicVoids.imageViewTouchListener);
        IV_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here never calls callBack, so any edits made in the dialog are dropped.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * This loads a BKS keystore file, unlocked with keyStorePassword, and uses its entries only as
     * trust anchors. Failures propagate to the caller.
     */
    public static SSLSocketFactory getSocketFactory1(String sslFilename, String keyStorePassword)throws Exception{
        FileInputStream ins = new FileInputStream(sslFilename);     // The keystore as an input stream
        KeyStore keyStore;
        SSLContext context = SSLContext.getInstance("TLS");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        keyStore = KeyStore.getInstance("BKS");
        try {
            keyStore.load(ins, keyStorePassword.toCharArray());
        }catch (Exception|Error e){
            throw e;}
        tmf.init(keyStore);
        // Null key managers mean no client certificate is offered during the handshake.
        context.init(null, tmf.getTrustManagers(), new SecureRandom());
        return context.getSocketFactory();
    }

    /**
     * Builds a factory that trusts exactly one certificate, read from caFilePath by the platform
     * X.509 CertificateFactory, which accepts DER or PEM input. The certificate is stored under
     * alias "ca" in an empty in-memory BKS store. Any exception, such as a missing file or a null
     * keyPassword, is printed and becomes a null return.
     */
    public static SSLSocketFactory getSocketFactoryKeyStore(String caFilePath, String keyPassword) {
        try {
            // Load CA certificate
            CertificateFactory factory= CertificateFactory.getInstance("X.509");
            File caFile = new File(caFilePath);
            FileInputStream is= new FileInputStream(caFile);
            Certificate caCertificate= factory.generateCertificate(is);
            is.close();

            // Load key store

            KeyStore keyStore = KeyStore.getInstance("BKS");
            // Loading with null stream and password creates an empty store. setCertificateEntry
            // throws if the store has not been loaded first, and the same holds in the methods
            // below.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", caCertificate);

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, keyPassword.toCharArray());

            // Create SSL context with the trust store only
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);

            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds a TLSv1.2 factory for mutual authentication. The server must chain to the CA
     * certificate in caCrtFile, and the client presents the certificate in crtFile with the
     * private key from keyFile, all read as PEM. password serves twice: it decrypts an encrypted
     * PEM key and protects that key inside the in-memory client store, where the KeyManagerFactory
     * must be given the same value. Any failure is printed and yields null.
     */
    public static SSLSocketFactory getSocketFactory2(
            final String caCrtFile, final String crtFile, final String keyFile,
            final String password) {

        try {

            // Security.addProvider returns -1 and changes nothing when a provider with that name
            // is already installed, so repeated calls add no duplicates.
            Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());


            JcaX509CertificateConverter converter;
            // Below API 28 the converter is bound to provider "BC" by name; from 28 on it uses the
            // default JCA providers. The key converter below follows the same rule.
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                converter = new JcaX509CertificateConverter();
            }else converter = new JcaX509CertificateConverter().setProvider("BC");

            PEMParser pemParser = new PEMParser(new FileReader(caCrtFile));

            // readObject returns the first PEM object in the file. If that is not a certificate,
            // the cast throws and the method ends in the catch with null.
            X509Certificate caCert = converter.getCertificate((X509CertificateHolder) pemParser.readObject());
            pemParser.close();

            pemParser = new PEMParser(new FileReader(crtFile));

            X509Certificate cert = converter.getCertificate((X509CertificateHolder) pemParser.readObject());
            pemParser.close();

            pemParser = new PEMParser(new FileReader(keyFile));
            Object object = pemParser.readObject();
            pemParser.close();
            PEMDecryptorProvider provider = new JcePEMDecryptorProviderBuilder().build(password.toCharArray());
            JcaPEMKeyConverter pemKeyConverter;
            KeyPair key = null;
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                pemKeyConverter = new JcaPEMKeyConverter();
            }else pemKeyConverter = new JcaPEMKeyConverter().setProvider("BC");

            // The key may be an encrypted PEM key pair, decrypted with password, or a plain one.
            // Any other object type fails the cast and the method returns null.
            if (object instanceof PEMEncryptedKeyPair) {
                key = pemKeyConverter.getKeyPair(((PEMEncryptedKeyPair) object).decryptKeyPair(provider));
            } else {
                key = pemKeyConverter.getKeyPair((PEMKeyPair) object);
            }

            // The trust store holds only the CA, so server chains ending anywhere else are
            // rejected.
            KeyStore caKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            caKeyStore.load(null, null);
            caKeyStore.setCertificateEntry("ca-certificate", caCert);


            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(caKeyStore);


            KeyStore clientKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            clientKeyStore.load(null, null);
            clientKeyStore.setCertificateEntry("certificate", cert);
            // The key entry's chain holds only the client certificate; the CA certificate is not
            // appended to it.
            clientKeyStore.setKeyEntry("private-key", key.getPrivate(), password.toCharArray(),
                    new Certificate[]{cert});


            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(clientKeyStore, password.toCharArray());

            // The protocol name is fixed here; none of these builders receives the version chosen
            // in the dialog.
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            // A null SecureRandom lets the context use its default source of randomness.
            context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

            return context.getSocketFactory();
        }catch (Exception e) {e.printStackTrace();}

        return null;
    }


    /**
     * Trust-only counterpart of getSocketFactory2: one PEM CA certificate, no client key, and null
     * key managers. Provider selection and the null-on-failure rule match getSocketFactory2.
     */
    public static SSLSocketFactory getSocketFactoryCAFileOnly(
            final String caCrtFile   ) {

        try {

            Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());


            JcaX509CertificateConverter converter;
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                converter = new JcaX509CertificateConverter();
            }else converter = new JcaX509CertificateConverter().setProvider("BC");

            PEMParser pemParser = new PEMParser(new FileReader(caCrtFile));

            X509Certificate caCert = converter.getCertificate((X509CertificateHolder) pemParser.readObject());
            pemParser.close();



            KeyStore caKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            caKeyStore.load(null, null);
            caKeyStore.setCertificateEntry("ca-certificate", caCert);


            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(caKeyStore);

            SSLContext context = SSLContext.getInstance("TLSv1.2");
            context.init(null, tmf.getTrustManagers(), null);

            return context.getSocketFactory();
        }catch (Exception e) {e.printStackTrace();}

        return null;
    }


    //Interface call back
    public interface CallbackInterface {
        /**
         * Called from the dialog's OK handler only after its checks pass, with the newly built
         * settings object.
         */
        void onSelect(ClassSslTlsSettings sslTlsSettings);
    }
}
