// Stand-in for NextQRCode's QRCodeEncoder (not served): encodes text with zxing's QRCodeWriter and
// paints the modules black on white into an ARGB_8888 bitmap of the configured size.
package com.github.yoojia.qrcode.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeEncoder {
    private final int mWidth;
    private final int mHeight;
    private final int mPaddingPx;
    private final int mMarginPt;

    private QRCodeEncoder(Builder builder) {
        mWidth = builder.mWidth;
        mHeight = builder.mHeight;
        mPaddingPx = builder.mPaddingPx;
        mMarginPt = builder.mMarginPt;
    }

    /** paddingPx: blank pixels around the code; marginPt: the code's quiet zone, in modules. */
    public Bitmap encode(String content) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, mMarginPt);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    mWidth - 2 * mPaddingPx, mHeight - 2 * mPaddingPx, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException("Cannot encode as QR code: " + content, e);
        }
        int[] pixels = new int[mWidth * mHeight];
        for (int y = 0; y < mHeight; y++) {
            for (int x = 0; x < mWidth; x++) {
                int mx = x - mPaddingPx;
                int my = y - mPaddingPx;
                boolean dark = mx >= 0 && my >= 0 && mx < matrix.getWidth() && my < matrix.getHeight()
                        && matrix.get(mx, my);
                pixels[y * mWidth + x] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
        return bitmap;
    }

    public static class Builder {
        private int mWidth;
        private int mHeight;
        private int mPaddingPx;
        private int mMarginPt;

        public Builder width(int width) {
            mWidth = width;
            return this;
        }

        public Builder height(int height) {
            mHeight = height;
            return this;
        }

        public Builder paddingPx(int paddingPx) {
            mPaddingPx = paddingPx;
            return this;
        }

        public Builder marginPt(int marginPt) {
            mMarginPt = marginPt;
            return this;
        }

        public QRCodeEncoder build() {
            return new QRCodeEncoder(this);
        }
    }
}
