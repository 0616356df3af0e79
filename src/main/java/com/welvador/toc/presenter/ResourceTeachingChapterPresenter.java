/*
 * Backs the teaching-chapter resource screen: it fetches a chapter's resource details and
 * downloads one resource file while reporting progress for a list position. The details request
 * follows the pattern used across these presenters: a scheduled Retrofit call whose Disposable
 * goes to addSubscribe and whose outcome goes to a single View callback with a success flag. The
 * download runs through the FileDownloader library rather than Retrofit. Its listener reports
 * percent through setFileProgress, asks the view to open the file when the download completes, and
 * on error resets progress to 0 and shows a toast.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.bean.ResourceTeachingChapterDetails;
import com.welvador.toc.constants.Constants;
import com.welvador.toc.presenter.contract.ResourceTeachingChapterContract;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.disposables.Disposable;

import retrofit2.Retrofit;

public class ResourceTeachingChapterPresenter extends RxPresenter<ResourceTeachingChapterContract.View> implements ResourceTeachingChapterContract.Presenter {

    private Api api;

    public ResourceTeachingChapterPresenter() {
        Retrofit retrofit = RetrofitHelper.getRetrofit("https://server.example:4443");
        api = retrofit.create(Api.class);
    }

    @Override
    public void getResourceTeachingChapterDetails(String chapterInfoId) {
        api.getResourceTeachingChapterDetails(chapterInfoId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<ResourceTeachingChapterDetails>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<ResourceTeachingChapterDetails> base) {
                        if (mView != null) {
                            // Success needs both a response and a payload. Otherwise the view gets
                            // false, null data and the server message.
                            if (base != null && base.getData() != null){
                                mView.getResourceTeachingChapterDetails(true, base.getData(), base.getResp_msg());
                            }else {
                                mView.getResourceTeachingChapterDetails(false, null, base.getResp_msg());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (mView != null) {
                            mView.getResourceTeachingChapterDetails(false, null, e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void downloadResource(String url, String fileName, int position) {
        // The extension is the text after the last dot of the URL. For example,
        // "/files/a/lesson.pdf" gives "pdf", and the file is saved as DESTFILEDIR + fileName +
        // ".pdf".
        String[] arr = url.split("\\.");
        String destFileName = Constants.DESTFILEDIR + fileName + "." + arr[arr.length - 1];
        // url is appended directly to the server base, so it is used as a path on that server.
        String destFileUrl = "https://server.example:4443" + url;
        LogUtils.fileI("downloadResource = " + destFileName + ", downloadUrl = " + destFileUrl);
        FileDownloader.getImpl().create(destFileUrl)
                .setPath(destFileName, false)    // 文件绝对路径
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        LogUtils.info("feifei", "pending taskId:" + task.getId() + ",soFarBytes:" + soFarBytes + ",totalBytes:" + totalBytes + ",percent:" + soFarBytes * 1.0d / totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        double soFar = soFarBytes;
                        double total = totalBytes;
                        // Percent is computed in double and truncated, so 512 of 2048 bytes gives
                        // 25. position lets the view update the matching row.
                        int percent = (int) (soFar / total * 100);
                        LogUtils.info();
                        LogUtils.info("下载进度：(" + percent + "%)");
                        mView.setFileProgress(percent, position);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        LogUtils.info("feifei", "paused taskId:" + task.getId() + ",soFarBytes:" + soFarBytes + ",totalBytes:" + totalBytes + ",percent:" + soFarBytes * 1.0d / totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Completion sets progress to 100 even if the last progress callback
                        // stopped short of it, then opens the saved file by its target path.
                        mView.setFileProgress(100, position);
                        mView.openFile(task.getTargetFilePath());
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LogUtils.error("feifei", "error taskId:" + task.getId() + ",e:" + e.getLocalizedMessage());
                        // On error the row is reset to 0 and a short toast asks the user to retry
                        // later; paused and warn only write to the log.
                        mView.setFileProgress(0, position);
                        ToastUtils.showShortToast("下载失败，请稍后重试");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        LogUtils.info("feifei", "warn taskId:" + task.getId());
                    }
                }).start();
    }

}
