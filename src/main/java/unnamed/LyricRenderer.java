/*
 * Draws two karaoke lyric lines over a background picture onto a SurfaceHolder, turning characters
 * from white to red as playback time reaches them. setHolder builds the paints and must come
 * before renderFrame, which does nothing while active is false. setHolder(null), and a size change
 * seen by updateSurfaceSize, clear the cached lines through reset. Each renderFrame asks
 * GSiDataSource which lines are current, refills or advances the two slots, and reloads the
 * background only when its picture index changes. It then draws outlined rows stacked against the
 * bottom edge.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.SurfaceHolder;

import com.beldarex.common.GSiDataSource;

public final class LyricRenderer {
    /**
     * Multiplies the base text size of 20 when setHolder builds the paints; 1.5 gives size 30.
     */
    private double scale = 1.0;
    SurfaceHolder holder;
    TextPaint normalPaint;
    TextPaint highlightPaint;
    TextPaint shadowPaint;
    private Bitmap background;
    private int lastPicIndex;
    float surfaceWidth;
    float surfaceHeight;
    boolean active;
    /**
     * Line index shown in each of the two slots, -1 when empty; slot 0 is drawn above slot 1. The
     * arrays below are parallel to it and are refilled together.
     */
    private int[] lineIndices = new int[2];
    private String[] lineTexts = new String[2];
    private int[][] lineStartTimes = new int[2][];
    private int[][] lineDurations = new int[2][];
    private android.text.StaticLayout[] layouts = new android.text.StaticLayout[2];
    private float[][] charOffsets = new float[2][];
    private String[][] wrappedLines = new String[2][];

    private float lineHeight = 20;

    /**
     * Last line index placed into a slot by the fill step, -1 after reset; the scroll step never
     * frees the slot that holds it.
     */
    private int currentLine = -1;

    private LyricRenderer() {
    }

    public LyricRenderer(double sc) {
        this.scale = sc;
    }

    /**
     * State 0 means no usable timing or time before the first start. State 2 means time is past
     * the last start plus its duration. State 1 means inside: lineIndex is the last entry starting
     * at or before time, and fraction is its elapsed share, capped at 1. With starts {0,500,900}
     * and durations {400,300,200}, time 650 gives entry 1 at 150/300 = 0.5, and time 450 gives
     * entry 0 at 1.125, capped to 1.
     */
    private LyricPosition findLinePosition(int time, int[] lineStartTimes, int[] lineDurations) {
        LyricPosition r = new LyricPosition(this);
        if (lineStartTimes == null || lineStartTimes.length <= 0 || lineStartTimes.length != lineDurations.length
                || lineStartTimes[0] > time) {
            r.state = 0;
        } else if (lineStartTimes[lineStartTimes.length - 1] + lineDurations[lineDurations.length - 1] < time) {
            r.state = 2;
        } else {
            for (int j = 0; j < lineStartTimes.length - 1; j++) {
                if (lineStartTimes[j] <= time && lineStartTimes[j + 1] > time) {
                    r.lineIndex = j;
                    r.fraction = (float) (time - lineStartTimes[j]) / lineDurations[j];
                    if (r.fraction > 1.0f)
                        r.fraction = 1.0f;
                    r.state = 1;
                    return r;
                }
            }
            r.lineIndex = lineStartTimes.length - 1;
            r.fraction = (float) (time - lineStartTimes[r.lineIndex]) / lineDurations[r.lineIndex];
            if (r.fraction > 1.0f)
                r.fraction = 1.0f;
            r.state = 1;
        }

        return r;
    }

    /**
     * Turns per-character widths into running start offsets, with the full width in the extra last
     * element: widths 8 and 9 give {0, 8, 17}. An empty text keeps the slot's previous array,
     * which is null after reset.
     */
    private void measureLine(int line) {
        float offset = 0;
        String text = lineTexts[line];
        int length = text.length();
        if (length > 0) {
            charOffsets[line] = new float[length + 1];
            normalPaint.getTextWidths(lineTexts[line], charOffsets[line]);
            for (int i = 0; i < length; i++) {
                float t = charOffsets[line][i];
                charOffsets[line][i] = offset;
                offset += t;
            }

            charOffsets[line][length] = offset;
        }

    }

    /**
     * Splits the slot's StaticLayout into row strings for drawText. Each row runs from
     * getLineStart to getLineEnd, so row starts index the same text as charOffsets.
     */
    private void wrapLines(int line) {
        wrappedLines[line] = new String[layouts[line].getLineCount()];
        CharSequence text = layouts[line].getText();
        for (int l = 0; l < layouts[line].getLineCount(); l++) {
            int start = layouts[line].getLineStart(l);
            int end = layouts[line].getLineEnd(l);

            wrappedLines[line][l] = text.subSequence(start, end).toString();
        }
    }

    /**
     * Empties both slots so the next renderFrame refills them from the current time, and forces a
     * picture reload; layouts and the background bitmap stay until replaced.
     */
    synchronized public void reset() {
        for (int i = 0; i < 2; i++) {
            lineIndices[i] = -1;
            lineTexts[i] = null;
            lineStartTimes[i] = null;
            lineDurations[i] = null;
            charOffsets[i] = null;
            wrappedLines[i] = null;
        }

        currentLine = -1;
        lastPicIndex = -1;
    }

    synchronized public void renderFrame(long time) {
        if (!active)
            return;
        int[] indices = GSiDataSource.getLineIndexByTime((int) time);
        // If neither index from the data source is in a slot, the shown pair is stale and both
        // slots start over; a -1 index also matches an empty slot.
        boolean needReset = true;
        for (int i = 0; i < 2; i++) {
            if (indices[0] == lineIndices[i] || indices[1] == lineIndices[i]) {
                needReset = false;
                break;
            }
        }
        if (needReset)
            reset();
        int screenLine = 0;
        if (indices[0] >= 0)
            screenLine = indices[0];
        else
            screenLine = indices[1];

        boolean isAllBlank = true;
        for (int i = 0; i < 2; i++) {
            if (-1 != lineIndices[i]) {
                isAllBlank = false;
                break;
            }
        }
        // Both slots are filled with screenLine and the next line. They are wrapped 20 pixels
        // narrower than the surface, leaving the 10-pixel margin that drawing uses at x = 10.
        if (isAllBlank) {
            // fill array
            for (int i = 0; i < 2; i++) {
                lineIndices[i] = screenLine + i;
                if (i < 2)
                    lineTexts[i] = GSiDataSource.GetKaraLineLyricsByIndex(lineIndices[i]);
                if (i < 2) {
                    this.lineStartTimes[i] = GSiDataSource.GetKaraLineStartTimes(lineIndices[i]);
                    this.lineDurations[i] = GSiDataSource.GetKaraLineDurations(lineIndices[i]);
                }
                layouts[i] = new StaticLayout(lineTexts[i], normalPaint, (int) surfaceWidth - 10 - 10,
                        (i % 2 == 0 ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_OPPOSITE), 1.0f, 0.0f,
                        true);
                wrapLines(i);

                measureLine(i);
            }
        } else {
            // scroll
            for (int i = 0; i < 2; i++) {
                if (lineStartTimes[i] == null || lineStartTimes[i].length <= 0)
                    continue;
                LyricPosition position = findLinePosition((int) time, lineStartTimes[i], lineDurations[i]);
                int nextLineC = GSiDataSource.GetKaraLineLyricsByIndex(lineIndices[i] + 1).length();
                // A slot that is past half its timing entries, with text on the following line,
                // frees the other slot unless that slot holds currentLine. With 10 entries, entry
                // 6 frees it and entry 5 does not.
                if (position.state == 1 && position.lineIndex > lineStartTimes[i].length / 2 && nextLineC > 0) {
                    if (lineIndices[(i + 1) % 2] != currentLine) {
                        lineIndices[(i + 1) % 2] = -1;
                    }
                }
            }

            // fill blank line
            for (int i = 0; i < 2; i++) {
                if (lineIndices[i] == -1) {
                    int prev = (i - 1 + 2) % 2;
                    lineIndices[i] = lineIndices[prev] + 1;
                    currentLine = lineIndices[i];

                    if (i < 2)
                        lineTexts[i] = GSiDataSource.GetKaraLineLyricsByIndex(lineIndices[i]);
                    if (i < 2) {
                        this.lineStartTimes[i] = GSiDataSource.GetKaraLineStartTimes(lineIndices[i]);
                        this.lineDurations[i] = GSiDataSource.GetKaraLineDurations(lineIndices[i]);
                    }
                    // Earlier lines get the red paint and others the white one. The layout uses
                    // the paint only to measure line breaks, since drawing passes its own paints.
                    if (lineIndices[i] < screenLine) {
                        layouts[i] = new StaticLayout(lineTexts[i], this.highlightPaint, (int) this.surfaceWidth - 10
                                - 10, (i % 2 == 0 ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_OPPOSITE),
                                1.0f, 0.0f, true);
                    } else if (lineIndices[i] >= screenLine) {
                        layouts[i] = new StaticLayout(lineTexts[i], this.normalPaint, (int) this.surfaceWidth - 10 - 10,
                                (i % 2 == 0 ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_OPPOSITE), 1.0f,
                                0.0f, true);
                    }

                    wrapLines(i);

                    measureLine(i);
                }
            }
        }

        Canvas canvas = null;
        // Fetch image
        indices = GSiDataSource.getLineIndexByTime((int) time);
        int newPicIndex = -1;
        if (indices[0] >= 0) {
            newPicIndex = GSiDataSource.GetKaraPicIndexByLineIndex(indices[0]);
        } else {
            int firstLine = indices[1] - 1;
            if (firstLine < 0)
                firstLine = 0;
            newPicIndex = GSiDataSource.GetKaraPicIndexByLineIndex(firstLine);
        }
        // lastPicIndex is updated before decoding, so bytes that fail to decode are not retried
        // and the old background stays.
        if (newPicIndex >= 0 && newPicIndex != lastPicIndex) {
            lastPicIndex = newPicIndex;
            byte[] picBuf = GSiDataSource.GetKaraPicByIndex(lastPicIndex);
            if (picBuf != null) {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(picBuf, 0, picBuf.length, opt);
                double scale = MediaState.fitScale(opt.outWidth, opt.outHeight, (int) surfaceWidth,
                        (int) surfaceHeight);
                if (scale > 1) {
                    opt.inSampleSize = 1;
                } else {
                    // Sample size is ceil(log2(1 / scale)): scale 0.3 gives 2, scale 0.1 gives 4,
                    // and scale exactly 1 gives 0, which the decoder treats as 1.
                    opt.inSampleSize = (int) Math.ceil(Math.log(1 / scale) / Math.log(2));
                }
                opt.inJustDecodeBounds = false;
                Bitmap bm = BitmapFactory.decodeByteArray(picBuf, 0, picBuf.length, opt);
                if (bm != null) {
                    scale = MediaState.fitScale(bm.getWidth(), bm.getHeight(), (int) surfaceWidth,
                            (int) surfaceHeight);

                    background = Bitmap.createScaledBitmap(bm, (int) (bm.getWidth() * scale),
                            (int) (bm.getHeight() * scale), true);
                }
            }
        }

        // Render Lyrics
        try {
            canvas = holder.lockCanvas();
            if (canvas == null)
                return;
            canvas.drawColor(Color.BLACK);
            int imgX = 0;
            int imgY = 0;
            if (background != null) {
                // A picture less than twice the surface size is centred, with a negative offset
                // cropping it when larger; surface 800 and picture 600 give imgX = 100.
                if (surfaceWidth > background.getWidth() / 2)
                    imgX = ((int) surfaceWidth - background.getWidth()) / 2;
                if (surfaceHeight > background.getHeight() / 2)
                    imgY = ((int) surfaceHeight - background.getHeight()) / 2;
                canvas.drawBitmap(background, imgX, imgY, this.normalPaint);
            }
            int sumLines = 0;
            for (int i = 0; i < 2; i++) {
                sumLines += layouts[i].getLineCount();
            }
            // The first baseline puts the last row of both slots at the bottom edge. Ascent is
            // negative, so height 480, three rows of 28 and ascent -22 give 418, then 446 and 474.
            float baseLine = surfaceHeight - (sumLines * lineHeight) - this.normalPaint.ascent();
            int drawedChars = 0;
            for (int i = 0; i < 2; i++) {
                LyricPosition position = findLinePosition((int) time, lineStartTimes[i], this.lineDurations[i]);
                // This local shadows the field: it is the timing entry reached, used below as a
                // character index into the slot's text.
                int currentLine = position.lineIndex;

                // drawedChars counts this slot's characters in rows already drawn, so each row
                // measures the reached index from its own start.
                drawedChars = 0;
                for (int j = 0; j < layouts[i].getLineCount(); j++) {
                    // outline drawn around the text
                    canvas.drawText(wrappedLines[i][j], 11, baseLine + 1, this.shadowPaint);
                    canvas.drawText(wrappedLines[i][j], 9, baseLine - 1, this.shadowPaint);
                    canvas.drawText(wrappedLines[i][j], 11, baseLine - 1, this.shadowPaint);
                    canvas.drawText(wrappedLines[i][j], 9, baseLine + 1, this.shadowPaint);
                    canvas.drawText(wrappedLines[i][j], 11, baseLine, this.shadowPaint);
                    canvas.drawText(wrappedLines[i][j], 9, baseLine, this.shadowPaint);
                    canvas.drawText(wrappedLines[i][j], 10, baseLine - 1, this.shadowPaint);
                    canvas.drawText(wrappedLines[i][j], 10, baseLine + 1, this.shadowPaint);
                    canvas.drawText(wrappedLines[i][j], 10, baseLine, this.normalPaint);
                    if (1 == position.state) {
                        // charsNum counts, from 1, how far the reached character lies into this
                        // row. Beyond the row's length the row is all red; at 0 or less it stays
                        // white.
                        int charsNum = currentLine + 1 - drawedChars;
                        if (charsNum > wrappedLines[i][j].length()) {
                            canvas.drawText(wrappedLines[i][j], 10, baseLine, this.highlightPaint);
                        } else if (charsNum > 0) {
                            int lineStart = layouts[i].getLineStart(j);
                            // The red copy is clipped at 10, plus the reached character's offset
                            // from the row start, plus its width times fraction. Offsets 30 and
                            // 40, row start 0 and fraction 0.5 clip at 45.
                            canvas.clipRect(
                                    0,
                                    0,
                                    charOffsets[i][currentLine]
                                            - charOffsets[i][lineStart]
                                            + (charOffsets[i][currentLine + 1] - charOffsets[i][currentLine])
                                            * position.fraction + 10, canvas.getHeight(), Region.Op.REPLACE);
                            canvas.drawText(wrappedLines[i][j], 10, baseLine, this.highlightPaint);
                            canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight(), Region.Op.REPLACE);
                        }
                        drawedChars += wrappedLines[i][j].length();
                    } else if (2 == position.state) {
                        canvas.drawText(wrappedLines[i][j], 10, baseLine, this.highlightPaint);
                    }

                    baseLine += lineHeight;
                }
            }
        } catch (Exception e) {
            Log.d("Lancelot", e.toString());
        } finally {
            // do this in a finally so that if an exception is thrown
            // during the above, we don't leave the Surface in an
            // inconsistent state
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * A null holder stops rendering and empties the slots. Otherwise it builds white, red and
     * black monospace paints at 20 times scale, takes the row height from the white paint, empties
     * the slots, reads the surface size and sets active last.
     */
    public synchronized void setHolder(SurfaceHolder holder) {
        if (holder == null) {
            Log.d("Lancelot", "SetHolder to null");
            this.active = false;
            this.holder = holder;

            reset();
        } else {
            Log.d("Lancelot", "SetHolder");
            this.holder = holder;
            highlightPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            highlightPaint.setColor(Color.RED);
            highlightPaint.setTypeface(Typeface.MONOSPACE);
            highlightPaint.setTextSize((int) (20 * scale));

            normalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            normalPaint.setColor(Color.WHITE);
            normalPaint.setTypeface(Typeface.MONOSPACE);
            normalPaint.setTextSize((int) (20 * scale));

            shadowPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setColor(Color.BLACK);
            shadowPaint.setTypeface(Typeface.MONOSPACE);
            shadowPaint.setTextSize((int) (20 * scale));

            this.lineHeight = this.normalPaint.descent() - this.normalPaint.ascent();

            reset();
            this.surfaceWidth = holder.getSurfaceFrame().width();
            this.surfaceHeight = holder.getSurfaceFrame().height();

            this.active = true;
        }
    }

    /**
     * Empties the slots only when the holder's frame size changed, so the next frame wraps lines
     * again at the new width. Without a holder it does nothing.
     */
    synchronized public void updateSurfaceSize() {
        if (this.holder == null)
            return;
        if (this.surfaceWidth != holder.getSurfaceFrame().width()
                || this.surfaceHeight != holder.getSurfaceFrame().height()) {
            reset();
            this.surfaceWidth = holder.getSurfaceFrame().width();
            this.surfaceHeight = holder.getSurfaceFrame().height();
        }
    }
}
