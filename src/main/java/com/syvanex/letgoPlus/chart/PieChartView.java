package com.syvanex.letgoPlus.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.syvanex.letgoPlus.R;

import java.text.DecimalFormat;

/**
 * Developer or user can draw customize Pie chart using Android graphics and  Canvas Class.
 * Uses of Graphic class and Color Class facilitates new user to draw the chart with his/her own pre-defined value and color
 * values.
 */
public class PieChartView extends View {
	/** Values of the chart, converted to degrees by calculateData(). ** */
	private float[] values;

	/**
	 * Developer or user can use this array of String to attach string to there values and show them in legend section.
	 * Names can be any string.**
	 */
	private String[] names;

	/** Title of the chart. Ex: "Input Title Here". * */
	private String title;

	/**
	 * Converted values in degree from float values and used for handle the arc portion for each color.
	 **/
	private float[] value_degree;
	/** Total value for drawing the chart. * */
	private float total;

	/** Bounds of the pie portion. ** */
	RectF rectf;

	/** Start angle of the next arc. **/
	float startAngle = 0;

	/** Graphics class reference variable for rendering on screen. **/
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Developer or user can also change the following color combination or can add more to use X number of valuse. Also
	 * add proper name in the constructor.
	 **/
	private int[] COLORS = new int[] { Color.BLUE, Color.GREEN, Color.WHITE, Color.RED, Color.YELLOW };

	/**
	 * This is the user define constructor and take some parameters like Context, array of float (for values need to put
	 * here), array of String (for name section), string for Title.
	 * 
	 * @param context
	 *            : State of the Android Application/Activity
	 **/
	public PieChartView(Context context, float[] values, String[] names, String title) {
		super(context);
		// calculateData turns a copy of the caller's array into degrees, so the caller's values stay
		// as given and this field and the loop below read degrees. For example, {1, 3} gives {90, 270}.
		this.values = calculateData(values.clone());
		this.names = names;
		this.title = title;

		this.value_degree = new float[values.length];

		for (int i = 0; i < this.values.length; i++) {
			value_degree[i] = this.values[i];
			// Summing degree values makes total about 360, not the sum of the raw input.
			total += this.values[i];
		}
	}// End of constructor body.

	/**
	 * This function use for drawing purpose. This is function of View class. This function actually handles the all
	 * graphics rendering section.
	 **/
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// Get actual height and width of this View.
		float height = getHeight();
		float width = getWidth();

		float textplace = height / 4;

		System.out.print(width);

		// =========================================================================================================
		// Draw the background image.
		Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.cloud_bg_landscape);
		// The bitmap is decoded on every draw and drawn at its own size from the top-left corner.
		canvas.drawBitmap(background, 0, 0, paint);

		// Set the text color and text size for title & draw the title for the chart in screen.
		paint.setColor(Color.WHITE);
		paint.setTextSize(height / 10);
		canvas.drawText(title, width / 4, textplace - 40, paint);

		// =========================================================================================================
		// Set the space for the pie chart portion.
		rectf = new RectF(width / 16, height / 5, 7 * width / 16, height / 5 + 6
				* width / 16);
		// Define the size of the text for "Name Section".
		paint.setTextSize(height / 15);

		// This is reset on every draw so the first slice starts at 0 degrees again.
		startAngle = 0;
		// Slice i takes the colours in turn, starting again after the fifth, and needs names[i], so
		// names must be at least as long as values.
		for (int i = 0; i < value_degree.length; i++) {
			if (i == 0) {
				// Arc with color.
				paint.setColor(COLORS[i % COLORS.length]);
				// The pie box is square, 3/8 of the view width on each side, starting at width/16
				// and height/5; a 480 px wide view gives 180 px.
				canvas.drawArc(rectf, 0, value_degree[i], true, paint);
			} else {
				// Each arc starts where the earlier one ends; sweeps of 90.5 and 269.5 start the
				// second arc at 90.5.
				startAngle = startAngle + value_degree[i - 1];
				paint.setColor(COLORS[i % COLORS.length]);
				canvas.drawArc(rectf, startAngle, value_degree[i], true, paint);
			}

			// =========================================================================================================
			// Write string after the color chart.
			// Text with color. Draw a small circle for shows left side of the text.Using the color portion in circle to
			// conform like "legend section".
			textplace = textplace + height / 10;
			// Legend rows start at 0.35 of the height and move down 0.1 of the height per slice;
			// the dot sits at mid-width with radius 8.
			canvas.drawCircle(width / 2, textplace, 8, paint);

			// To draw the string in proper format with 2 decimal point like ex: "43.66".
			DecimalFormat df = new DecimalFormat("0.00");
			// With total near 360 this is the slice's share in percent; a 90 degree slice shows
			// "25.00".
			String formate = df.format((values[i] / total) * 100);

			// Draw the string after circle along with value.
			canvas.drawText(formate + " % " + names[i], width / 2 + 20, 5 + textplace, paint);
			// =========================================================================================================
		}
	}// End ondraw method body.

	/**
	 * This method is used for calculate the values from float array and also split them individually by using
	 * mathematics work.
	 * 
	 * @param : Developer or user can put their pre-defined values inside this method for drawing purpose.
	 **/
	private float[] calculateData(float[] data) {
		float total = 0;
		float nowTotal = 0;
		for (int i = 0; i < data.length; i++) {
			total += data[i];
		}

		for (int i = 0; i < data.length; i++) {

			// The last slice takes whatever is left of 360, so the sweeps close the circle; a
			// single value gets 360.
			if (i == data.length - 1) {
				data[i] = 360 - nowTotal;
			} else {
				data[i] = (data[i] / total) * 360;
				nowTotal += data[i];
			}
		}
		return data;
	}// End calculate method body.

	/**
	 * 
	 * This method is use for re-sizing the image size for current View.
	 * 
	 * @param bm
	 *            : Image need to resize
	 * @param newHeight
	 *            : device height
	 * @param newWidth
	 *            : device width
	 */
	private Bitmap getResizedBitmapImage(Bitmap bm, float newHeight, float newWidth) {
		Bitmap resizedBitmap = null;
		try {
			int width = bm.getWidth();
			int height = bm.getHeight();
			Matrix matrix = new Matrix();
			// postScale takes scale factors, so the pixel sizes are divided by the sizes of bm.
			matrix.postScale(newWidth / width, newHeight / height);
			if (bm != null && bm.isRecycled()) {
				bm.recycle();
			} else {
				Log.d("LetGO image", "bitmap is already recycled");
			}
			resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		} catch (Exception e) {
			Log.d("Exception", e.toString());
		}

		// This is null when any step above throws, including when bm is null.
		return resizedBitmap;
	}
}// End class body
