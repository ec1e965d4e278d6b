/*
 * Three int constants, MAIN, PLOT and PLOT_2, valued 0 to 2.
 */
package com.jalnolor.math.diffsolver2free.calc;

public class FragState {
    public static final int MAIN = 0;
    public static final int PLOT = 1;
    public static final int PLOT_2 = 2;
}
