// Stand-in for AndroidPdfViewer (PDFView): no renderer; checks the file is a PDF and shows its name.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PDFView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mShownName;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShownName != null) {
            canvas.drawText(mShownName, getWidth() / 2f, getHeight() / 2f, mPaint);
        }
    }

    public class Configurator {

        private final File file;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /**
         * This stub ignores the flag, as it draws no pages; in the library the flag turns on
         * rendering of annotations such as comments and form fields.
         */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public void load() {
            byte[] head = new byte[4];
            int read = 0;
            try (InputStream in = new FileInputStream(file)) {
                while (read < 4) {
                    int n = in.read(head, read, 4 - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                // This stub checks only the first four bytes and then draws the file name in place
                // of pages, whereas the library decodes and renders the whole document.
                if (read < 4 || !"%PDF".equals(new String(head, StandardCharsets.US_ASCII))) {
                    throw new IOException("not a PDF file: " + file.getName());
                }
            } catch (IOException e) {
                mShownName = null;
                invalidate();
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
                return;
            }
            mShownName = file.getName();
            setContentDescription(mShownName);
            invalidate();
        }
    }
}
