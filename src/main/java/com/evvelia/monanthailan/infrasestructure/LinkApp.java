/*
 * Static store and image address constants plus mutable flags shared app-wide; AdsService sets
 * IS_CLICK to true when an ad takes the user out of the app.
 */
package com.evvelia.monanthailan.infrasestructure;

public class LinkApp {
	public static final String URL_APPS_IMAGE ="http://images.example/Content/images/upload/productsale/";
    public static final String URL_APPS ="https://play.google.com/store/apps/developer?id=HBMedia";
    public static final String LINK_DOWLOAD_APP ="https://play.google.com/store/apps/details?id=com.evvelia.monanthailan";
    public static Boolean IS_CLICK=false;
    public static boolean IS_START = true;
}
