package com.evvelia.monanthailan.untility.security;

public class GbbKeywords {
    /*Key for security password SHA1 To String*/
    public static final String PASSWORD_SHA1 = "YOUR_ENCRYPTION_KEY";
}
