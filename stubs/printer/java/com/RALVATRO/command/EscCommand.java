package com.RALVATRO.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Stand-in for the receipt printer SDK's ESC/POS command builder (the SDK can't be had): each call
 * appends the ESC/POS bytes of one printer command, and getCommand() returns them all.
 * Only the commands the print screens use are here.
 */
public class EscCommand {

    public enum JUSTIFICATION {
        LEFT(0), CENTER(1), RIGHT(2);

        private final int value;

        JUSTIFICATION(int value) {
            this.value = value;
        }

        public byte getValue() {
            return (byte) value;
        }
    }

    /** FONTA is 12x24 dots (48 columns on 80 mm paper), FONTB 9x17 dots (64 columns). */
    public enum FONT {
        FONTA, FONTB
    }

    public enum ENABLE {
        OFF, ON
    }

    private final Vector<Byte> command = new Vector<>();

    public Vector<Byte> getCommand() {
        return command;
    }

    private void addBytes(byte... bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }

    /** ESC a n: align the following lines. */
    public void addSelectJustification(JUSTIFICATION justification) {
        addBytes((byte) 0x1B, (byte) 0x61, justification.getValue());
    }

    /** ESC ! n: bit 0 font B, bit 3 emphasized, bit 4 double height, bit 5 double width, bit 7 underline. */
    public void addSelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleHeight, ENABLE doubleWidth, ENABLE underline) {
        int mode = 0;
        if (font == FONT.FONTB) mode |= 0x01;
        if (emphasized == ENABLE.ON) mode |= 0x08;
        if (doubleHeight == ENABLE.ON) mode |= 0x10;
        if (doubleWidth == ENABLE.ON) mode |= 0x20;
        if (underline == ENABLE.ON) mode |= 0x80;
        addBytes((byte) 0x1B, (byte) 0x21, (byte) mode);
    }

    /** Text in the printer's single-byte code page; characters outside ASCII print as '?'. */
    public void addText(String text) {
        addBytes(text.getBytes(StandardCharsets.US_ASCII));
    }

    /** LF: print the buffer and feed one line. */
    public void addPrintAndLineFeed() {
        addBytes((byte) 0x0A);
    }

    /** ESC d n: print the buffer and feed n lines. */
    public void addPrintAndFeedLines(byte lines) {
        addBytes((byte) 0x1B, (byte) 0x64, lines);
    }

    /**
     * GS v 0 m xL xH yL yH d1...dk: the bitmap scaled to width dots, one bit a dot, 1 for black.
     * A dot is black when its grey level (transparent counts as white) is under half.
     */
    public void addRastBitImage(Bitmap bitmap, int width, int mode) {
        if (bitmap == null || width <= 0) {
            return;
        }
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        if (height <= 0) {
            return;
        }
        Bitmap scaled = width == bitmap.getWidth() ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, false);
        int bytesPerRow = (width + 7) / 8;
        addBytes((byte) 0x1D, (byte) 0x76, (byte) 0x30, (byte) mode,
                (byte) (bytesPerRow % 256), (byte) (bytesPerRow / 256), (byte) (height % 256), (byte) (height / 256));
        int[] pixels = new int[width];
        for (int y = 0; y < height; y++) {
            scaled.getPixels(pixels, 0, width, 0, y, width, 1);
            for (int x = 0; x < bytesPerRow * 8; x += 8) {
                int dots = 0;
                for (int bit = 0; bit < 8; bit++) {
                    if (x + bit < width && isBlack(pixels[x + bit])) {
                        dots |= 0x80 >> bit;
                    }
                }
                command.add((byte) dots);
            }
        }
    }

    private static boolean isBlack(int pixel) {
        int alpha = Color.alpha(pixel);
        int grey = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        grey = (grey * alpha + 255 * (255 - alpha)) / 255;
        return grey < 128;
    }
}
