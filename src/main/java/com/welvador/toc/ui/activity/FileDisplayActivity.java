/*
 * Opens a document passed by name and URL in one of three viewers: PDFs in a PDFView, JPEG or PNG
 * images in a PhotoView through Glide, and anything else in a TbsReaderView added to the layout.
 * initEventAndData checks the extras, makes the URL absolute, completes the file name and refuses
 * names that resolve outside destFileDir. displayFile then shows a copy cached in that directory,
 * or downloads one with FileDownloader using the user's bearer token. The isPdf and isImage tests
 * decide both whether the reader view is created and which viewer displayFile(File) uses, so the
 * two call sites must keep matching. onDestroy stops the reader and pauses any running download.
 */
package com.welvador.toc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvador.toc.R;
import com.welvador.toc.presenter.FileDisplayPresenter;
import com.welvador.toc.presenter.contract.FileDisplayContract;
import com.welvador.toc.utils.ShareUtils;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.utils.FileUtils;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.UserHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class FileDisplayActivity extends MVPActivity<FileDisplayPresenter> implements FileDisplayContract.View {

    /**
     * Filled from the intent extras in initEventAndData; mUrl is made absolute and mFileName is
     * given an extension there.
     */
    private String mFileName;
    private String mUrl;
    private String mFileType;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.pdf_file)
    PDFView pdfFile;
    @BindView(R.id.tv_file_share)
    TextView tv_file_share;
    @BindView(R.id.ll_file)
    LinearLayout llFile;
    @BindView(R.id.pv_file)
    PhotoView pvFile;

    /**
     * The extra keys "name", "path" and "fileType" must match the ones read in initEventAndData.
     * Without a type, the viewer is chosen from the URL text alone.
     */
    public static Intent getIntent(Context context, String fileName, String url) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra("name", fileName);
        intent.putExtra("path", url);
        return intent;
    }

    /**
     * A fileType of "pdf" forces the PDF viewer; any other fileType is passed to the reader in
     * place of the file's extension.
     */
    public static Intent getIntent(Context context, String fileName, String url, String fileType) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra("name", fileName);
        intent.putExtra("path", url);
        intent.putExtra("fileType", fileType);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_file_dis_play;
    }


    @Override
    protected void createPresenter() {
        mPresenter = new FileDisplayPresenter();
    }

    private TbsReaderView mTbsReaderView = null;
    /**
     * This screen's download, paused when the screen goes away; mDownloaded is set once it has
     * completed.
     */
    private BaseDownloadTask mDownloadTask;
    private boolean mDownloaded;

    @Override
    protected void initEventAndData() {
        mFileName = getIntent().getStringExtra("name");
        mUrl = getIntent().getStringExtra("path");
        mFileType = getIntent().getStringExtra("fileType");
        toolbar_title.setText(mFileName);
        // A missing or empty URL closes the screen before any view or download is set up.
        if (TextUtils.isEmpty(mUrl)) {
            showToast("文件地址有误");
            finish();
            return;
        }
        // A relative path gets the server prefix, so the download and the later "http" test in
        // displayFile both see an absolute URL.
        if (!mUrl.startsWith("http")) {
            mUrl = "https://app.example:4443" + mUrl;
        }
        // With no name, the name is cut from the URL by FileUtils.getFileName using "=". A name
        // without a dot takes the URL's extension, so "report" with ".../a.docx" becomes
        // "report.docx".
        if (TextUtils.isEmpty(mFileName)) {
            mFileName = FileUtils.getFileName(mUrl, "=");
        }else if (!mFileName.contains(".")){
            mFileName += mUrl.substring(mUrl.lastIndexOf("."));
        }
        // Stops names such as "../x.pdf" that would write or read outside destFileDir.
        if (!isInsideDestDir(mFileName)) {
            showToast("文件地址有误");
            finish();
            return;
        }
        // Uses the same test as displayFile(File), so the reader view exists exactly when that
        // method's last branch needs it.
        if (!isPdf() && !isImage())
            createTbsReaderView();
        initListener();
        displayFile();
    }

    private void createTbsReaderView() {
        mTbsReaderView = new TbsReaderView(this, (actionType, args, result) -> {
        });
        llFile.addView(mTbsReaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Lookup set for filterEmoji: any char key found in it is dropped from the output.
     */
    private static Set<Character> emojiSignatureSet = new HashSet<>(1801);
    /**
     * Holds every download, cached lookup and shared file. The trailing slash lets a bare name be
     * appended directly.
     */
    private static String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/office_documents/";

    /**
     * Canonical paths resolve "." and "..", so "../secret" ends up outside the base and returns
     * false. Requiring the base plus a separator rejects both a sibling such as
     * "office_documents2" and the directory itself. An IOException counts as outside.
     */
    private static boolean isInsideDestDir(String fileName) {
        try {
            String base = new File(destFileDir).getCanonicalPath();
            String target = new File(destFileDir + fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 显示文件
     */
    private void displayFile() {
        LogUtils.info("文件地址：" + mUrl);
        //下载
        if (mUrl.contains("http")) {
            // The cache is keyed by file name only: any existing file with this name is shown
            // without downloading, until something deletes it, such as the PDF error path.
            String path = destFileDir + mFileName;
            File mFile = new File(path);
            if (mFile.exists()) {
                displayFile(mFile);
            } else {
                download();

            }

        } else {
            displayFile(new File(mUrl));
        }
    }

    /**
     * 下载文件
     */
    private void download() {
        // Only completed and error dismiss this dialog.
        showLoadingDialog("");
        // The token header goes with the request. setPath with false treats the path as the file
        // itself, and it is the same path displayFile checks, so later opens use the cache.
        mDownloadTask = FileDownloader.getImpl().create(mUrl)
                .addHeader("Authorization", "Bearer " + UserHelper.INSTANCE.getTokenInfo().getAccess_token())
                .setPath(destFileDir + mFileName, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        // Double division, so an unknown total of 0 logs NaN or Infinity instead
                        // of throwing.
                        Log.d("feifei", "pending taskId:" + task.getId() + ",soFarBytes:" + soFarBytes + ",totalBytes:" + totalBytes + ",percent:" + (double) soFarBytes / (double) totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        Log.d("feifei", "progress taskId:" + task.getId() + ",soFarBytes:" + soFarBytes + ",totalBytes:" + totalBytes + ",percent:" + (double) soFarBytes / (double) totalBytes + ",speed:" + task.getSpeed());
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        Log.d("feifei", "paused taskId:" + task.getId() + ",soFarBytes:" + soFarBytes + ",totalBytes:" + totalBytes + ",percent:" + (double) soFarBytes / (double) totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Log.d("feifei", "completed taskId:" + task.getId() + ",isReuse:" + task.reuse());
                        dismissLoadingDialog();
                        mDownloaded = true;
                        // task.getPath() is destFileDir + mFileName, as set above.
                        displayFile(new File(task.getPath()));
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // No retry: the screen stays open with nothing displayed.
                        showToast("文件地址有误");
                        dismissLoadingDialog();
                        Log.d("feifei", "error taskId:" + task.getId() + ",e:" + e.getLocalizedMessage());
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.d("feifei", "warn taskId:" + task.getId());
                    }
                });
        mDownloadTask.start();
    }

    /**
     * 显示文件
     */
    private void displayFile(File mFile) {
        // The PDF test comes first, so a URL containing both "pdf" and "png" opens in the PDF
        // viewer.
        if (isPdf()) {
            pdfFile.setVisibility(View.VISIBLE);
            pdfFile.fromFile(mFile)
                    .onError(error->{
                        // A PDF parse failure deletes the copy. A cached copy is downloaded again;
                        // a copy this screen has just downloaded is reported instead.
                        FileUtils.delete(mFile);
                        if (mDownloaded)
                            showToast("文件预览失败");
                        else
                            download();
                    })
                    .enableAnnotationRendering(true)
                    .load();

        } else if (isImage()){
            Glide.with(this)
                    .load(Uri.fromFile(mFile))
                    .into(pvFile);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", mFile.getPath());
            bundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/" + "TbsReaderTemp");
            // preOpen takes the extension (or the fileType extra) to decide whether the reader can
            // show this type. Only if it accepts is the bundle with the file path and temp
            // directory opened.
            boolean result = mTbsReaderView.preOpen(getFileType(mFile.getPath()), false);
            if (result) {
                mTbsReaderView.openFile(bundle);
            } else {
                showToast("文件预览失败");
            }
        }
    }

    /**
     * 获取文件尾缀
     */
    private String getFileType(String path) {
        // An explicit fileType wins. Otherwise everything after the last '.' is used, so
        // "a.b.docx" gives "docx" and a name with no '.' is returned whole.
        if (TextUtils.isEmpty(mFileType)) {
            String fileName = FileUtils.getFileName(path);
            return fileName.substring(fileName.lastIndexOf(".") + 1);
        }
        return mFileType;
    }

    private boolean isPdf(){
        // Plain substring match anywhere in the URL, so a path segment like "pdfs" also counts.
        return mUrl.contains("pdf") || (!TextUtils.isEmpty(mFileType) && "pdf".equals(mFileType));
    }
    private boolean isImage(){
        // Case-sensitive and URL-only: fileType is not consulted, and "JPG" does not match.
        return mUrl.contains("jpg") || mUrl.contains("jpeg") || mUrl.contains("png");
    }

    /**
     * 过滤表情
     */
    public static  String filterEmoji(String content){
        StringBuilder filterStr = new StringBuilder();
        char[] chars = content.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            // One pass over the chars. The ++i in the condition uses up the next char even when
            // the pair is dropped. For a high surrogate at the last index, i becomes len, the key
            // is that char alone, and Math.min limits the append to it. For a pair at 3 and 4:
            // start=3, i becomes 4, and [3,5) is copied.
            int start = i;
            char codePoint = chars[i];
            // 高位代理时与下一个字符合并后再查表
            char signature = Character.isHighSurrogate(codePoint) && (++i) < len
                    ? (char) (0x10000 + (codePoint - 0xd800) * 0x400 + (chars[i] - 0xdc00)) : codePoint;
            // A kept surrogate pair is appended whole.
            if (!emojiSignatureSet.contains(signature))
                filterStr.append(content, start, Math.min(i + 1, len));
        }
        return filterStr.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearReaderView();
        // A download still running stops here, so its completion never reaches this closed screen.
        if (mDownloadTask != null)
            mDownloadTask.pause();
    }

    /**
     * 关闭阅读器
     */
    private void clearReaderView() {
        // Null for PDFs and images. Nulling it after onStop makes a second call do nothing.
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
            mTbsReaderView = null;
        }
    }

    @OnClick({R.id.toolbar_back, R.id.tv_file_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:// 返回
                finish();
                break;
            case R.id.tv_file_share:// 分享
                // Shares only the copy in destFileDir. If the file is absent, for example while
                // the download is still running, the click does nothing.
                File file = new File(destFileDir + mFileName);
                if (file.exists())
                    ShareUtils.getInstance(this).shareWechatFriend(this,file);
                break;
            default:
                break;
        }
    }

    private void initListener() {

    }

}
