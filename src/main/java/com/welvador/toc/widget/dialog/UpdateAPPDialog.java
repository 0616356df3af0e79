/*
 * Builds an app-update prompt from values set beforehand through the four setters, and installs
 * the new package when the user taps the update-now button. Title, notes and the force flag are
 * read when initUpdateAPPDialog builds the dialog, so the setters must run before it. The URL is
 * read only when the download starts, and the force flag is read again when the download
 * completes. A tap disables the button, downloads with FileDownloader to a fixed file in the
 * app-specific external files directory, and shows the percentage on the button. On success the
 * installer is opened through a FileProvider URI; on failure the button comes back for a retry.
 */
package com.welvador.toc.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.calraren.network.common.utils.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.welvador.toc.R;

import java.io.File;

/**
 * New-version dialog: version and release notes, 稍后更新 (hidden when forced) and 立即更新, which
 * downloads the package into the app's external files dir and opens the installer.
 */
public class UpdateAPPDialog {

    /**
     * Read only inside download, when the update-now button is tapped, not when the dialog is
     * built.
     */
    private String downloadUrl;
    private boolean isForce;
    private String uploadTitle;
    private String uploadDetail;

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }

    public void setUploadTitle(String uploadTitle) {
        this.uploadTitle = uploadTitle;
    }

    public void setUploadDetail(String uploadDetail) {
        this.uploadDetail = uploadDetail;
    }

    /**
     * Expects the setters to have run already, since the title, the notes and the force flag are
     * copied into the views here.
     */
    public Dialog initUpdateAPPDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.layout_update_app_dialog);
        // A forced update cannot be closed with the back key; touches outside never close the
        // dialog in either mode.
        dialog.setCancelable(!isForce);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = dialog.findViewById(R.id.tv_update_title);
        TextView tvDetail = dialog.findViewById(R.id.tv_update_detail);
        TextView tvLater = dialog.findViewById(R.id.tv_update_later);
        TextView tvNow = dialog.findViewById(R.id.tv_update_now);
        tvTitle.setText("发现新版本 " + uploadTitle);
        tvDetail.setText(uploadDetail);
        // Lets long release notes scroll inside the fixed-size text view.
        tvDetail.setMovementMethod(new ScrollingMovementMethod());
        // With a forced update the later button is removed from layout entirely, so the update-now
        // button is the only way out.
        tvLater.setVisibility(isForce ? View.GONE : View.VISIBLE);
        tvLater.setOnClickListener(v -> dialog.dismiss());
        tvNow.setOnClickListener(v -> download(activity, dialog, tvNow));
        return dialog;
    }

    private void download(Activity activity, Dialog dialog, TextView tvNow) {
        // Disabled for the length of the download so repeated taps cannot start a second task
        // writing the same file.
        tvNow.setEnabled(false);
        // Same file name every time, so each update overwrites the previous download.
        File file = new File(activity.getExternalFilesDir(null), "update.apk");
        // Force re-download makes the library fetch again even when a file already sits at this
        // path.
        FileDownloader.getImpl().create(downloadUrl)
                .setPath(file.getAbsolutePath())
                .setForceReDownload(true)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // A total of zero or less means the size is unknown; the guard skips the
                        // update rather than dividing by zero. The 100L makes the product a long,
                        // so large files do not overflow int: 30,000,000 of 60,000,000 bytes gives
                        // 3,000,000,000 / 60,000,000 = 50%.
                        if (totalBytes > 0) {
                            tvNow.setText("下载中 " + (int) (soFarBytes * 100L / totalBytes) + "%");
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        tvNow.setText("立即更新");
                        tvNow.setEnabled(true);
                        // A forced dialog stays up behind the installer, so leaving the installer
                        // without updating lands back on the prompt.
                        if (!isForce) {
                            dialog.dismiss();
                        }
                        install(activity, file);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Restores the label and re-enables the button so the user can tap again
                        // after the toast.
                        tvNow.setText("立即更新");
                        tvNow.setEnabled(true);
                        ToastUtils.showShortToast("下载失败，请稍后重试");
                    }
                }).start();
    }

    private void install(Activity activity, File file) {
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared for this app whose paths cover the external files directory, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK starts the installer in
        // its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
