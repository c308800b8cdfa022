/*
 * Draws the parts of a scorecard PDF page through PdfBox-Android, in PDF coordinates where the
 * origin is the lower left corner and y grows upward. Each public *ToPDF method takes one target
 * PDRectangle and splits it into sub-rectangles, which it fills through the shared primitives
 * rectAt, ellipseAt, textAt and the image helpers. scorecardToPDF walks the ends from top to
 * bottom through endToPDF, which lays out one grid per end and passes each shot cell to
 * entryToPDF; whatWhereToPDF splits its box into equipment, place-and-round and weather columns.
 * Text is placed and shortened using width and height estimates from the font's average width and
 * bounding box. All callers draw into one open PDPageContentStream, and most primitives catch and
 * print their own exceptions so the rest of the page still gets drawn.
 */
package com.caldatro.artemislite.pdf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDFontDescriptor;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.Archer;
import com.caldatro.artemislite.database.ArrowSet;
import com.caldatro.artemislite.database.Bow;
import com.caldatro.artemislite.database.BowSetup;
import com.caldatro.artemislite.database.BowType;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.views.MatchX;
import com.caldatro.artemislite.database.views.ShotX;
import com.caldatro.artemislite.helper.ColorUtils;
import com.caldatro.artemislite.prefs.subs.ScorecardSettingsFragment;
import com.caldatro.artemislite.scorecard.End;
import com.caldatro.artemislite.scorecard.Entry;
import com.caldatro.artemislite.scorecard.Scorecard;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.Target;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.Locale;

import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;

public class PDFHelper
{
  private static final String TAG = "PDFHelper";
  private static final boolean LOCAL_LOGV = false;

  /**
   * Inset in points used by both ellipsisTextInRect and centerTextInRect, so text keeps clear of
   * the stroked cell border.
   */
  private static final float TEXTINRECT_PADDING_LEFT = 4;
  private static final float TEXTINRECT_PADDING_TOP = 4;
  private static final float TEXTINRECT_PADDING_RIGHT = 4;
  private static final float TEXTINRECT_PADDING_BOTTOM = 4;

  /**
   * JPEG quality on the 0 to 100 scale that Bitmap.compress takes; only bitmapAt uses it.
   */
  private static final int QUALITY_COMPR = 40;
  private static final boolean mCompressBitmaps = true;

  /**
   * Tells textAt which corner or point of the text's estimated box lands on the given (x, y).
   * BOTTOMLEFT has no case in textAt's switch, so it draws at the point with no shift.
   */
  public enum Anchor { CENTER, TOPLEFT, TOPRIGHT, BOTTOMLEFT, BOTTOMRIGHT }

  /**
   * Fills r with a two-column block of archer data plus a square picture at the right edge whose
   * side is the block height h. For example, with w = 300 and h = 60, the left column covers x to
   * x+150 with name, club and country rows 20 high, the right column covers x+150 to x+240 (w/2 -
   * h = 90 wide) with category, sex and registration number, and the picture sits at x+240. The
   * stored picture is preferred, and the bundled avatar drawable is the fallback. The sex text
   * comes from the R.array.sex string array indexed by archer.getSex(), so that value must be a
   * valid index into it.
   */
  public static void archerToPDF(Archer archer, Context ctx, PDDocument doc, PDPageContentStream cs, PDRectangle r, PDFont font, float fontSize, int fontColor, float lineWidth, int lineColor)
  {
    util.Preconditions.checkNotNull(archer);
    util.Preconditions.checkNotNull(ctx);
    util.Preconditions.checkNotNull(doc);
    util.Preconditions.checkNotNull(cs);
    util.Preconditions.checkNotNull(r);

    debugBB(cs, r);

    float x = r.getLowerLeftX();
    float y = r.getLowerLeftY();
    float h = r.getHeight();
    float w = r.getWidth();

    float col1_x = x;
    float col2_x = col1_x + w / 2;
    float picture_x = x + w - h;
    float row2_y = y + 2 * h / 3;
    float row1_y = y + h / 3;

    float cellW = w / 2 - h;
    float cellH = h / 3;

    if (archer.getPicture() != null)
      bitmapWithAlphaAt(doc, cs, new PDRectangle(picture_x, y, h, h), archer.getPicture());
    else
      drawableWithAlphaAt(ctx, doc, cs, new PDRectangle(picture_x, y, h, h), R.drawable.avatar);
    ellipsisTextInRect(cs, new PDRectangle(col1_x, row2_y, w / 2, cellH), font, fontSize, archer.getName(), fontColor, lineWidth, lineColor);
    ellipsisTextInRect(cs, new PDRectangle(col1_x, row1_y, w / 2, cellH), font, fontSize, archer.getClub(), fontColor, lineWidth, lineColor);
    ellipsisTextInRect(cs, new PDRectangle(col1_x, y, w / 2, cellH), font, fontSize, archer.getCountry(), fontColor, lineWidth, lineColor);

    String[] sex_arr = ctx.getResources().getStringArray(R.array.sex);

    ellipsisTextInRect(cs, new PDRectangle(col2_x, row2_y, cellW, cellH), font, fontSize, archer.getCategory(), fontColor, lineWidth, lineColor);
    ellipsisTextInRect(cs, new PDRectangle(col2_x, row1_y, cellW, cellH), font, fontSize, sex_arr[archer.getSex()], fontColor, lineWidth, lineColor);
    ellipsisTextInRect(cs, new PDRectangle(col2_x, y, cellW, cellH), font, fontSize, archer.getRegNumber(), fontColor, lineWidth, lineColor);
  }

  /**
   * Loads an image from the app's assets under the "pdf/" folder and draws it through bitmapAt,
   * which turns it into JPEG and so drops any transparency. The stream is closed in the finally
   * block even when decoding or drawing fails, and any exception, such as a missing asset, is only
   * printed.
   */
  public static void assetImageAt(Context ctx, PDDocument doc, PDPageContentStream cs, PDRectangle r, String aname)
  {
    String fullname = "pdf/" + aname;
    try
    {
      AssetManager am = ctx.getAssets();
      InputStream inputStream = am.open(fullname);
      try
      {
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        bitmapAt(doc, cs, r, bitmap);
      }
      finally
      {
        inputStream.close();
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    debugBB(cs, r);
  }

  /**
   * Same asset lookup as assetImageAt, but the image is embedded with LosslessFactory, so the
   * alpha channel survives and transparent icons do not get a solid background. weatherToPDF uses
   * it for the weather and wind symbols.
   */
  public static void assetImageWithAlphaAt(Context ctx, PDDocument doc, PDPageContentStream cs, PDRectangle r, String aname)
  {
    String fullname = "pdf/" + aname;
    try
    {
      AssetManager am = ctx.getAssets();
      InputStream inputStream = am.open(fullname);
      try
      {
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        cs.drawImage(LosslessFactory.createFromImage(doc, bitmap), r.getLowerLeftX(), r.getLowerLeftY(), r.getWidth(), r.getHeight());
      }
      finally
      {
        inputStream.close();
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    debugBB(cs, r);
  }

  /**
   * Re-encodes the bitmap as JPEG at QUALITY_COMPR into memory and embeds that stream, which keeps
   * photos small in the PDF. JPEG carries no alpha channel, which is why the *WithAlpha helpers
   * use LosslessFactory instead.
   */
  public static void bitmapAt(PDDocument doc, PDPageContentStream cs, PDRectangle r, Bitmap bitmap)
  {
    try
    {
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY_COMPR, outputStream);
      ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
      cs.drawImage(com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory.createFromStream(doc, inputStream), r.getLowerLeftX(), r.getLowerLeftY(), r.getWidth(), r.getHeight());
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    debugBB(cs, r);
  }

  /**
   * Embeds the bitmap losslessly with its alpha channel and stretches it to r. archerToPDF uses it
   * for the archer's stored picture.
   */
  public static void bitmapWithAlphaAt(PDDocument doc, PDPageContentStream cs, PDRectangle r, Bitmap bitmap)
  {
    try
    {
      cs.drawImage(LosslessFactory.createFromImage(doc, bitmap), r.getLowerLeftX(), r.getLowerLeftY(), r.getWidth(), r.getHeight());
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    debugBB(cs, r);
  }

  /**
   * Strokes the cell outline only, then centres the text. The anchor x is x1 + (w - 8) / 2: for a
   * cell 100 wide that is x1 + 46, and textAt's CENTER anchor then shifts it left by half the
   * estimated text width.
   */
  public static void centerTextInRect(PDPageContentStream cs, PDRectangle r, PDFont font, float fontSize, String str, int fontColor, float lineWidth, int lineColor)
  {
    float x1 = r.getLowerLeftX();
    float y1 = r.getLowerLeftY();
    float w = r.getWidth();
    float h = r.getHeight();

    rectAt(cs, r, lineWidth, lineColor);
    float x = x1 + (w - TEXTINRECT_PADDING_RIGHT - TEXTINRECT_PADDING_LEFT) / 2;
    float y = y1 + (h - TEXTINRECT_PADDING_BOTTOM - TEXTINRECT_PADDING_TOP) / 2;
    textAt(cs, font, fontSize, Anchor.CENTER, x, y, str, fontColor);
  }

  /**
   * Line height estimate: the font bounding box height, which is in 1/1000 text-space units,
   * scaled by the font size. For example, a box 1000 high at size 10 gives 10. A font without a
   * descriptor yields 0, which leaves textAt's vertical anchor offsets at zero.
   */
  private static float computeTextHeight(PDFont font, float fontSize)
  {
    util.Preconditions.checkNotNull(font);

    PDFontDescriptor fd = font.getFontDescriptor();
    if (fd == null)
      return 0;
    float bbox = (fd.getFontBoundingBox().getHeight() / 1000) * fontSize;
    return bbox;
  }

  /**
   * Width estimate that assumes every character has the font's average width rather than measuring
   * each glyph. If getAverageFontWidth throws, the estimate falls back to one em per character
   * (length * fontSize), which overestimates and so errs toward shortening text.
   */
  private static float computeTextWidth(PDFont font, float fontSize, String str)
  {
    util.Preconditions.checkNotNull(font);
    util.Preconditions.checkNotNull(str);

    float width = str.length() * fontSize;
    try
    {
      // The estimate grows linearly with the character count. For example, with font.getAverageFontWidth() at 500
      // and size 10, 8 characters give 500 / 1000 * 10 * 8 = 40.
      width = (font.getAverageFontWidth() / 1000) * fontSize * str.length();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return width;
  }

  /**
   * Decodes an Android drawable resource to a bitmap and embeds it losslessly, keeping its
   * transparency. Used for the avatar, rules logo and target face thumbnail.
   */
  public static void drawableWithAlphaAt(Context ctx, PDDocument doc, PDPageContentStream cs, PDRectangle r, int drawableId)
  {
    Resources res = ctx.getResources();
    Bitmap bitmap  = BitmapFactory.decodeResource(res, drawableId);
    try
    {
      cs.drawImage(LosslessFactory.createFromImage(doc, bitmap), r.getLowerLeftX(), r.getLowerLeftY(), r.getWidth(), r.getHeight());
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    debugBB(cs, r);
  }

  /**
   * Fills an ellipse approximated by two cubic Bézier halves that meet at the bottom and top
   * centre of r. The control points sit at dx = 2/3 of the width because a cubic's widest bulge is
   * 3/4 of its control offset, so 3/4 * 2w/3 = w/2 reaches exactly the left and right edges of r.
   */
  public static void ellipseAt(PDPageContentStream cs, PDRectangle r, int color)
  {
    float w = r.getWidth();
    float h = r.getHeight();
    float cx = r.getLowerLeftX() + w / 2;
    float cy = r.getLowerLeftY() + h / 2;
    float dx = w * 2 / 3;
    float dy = h / 2;

    try
    {
      cs.setLineWidth(0);
      // PDFBox's int overload takes 0 to 255 components, matching what Color.red/green/blue
      // return.
      cs.setNonStrokingColor(Color.red(color), Color.green(color), Color.blue(color));

      cs.moveTo(cx, cy - dy);
      cs.curveTo(cx + dx, cy - dy, cx + dx, cy + dy, cx, cy + dy);
      cs.curveTo(cx - dx, cy + dy, cx - dx, cy - dy, cx, cy - dy);
      cs.fill();
      cs.closeAndStroke();

      debugBB(cs, r);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Strokes the full cell border, then insets the text area by the padding on every side before
   * shortening. For example, a 100 x 20 cell at (0, 0) gives a 92 x 12 text box at (4, 4), and the
   * text is drawn at that box's bottom-left.
   */
  public static void ellipsisTextInRect(PDPageContentStream cs, PDRectangle r, PDFont font, float fontSize, String str, int fontColor, float lineWidth, int lineColor)
  {
    rectAt(cs, r, lineWidth, lineColor);
    PDRectangle r2 = new PDRectangle(r.getLowerLeftX()+ TEXTINRECT_PADDING_LEFT, r.getLowerLeftY()+TEXTINRECT_PADDING_TOP, r.getWidth()-TEXTINRECT_PADDING_RIGHT-TEXTINRECT_PADDING_LEFT, r.getHeight()-TEXTINRECT_PADDING_BOTTOM-TEXTINRECT_PADDING_TOP);
    ellipsisTextInRect(cs, r2, font, fontSize, str, fontColor);
  }

  /**
   * Draws one end as a grid of 1 + MAXSHOTWIDTH + 2 + 2 columns: the end number, the shot cells, a
   * two-column end score and a two-column running score. Shots wrap onto extra rows when the
   * scorecard allows more shots per end than MAXSHOTWIDTH, and the method returns the rectangle
   * actually used so scorecardToPDF can stack the next end below it.
   */
  private static PDRectangle endToPDF(End end, Context ctx, PDPageContentStream cs, PDRectangle r, int MAXSHOTWIDTH, float lineWidth, int lineColor, int fillColor) throws IOException
  {
    int maxShotsEveryEnd = end.getScorecard().getMaxShotsInSerie();
    // Clamps the column count so an end with fewer shots than the limit does not leave empty
    // columns.
    if (maxShotsEveryEnd <= MAXSHOTWIDTH)
      MAXSHOTWIDTH = maxShotsEveryEnd;

    // Example: 6 shots per end with a limit of 3 gives 8 columns and (6 - 1) / 3 + 1 = 2 rows;
    // with 3 shots the limit becomes 3, giving 1 row.
    int shotWidth = MAXSHOTWIDTH + 5;
    int nEndRows = (maxShotsEveryEnd - 1) / MAXSHOTWIDTH + 1;

    float height = r.getHeight();
    float width = r.getWidth();

    float shotCellHeight = height / nEndRows;
    float shotCellWidth = width / shotWidth;

    // limit the width/height ratio of a shot cell
    if (shotCellWidth / shotCellHeight > 1.294)
      shotCellWidth = 1.294f * shotCellHeight;
    else
      shotCellHeight = shotCellWidth / 1.294f;

    float fontSizeEndRow = shotCellWidth * 0.6f;
    float x = r.getLowerLeftX();
    float y = r.getUpperRightY();

    float serieCellWidth = shotCellWidth;
    float serieCellHeight = shotCellHeight;
    // The end-number cell takes only the first row's height, even when shots wrap onto further
    // rows.
    PDRectangle rSerieCell = new PDRectangle(x, y - serieCellHeight, serieCellWidth, serieCellHeight);
    rectAt(cs, rSerieCell, lineWidth, lineColor, fillColor);
    textAt(cs, PDType1Font.HELVETICA, fontSizeEndRow, Anchor.CENTER, x + serieCellWidth * .5f, y - serieCellHeight * .5f, String.valueOf(end.getSerieNumber()), Color.BLACK);

    float shotX = x;
    float shotY = y;
    int shotcol = 0;
    // n is the 1-based shot order; shotcol resets to column 1 and drops one row after each
    // MAXSHOTWIDTH shots. Shot column 0 is the end-number cell, hence x + shotCellWidth * shotcol.
    for (int n = 1; n <= maxShotsEveryEnd; n++)
    {
      shotcol++;
      if (n > 1 && shotcol == MAXSHOTWIDTH + 1)
      {
        shotY -= shotCellHeight;
        shotcol = 1;
      }
      shotX = x + shotCellWidth * shotcol;

      Entry entry = end.getEntryByShotOrder(n);
      // Shots not yet recorded still get an empty framed cell, so the grid stays complete.
      if (entry != null)
        entryToPDF(entry, ctx, cs, new PDRectangle(shotX, shotY - shotCellHeight, shotCellWidth, shotCellHeight), lineWidth, lineColor, fillColor);
      else
        rectAt(cs, new PDRectangle(shotX, shotY - shotCellHeight, shotCellWidth, shotCellHeight), lineWidth, lineColor, fillColor);
    }

    float endscoreCellWidth = shotCellWidth;
    float endscoreCellHeight = shotCellHeight;
    // The end score starts right after the last shot column and spans two cells, with its text
    // centred one cell in from its left edge.
    float endscoreX = x + shotCellWidth * (MAXSHOTWIDTH + 1);
    float endscoreY = y;
    rectAt(cs, new PDRectangle(endscoreX, endscoreY - serieCellHeight, endscoreCellWidth * 2, endscoreCellHeight), lineWidth, lineColor, fillColor);
    textAt(cs, PDType1Font.HELVETICA, fontSizeEndRow, Anchor.CENTER, endscoreX + shotCellWidth * 1, endscoreY - shotCellHeight * .5f, String.valueOf(end.getEndScore()), Color.BLACK);

    float runningscoreCellWidth = shotCellWidth;
    float runningscoreCellHeight = shotCellHeight;
    // The running score starts two columns after the end score, filling the last two of the
    // MAXSHOTWIDTH + 5 columns.
    float runningscoreX = x + shotCellWidth * (MAXSHOTWIDTH + 3);
    float runningscoreY = y;
    rectAt(cs, new PDRectangle(runningscoreX, runningscoreY - runningscoreCellHeight, runningscoreCellWidth * 2, runningscoreCellHeight), lineWidth, lineColor, fillColor);
    textAt(cs, PDType1Font.HELVETICA, fontSizeEndRow, Anchor.CENTER, runningscoreX + shotCellWidth * 1, runningscoreY - shotCellHeight * .5f, String.valueOf(end.getRunningScore()), Color.BLACK);

    // The returned height covers every wrapped row, and the width can be narrower than r when the
    // cell ratio was clamped.
    PDRectangle rEnd = new PDRectangle(x, y - shotCellHeight * nEndRows, shotCellWidth * shotWidth, shotCellHeight * nEndRows);
    debugBB(cs, rEnd);
    return rEnd;
  }

  /**
   * Draws one shot cell: a background filled either with the face's colour for the shot's value or
   * with fillColor, the notation centred at 80% of the cell height, and optional marks switched on
   * by scorecard preferences. Preferences are read again for every cell. Positions are fractions
   * of the cell, with y measured from the bottom, so factors like 0.178 land near the lower edge.
   */
  private static PDRectangle entryToPDF(Entry entry, Context ctx, PDPageContentStream cs, PDRectangle r, float lineWidth, int lineColor, int fillColor) throws IOException
  {
    float h = r.getHeight();
    float w = r.getWidth();
    float x = r.getLowerLeftX();
    float y = r.getLowerLeftY();
    float fontsize = h * 0.8f;
    float fontsizeSmall = h * 0.3f;

    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    boolean showArrowIdent = ScorecardSettingsFragment.showArrowIdent(sharedPrefs);
    boolean showColorBackground = ScorecardSettingsFragment.showColorBackground(sharedPrefs);
    boolean showISA = ScorecardSettingsFragment.showISA(sharedPrefs);
    boolean showShotNumber = ScorecardSettingsFragment.showShotNumber(sharedPrefs);
    boolean showTiming = ScorecardSettingsFragment.showTiming(sharedPrefs);
    boolean showArrowRotation = ScorecardSettingsFragment.showArrowRotation(sharedPrefs);

    // With no target, the cell is returned untouched, so not even its frame is drawn.
    Target target = entry.getEnd().getTarget();
    if (target == null)
      return r;  // nothing to do if unknown target type

    Face face = target.getFace();
    int fgcolor = Color.BLACK;
    if (showColorBackground)
    {
      // The text colour is switched too, so the notation stays readable on dark value colours;
      // without the coloured background it stays black.
      int bgColorResId = face.getBackgroundColorResIdForValue(entry.getValue());
      fgcolor = ContextCompat.getColor(ctx, face.getForegroundColorResIdForValue(entry.getValue()));
      int bgcolor = ContextCompat.getColor(ctx, bgColorResId);
      rectAt(cs, new PDRectangle(x, y, w, h), lineWidth, lineColor, bgcolor);
    }
    else
    {
      rectAt(cs, new PDRectangle(x, y, w, h), lineWidth, lineColor, fillColor);
    }

    ShotX shot = entry.getShotX();
    // Oblique type marks shots with no recorded position, so they stand apart from plotted shots.
    PDFont shotFont =  (shot.getPos() == null) ? PDType1Font.HELVETICA_OBLIQUE : PDType1Font.HELVETICA;
    textAt(cs, shotFont, fontsize, Anchor.CENTER, x + 0.5f * w, y + 0.5f * h, shot.getNotation(), fgcolor);
    if (showArrowIdent && shot.hasArrow())
    {
      // draw ellipse with arrow ident
      float identx = x + w * 0.871f;
      // The identifier badge sits in the lower right corner: centre at 87.1% of the width and
      // 17.8% of the height, 26% wide and 28% high.
      float identy = y + h * 0.178f;
      float identw = w * 0.26f / 2;
      float identh = h * 0.28f / 2;
      ellipseAt(cs,  new PDRectangle(identx - identw, identy - identh, identw*2, identh*2), Color.BLACK);
      textAt(cs, PDType1Font.HELVETICA, fontsizeSmall, Anchor.CENTER, identx, identy, String.valueOf(shot.getIdent()), Color.WHITE);
    }

    if (showShotNumber)
    {
      // draw shot number (n)
      float shotx = x + w * 0.129f;
      float shoty = y + h * 0.178f;
      textAt(cs, PDType1Font.HELVETICA, fontsizeSmall, Anchor.CENTER, shotx, shoty, String.valueOf(shot.getN()), fgcolor);
    }

    // One dot per ISA count along the bottom edge, starting at 29.1% of the width and spaced 10.4%
    // apart. For example, isa = 3 gives centres at 0.291w, 0.395w and 0.499w. Each dot is filled
    // first and then outlined with the stroke-only ellipseAt.
    int isa = shot.getIsa();
    if (showISA && isa > 0)
    {
      // draw marks if isa arrow
      for (int i = 0; i < isa; i++)
      {
        float isax = x + w * 0.291f + i * w * 0.104f;
        float isay = y + h * 0.092f;
        float isaw = w * 0.104f / 2;
        float isah = h * 0.104f / 2;
        ellipseAt(cs,  new PDRectangle(isax - isaw, isay - isah, isaw*2, isah*2), ContextCompat.getColor(ctx, R.color.color_scorecard_cell_isa));
        ellipseAt(cs,  new PDRectangle(isax - isaw, isay - isah, isaw*2, isah*2), lineWidth, ContextCompat.getColor(ctx, R.color.color_scorecard_cell_isaoutline));
      }
    }

    // The rotation marker is a downward-pointing triangle in the top right corner, with the
    // rotation value printed inside it near the top.
    int orientation = shot.getBoltRotation();
    if (showArrowRotation)
    {
      if (orientation > 0)
      {
        // draw bolt rotation indication if rotation > 0
        cs.setLineWidth(lineWidth);
        float px = x + w * 0.871f;
        float py = y + h * 0.605f;
        cs.moveTo(px, py);
        cs.lineTo(x + w * 0.764f, y + h * 0.958f);
        cs.lineTo(x + w * 0.973f , y + h * 0.958f);
        cs.lineTo(px, py);
        cs.closeAndStroke();
        textAt(cs, PDType1Font.HELVETICA, fontsizeSmall, Anchor.CENTER,  x + w * 0.871f, y + h * 0.836f, String.valueOf(orientation), Color.BLACK);
      }
    }

    // Timing is printed in the top left corner with one decimal in the default locale, e.g. 12.34
    // becomes "12.3" or "12,3".
    Float timing = shot.getTiming();
    if (showTiming)
    {
      if (timing != null)
      {
        float timingx = x + w * 0.02f;
        float timingy = y + h * 0.99f;
        textAt(cs, PDType1Font.HELVETICA, fontsizeSmall, Anchor.TOPLEFT, timingx, timingy, String.format(Locale.getDefault(), "%.1f", timing), Color.BLACK);
      }
    }
    debugBB(cs, r);
    return r;
  }

  /**
   * Fills r with three equal rows: bow setup name, arrow set name and bow type label. The bow is
   * looked up through the setup's bow id, so the setup must be retrieved before the bow.
   */
  private static void equipementToPDF(MatchX matchx, Context ctx, PDPageContentStream cs, PDRectangle r, PDFont font, float fontSize, int fontColor, float lineWidth, int lineColor)
  {
    util.Preconditions.checkNotNull(matchx);
    util.Preconditions.checkNotNull(ctx);
    util.Preconditions.checkNotNull(cs);
    util.Preconditions.checkNotNull(r);
    util.Preconditions.checkNotNull(font);

    debugBB(cs, r);

    float x = r.getLowerLeftX();
    float y = r.getLowerLeftY();
    float w = r.getWidth();
    float h = r.getHeight();

    Resources res = ctx.getResources();
    float row1_y = y + 2 * h / 3;
    float row2_y = y + h / 3;
    float row3_y = y;

    DbHelper dbHelper = DbHelper.getInstance(ctx);
    BowSetup bowSetup = new BowSetup();
    bowSetup.dbRetrieve(dbHelper, matchx.getBowSetupId());
    String setupName = bowSetup.getName();

    ArrowSet arrowSet = new ArrowSet();
    arrowSet.dbRetrieve(dbHelper, matchx.getArrowSetId());
    String arrowName = arrowSet.getName();

    Bow bow = new Bow();
    bow.dbRetrieve(dbHelper, bowSetup.getBowId());
    BowType bowtype = bow.getBowType();

    ellipsisTextInRect(cs, new PDRectangle(x, row1_y, w, h / 3), font, fontSize, setupName, fontColor, lineWidth, lineColor);
    ellipsisTextInRect(cs, new PDRectangle(x, row2_y, w, h / 3), font, fontSize, arrowName, fontColor, lineWidth, lineColor);
    // Every bow type without its own case, including recurve, falls back to the recurve label.
    switch (bowtype)
    {
      default:
        ellipsisTextInRect(cs, new PDRectangle(x, row3_y, w, h / 3), font, fontSize, res.getString(R.string.recurve), fontColor, lineWidth, lineColor);
        break;
      case COMPOUND:
        ellipsisTextInRect(cs, new PDRectangle(x, row3_y, w, h / 3), font, fontSize, res.getString(R.string.compound), fontColor, lineWidth, lineColor);
        break;
      case IAU_FIELD_CROSSBOW:
        ellipsisTextInRect(cs, new PDRectangle(x, row3_y, w, h / 3), font, fontSize, res.getString(R.string.iau_field_crossbow), fontColor, lineWidth, lineColor);
        break;
      case WCSA_SPORTING_CROSSBOW:
        ellipsisTextInRect(cs, new PDRectangle(x, row3_y, w, h / 3), font, fontSize, res.getString(R.string.wcsa_sporting_crossbow), fontColor, lineWidth, lineColor);
        break;
      case WCSA_TARGET_CROSSBOW:
        ellipsisTextInRect(cs, new PDRectangle(x, row3_y, w, h / 3), font, fontSize, res.getString(R.string.wcsa_target_crossbow), fontColor, lineWidth, lineColor);
        break;
    }
  }


  /**
   * Converts integer layout resources, given in the units of a reference background size, into
   * points for a background actually wbackground x hbackground. For example, with a reference
   * width of 1000 and a real width of 500, an x resource of 200 maps to 100. The resource ids for
   * x, y, width and height are passed in and looked up here.
   */
  static PDRectangle getPDRectangle(Context ctx, float wbackground, float hbackground, int right_x, int top_y, int right_w, int right_h)
  {
    Resources res = ctx.getResources();
    float w0_background = res.getInteger(R.integer.pdf_background_w);    // width reference background
    float h0_background = res.getInteger(R.integer.pdf_background_h);    // height reference background

    return new PDRectangle((wbackground * res.getInteger(right_x)) / w0_background,
        (hbackground * res.getInteger(top_y)) / h0_background,
        (wbackground * res.getInteger(right_w)) / w0_background,
        (hbackground * res.getInteger(right_h)) / h0_background);
  }

  /**
   * Draws the notes word-wrapped from the top left of r, with no frame, until r's height runs out.
   */
  public static void notesToPDF(String notes, PDPageContentStream cs, PDRectangle r, PDFont font, float fontSize, int fontColor)
  {
    util.Preconditions.checkNotNull(notes);
    util.Preconditions.checkNotNull(cs);
    util.Preconditions.checkNotNull(r);
    util.Preconditions.checkNotNull(font);

    debugBB(cs, r);
    wrappedTextInRect(cs, r, font, fontSize, notes, fontColor);
  }

  /**
   * Strokes only the outline of r and leaves the inside as it was; the five-argument overload
   * fills first.
   */
  public static void rectAt(PDPageContentStream cs, PDRectangle r, float lineWidth, int lineColor)
  {
    float x = r.getLowerLeftX();
    float y = r.getLowerLeftY();
    float w = r.getWidth();
    float h = r.getHeight();

    try
    {
      cs.setLineWidth(lineWidth);
      cs.setStrokingColor(Color.red(lineColor), Color.green(lineColor), Color.blue(lineColor));
      cs.moveTo(x, y);
      cs.lineTo(x + w, y);
      cs.lineTo(x + w, y + h);
      cs.lineTo(x, y + h);
      cs.lineTo(x, y);
      cs.closeAndStroke();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Draws a summary block of seven equal column units: hits, Xs and golds take one unit each,
   * skill level takes two and the total score two. Titles go in the top half and values in the
   * bottom half, while the total score spans the full height with a thicker border. The fill
   * colour comes from the match's competition type, and nothing is drawn when the scorecard has no
   * match.
   */
  public static void scorecardSummaryToPDF(Scorecard scorecard, Context ctx, PDPageContentStream cs, PDRectangle r, PDFont font, float fontsize, float fontsizeTotalScore, int fontColor)
  {
    MatchX matchx = scorecard.getMatchX();
    if (matchx == null)
      return;

    debugBB(cs, r);

    float x = r.getLowerLeftX();
    float y = r.getLowerLeftY();
    float w = r.getWidth();
    float h = r.getHeight();

    float col1_x = x + 1*w/7;
    float col2_x = x + 2*w/7;
    float col3_x = x + 3*w/7;
    float col4_x = x + 5*w/7;

    Resources res = ctx.getResources();
    int scorecardBcolor = ColorUtils.getCompetitionTypeColor(ctx, matchx.getCompetition());

    centerTextInRect(cs, new PDRectangle(x, y + h/2, col1_x - x, h/2), font, fontsize, scorecard.getTitleNumberOfHits(res), Color.WHITE, 0.8f, fontColor, scorecardBcolor);
    centerTextInRect(cs, new PDRectangle(col1_x, y + h/2, col2_x - col1_x, h/2), font, fontsize, scorecard.getTitleNumberOfXs(res), Color.WHITE, 0.8f, fontColor, scorecardBcolor);
    centerTextInRect(cs, new PDRectangle(col2_x, y + h/2, col3_x - col2_x, h/2), font, fontsize, scorecard.getTitleNumberOfGolds(res), Color.WHITE, 0.8f, fontColor, scorecardBcolor);
    centerTextInRect(cs, new PDRectangle(col3_x, y + h/2, col4_x - col3_x, h/2), font, fontsize, res.getString(R.string.skill_level), Color.WHITE, 0.8f, Color.BLACK, scorecardBcolor);

    centerTextInRect(cs, new PDRectangle(x, y, col1_x - x, h/2), font, fontsize, String.valueOf(scorecard.getNumberOfHits()), Color.WHITE, 0.8f, fontColor, scorecardBcolor);
    centerTextInRect(cs, new PDRectangle(col1_x, y, col2_x - col1_x, h/2), font, fontsize, String.valueOf(scorecard.getNumberOfXs()), Color.WHITE, 0.8f, fontColor, scorecardBcolor);
    centerTextInRect(cs, new PDRectangle(col2_x, y, col3_x - col2_x, h/2), font, fontsize, String.valueOf(scorecard.getNumberOfGolds()), Color.WHITE, 0.8f, fontColor, scorecardBcolor);
    // The ISV is right-aligned to five characters with one decimal, e.g. 7.25 becomes "  7.3" in
    // an English locale.
    centerTextInRect(cs, new PDRectangle(col3_x, y, col4_x - col3_x, h/2), font, fontsize, String.format(Locale.getDefault(), "%5.1f", matchx.getISV()), Color.WHITE, 0.8f, fontColor, scorecardBcolor);

    centerTextInRect(cs, new PDRectangle(col4_x, y, col4_x + 2*w/7 - col4_x, h), font, fontsizeTotalScore, String.valueOf(matchx.getScore()), Color.WHITE, 1.6f, fontColor, scorecardBcolor);
  }

  /**
   * Splits r into getMaxSeries() equal bands from the top down and draws end n+1 in band n. A
   * scorecard with no series returns at once, which also avoids dividing the height by zero.
   */
  public static void scorecardToPDF(Scorecard scorecard, Context ctx, PDPageContentStream cs, PDRectangle r, int MAXSHOTWIDTH, float lineWidth, int lineColor, int fillColor) throws IOException
  {
    if (scorecard.getMaxSeries() == 0)
      return;

    debugBB(cs, r);

    float x = r.getLowerLeftX();
    float y = r.getLowerLeftY();
    float h = r.getHeight();
    float w = r.getWidth();

    float maxSerie = scorecard.getMaxSeries();
    float serieH = h / maxSerie;

    for (int n = 0; n < maxSerie; n++)
    {
      PDRectangle r2 = new PDRectangle(x, y + h - (n+1)*serieH, w, serieH);
      End end = scorecard.getEnd(n+1);   // end starts counting at 1
      PDRectangle result = endToPDF(end, ctx, cs, r2, MAXSHOTWIDTH, lineWidth, lineColor, fillColor);
      // Later bands are positioned with the height endToPDF actually used, so the ends stack with
      // no gaps when cells were shrunk to keep their aspect ratio.
      serieH = result.getHeight();
    }
  }

  /**
   * Draws one text run with the baseline origin shifted according to the anchor, using the
   * estimated width and height. For example, with width 40 and height 12, CENTER moves the origin
   * by (-20, -3): a quarter of the height down, which roughly centres capitals on y. Null or empty
   * strings draw nothing, and exceptions such as glyphs missing from the font are printed and
   * skipped.
   */
  public static void textAt(PDPageContentStream cs, PDFont font, float fontSize, Anchor anchor, float x, float y, String str, int color)
  {
    if (str == null || str.length() == 0)
      return;

    try
    {
      float txH = computeTextHeight(font, fontSize);
      float txW = computeTextWidth(font, fontSize, str);

      float TXTattach_dx = 0.0f;
      float TXTattach_dy = 0.0f;

      switch (anchor)
      {
        case CENTER:
          TXTattach_dx = -txW/2;
          TXTattach_dy = -(txH/2)*0.5f;
          x += TXTattach_dx;
          y += TXTattach_dy;
        break;
        case TOPLEFT:
          TXTattach_dx = -0;
          TXTattach_dy = -txH;
          x += TXTattach_dx;
          y += TXTattach_dy;
          break;
        case TOPRIGHT:
          TXTattach_dx = -txW;
          TXTattach_dy = -txH;
          x += TXTattach_dx;
          y += TXTattach_dy;
          break;
       case BOTTOMRIGHT:
          TXTattach_dx = -txW;
          TXTattach_dy = -0;
          x += TXTattach_dx;
          y += TXTattach_dy;
          break;
      }


      // beginText/endText must bracket the text operators; the colour is set inside as the
      // non-stroking colour, which is what text fill uses.
      cs.beginText();
      cs.setNonStrokingColor(Color.red(color), Color.green(color), Color.blue(color));
      cs.setFont(font, fontSize);
      cs.newLineAtOffset(x, y);
      cs.showText(str);
      cs.endText();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Fills a column h/3 wide with three square rows: the weather icon, the wind direction icon and
   * the wind force text. Icons are asset images whose file names come from string resources, and a
   * row is left blank when no name is chosen, such as for wind direction 0 or an unlisted weather
   * value.
   */
  private static void weatherToPDF(MatchX matchx, Context ctx, PDDocument doc, PDPageContentStream cs, PDRectangle r, PDFont font, float fontsize, int fontColor, float lineWidth, int lineColor)
  {
    util.Preconditions.checkNotNull(matchx);
    util.Preconditions.checkNotNull(ctx);
    util.Preconditions.checkNotNull(cs);
    util.Preconditions.checkNotNull(r);
    util.Preconditions.checkNotNull(font);

    debugBB(cs, r);

    float x = r.getLowerLeftX();
    float y = r.getLowerLeftY();
    float h = r.getHeight();

    float row1_y = y + 2 * h / 3;
    float row2_y = y + h / 3;
    float row3_y = y;

    PDRectangle r1 = new PDRectangle(x, row1_y, h/3, h/3);
    PDRectangle r2 = new PDRectangle(x, row2_y, h/3, h/3);
    PDRectangle r3 = new PDRectangle(x, row3_y, h/3, h/3);

    Resources res = ctx.getResources();

    String resname = null;
    switch (matchx.getMeteoWeather())
    {
      case INDOOR:
        resname = res.getString(R.string.pdf_weather_indoor);
        break;
      case SUNNY:
        resname = res.getString(R.string.pdf_weather_sun);
        break;
      case FAIR:
        resname = res.getString(R.string.pdf_weather_fair);
        break;
      case CLOUDY:
        resname = res.getString(R.string.pdf_weather_cloudy);
        break;
      case DRIZZLE:
        resname = res.getString(R.string.pdf_weather_drizzle);
        break;
      case RAIN:
        resname = res.getString(R.string.pdf_weather_rain);
        break;
    }
    if (resname != null)
    {
      assetImageWithAlphaAt(ctx, doc, cs, r1, resname);
      rectAt(cs, r1, lineWidth, lineColor);
    }

    resname = null;
    int direction = matchx.getMeteoWindDir();
    switch (direction)
    {
      case 0:
        break;
      case 1:
        resname = res.getString(R.string.pdf_winddir_front);
        break;
      case 2:
        resname = res.getString(R.string.pdf_winddir_leftfront);
        break;
      case 3:
        resname = res.getString(R.string.pdf_winddir_left);
        break;
      case 4:
        resname = res.getString(R.string.pdf_winddir_leftbehind);
        break;
      case 5:
        resname = res.getString(R.string.pdf_winddir_behind);
        break;
      case 6:
        resname = res.getString(R.string.pdf_winddir_rightbehind);
        break;
      case 7:
        resname = res.getString(R.string.pdf_winddir_right);
        break;
      case 8:
        resname = res.getString(R.string.pdf_winddir_rightfront);
        break;
      case 9:
        resname = res.getString(R.string.pdf_winddir_variable);
        break;
    }
    if (resname != null)
    {
      assetImageWithAlphaAt(ctx, doc, cs, r2, resname);
      rectAt(cs, r2, lineWidth, lineColor);
    }

    // The stored wind value is offset by one so 0 can mean unset: a stored 4 prints "  3Bft", and
    // a stored 0 gives -1 and skips the text.
    int windforce = matchx.getMeteoWind() - 1;  // bft --> no wind = 0
    if (windforce >= 0)
      centerTextInRect(cs, r3, font, fontsize, String.format(Locale.getDefault(), "  %dBft", windforce), fontColor, lineWidth, lineColor);

  }

  /**
   * Splits r horizontally into equipment, place-and-round and weather columns. For example, w =
   * 800 and h = 90 gives 300 for equipment, 500 - 30 = 470 for place and round, and 30 for
   * weather, which adds up to the full width. Nothing is drawn past the debug hook when the
   * scorecard has no match.
   */
  public static void whatWhereToPDF(Scorecard scorecard, Context ctx, PDDocument doc, PDPageContentStream cs, PDRectangle r, PDFont font, float fontSize, int fontColor, float lineWidth, int lineColor)
  {
    util.Preconditions.checkNotNull(scorecard);
    util.Preconditions.checkNotNull(ctx);
    util.Preconditions.checkNotNull(doc);
    util.Preconditions.checkNotNull(cs);
    util.Preconditions.checkNotNull(r);
    util.Preconditions.checkNotNull(font);

    debugBB(cs, r);

    MatchX matchx = scorecard.getMatchX();
    if (matchx == null)
      return;

    float x = r.getLowerLeftX();
    float y = r.getLowerLeftY();
    float w = r.getWidth();
    float h = r.getHeight();

    float w_equip = w * 3 / 8;
    float w_where = w * 5 / 8  - h / 3;

    // equipment
    equipementToPDF(matchx, ctx, cs, new PDRectangle(x, y, w_equip, h), font, fontSize, fontColor, lineWidth, lineColor);

    // where and what
    whereWhatToPDF(matchx, ctx, doc, cs, new PDRectangle(x + w_equip, y, w_where, h), font, fontSize, fontColor, lineWidth, lineColor);

    // weather
    weatherToPDF(matchx, ctx, doc, cs, new PDRectangle(x + w_equip + w_where, y, h / 3, h), font, fontSize, fontColor, lineWidth, lineColor);
  }

  /**
   * Top row across the full width: location and date. Middle row: rules logo square and the
   * "series x shots @ distance" text, e.g. "6 x 12 @ 18" with at most one decimal for the
   * distance. Bottom row: face thumbnail square and face name. Each square is h/3 on a side, and
   * the text cells start just right of it.
   */
  static private void whereWhatToPDF(MatchX matchx, Context ctx, PDDocument doc, PDPageContentStream cs, PDRectangle r, PDFont font, float fontSize, int fontColor, float lineWidth, int lineColor)
  {
    util.Preconditions.checkNotNull(matchx);
    util.Preconditions.checkNotNull(ctx);
    util.Preconditions.checkNotNull(cs);
    util.Preconditions.checkNotNull(r);
    util.Preconditions.checkNotNull(font);

    debugBB(cs, r);

    float x = r.getLowerLeftX();
    float y = r.getLowerLeftY();
    float w = r.getWidth();
    float h = r.getHeight();

    Face face = Face.createFace(matchx.getFaceType());
    String faceStr = face.getNameString();
    String locStr = matchx.getLocation();
    String dateStr = matchx.getLocalDate().toString();
    NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
    numberFormat.setMaximumFractionDigits(1);
    String distStr = String.format(Locale.getDefault(), "%d x %d @ %s", matchx.getMaxSeries(), matchx.getMaxShotsInSerie(), matchx.getDistance().toString(numberFormat));

    PDRectangle imageRect = new PDRectangle(x, y + h/3, h/3, h/3);
    drawableWithAlphaAt(ctx, doc, cs,  imageRect, matchx.getRulesType().logoid());
    rectAt(cs, imageRect, lineWidth, lineColor);

    imageRect = new PDRectangle(x, y, h/3, h/3);
    drawableWithAlphaAt(ctx, doc, cs, imageRect, face.getThumbDrawableResId());
    rectAt(cs, imageRect, lineWidth, lineColor);

    PDRectangle r2 = new PDRectangle(x, y + 2 * h/3, w, h/3);
    ellipsisTextInRect(cs, r2, font, fontSize, String.format(Locale.getDefault(), "%s, %s", locStr, dateStr), fontColor, lineWidth, lineColor);

    PDRectangle r3 = new PDRectangle(x + h/3, y + h /3, w - h/3, h/3);
    ellipsisTextInRect(cs, r3, font, fontSize, distStr, fontColor, lineWidth, lineColor);

    PDRectangle r1 = new PDRectangle(x + h/3, y, w - h/3, h/3);
    ellipsisTextInRect(cs, r1, font, fontSize, faceStr, fontColor, lineWidth, lineColor);
  }

  /**
   * Breaks str into lines that each fit width w, drawn from the top left downward, while at least
   * one full line height remains. For example, with h = 30 and a line height of 12, lines are
   * drawn at 30 and 18 remaining, then 6 stops the loop, so two lines at most. Each line breaks at
   * the last space whose prefix fits, or else at the longest prefix that fits. Tabs and line
   * breaks are turned into "..." so they cannot break a line on their own.
   */
  public static void wrappedTextInRect(PDPageContentStream cs, PDRectangle r, PDFont font, float fontSize, String str, int color)
  {
    if (str == null|| str.length() == 0)
      return;

    float w = r.getWidth();
    float h = r.getHeight();
    float lineHeight = computeTextHeight(font, fontSize);
    float textX = r.getLowerLeftX();
    float textY = r.getUpperRightY();

    try
    {
      float linesH = h;
      while (linesH >= lineHeight)
      {
        str = str.trim().replaceAll("[\\t\\n\\r]", "...");
        String newSentence = str;
        if (str.length() == 0)
          break;

        if (computeTextWidth(font, fontSize, newSentence) <= w)
        {
          textAt(cs, font, fontSize, Anchor.TOPLEFT, textX, textY, newSentence, color);
          break;
        }
        int seppos = -1;
        for (int i = newSentence.length() - 1; i >= 0; i--)
          if (newSentence.charAt(i) == ' ')
          {
            if (computeTextWidth(font, fontSize, newSentence.substring(0, i)) <= w)
            {
              seppos = i;
              break;
            }
          }
        if (seppos == -1)
        {
          // no fitting space found, cut the text exactly at the width limit
          for (int i = newSentence.length() - 1; i >= 0; i--)
            if (computeTextWidth(font, fontSize, newSentence.substring(0, i)) <= w)
            {
              seppos = i;
              break;
            }
        }

        if (seppos == -1)
          break;

        // The remainder keeps the break character, but the trim at the top of the next pass drops
        // it.
        newSentence = newSentence.substring(0, seppos).trim();
        textAt(cs, font, fontSize, Anchor.TOPLEFT, textX, textY, newSentence, color);
        str = str.substring(seppos);
        textY -= lineHeight;
        linesH -= lineHeight;
      }
      debugBB(cs, r);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Variant that fills the cell with fillColor before outlining and centring the text;
   * scorecardSummaryToPDF uses it for its coloured boxes.
   */
  static public void centerTextInRect(PDPageContentStream cs, PDRectangle r, PDFont font, float fontSize, String str, int fontColor, float lineWidth, int lineColor, int fillColor)
  {
    rectAt(cs, r, lineWidth, lineColor, fillColor);

    float x1 = r.getLowerLeftX();
    float y1 = r.getLowerLeftY();
    float w = r.getWidth();
    float h = r.getHeight();
    float x = x1 + (w - TEXTINRECT_PADDING_RIGHT - TEXTINRECT_PADDING_LEFT) / 2;
    float y = y1 + (h - TEXTINRECT_PADDING_BOTTOM - TEXTINRECT_PADDING_TOP) / 2;

    textAt(cs, font, fontSize, Anchor.CENTER, x, y, str, fontColor);
  }

  /**
   * Draws str at the bottom left of r unchanged if it fits, or else cut to the longest prefix that
   * fits together with "...". For example, if "Longname..." is the first that fits while
   * "Longnamex..." does not, the text is cut after "Longname". If not even "..." alone fits,
   * nothing is drawn.
   */
  private static void ellipsisTextInRect(PDPageContentStream cs, PDRectangle r, PDFont font, float fontSize, String str, int color)
  {
    if (str == null|| str.length() == 0)
      return;

    float w = r.getWidth();
    float x = r.getLowerLeftX();
    float y = r.getLowerLeftY();
    str = str.trim();
    str = str.replaceAll("[\\t\\n\\r]", "...");

    String parenthesis = "...";

    if (str.length() == 0)
      return;

    try
    {
      if (computeTextWidth(font, fontSize, str) <= w)
      {
        textAt(cs, font, fontSize, Anchor.BOTTOMLEFT, x, y, str, color);
      }
      else
      {
        int seppos = -1;
        // shorten with a ... if length is too long
        for (int i = str.length() - 1; i >= 0; i--)
          if (computeTextWidth(font, fontSize, str.substring(0, i) + parenthesis) <= w)
          {
            seppos = i;
            break;
          }

        if (seppos == -1)
          return;

        str = str.substring(0, seppos).trim() + parenthesis;
        textAt(cs, font, fontSize, Anchor.BOTTOMLEFT, x, y, str, color);
      }
      debugBB(cs, r);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Stroke-only twin of the filled ellipseAt, with the same Bézier geometry, so it outlines
   * exactly the shape the fill covers; entryToPDF layers the two for the ISA dots.
   */
  public static void ellipseAt(PDPageContentStream contentStream, PDRectangle r, float lineWidth, int color)
  {
    float w = r.getWidth();
    float h = r.getHeight();
    float cx = r.getLowerLeftX() + w / 2;
    float cy = r.getLowerLeftY() + h / 2;
    float dx = w * 2 / 3;
    float dy = h / 2;

    try
    {
      contentStream.setLineWidth(lineWidth);
      contentStream.setStrokingColor(Color.red(color), Color.green(color), Color.blue(color));

      contentStream.moveTo(cx, cy - dy);
      contentStream.curveTo(cx + dx, cy - dy, cx + dx, cy + dy, cx, cy + dy);
      contentStream.curveTo(cx - dx, cy + dy, cx - dx, cy - dy, cx, cy - dy);
      contentStream.closeAndStroke();
      debugBB(contentStream, r);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Fills the rectangle and then strokes its outline; stroking after the fill keeps the border
   * from being painted over.
   */
  public static void rectAt(PDPageContentStream cs, PDRectangle r, float lineWidth, int lineColor, int fillColor)
  {
    float x = r.getLowerLeftX();
    float y = r.getLowerLeftY();
    float w = r.getWidth();
    float h = r.getHeight();

    try
    {
      cs.addRect(x, y, w, h);
      cs.setNonStrokingColor(Color.red(fillColor), Color.green(fillColor), Color.blue(fillColor));
      cs.fill();
      cs.setLineWidth(lineWidth);
      cs.setStrokingColor(Color.red(lineColor), Color.green(lineColor), Color.blue(lineColor));
      cs.moveTo(x, y);
      cs.lineTo(x + w, y);
      cs.lineTo(x + w, y + h);
      cs.lineTo(x, y + h);
      cs.lineTo(x, y);
      cs.closeAndStroke();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  // Hook for drawing bounding boxes while debugging; does nothing.
  public static void debugBB(PDPageContentStream cs, PDRectangle r)
  {
  }

}
