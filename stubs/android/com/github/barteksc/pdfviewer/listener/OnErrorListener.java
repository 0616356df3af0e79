// Stand-in for AndroidPdfViewer: told when a file cannot be opened as a PDF.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
