/*
 * Runs one notebook page of writing work. On start it binds the socket service, reads the page id
 * from the intent and asks the presenter for the page's answer info, then shows a child fragment
 * built from that info. Bus messages from the child fragment start or pause a recorder that writes
 * an .mp3 into the destination directory, and each is answered with a matching message. Submitting
 * pauses any running recording and then chains presenter calls: upload the audio, update the page
 * info with the returned path and tape times, then submit the page; when there is no file it
 * submits directly. A batch of pen points from another page closes this screen and opens the
 * screen for that page.
 */
package com.welvador.toc.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrilor.bpen.model.PointData;
import com.github.lassana.recorder.AudioRecorder;
import com.github.lassana.recorder.AudioRecorderBuilder;
import com.welvador.toc.R;
import com.welvador.toc.bean.EventBusMsg;
import com.welvador.toc.bean.NoteBookAnswerInfoBean;
import com.welvador.toc.bean.UploadVoiceToMp3Bean;
import com.welvador.toc.constants.Constants;
import com.welvador.toc.presenter.DoNoteBookWorkPresenter;
import com.welvador.toc.presenter.contract.DoNoteBookWorkContract;
import com.welvador.toc.service.SocketService;
import com.welvador.toc.ui.fragment.DoNoteBookWorkChildFragment;
import com.welvador.toc.utils.FragmentUtils;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.utils.DataHelper;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.FileUtils;
import com.calraren.network.common.utils.StringUtil;
import com.calraren.network.common.utils.TimeUtils;
import com.calraren.network.common.utils.Utils;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoNoteBookWorkActivity extends MVPActivity<DoNoteBookWorkPresenter> implements DoNoteBookWorkContract.View {

    /**
     * Page id from the "page_id" extra, 0 when the extra is absent; it is sent to the presenter as
     * an int.
     */
    private long mPageId;
    @BindView(R.id.fl_main)
    FrameLayout fl_main;
    /**
     * Kept so that onDestroy unbinds the same connection that initBindService bound.
     */
    private ServiceConnection conn;
    /**
     * Set when the binder connects and cleared on disconnect, so it is null before the first
     * connection.
     */
    private SocketService mService;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    private AudioRecorder recorder;
    /**
     * True from the recorder's onStarted callback until its pause callback; while it is set,
     * another start message is ignored.
     */
    private boolean isAudio = false;
    /**
     * Path of the current recording; while it is null or empty, submit skips the upload and goes
     * straight to the page submit.
     */
    private String filePath;
    /**
     * Set together with userNoteBookId from the loaded answer info, and both are sent with the
     * page update and the submit.
     */
    private int pumaPageId;
    private long userNoteBookId;
    /**
     * Millisecond times from the recorder's start and pause callbacks; their difference divided by
     * 1000 is the duration sent with the upload.
     */
    private long tapeStartTime;
    private long tapeEndTime;


    @Override
    protected void createPresenter() {
        this.mPresenter = new DoNoteBookWorkPresenter();
    }

    @Override
    protected void initEventAndData() {

        // Registered first so that recording and pen-point messages reach this screen; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initBindService();
        mPageId = getIntent().getLongExtra("page_id", 0);
        toolbar_title.setText("书写");
        FileUtils.createOrExistsDir(Constants.DESTFILEDIR);
        // The long id passes through its decimal string to become an int, and the reply arrives in
        // getUserNoteBookAnswerInfo.
        mPresenter.getUserNoteBookAnswerInfo(Integer.parseInt(mPageId + ""));

    }

    /**
     * 连接socket
     */
    private void initBindService() {
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                SocketService.SocketBinder socketBinder = (SocketService.SocketBinder) service;
                mService = socketBinder.getService();
                // A new connection is made when the service is not connected or the stored
                // "socket" value is not 5621. The value is written first, so a later bind that
                // finds a live connection skips this step.
                if (!mService.isConnect() || DataHelper.getIntergerSF(DoNoteBookWorkActivity.this, "socket") != 5621) {
                    DataHelper.setIntergerSF(Utils.getApp(), "socket", 5621);
                    //创建socket连接
                    mService.createConnection();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        Intent bindIntent = new Intent(this, SocketService.class);
        // BIND_AUTO_CREATE starts the service if it is not running, and mService is only set once
        // onServiceConnected runs.
        bindService(bindIntent, conn, BIND_AUTO_CREATE);
    }

    @Override
    public void getUserNoteBookAnswerInfo(boolean success, NoteBookAnswerInfoBean result, String msg) {
        // On success the ids are kept for submit and the fragment receives the whole result; on
        // failure only the message is shown and no fragment is added.
        if (success) {
            pumaPageId = result.getPumaPageId();
            userNoteBookId = result.getUserNoteBookId();
            FragmentUtils.addFragment(getSupportFragmentManager(), DoNoteBookWorkChildFragment.newInstance(result), R.id.fl_main);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void uploadVoiceToMp3(boolean success, UploadVoiceToMp3Bean result, String msg) {
        // Second step of submit: the uploaded file's path and the tape times go to the page
        // update, whose reply continues in updateUserNoteBookPageInfo.
        if (success) {
            mPresenter.updateUserNoteBookPageInfo(pumaPageId, userNoteBookId, result.getPath(), tapeStartTime, tapeEndTime);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void submitUserNoteBookAnswerPage(boolean success, BaseResponse result, String msg) {
        // Last step of submit: on success it posts the submit-success message and closes the
        // screen, and the message is shown in both cases.
        if (success) {
            EventBus.getDefault().post(new EventBusMsg(Constants.NOTEBOOK_WORD_SUBMIT_SUCCESS));
            finish();
        }
        showToast(msg);
    }

    @Override
    public void updateUserNoteBookPageInfo(boolean success, BaseResponse result, String msg) {
        // Third step of submit: the page submit runs only after a successful update.
        if (success) {
            mPresenter.submitUserNoteBookAnswerPage(pumaPageId, userNoteBookId);
        } else {
            showToast(msg);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unbinds the connection object created in initBindService.
        unbindService(conn);
    }

    /**
     * 笔记本切页相关
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<PointData> event) {
        // Returns at once unless EmptyUtils reports that the batch has points.
        if (!EmptyUtils.isNotEmpty(event))
            return;
        for (int i = 0; i < event.size(); i++) {
            if (!event.get(i).isStroke_end()) {
                // A pumaPageId of 0 means the answer info has not loaded yet, so no page switch
                // happens before then. Stroke-end points never trigger a switch.
                // The first such point opens its page once; the rest of the batch is left to it.
                if (pumaPageId != 0 && event.get(i).getPage_id() != pumaPageId) {
                    // For example, with pumaPageId 12, a point on page 15 with paper type 2 closes
                    // this screen and opens a new notebook screen for page 15.
                    startDoHomeworkActivity(event.get(i).getPage_id(), event.get(i).getPaper_type());
                    return;
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudio(EventBusMsg eventBusMsg) {
        // Only a start message with no recording running creates a new file, named from the
        // current date and time in yyyyMMdd_HHmmss form.
        if (eventBusMsg.what == Constants.NOTEBOOK_WORD_CHILD_START_RECORDING) {
            if (isAudio) {
                //上一条录音正在进行
                return;
            } else {
                //1.创建文件存放路径
                String audioFileName = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".mp3";
                // DESTFILEDIR is joined to the name without a separator being added, and
                // initEventAndData has already created that directory.
                filePath = Constants.DESTFILEDIR
                        + audioFileName;
                //2.录音配置
                recorder = AudioRecorderBuilder.with(mContext).fileName(filePath)
                        .config(AudioRecorder.MediaRecorderConfig.DEFAULT)
                        .loggable()//logcat输出log
                        .build();
                //3.可以开始录音
                recorder.start(new AudioRecorder.OnStartListener() {

                    @Override
                    public void onStarted() {
                        isAudio = true;
                        // The start time is taken when the recorder confirms it has started, not
                        // when the start is requested.
                        tapeStartTime = TimeUtils.getNowMills();
                        //录音开始
                    }

                    @Override
                    public void onException(Exception e) {
                        //抛异常了
                        // Nothing was recorded, so submit sends the page without a voice file.
                        filePath = null;
                    }
                });
                // Posted without waiting for onStarted, so it is sent even when the start fails.
                EventBus.getDefault().post(new EventBusMsg(Constants.NOTEBOOK_WORD_START_RECORDING));


            }
        }
        if (eventBusMsg.what == Constants.NOTEBOOK_WORD_CHILD_END_RECORDING) {
            // Only a running recording is paused; onPaused records the end time, and on failure
            // isAudio is cleared without an end time.
            if (isAudio) {
                //录音暂停
                recorder.pause(new AudioRecorder.OnPauseListener() {
                    @Override
                    public void onPaused(String activeRecordFileName) {
                        isAudio = false;
                        tapeEndTime = TimeUtils.getNowMills();
                    }

                    @Override
                    public void onException(Exception e) {
                        isAudio = false;
                        //抛异常了
                    }
                });
                // Posted whether the pause succeeds or not.
                EventBus.getDefault().post(new EventBusMsg(Constants.NOTEBOOK_WORD_END_RECORDING));
            }

        }
    }

    private void startDoHomeworkActivity(long pageId, int paper_type) {
        // This screen finishes before the new one starts, and NEW_TASK is set in both branches.
        finish();
        Intent doHomeworkIntent = new Intent();
        // Paper type 2 reopens this notebook screen for the new page, and any other type opens the
        // homework screen.
        if (2 == paper_type) {
            doHomeworkIntent.setClass(this, DoNoteBookWorkActivity.class);
            doHomeworkIntent.putExtra("page_id", pageId);
            doHomeworkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            doHomeworkIntent.setClass(this, DoHomeworkActivity.class);
            doHomeworkIntent.putExtra("page_id", pageId);
            doHomeworkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(doHomeworkIntent);
    }


    @OnClick({R.id.toolbar_back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_submit:
                // A recording still running is paused first, as message 23 does, so its file is
                // complete and its end time is set.
                onEventAudio(new EventBusMsg(Constants.NOTEBOOK_WORD_CHILD_END_RECORDING));
                // A path that is not empty sends the audio first, and the chain then continues
                // through uploadVoiceToMp3; otherwise the page is submitted directly.
                if (StringUtil.isNotEmpty(filePath)) {
                    // Whole seconds, rounded down: a start at 1000 ms and an end at 4500 ms give
                    // 3.
                    long duration =(tapeEndTime - tapeStartTime) / 1000;
                    mPresenter.uploadVoiceToMp3(new File(filePath),duration);
                } else {
                    mPresenter.submitUserNoteBookAnswerPage(pumaPageId, userNoteBookId);
                }
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_do_notebook;
    }
}
