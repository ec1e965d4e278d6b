// Replacement for AChartEngine, which no registry here serves: the look of a line chart, and the
// drawing of its series in that look.
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;

/**
 * Holds the chart's look as set through its setters, and, unlike AChartEngine's renderer, which
 * only carries settings for separate chart classes to draw with, draws the chart itself in draw,
 * as GraphicalView.onDraw calls it. Series pair with series renderers by index, and a series
 * without a renderer of its own is not drawn.
 */
public class XYMultipleSeriesRenderer {

	private static final int DIVISIONS = 5;

	private final ArrayList<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	private int[] margins = { 20, 30, 10, 20 };
	private int marginsColor = Color.TRANSPARENT;
	private int backgroundColor = Color.BLACK;
	private boolean applyBackgroundColor;
	private String xTitle = "";
	private String yTitle = "";
	private int labelsColor = Color.LTGRAY;
	private int xLabelsColor = Color.LTGRAY;
	private int yLabelsColor = Color.LTGRAY;
	private boolean showGridX;
	private boolean showGridY;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	/**
	 * Top, left, bottom and right, in pixels.
	 */
	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	/**
	 * This chart draws no legend.
	 */
	public void setShowLegend(boolean showLegend) {
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	/**
	 * The axis argument is ignored, so one colour serves every Y axis, whereas AChartEngine keeps
	 * a Y label colour for each axis index.
	 */
	public void setYLabelsColor(int axis, int color) {
		yLabelsColor = color;
	}

	public void setShowGridX(boolean showGrid) {
		showGridX = showGrid;
	}

	public void setShowGridY(boolean showGrid) {
		showGridY = showGrid;
	}

	/**
	 * Draws the dataset's series as lines, scaled to the data's range, inside the margins, with
	 * the grid, the value labels (X's below the plot, Y's just inside it) and the axis titles;
	 * each series in its own renderer's colour and width. Points that are not finite are left out.
	 */
	public void draw(Canvas canvas, XYMultipleSeriesDataset dataset, int width, int height) {
		int left = margins[1], top = margins[0], right = width - margins[3], bottom = height - margins[2];
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(marginsColor);
		canvas.drawRect(0, 0, width, height, paint);
		if (applyBackgroundColor) {
			paint.setColor(backgroundColor);
			canvas.drawRect(left, top, right, bottom, paint);
		}
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				double x = series.getX(i), y = series.getY(i);
				if (isFinite(x) && isFinite(y)) {
					minX = Math.min(minX, x);
					maxX = Math.max(maxX, x);
					minY = Math.min(minY, y);
					maxY = Math.max(maxY, y);
				}
			}
		}
		if (minX > maxX) {
			return;
		}
		if (minX == maxX) {
			minX -= 1;
			maxX += 1;
		}
		if (minY == maxY) {
			minY -= 1;
			maxY += 1;
		}
		float textSize = Math.max(10, margins[2] / 2f);
		paint.setTextSize(textSize);
		paint.setStrokeWidth(1);
		for (int i = 0; i <= DIVISIONS; i++) {
			float x = left + (right - left) * i / (float) DIVISIONS;
			float y = bottom - (bottom - top) * i / (float) DIVISIONS;
			paint.setColor(Color.GRAY);
			if (showGridX) {
				canvas.drawLine(x, top, x, bottom, paint);
			}
			if (showGridY) {
				canvas.drawLine(left, y, right, y, paint);
			}
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(xLabelsColor);
			canvas.drawText(label(minX + (maxX - minX) * i / DIVISIONS), x, bottom + textSize, paint);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setColor(yLabelsColor);
			canvas.drawText(label(minY + (maxY - minY) * i / DIVISIONS), left + 2, i == DIVISIONS ? y + textSize : y - 2, paint);
		}
		paint.setColor(labelsColor);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(xTitle, (left + right) / 2f, height - 2, paint);
		canvas.save();
		canvas.rotate(-90, textSize, (top + bottom) / 2f);
		canvas.drawText(yTitle, textSize, (top + bottom) / 2f, paint);
		canvas.restore();
		paint.setStyle(Paint.Style.STROKE);
		for (int s = 0; s < dataset.getSeriesCount() && s < renderers.size(); s++) {
			TimeSeries series = dataset.getSeriesAt(s);
			paint.setColor(renderers.get(s).color);
			paint.setStrokeWidth(renderers.get(s).lineWidth);
			Path path = new Path();
			boolean pen = false;
			for (int i = 0; i < series.getItemCount(); i++) {
				double x = series.getX(i), y = series.getY(i);
				if (!isFinite(x) || !isFinite(y)) {
					pen = false;
					continue;
				}
				float px = (float) (left + (x - minX) / (maxX - minX) * (right - left));
				float py = (float) (bottom - (y - minY) / (maxY - minY) * (bottom - top));
				if (pen) {
					path.lineTo(px, py);
				} else {
					path.moveTo(px, py);
				}
				pen = true;
			}
			canvas.drawPath(path, paint);
		}
	}

	private static boolean isFinite(double value) {
		return !Double.isNaN(value) && !Double.isInfinite(value);
	}

	private static String label(double value) {
		return String.format("%.3g", value);
	}
}
