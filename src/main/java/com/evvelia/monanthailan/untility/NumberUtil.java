/*
 * Ceiling division for ints: Ceill(7, 3) gives 3, Ceill(6, 3) gives 2.
 */
package com.evvelia.monanthailan.untility;

public class NumberUtil {
    public static  int Ceill(int number, int x)
    {
        int a = number / x;
        int b = number % x;
        if (b != 0)
           a += 1;
        return a;
    }
}
