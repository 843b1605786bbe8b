/*
 * Encrypts or decrypts only the head of a string with SimpleCrypto and the GbbKeywords key, using
 * "*@" as the marker. updateEncrypt encrypts the first txtLength characters, then appends the
 * marker and the later text except the final character. decodeText decrypts the text before the
 * first marker and appends what follows it, again without the final character.
 */
package com.evvelia.monanthailan.untility.security;

public class MainSecurity {

    public static String decodeText(String str) throws Exception {
        SimpleCrypto simpleCrypto = new SimpleCrypto();
        String subEncrypt = str.substring(0, str.indexOf("*@"));
        String subEncryptFinal = simpleCrypto.decrypt(GbbKeywords.PASSWORD_SHA1, subEncrypt);
        subEncryptFinal += str.substring(str.indexOf("*@") +2, str.length() -1);
        return subEncryptFinal;
    }
    public static String updateEncrypt(String str,int txtLength) throws Exception {
        if(str.length()<txtLength)
            txtLength = str.length();
        SimpleCrypto simpleCrypto = new SimpleCrypto();
        String subEncrypt = str.substring(0,txtLength);
        String strEncrypt = simpleCrypto.encrypt(GbbKeywords.PASSWORD_SHA1,subEncrypt);
        strEncrypt += "*@"+str.substring(txtLength,str.length()-1);
        return strEncrypt;
    }

}
