/*
 * Paints a text span on a filled rounded rectangle with its own text color and per-side padding.
 * getSize reserves the width, which is the measured text plus start and end padding. draw then
 * paints the background and the text from the same measurement, so the two methods must agree.
 */
package md.medici.medici.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {
  private final int bgColor;
  private final int textColor;
  private final int radius;
  private final float paddingStart;
  private final float paddingEnd;
  private final float paddingTop;
  private final float paddingBottom;

  public RoundedBackgroundSpan(int bgColor, int textColor, int radius) {
    this(bgColor, textColor, radius, 0, 0, 0, 0);
  }

  public RoundedBackgroundSpan(int bgColor, int textColor, int radius, int paddingHorizontal, int paddingVertical) {
    this(bgColor, textColor, radius, paddingHorizontal, paddingHorizontal, paddingVertical, paddingVertical);
  }

  public RoundedBackgroundSpan(int bgColor, int textColor, int radius,
                               int paddingStart, int paddingEnd, int paddingTop, int paddingBottom) {
    super();
    this.bgColor = bgColor;
    this.textColor = textColor;
    this.radius = radius;
    this.paddingStart = paddingStart;
    this.paddingEnd = paddingEnd;
    this.paddingTop = paddingTop;
    this.paddingBottom = paddingBottom;
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end,
                   float x, int top, int y, int bottom, Paint paint) {
    // Vertical padding extends the box past the line's top and bottom, and horizontal padding
    // widens it; for example, text 40 wide with padding 8 and 8 spans x to x + 56.
    RectF rect = new RectF(x, top - paddingTop,
        x + measureText(paint, text, start, end) + paddingStart + paddingEnd,
        bottom + paddingBottom);
    paint.setColor(bgColor);
    canvas.drawRoundRect(rect, radius, radius, paint);
    paint.setColor(textColor);
    // The text sits start padding to the right of x and top padding below baseline y.
    canvas.drawText(text, start, end, x + paddingStart, y + paddingTop, paint);
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end,
                     Paint.FontMetricsInt fm) {
    // fm is not changed, so vertical padding adds no line height.
    return (int)(Math.round(measureText(paint, text, start, end)) + paddingStart + paddingEnd);
  }

  private float measureText(Paint paint, CharSequence text, int start, int end) {
    return paint.measureText(text,  start,  end);
  }
}
