/*
 * Solves a second-order equation y'' = f(X, Y, yDot), given as text, from iX to fX with initial y
 * and y'. Convert first runs text format checks and one trial evaluation. It then wraps the text
 * as a Commons Math second-order system whose callback substitutes the current values through
 * conver and evaluates them. The system is integrated twice with classical Runge-Kutta, and the
 * finer answer is kept only if it agrees with the coarser one. Every evaluation lands in a shared
 * list, which is thinned and scanned for maxima before being packed into a Result.
 */
package com.jalnolor.math.diffsolver2free.calc;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.math3.ode.FirstOrderConverter;
import org.apache.commons.math3.ode.SecondOrderDifferentialEquations;
import org.apache.commons.math3.ode.nonstiff.ClassicalRungeKuttaIntegrator;

public class DSolver {
    /**
     * Replaces every uppercase X, every Y and every yDot in the text with the given numbers, then
     * returns what DiffSolver.convert gives for that text with 0; its exceptions reach the caller.
     */
    public static double conver(String _str, double x, double y, double yDot) throws Exception {
        String str1 = Double.toString(x);
        String str2 = Double.toString(y);
        String str3 = Double.toString(yDot);
        // Negative values are wrapped so an operator is never followed directly by a minus sign:
        // with y = -3, "2*Y" becomes "2*(-3.0)" rather than "2*-3.0".
        if (x >= 0) {
            _str = _str.replace("X", str1);
        } else {
            _str = _str.replace("X", "(" + str1 + ")");
        }

        if (y >= 0) {
            _str = _str.replace("Y", str2);
        } else {
            _str = _str.replace("Y", "(" + str2 + ")");
        }

        if (yDot >= 0) {
            _str = _str.replace("yDot", str3);
        } else {
            _str = _str.replace("yDot", "(" + str3 + ")");
        }


        return DiffSolver.convert(_str, 0);
    }

    /**
     * Returns an error Result at the first failed check; otherwise integrates from iX to fX with
     * y(iX) = iY and y'(iX) = yD.
     */
    public static Result Convert(final double iX, double fX, double iY, double yD, final String eQ) {

        double x0 = iX, x = fX;
        double[] y0 = {iY, yD};
        double[] y = new double[2];
        String str = eQ, tr = str, t1;
        int i = 0, openb = 0, closeb = 0;
        Result result;
        //checking that the number of open and close brackets is the same
        while (i >= 0) {
            // Each found bracket is counted and the text cut just past it, until indexOf gives -1;
            // only the totals are compared, not their order, so ")(" passes.
            i = tr.indexOf("(");
            if (i >= 0) {
                openb++;
                tr = tr.substring(i + 1);
            }

        }
        i = 0;
        tr = str;
        while (i >= 0) {
            i = tr.indexOf(")");
            if (i >= 0) {
                closeb++;
                tr = tr.substring(i + 1);
            }

        }
        if (closeb != openb) return new Result("Incorrect format for Equation.Please check help", "Error", null);
        // A leading minus is allowed, as in "-Y", but a trailing one is rejected.
        if (str.startsWith("^") || str.startsWith("+") || str.startsWith("*") || str.startsWith("/"))
            return new Result("Incorrect format for Equation.Please check help", "Error", null);
        if (str.endsWith("^") || str.endsWith("-") || str.endsWith("+") || str.endsWith("*") || str.endsWith("/"))
            return new Result("Incorrect format for Equation.Please check help", "Error", null);

        i = 0;
        tr = str;
        // Each ")" must be followed by an operator, another ")" or the end of text, so "(X)Y" and
        // "(X)(Y)" are rejected.
        while (i >= 0) {
            i = tr.indexOf(")");
            if (i >= 0) {
                t1 = tr.substring(i + 1);
                if (!t1.startsWith("+") && !t1.startsWith("-") && !t1.startsWith("*") && !t1.startsWith("^") && !t1.startsWith(")") && !t1.startsWith("/") && t1.length() != 0)
                    return new Result("Incorrect format for Equation.Please check help", "Error", null);
            }
            tr = tr.substring(i + 1);
        }
        //basic checks for operators placed next to each other
        i = 0;
        tr = str;
        // Each operator loop checks the character after and before every occurrence in the
        // remaining tail; the before check is skipped when the operator starts the tail, a case
        // the previous occurrence's after check already covers, as in "X++Y".
        while (i >= 0) {
            i = tr.indexOf("+");
            if (i >= 0) {
                t1 = tr.substring(i + 1);
                if (t1.startsWith(")") || t1.startsWith("+") || t1.startsWith("-")
                        || t1.startsWith("/") || t1.startsWith("*") || t1.startsWith("^"))
                    return new Result("Incorrect format for Equation.Please check help", "Error", null);
            }
            if (i >= 1) {
                t1 = tr.substring(i - 1);
                if (t1.startsWith("(") || t1.startsWith("+") || t1.startsWith("-")
                        || t1.startsWith("/") || t1.startsWith("*") || t1.startsWith("^"))
                    return new Result("Incorrect format for Equation.Please check help", "Error", null);
            }
            tr = tr.substring(i + 1);
        }
        i = 0;
        tr = str;
        while (i >= 0) {
            i = tr.indexOf("-");
            if (i >= 0) {
                t1 = tr.substring(i + 1);
                if (t1.startsWith(")") || t1.startsWith("+") || t1.startsWith("-")
                        || t1.startsWith("*") || t1.startsWith("^") || t1.startsWith("/"))
                    return new Result("Incorrect format for Equation.Please check help", "Error", null);
            }
            // Unlike the other operators, "(" may come before a minus, so "X*(-Y)" passes while
            // "(+X)" fails.
            if (i >= 1) {
                t1 = tr.substring(i - 1);
                if (t1.startsWith("+") || t1.startsWith("-") || t1.startsWith("*")
                        || t1.startsWith("/") || t1.startsWith("^"))
                    return new Result("Incorrect format for Equation.Please check help", "Error", null);
            }
            tr = tr.substring(i + 1);
        }
        i = 0;
        tr = str;
        while (i >= 0) {
            i = tr.indexOf("*");
            if (i >= 0) {
                t1 = tr.substring(i + 1);
                if (t1.startsWith(")") || t1.startsWith("+") || t1.startsWith("-")
                        || t1.startsWith("/") || t1.startsWith("*") || t1.startsWith("^"))
                    return new Result("Incorrect format for Equation.Please check help", "Error", null);
            }
            if (i >= 1) {
                t1 = tr.substring(i - 1);
                if (t1.startsWith("(") || t1.startsWith("/") || t1.startsWith("+") || t1.startsWith("-")
                        || t1.startsWith("*") || t1.startsWith("^"))
                    return new Result("Incorrect format for Equation.Please check help", "Error", null);
            }
            tr = tr.substring(i + 1);
        }
        i = 0;
        tr = str;
        while (i >= 0) {
            i = tr.indexOf("/");
            if (i >= 0) {
                t1 = tr.substring(i + 1);
                if (t1.startsWith(")") || t1.startsWith("/") || t1.startsWith("+") || t1.startsWith("-")
                        || t1.startsWith("*") || t1.startsWith("^"))
                    return new Result("Incorrect format for Equation.Please check help", "Error", null);
            }
            if (i >= 1) {
                t1 = tr.substring(i - 1);
                if (t1.startsWith("(") || t1.startsWith("/") || t1.startsWith("+") || t1.startsWith("-")
                        || t1.startsWith("*") || t1.startsWith("^"))
                    return new Result("Incorrect format for Equation.Please check help", "Error", null);
            }
            tr = tr.substring(i + 1);
        }
        i = 0;
        tr = str;
        while (i >= 0) {
            i = tr.indexOf("^");
            if (i >= 0) {
                t1 = tr.substring(i + 1);
                if (t1.startsWith(")") || t1.startsWith("/") || t1.startsWith("+") || t1.startsWith("-")
                        || t1.startsWith("*") || t1.startsWith("^"))
                    return new Result("Incorrect format for Equation.Please check help", "Error", null);
            }
            if (i >= 1) {
                t1 = tr.substring(i - 1);
                if (t1.startsWith("(") || t1.startsWith("/") || t1.startsWith("+") || t1.startsWith("-")
                        || t1.startsWith("*") || t1.startsWith("^"))
                    return new Result("Incorrect format for Equation.Please check help", "Error", null);
            }
            tr = tr.substring(i + 1);
        }
        try {
            // All three values are -1.0, so "X*Y" becomes "(-1.0)*(-1.0)"; any exception here is
            // reported as a format error before integrating.
            DSolver.conver(str, -1.0, -1.0, -1.0);

        } catch (Exception e) {
            return new Result("Incorrect format for Equation.Please check help", "Error", null);
        }
        // The integrator refuses an interval of zero length, such as from 0 to -0.
        if (x == x0) return new Result("Initial  and Final X values should not be equal", "Error", null);
        // The callback below appends one sample per evaluation by either integrator, in call
        // order, so samples from the coarse run come first.
        final ArrayList<XY> l1 = new ArrayList<XY>();
        SecondOrderDifferentialEquations ode2 = new SecondOrderDifferentialEquations() {
            @Override
            public int getDimension() {
                return 1;
            }

            @Override
            public void computeSecondDerivatives(double x, double[] y, double[] yDot, double[] yDDot) {
                String equation = str;
                int i = 0;
                // Runs once because the dimension is 1; if evaluation throws, yDDot[0] is left as
                // it was and the sample is still recorded.
                while (i < 1) {
                    try {
                        yDDot[i] = DSolver.conver(equation, x, y[0], yDot[0]);
                    } catch (Exception e) {
                        break;
                    }
                    i++;
                }
                XY xy = new XY(x, y[0], yDot[0]);
                l1.add(xy);
            }

        };
        // Turns y'' = f into a first-order system with state (y, y'), matching the two-element y0,
        // check and y arrays.
        FirstOrderConverter ode1 = new FirstOrderConverter(ode2);
        double[] check = new double[2];
        // coarser reference run, used to verify the final result
        double stepSize = Math.abs((x - x0) / 220);
        ClassicalRungeKuttaIntegrator int2 = new ClassicalRungeKuttaIntegrator(stepSize);
        int2.integrate(ode1, x0, y0, x, check);

        // From 0 to 100 the coarse step is 100/220 ≈ 0.455, while this run uses min(0.4, 0.1) =
        // 0.1, giving 1000 steps; Math.abs keeps the step positive when fX is below iX.
        stepSize = Math.abs((x - x0) / 250);
        stepSize = Math.min(stepSize, 0.1);
        ClassicalRungeKuttaIntegrator int1 = new ClassicalRungeKuttaIntegrator(stepSize);
        int1.integrate(ode1, x0, y0, x, y);
        // Accepted if both relative differences are under 0.15 (y[0] = 2.0 against 1.8 gives 0.1),
        // or both final derivatives are infinite, or the fine result is exactly zero, where the
        // division would give NaN or infinity, and the check is within 0.01.
        if ((Math.abs((y[0] - check[0]) / y[0]) < 0.15 && Math.abs((y[1] - check[1]) / y[1]) < 0.15) ||
                (Double.isInfinite(Math.abs(y[1])) && Double.isInfinite(Math.abs(check[1]))) ||
                (y[0] == 0d && y[1] == 0d && Math.abs(check[0]) <= 0.01 && Math.abs(check[1]) <= 0.01)) {
            // both runs agree, keep the result
        } else {
            // the runs disagree: mark the result as NaN
            y[0] = Math.pow(-2, 0.8);
            y[1] = Math.pow(-2, 0.8);
        }
        XY xy = new XY(x, y[0], y[1]);
        l1.add(xy);
        i = 0;
        // The maxima start from the first sample, taken at iX before any removal, so that point
        // still counts after it is dropped.
        Double _max = Math.abs(l1.get(0).getY());

        Double _max1 = Math.abs(l1.get(0).getZ());
        // Double.parseDouble accepts "NaN", and a NaN initial y skips thinning and scanning.
        if (!Double.isNaN(y0[0])) {
            // drop the first 880 samples, then keep every other one
            Iterator<XY> it = l1.iterator();
            while (it.hasNext()) {
                it.next();
                if (i < 880) {
                    it.remove();
                    i++;
                } else {
                    break;
                }
            }
            // Once the loop above breaks, i is 880, so parity starts even: the first remaining
            // sample is kept, the second removed, and so on.
            Iterator<XY> it1 = l1.iterator();
            while (it1.hasNext()) {
                it1.next();
                if ((i % 2) != 0) {
                    it1.remove();
                }
                i++;
            }


            for (XY _xy : l1) {
                Double _a = Math.abs(_xy.getY());
                if (_a > _max) _max = _a;
                Double _ab = Math.abs(_xy.getZ());
                if (_ab > _max1) _max1 = _ab;
            }

        }
        try {

            // On success the final y goes in the first field and the final y' in the fourth, with
            // the two maxima as text.
            result = new Result(y[0] + "", "done", _max + "", y[1] + "", _max1 + "", l1);

        } catch (Exception e) {
            result = new Result("Incorrect format for Equation.Please check help", "Error", null);
        }
        return result;
    }
}
