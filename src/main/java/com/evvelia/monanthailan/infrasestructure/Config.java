/*
 * Holds a screen width as a static int, zero until assigned.
 */
package com.evvelia.monanthailan.infrasestructure;

public class Config {

	public static int SCREEN_WIDTH;
	
}
