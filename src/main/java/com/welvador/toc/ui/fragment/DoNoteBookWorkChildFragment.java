/*
 * Shows a notebook answer page with pen strokes. Saved points from the answer bean are drawn once
 * the page image loads, and live pen points from EventBus are drawn and also tested against two
 * fixed regions that post recording start and end messages. Setup runs as a chain:
 * initEventAndData binds PenService, onServiceConnected calls initView, and the image-load
 * listener then calls eventBeforePoints and showPenShow, so the service is set before the listener
 * uses it. A second EventBus handler shows and hides a recording timer driven by a Chronometer.
 */
package com.welvador.toc.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dalrilor.bpen.model.PointData;
import com.welvador.toc.R;
import com.welvador.toc.bean.EventBusMsg;
import com.welvador.toc.bean.NoteBookAnswerInfoBean;
import com.welvador.toc.bean.PointDataBean;
import com.welvador.toc.constants.Constants;
import com.welvador.toc.presenter.DoNoteBookWorkChildPresenter;
import com.welvador.toc.presenter.contract.DoNoteBookWorkChildContract;
import com.welvador.toc.service.PenService;
import com.welvador.toc.widget.HomeworkDrawView;
import com.calraren.network.common.base.fragment.BaseMVPFragment;
import com.calraren.network.common.utils.DataHelper;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.ScreenUtils;
import com.calraren.network.common.utils.TimeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoNoteBookWorkChildFragment extends BaseMVPFragment<DoNoteBookWorkChildPresenter> implements DoNoteBookWorkChildContract.View {
    @BindView(R.id.hdv_homework)
    HomeworkDrawView hdv_homework;

    @BindView(R.id.rl_audio)
    RelativeLayout rlAudio;
    @BindView(R.id.tv_chronometer)
    Chronometer chronometer;

    private List<PointDataBean> mData;
    private NoteBookAnswerInfoBean mPenHomeworkBean;
    private ServiceConnection penServiceConnection;
    private PenService penService;
    /**
     * One-element array holding the tick count, so the tick lambda can increment it; start
     * replaces it with a fresh {0} each time.
     */
    private int[] miss = {0};

    public static DoNoteBookWorkChildFragment newInstance(NoteBookAnswerInfoBean penHomeworkBean) {
        DoNoteBookWorkChildFragment fragment = new DoNoteBookWorkChildFragment();
        Bundle args = new Bundle();
        args.putSerializable("penHomeworkBean", penHomeworkBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_do_notebook_work_child;
    }

    @Override
    protected void initInject() {
        mPresenter = new DoNoteBookWorkChildPresenter();
    }

    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(DoNoteBookWorkChildFragment.this);
        hdv_homework.initDraw();
        // Read before binding, because initView, run from onServiceConnected, needs the page URL
        // from this bean.
        mPenHomeworkBean = (NoteBookAnswerInfoBean) getArguments().getSerializable("penHomeworkBean");
        //开启服务。绑定
        initBindService();
    }

    private void initView() {
        hdv_homework.setMinimumHeight(ScreenUtils.getAppScreenHeight());
        hdv_homework.setImageLoadCompleteListener(
                () -> {
                    //Glide加载完成后
                    DataHelper.setIntergerSF(getContext(), "ImageLoaderComplete", 1);
                    // penService was assigned in onServiceConnected just before initView set this
                    // listener.
                    penService.eventBeforePoints();
                    //显示笔画
                    showPenShow();
                }
        );
        hdv_homework.setImageUrl(mPenHomeworkBean.getPageUrl());
    }

    private void initBindService() {
        //绑定笔的服务
        penServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                PenService.PenBinder binder = (PenService.PenBinder) service;
                penService = binder.getService();
                // Image loading starts only after the service connects, which places the
                // listener's call to eventBeforePoints after penService is assigned.
                initView();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                penService = null;
            }
        };
        Intent serviceIntent = new Intent(getActivity(), PenService.class);
        getActivity().bindService(serviceIntent, penServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void showPenShow() {
        // Saved strokes come from the answer bean itself rather than a request, which is why load
        // does nothing in this fragment.
        mData = mPenHomeworkBean.getMarkSpendDataList();
        //作业页面重画下笔画
        if (EmptyUtils.isNotEmpty(mData)) {
            //将数据赋值给penPoint对象
            for (int i = 0; i < mData.size(); i++) {
                PointData penPoint = new PointData();
                penPoint.setPage_id(mData.get(i).getPageId());
                penPoint.setX(mData.get(i).getX());
                penPoint.setY(mData.get(i).getY());
                penPoint.setLinewidth(mData.get(i).getWidth());
                penPoint.setStroke_start(mData.get(i).isStrokeStart());
                penPoint.setStroke_end(mData.get(i).isStrokeEnd());
                penPoint.setPaper_type(mData.get(i).getPaperType());
                // Stroke-end points are left out; every other point is drawn in black at its own
                // line width.
                if (!penPoint.isStroke_end()) {
                    getActivity().runOnUiThread(() -> {
                        hdv_homework.drawNormalBmpPoint(penPoint, Color.BLACK, 0, penPoint.getlinewidth());
                        hdv_homework.invalidate();
                    });
                }
            }
        }
    }

    /**
     * Runs on the UI thread, so runOnUiThread below draws at once, before the invalidate call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<PointData> list) {
        if (EmptyUtils.isNotEmpty(list)) {
            // Page matching uses getPumaPageId, first on the head of the batch and then on each
            // point.
            if (list.get(0).getPage_id() == mPenHomeworkBean.getPumaPageId()) {
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).isStroke_end()) {
                        if (list.get(i).getPage_id() == mPenHomeworkBean.getPumaPageId()) {
                            // Points with x 110 to 142 and y 12 to 22, bounds included, post the
                            // start message: x=120, y=15 posts it, x=143 does not. Every such
                            // point posts again, so one stroke across the region can post several
                            // messages.
                            if (list.get(i).get_x() >= 110 && list.get(i).get_x() <= 142 && list.get(i).get_y() >= 12 && list.get(i).get_y() <= 22) {
                                EventBus.getDefault().post(new EventBusMsg(Constants.NOTEBOOK_WORD_CHILD_START_RECORDING));
                            }
                            // Same x range with y 24 to 34 posts the end message; y=23 lies
                            // between the regions and posts neither. Points in either region are
                            // still drawn below.
                            if (list.get(i).get_x() >= 110 && list.get(i).get_x() <= 142 && list.get(i).get_y() >= 24 && list.get(i).get_y() <= 34) {
                                EventBus.getDefault().post(new EventBusMsg(Constants.NOTEBOOK_WORD_CHILD_END_RECORDING));
                            }
                            int finalI = i;
                            getActivity().runOnUiThread(() -> {
                                hdv_homework.drawNormalBmpPoint(list.get(finalI), Color.BLACK, 0, list.get(finalI).getlinewidth());
                            });
                            hdv_homework.invalidate();
                        }
                    }
                }

            }

        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs the EventBus registration and the service binding done at setup, using the same
        // connection object.
        EventBus.getDefault().unregister(DoNoteBookWorkChildFragment.this);
        getActivity().unbindService(penServiceConnection);
    }

    @Override
    protected void load() {

    }

    /**
     * Resets the counter and text, shows the timer row and starts the Chronometer. Each tick adds
     * one to miss[0] and overwrites the text with TimeUtils.FormatMiss of that count, so the
     * display shows the tick count rather than the chronometer's own time.
     */
    private void start() {
        miss = new int[]{0};
        rlAudio.setVisibility(View.VISIBLE);
        chronometer.setText("00:00:00");
        //设置一个监听器，这里一个时间监听时间自增的一个回调，在这里可以去定义回调后的事件
        chronometer.setOnChronometerTickListener(chronometer -> {
                miss[0]++;
                this.chronometer.setText(TimeUtils.FormatMiss(miss[0]));
        });
        chronometer.start();
    }

    /**
     * 隐藏录音计时并停止计时
     */
    private void stop() {
        rlAudio.setVisibility(View.GONE);
        chronometer.stop();
    }

    /**
     * Delivered on the UI thread, which the visibility and Chronometer calls need; messages with
     * any other what value change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudio(EventBusMsg eventBusMsg) {
        if (eventBusMsg.what == Constants.NOTEBOOK_WORD_START_RECORDING) {
            start();
        }
        if (eventBusMsg.what == Constants.NOTEBOOK_WORD_END_RECORDING) {
            stop();
        }
    }
}
