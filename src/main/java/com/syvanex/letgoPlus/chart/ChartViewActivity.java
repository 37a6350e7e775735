package com.syvanex.letgoPlus.chart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.syvanex.letgoPlus.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Draws the bar or line chart of the counts in "chartValue" as a page in the WebView of layout viewgraph. The counts
 * come period by period, in each period one count per type: types 0, 1 and 2 for a bar chart, types 1 and 2 for a
 * line chart.
 */
public class ChartViewActivity extends Activity {
	/** Names of the types that EmotionImageView.updateData stores, and their colours. **/
	private static final String[] TYPE_NAMES = { "No reaction chosen", "Reactions 1 and 2", "Reactions 3 and 4" };
	private static final String[] TYPE_COLORS = { "#757575", "#2E7D32", "#C62828" };
	/** Width of one period on the x-axis, left margin and bottom of the plot, and plot height, in pixels. **/
	private static final int GROUP = 90, LEFT = 30, BOTTOM = 220, HEIGHT = 180;

	@Override
	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewgraph);

		Intent in = getIntent();
		String page = buildPage("bar".equals(in.getStringExtra("chartType")), in.getStringExtra("chartTitle"),
				in.getIntExtra("chartDays", 0), (ArrayList<Integer>) in.getSerializableExtra("chartValue"),
				in.getStringExtra("Xaxis"));
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
	}

	private String buildPage(boolean bar, String title, int periods, ArrayList<Integer> values, String xAxis) {
		StringBuilder page = new StringBuilder("<html><body><h3>" + title + "</h3>");
		if (values == null || values.isEmpty()) {
			return page.append("<p>No Data</p></body></html>").toString();
		}
		int firstType = bar ? 0 : 1;
		int types = 3 - firstType;
		// Heights are scaled to the largest count; all zero still draws the axes.
		float scale = (float) HEIGHT / Math.max(1, Collections.max(values));
		int width = LEFT + periods * GROUP;

		page.append("<svg width='" + (width + 10) + "' height='" + (BOTTOM + 45) + "'>");
		page.append("<line x1='" + LEFT + "' y1='" + BOTTOM + "' x2='" + width + "' y2='" + BOTTOM
				+ "' stroke='black'/>");
		for (int t = 0; t < types; t++) {
			String color = TYPE_COLORS[firstType + t];
			StringBuilder points = new StringBuilder();
			for (int p = 0; p < periods; p++) {
				int count = values.get(p * types + t);
				int h = Math.round(count * scale);
				int x = bar ? LEFT + p * GROUP + 15 + t * 20 : LEFT + p * GROUP + GROUP / 2;
				if (bar) {
					page.append("<rect x='" + x + "' y='" + (BOTTOM - h) + "' width='20' height='" + h + "' fill='"
							+ color + "'/>");
					x += 10;
				} else {
					points.append(x + "," + (BOTTOM - h) + " ");
					page.append("<circle cx='" + x + "' cy='" + (BOTTOM - h) + "' r='4' fill='" + color + "'/>");
				}
				page.append("<text x='" + x + "' y='" + (BOTTOM - h - 5) + "' text-anchor='middle' fill='" + color
						+ "'>" + count + "</text>");
			}
			if (!bar) {
				page.append("<polyline points='" + points + "' fill='none' stroke='" + color
						+ "' stroke-width='2'/>");
			}
		}
		for (int p = 0; p < periods; p++) {
			page.append("<text x='" + (LEFT + p * GROUP + GROUP / 2) + "' y='" + (BOTTOM + 16)
					+ "' text-anchor='middle'>" + (p + 1) + "</text>");
		}
		page.append("<text x='" + (LEFT + width) / 2 + "' y='" + (BOTTOM + 38) + "' text-anchor='middle'>" + xAxis
				+ "</text></svg><p>");
		for (int t = firstType; t < 3; t++) {
			page.append("<span style='color:" + TYPE_COLORS[t] + "'>&#9632;</span> " + TYPE_NAMES[t] + "<br>");
		}
		return page.append("</p></body></html>").toString();
	}
}
