/*
 * Renders a line of text onto a copy of a drawable resource and returns it as a drawable, which
 * the challan screen turns into a raster image for the printer. convertToPixels turns a dp text
 * size into pixels for the paint.
 */
package com.RALVATRO.Printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

public class Image {
    Context context;
    public Image(Context context){
        this.context=context;
    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 12 dp at density 2.625 gives
     * 31.5 + 0.5 = 32.
     */
    public static int convertToPixels(Context context, int nDP) {
        final float conversionScale = context.getResources().getDisplayMetrics().density;
        return (int) ((nDP * conversionScale) + 0.5f);
    }
    public BitmapDrawable image10dpi(int image,String text,int textSize10dpi){
        // The decoded bitmap is copied as a mutable ARGB_8888 bitmap because a Canvas can only
        // draw on a mutable bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), image).copy(Bitmap.Config.ARGB_8888,true);
        Typeface font = Typeface.create( "Helvetica", Typeface.BOLD);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTypeface(font);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(convertToPixels(context, textSize10dpi));
        Rect textRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), textRect);
        Canvas canvas = new Canvas(bitmap);
        if (textRect.width() >= (canvas.getWidth() - 4)) {
            paint.setTextSize(convertToPixels(context, textSize10dpi));

        }
        int xPos = (canvas.getWidth() / 2);
        // vertically centre the text baseline on the bitmap
        int yPos = (int) (canvas.getHeight() / 2 - ((paint.descent() + paint.ascent()) / 2)) ;
        // Text starts at x 0 with left alignment; anything wider than the bitmap is cut off at its
        // right edge.
        canvas.drawText(text, 0, yPos , paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

}
