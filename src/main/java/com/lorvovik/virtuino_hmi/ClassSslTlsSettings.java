package com.lorvovik.virtuino_hmi;

/**
 * TLS/SSL settings of a connection. The file names are relative to ActivityMain.ssl_folder.
 */
public class ClassSslTlsSettings {
    public String sslTlsVersion = "Default";
    public int encryptionType = TlsSsl.ENCRYPTION_TYPE_CA_SIGNED_SERVER_CERTIFICATE;
    public String filename1 = "";
    public String filename2 = "";
    public String filename3 = "";
    public String filename4 = "";
    public String filename5 = "";
    public String password1 = "";
    public String password2 = "";

    public ClassSslTlsSettings() {
    }
}
