/*
 * Shortens data longer than length to length-1 characters plus "..."; TrimLength("abcdef", 4)
 * gives "abc...".
 */
package com.evvelia.monanthailan.untility;

public class StringUtil {
    public static String TrimLength(String data,int length){
        String str=data;
        if(data.length()>length){
            str=data.substring(0,length-1)+"...";
        }
        return str;
    }
}
