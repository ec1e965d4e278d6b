/*
 * Carries a solver outcome as text plus a sample list, storing whatever it is given. On success
 * DSolver fills all six fields: final y in _eq, final y' in _eq1, the maxima in _max and _max1,
 * and "done" as the message. Error paths put the explanation in _eq, "Error" in _msg and no plot.
 * Work's one-argument form sets only _msg to "Error", leaving the rest null.
 */
package com.jalnolor.math.diffsolver2free.calc;

import java.util.ArrayList;

public class Result {
    private String _eq, _msg, _max, _eq1, _max1;
    private ArrayList<XY> _plot;

    public String get_eq1() {
        return _eq1;
    }

    public void set_eq1(String _eq1) {
        this._eq1 = _eq1;
    }

    public String get_max1() {
        return _max1;
    }

    public void set_max1(String _max1) {
        this._max1 = _max1;
    }
    public String get_max() {
        return _max;
    }

    public void set_max(String _max) {
        this._max = _max;
    }



    public Result(String _msg) {
        this._msg = _msg;
    }

    public Result(String _eq, String _msg, ArrayList<XY> _plot) {
        this._eq = _eq;
        this._msg = _msg;
        this._plot = _plot;
    }

    public Result(String _eq, String _msg, String _max, ArrayList<XY> _plot) {
        this._eq = _eq;
        this._msg = _msg;
        this._max = _max;
        this._plot = _plot;
    }
    public Result(String _eq, String _msg, String _max, String _eq1, String _max1, ArrayList<XY> _plot) {
        this._eq = _eq;
        this._msg = _msg;
        this._max = _max;
        this._eq1 = _eq1;
        this._max1 = _max1;
        this._plot = _plot;
    }

    public String get_eq() {
        return _eq;
    }

    public void set_eq(String _eq) {
        this._eq = _eq;
    }

    public String get_msg() {
        return _msg;
    }

    public void set_msg(String _msg) {
        this._msg = _msg;
    }
    public ArrayList<XY> get_plot() {
        return _plot;
    }

    public void set_plot(ArrayList<XY> _plot) {
        this._plot = _plot;
    }
}
