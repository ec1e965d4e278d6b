/*
 * Parses the four numeric inputs from text, logs them with the equation under the tag "Msg", and
 * passes them to DSolver.Convert.
 */
package com.jalnolor.math.diffsolver2free.calc;

import android.app.Activity;
import android.util.Log;

public class Work {

    public static Result Calculate(Activity _ctx, String eQ, String iX, String fX, String iY, String yD) {

        double x0, x, y0, Yd;
        Result _r;
        // Any exception, such as an unparsable number, gives a Result whose message is the only
        // field set.
        try {
            x0 = Double.parseDouble(iX);
            x = Double.parseDouble(fX);
            y0 = Double.parseDouble(iY);
            Yd = Double.parseDouble(yD);
            String str = eQ;
            Log.d("Msg", "X : " + x0);
            Log.d("Msg", "Y : " + y0);
            Log.d("Msg", "FX : " + x);
            Log.d("Msg", "YD : " + Yd);
            Log.d("Msg", "EQ : " + str);
            _r = DSolver.Convert(x0, x, y0, Yd, str);
        } catch (Exception e) {

            _r = new Result("Error");
        }
        return _r;
    }

}
