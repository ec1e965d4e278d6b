// Replacement for AChartEngine, which no registry here serves: how one series' line is drawn.
package org.achartengine.renderer;

import android.graphics.Color;

public class XYSeriesRenderer {

	int color = Color.BLUE;
	float lineWidth = 1;

	public void setColor(int color) {
		this.color = color;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	/**
	 * The line is drawn without point marks, so there is nothing to fill.
	 */
	public void setFillPoints(boolean fillPoints) {
	}
}
