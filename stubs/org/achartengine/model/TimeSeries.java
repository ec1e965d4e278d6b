// Replacement for AChartEngine, which no registry here serves: the points of one line, in the
// order they were added.
package org.achartengine.model;

import java.util.ArrayList;

public class TimeSeries {

	final ArrayList<double[]> points = new ArrayList<double[]>();

	/**
	 * The title would name the series in a legend, which this chart doesn't draw.
	 */
	public TimeSeries(String title) {
	}

	public void add(double x, double y) {
		points.add(new double[] { x, y });
	}

	public int getItemCount() {
		return points.size();
	}

	public double getX(int index) {
		return points.get(index)[0];
	}

	public double getY(int index) {
		return points.get(index)[1];
	}
}
