/*
 * Replays a recorded notebook answer: a page image with pen points drawn over it in step with a
 * voice recording. On start the screen asks the presenter for the answer info, and
 * getUserNoteBookAnswerInfo stores the points, page URL, tape start time and voice path, prepares
 * a MediaPlayer and loads a page image into hdv_homework. Once playback starts, a Handler runnable
 * moves the seek bar every 100 ms, and each seek bar change draws the points stamped between
 * tapeStartTime and tapeStartTime plus the progress in milliseconds. The back key, the toolbar
 * back button and onDestroy all go through quit, which stops the timer and releases the player.
 */
package com.welvador.toc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrilor.bpen.model.PointData;
import com.welvador.toc.R;
import com.welvador.toc.bean.NoteBookAnswerInfoBean;
import com.welvador.toc.bean.PointDataBean;
import com.welvador.toc.presenter.NoteBookAnswerDetailsPresenter;
import com.welvador.toc.presenter.contract.NoteBookAnswerDetailsContract;
import com.welvador.toc.widget.HomeworkDrawView;
import com.calraren.network.common.base.activity.MVPActivity;
import com.calraren.network.common.base.widget.RoundTextView;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.ScreenUtils;
import com.calraren.network.common.utils.StringUtil;
import com.calraren.network.common.utils.UserHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View side of NoteBookAnswerDetailsContract: createPresenter supplies the presenter, and its
 * answer comes back through getUserNoteBookAnswerInfo.
 */
public class NoteBookAnswerDetailsActivity extends MVPActivity<NoteBookAnswerDetailsPresenter> implements NoteBookAnswerDetailsContract.View {

    @BindView(R.id.tv_speed_zero_point_five)
    TextView tv_speed_zero_point_five;
    @BindView(R.id.tv_speed_one)
    TextView tv_speed_one;
    @BindView(R.id.tv_speed_one_point_five)
    TextView tv_speed_one_point_five;
    @BindView(R.id.tv_speed_two)
    TextView tv_speed_two;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.hdv_homework)
    HomeworkDrawView hdv_homework;
    @BindView(R.id.iv_notebook_play)
    ImageView ivNotebookPlay;
    @BindView(R.id.tv_multiple)
    RoundTextView tvMultiple;
    @BindView(R.id.totalTime)
    TextView totalTime;
    @BindView(R.id.playingTime)
    TextView playingTime;
    @BindView(R.id.seekBar)
    SeekBar seekBar; //进度条
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbar_back;
    @BindView(R.id.ll_speed)
    LinearLayout llSpeed;

    private int position;

    private boolean isPlay = false;
    private int flag = 0;//标识点击播放、暂停的次数以及取值
    /**
     * Pen points from getMarkSpendDataList; null until a successful answer info arrives, and the
     * drawing loops read it directly.
     */
    private List<PointDataBean> noteBookData;
    /**
     * Point timestamps are compared with tapeStartTime plus the player position in milliseconds,
     * so both share that time base.
     */
    private long tapeStartTime, tapeEndTime;//录音开始时间和结束时间加载笔记时用
    private MediaPlayer mMediaPlayer;
    private String pageUrl, voice;
    //播放时间的显示格式 mm:ss
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

    /**
     * Static, so it is shared by every instance and outlives the screen; set to "pause" each time
     * playback starts from position 0.
     */
    public static String which = "";

    /**
     * Static flag set to 1 in onRestart and kept after this screen is gone.
     */
    public static int isReturnTo = 0;

    /**
     * pumaPageId and userNoteBookId are read back in initEventAndData, where a missing pumaPageId
     * becomes 0.
     */
    public static Intent getIntent(Context context, int pumaPageId, String answerPageUrl, String userNoteBookId) {
        Intent intent = new Intent(context, NoteBookAnswerDetailsActivity.class);
        intent.putExtra("pumaPageId", pumaPageId);
        intent.putExtra("answerPageUrl", answerPageUrl);
        intent.putExtra("userNoteBookId", userNoteBookId);
        return intent;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new NoteBookAnswerDetailsPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_notebook_answer_details;
    }

    @Override
    protected void initEventAndData() {

        // initView runs before the request so the drawing view is set up before any page image is
        // loaded into it.
        int pumaPageId = getIntent().getIntExtra("pumaPageId", 0);
        String userNoteBookId = getIntent().getStringExtra("userNoteBookId");
        initView();
        // The answer arrives asynchronously in getUserNoteBookAnswerInfo, which sets noteBookData,
        // pageUrl and the player.
        mPresenter.getUserNoteBookAnswerInfo(pumaPageId, userNoteBookId);
        //seekBar拖动事件
        initListener();

    }

    private void initListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Logs every change, including the timer's updates every 100 ms and not only user
                // drags.
                LogUtils.info("progress=" + progress);
                // Only a drag by the user seeks and reloads the page image, and only when there is
                // a voice to seek in. Reloading clears earlier ink, so strokes past the new position
                // vanish before the matching points are redrawn.
                if (fromUser && mMediaPlayer != null) {
                    mMediaPlayer.seekTo(seekBar.getProgress());//seekTo(position)方法是设置当前进度,getProgress是返回当前进度，逻辑为随着拖动进度条，当前的播放进度显示响应的位置
                    // Dragging to the very end reloads the page and, once it has loaded, draws
                    // every point through initializeNotes.
                    if (seekBar.getProgress() >= mMediaPlayer.getDuration()) {
                        hdv_homework.setImageLoadCompleteListener(
                                () -> initializeNotes()
                        );
                        hdv_homework.setMinimumHeight(ScreenUtils.getAppScreenHeight() );
                        hdv_homework.setImageUrl(pageUrl);
                    } else if (progress != 0) {
                        hdv_homework.setImageLoadCompleteListener(
                                () -> {
                                    // Unlike the loop below, this one has no lower bound and no
                                    // break. With tapeStartTime 10000 and progress 3000 it draws
                                    // every point stamped at or before 13000, including ink
                                    // written before the recording began.
                                    for (int i = 0; i < noteBookData.size(); i++) {
                                        if (noteBookData.get(i).getTimestamp() <= tapeStartTime + progress) {
                                            PointData pointData = new PointData();
                                            pointData.setPage_id(noteBookData.get(i).getPageId());
                                            pointData.setX(noteBookData.get(i).getX());
                                            pointData.setY(noteBookData.get(i).getY());
                                            pointData.setLinewidth(noteBookData.get(i).getWidth());
                                            pointData.setStroke_start(noteBookData.get(i).isStrokeStart());
                                            pointData.setStroke_end(noteBookData.get(i).isStrokeEnd());
                                            pointData.setPaper_type(noteBookData.get(i).getPaperType());
                                            // Stroke-end points are never drawn; the other points
                                            // of the stroke carry the ink.
                                            if (!pointData.isStroke_end()) {
                                                runOnUiThread(() -> {
                                                    hdv_homework.drawNormalBmpPoint(pointData, Color.BLACK, 0, pointData.getlinewidth());
                                                    hdv_homework.invalidate();
                                                });
                                            }
                                        }
                                    }
                                }
                        );
                        hdv_homework.setMinimumHeight(ScreenUtils.getAppScreenHeight());
                        hdv_homework.setImageUrl(pageUrl);
                    }
                }
                // Runs on every change, user or timer. It skips points before tapeStartTime and
                // stops at the first point past tapeStartTime + progress, so the list must be in
                // timestamp order. With tapeStartTime 10000 and progress 2500, points at 10000 to
                // 12500 are drawn, and the loop ends at the first one later than that.
                if (EmptyUtils.isNotEmpty(noteBookData)) {
                    for (int i = 0; i < noteBookData.size(); i++) {
                        if (noteBookData.get(i).getTimestamp() >= tapeStartTime) {
                            if (noteBookData.get(i).getTimestamp() <= tapeStartTime + progress) {
                                PointData pointData = new PointData();
                                pointData.setPage_id(noteBookData.get(i).getPageId());
                                pointData.setX(noteBookData.get(i).getX());
                                pointData.setY(noteBookData.get(i).getY());
                                pointData.setLinewidth(noteBookData.get(i).getWidth());
                                pointData.setStroke_start(noteBookData.get(i).isStrokeStart());
                                pointData.setStroke_end(noteBookData.get(i).isStrokeEnd());
                                pointData.setPaper_type(noteBookData.get(i).getPaperType());
                                if (!pointData.isStroke_end()) {
                                    runOnUiThread(() -> {
                                        hdv_homework.drawNormalBmpPoint(pointData, Color.BLACK, 0, pointData.getlinewidth());
                                        hdv_homework.invalidate();
                                    });
                                }
                            } else
                                break;
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * initDraw prepares the drawing view, so it must run before setImageUrl is called on it.
     */
    private void initView() {
        hdv_homework.initDraw();
        toolbar_title.setText("详情");
    }

    @Override
    public void getUserNoteBookAnswerInfo(boolean success, NoteBookAnswerInfoBean noteBookAnswerInfoBean, String message) {
        if (success) {
            // All fields are stored before the player and image work below reads them.
            noteBookData = noteBookAnswerInfoBean.getMarkSpendDataList();
            pageUrl = noteBookAnswerInfoBean.getPageUrl();
            tapeStartTime = noteBookAnswerInfoBean.getTapeStartTime();
            tapeEndTime = noteBookAnswerInfoBean.getTapeEndTime();
            voice = noteBookAnswerInfoBean.getVoice();

            // Without a voice path no player is created, so mMediaPlayer stays null and play shows
            // the no-audio toast.
            if (StringUtil.isNotEmpty(voice)) {
                setMediaPlayer(voice);
            }
            // An answer with pen points loads the answer page URL, and one without loads the plain
            // page URL.
            if (EmptyUtils.isNotEmpty(noteBookAnswerInfoBean.getMarkSpendDataList())) {
                initDraw(noteBookAnswerInfoBean.getAnswerPageUrl());
            } else {
                initDraw(noteBookAnswerInfoBean.getPageUrl());
            }

        } else {
            showToast(message);
        }
    }

    private void setMediaPlayer(String voice) {
        // The voice field is a path appended to a fixed host.
        String uri = "https://media.example:4443" + voice;
        Uri fileUri = Uri.parse(uri);
        try {//播放录音的步骤
            MediaPlayer player = new MediaPlayer();
            Map<String, String> headers = new HashMap<>();
            // The request carries the user's access token as a Bearer header; a failure here, such
            // as missing token info, is caught by the generic catch below.
            headers.put("Authorization", "Bearer " + UserHelper.INSTANCE.getTokenInfo().getAccess_token());
            player.setDataSource(getApplicationContext(), fileUri, headers);// 设置此MediaPlayer对象的数据源，它将从中检索媒体数据。
            // prepareAsync() reads the stream's header without blocking this thread. The player
            // becomes mMediaPlayer only once prepared, so until then, or when loading fails, play
            // reports that there is no audio. getDuration() is only meaningful after it.
            player.setOnPreparedListener(prepared -> {
                // A screen already gone releases the player it no longer shows.
                if (isDestroyed()) {
                    prepared.release();
                    return;
                }
                mMediaPlayer = prepared;
                seekBar.setProgress(0);//初始值是0
                // The bar's max is the duration in milliseconds, so progress equals the player
                // position and can be added straight to tapeStartTime.
                seekBar.setMax(mMediaPlayer.getDuration());//进度条的最大值
                // At the end both labels show the full duration, the bar is set to its max, and
                // every point is drawn through initializeNotes.
                mMediaPlayer.setOnCompletionListener(mediaPlayer -> {//播放结束监听
                    playingTime.setText(timeFormat.format(mMediaPlayer.getDuration()));
                    totalTime.setText(timeFormat.format(mMediaPlayer.getDuration()));
                    seekBar.setProgress(mMediaPlayer.getDuration());
                    initializeNotes();
                });
            });
            player.prepareAsync();//在开始播放媒体之前配置媒体播放器

        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.error("音频时长获取异常：" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("音频时长异常：" + e.getMessage());
        }
    }

    /**
     * Loads the given page with a load listener that does nothing, so no points are drawn over
     * this first image.
     */
    private void initDraw(String answerUrl) {
        hdv_homework.setImageLoadCompleteListener(
                () -> {

                }
        );
        hdv_homework.setMinimumHeight(ScreenUtils.getAppScreenHeight());
        hdv_homework.setImageUrl(answerUrl);
    }

    @OnClick({R.id.tv_multiple, R.id.iv_notebook_play, R.id.tv_speed_zero_point_five, R.id.tv_speed_one, R.id.tv_speed_one_point_five, R.id.tv_speed_two, R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                // quit runs before finish so the timer and player are stopped at once; onDestroy
                // calls quit again and then finds the player already null.
                quit();
                finish();
                break;
            case R.id.iv_notebook_play:
                // A null player means the answer had no voice path, or its player failed or is not
                // prepared yet.
                if (mMediaPlayer == null) {
                    showToast("暂无音频！");
                    return;
                }
                // changePlay sets the icon first, but playOrPause sets it again, so the final icon
                // comes from playOrPause.
                changePlay();
                playOrPause();//判断正在播放和暂停的状态
                break;
            // setPlaySpeed returns false below API 23 or without a player; the highlight is then
            // left unchanged.
            case R.id.tv_speed_zero_point_five:
                setPlaySpeed(0.5f);
                break;
            case R.id.tv_speed_one:
                setPlaySpeed(1.0f);
                break;
            case R.id.tv_speed_one_point_five:
                setPlaySpeed(1.5f);
                break;
            case R.id.tv_speed_two:
                setPlaySpeed(2.0f);
                break;
            // The speed button only shows or hides the panel of speed choices.
            case R.id.tv_multiple:
                if (llSpeed.getVisibility() == View.VISIBLE) {
                    llSpeed.setVisibility(View.GONE);
                } else {
                    llSpeed.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Resets all four speed labels to the plain colour and then colours the one that matches.
     * Exact float comparison works because only the literals 0.5, 1, 1.5 and 2 are passed in.
     */
    private void setViewMultiple(float multiple) {
        tv_speed_zero_point_five.setTextColor(Color.parseColor("#A4A4A4"));
        tv_speed_one.setTextColor(Color.parseColor("#A4A4A4"));
        tv_speed_one_point_five.setTextColor(Color.parseColor("#A4A4A4"));
        tv_speed_two.setTextColor(Color.parseColor("#A4A4A4"));
        if (multiple == 0.5f) {
            tv_speed_zero_point_five.setTextColor(Color.parseColor("#2F74ED"));
        } else if (multiple == 1.0f) {
            tv_speed_one.setTextColor(Color.parseColor("#2F74ED"));
        } else if (multiple == 1.5f) {
            tv_speed_one_point_five.setTextColor(Color.parseColor("#2F74ED"));
        } else if (multiple == 2f) {
            tv_speed_two.setTextColor(Color.parseColor("#2F74ED"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also when the system or a rotation ends the screen: the timer stops and the player is
        // released.
        quit();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        isReturnTo = 1;
    }

    /**
     * 播放和暂停状态的一些变换
     */
    private void playOrPause() {
        // Three cases: playing pauses; paused at position 0 starts fresh with a page reload;
        // paused elsewhere only resumes.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            ivNotebookPlay.setBackgroundResource(R.mipmap.icon_notebook_play);
        } else {
            // A fresh start reloads the page and draws only points stamped before tapeStartTime.
            // That is ink from before the recording, and the timer-driven loop skips it.
            if (mMediaPlayer.getCurrentPosition() == 0) {
                hdv_homework.setImageLoadCompleteListener(
                        () -> {
                            // This runs only after the image load completes, and it reads
                            // noteBookData, which is set by the time a player exists.
                            for (int i = 0; i < noteBookData.size(); i++) {
                                if (noteBookData.get(i).getTimestamp() < tapeStartTime) {
                                    PointData pointData = new PointData();
                                    pointData.setPage_id(noteBookData.get(i).getPageId());
                                    pointData.setX(noteBookData.get(i).getX());
                                    pointData.setY(noteBookData.get(i).getY());
                                    pointData.setLinewidth(noteBookData.get(i).getWidth());
                                    pointData.setStroke_start(noteBookData.get(i).isStrokeStart());
                                    pointData.setStroke_end(noteBookData.get(i).isStrokeEnd());
                                    pointData.setPaper_type(noteBookData.get(i).getPaperType());
                                    if (!pointData.isStroke_end()) {
                                        runOnUiThread(() -> {
                                            hdv_homework.drawNormalBmpPoint(pointData, Color.BLACK, 0, pointData.getlinewidth());
                                            hdv_homework.invalidate();
                                        });
                                    }
                                }
                            }
                        }
                );

                hdv_homework.setMinimumHeight(ScreenUtils.getAppScreenHeight());
                hdv_homework.setImageUrl(pageUrl);
                // The timer is posted only on a fresh start; resuming relies on the runnable that
                // is already running.
                mMediaPlayer.start();
                //修改状态
                ivNotebookPlay.setBackgroundResource(R.mipmap.icon_notebook_stop);
                //进度条动起来
                handler.post(runnable);
                //修改flag标记
                flag++;
                // The counter is kept small by wrapping back to 2 once it reaches 1000.
                if (flag >= 1000) {
                    flag = 2;
                }

                which = "pause";
            } else {
                // Resuming after a pause does not reload the image or post the timer again.
                mMediaPlayer.start();
                ivNotebookPlay.setBackgroundResource(R.mipmap.icon_notebook_stop);
            }

        }

    }

    /**
     * 音频播放中刷新播放进度
     */
    public Handler handler = new Handler();
    /**
     * Reschedules itself every 100 ms until quit removes it. Its seekBar.setProgress call fires
     * onProgressChanged with fromUser false, and that is what draws new points while the audio
     * plays.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer.isPlaying()) {
                ivNotebookPlay.setBackgroundResource(R.mipmap.icon_notebook_stop);
            } else {
                ivNotebookPlay.setBackgroundResource(R.mipmap.icon_notebook_play);
            }
            //显示当前音频播放到的进度
            playingTime.setText(timeFormat.format(mMediaPlayer.getCurrentPosition()));
            //显示音频时长
            totalTime.setText(timeFormat.format(mMediaPlayer.getDuration()));
            //进度条所走的进度
            seekBar.setProgress(mMediaPlayer.getCurrentPosition());
            //每0.1秒执行一次的定时器
            handler.postDelayed(runnable, 100);
        }
    };

    /**
     * Sets the icon from the state before the toggle: a playing player gets the play icon, since
     * it is about to pause.
     */
    private void changePlay() {
        if (mMediaPlayer.isPlaying()) {
            ivNotebookPlay.setBackgroundResource(R.mipmap.icon_notebook_play);
        } else {
            ivNotebookPlay.setBackgroundResource(R.mipmap.icon_notebook_stop);
        }
    }

    /**
     * Can run twice, from back and then from onDestroy; the second run finds mMediaPlayer null and
     * only clears callbacks. Exceptions here are printed and swallowed.
     */
    private void quit() {
        try {
            handler.removeCallbacks(runnable);
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            hdv_homework = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * PlaybackParams needs API 23; below that, or before the player is prepared, the speed is not
     * changed and false is returned.
     */
    private boolean setPlaySpeed(float speed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mMediaPlayer != null) {
                PlaybackParams playbackParams = mMediaPlayer.getPlaybackParams();
                playbackParams.setSpeed(speed);
                mMediaPlayer.setPlaybackParams(playbackParams);
                setViewMultiple(speed);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the timer and player are stopped before the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Draws every point regardless of timestamp, skipping stroke ends. Each draw is posted to the
     * UI thread, so it is safe to call from the load and completion callbacks.
     */
    private void initializeNotes() {
        for (int i = 0; i < noteBookData.size(); i++) {
            PointData pointData = new PointData();
            pointData.setPage_id(noteBookData.get(i).getPageId());
            pointData.setX(noteBookData.get(i).getX());
            pointData.setY(noteBookData.get(i).getY());
            pointData.setLinewidth(noteBookData.get(i).getWidth());
            pointData.setStroke_start(noteBookData.get(i).isStrokeStart());
            pointData.setStroke_end(noteBookData.get(i).isStrokeEnd());
            pointData.setPaper_type(noteBookData.get(i).getPaperType());
            if (!pointData.isStroke_end()) {
                runOnUiThread(() -> {
                    hdv_homework.drawNormalBmpPoint(pointData, Color.BLACK, 0, pointData.getlinewidth());
                    hdv_homework.invalidate();
                });
            }
        }
    }
}
