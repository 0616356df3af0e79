/*
 * Shows one homework page image and draws pen points on it, both saved points fetched by the
 * presenter and live points posted over EventBus. The page bean comes in through the fragment
 * arguments and drives the image URL, the page filter for incoming points and whether saved points
 * are fetched in load. The page image and a bound PenService can finish in either order, and both
 * paths may call eventBeforePoints, meeting through the shared "ImageLoaderComplete" preference.
 * The EventBus registration and the service binding made during setup are undone in onDestroy.
 */
package com.welvador.toc.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;

import butterknife.BindView;

import com.dalrilor.bpen.model.PointData;
import com.welvador.toc.R;
import com.welvador.toc.bean.MyPointData;
import com.welvador.toc.bean.PointDataBean;
import com.welvador.toc.presenter.DoHomeworkChildPresenter;
import com.welvador.toc.presenter.contract.DoHomeworkChildContract;
import com.welvador.toc.service.PenService;
import com.welvador.toc.utils.PenHomeworkBean;
import com.welvador.toc.widget.HomeworkDrawView;
import com.calraren.network.common.base.fragment.BaseMVPFragment;
import com.calraren.network.common.utils.DataHelper;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoHomeworkChildFragment extends BaseMVPFragment<DoHomeworkChildPresenter> implements DoHomeworkChildContract.View {
    @BindView(R.id.hdv_homework)
    HomeworkDrawView hdv_homework;
    private List<PointDataBean> mData;
    /**
     * Read from the arguments in initData; initView, load, onEvent and getPenPoints all
     * dereference it, so it must be set before any of them runs.
     */
    private PenHomeworkBean mPenHomeworkBean;
    private ServiceConnection penServiceConnection;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected, which is why the image
     * listener checks it before calling eventBeforePoints.
     */
    private PenService penService;

    /**
     * Stores the bean under "penHomeworkBean", the key initData reads back, so PenHomeworkBean has
     * to be Serializable for this to compile.
     */
    public static DoHomeworkChildFragment newInstance(PenHomeworkBean penHomeworkBean) {
        DoHomeworkChildFragment fragment = new DoHomeworkChildFragment();
        Bundle args = new Bundle();
        args.putSerializable("penHomeworkBean", penHomeworkBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_do_homework;
    }

    @Override
    protected void initInject() {
        mPresenter = new DoHomeworkChildPresenter();
    }

    @Override
    protected void initEventAndData() {
        // Registered before the image and the service are set up, so point lists posted once the
        // service connects already reach onEvent.
        EventBus.getDefault().register(DoHomeworkChildFragment.this);
        initData();
    }

    private void initData() {
        // Must come first, because initView reads the page URL from this bean.
        mPenHomeworkBean = (PenHomeworkBean) getArguments().getSerializable("penHomeworkBean");
        initView();
        initBindService();
    }

    private void initView() {
        hdv_homework.initDraw();
        // Makes the drawing view at least one app screen tall.
        hdv_homework.setMinimumHeight(ScreenUtils.getAppScreenHeight());
        // After the page image loads, 1 is stored under "ImageLoaderComplete" and the pen
        // service's eventBeforePoints is called, or on connect if the service is not bound yet.
        // The listener is set before the URL, as a cached image may load at once.
        hdv_homework.setImageLoadCompleteListener(
                () -> {
                    //Glide加载完成后
                    DataHelper.setIntergerSF(getContext(), "ImageLoaderComplete", 1);
                    if (penService != null) penService.eventBeforePoints();
                }
        );
        hdv_homework.setImageUrl(mPenHomeworkBean.getPageUrl());
    }

    private void initBindService() {
        //绑定笔的服务
        penServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast requires PenService to return a PenBinder from its binding; any other
                // binder type throws ClassCastException here.
                PenService.PenBinder binder = (PenService.PenBinder) service;
                penService = binder.getService();
                // A page image that loaded before this connection gets its cached points now.
                if (DataHelper.getIntergerSF(getContext(), "ImageLoaderComplete") == 1) penService.eventBeforePoints();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Cleared so the image listener's null check skips eventBeforePoints while the
                // service is gone.
                penService = null;
            }
        };
        Intent serviceIntent = new Intent(getActivity(), PenService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy passes this same
        // connection object to unbindService.
        getActivity().bindService(serviceIntent, penServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void load() {
        //未提交时才加载已有的笔迹点
        if (!mPenHomeworkBean.isSubmit()) {
            // The request is keyed by the page number, and the result arrives in getPenPoints
            // below.
            mPresenter.getPenPoints(mPenHomeworkBean.getPumaPage());
        }
    }

    /**
     * MAIN mode delivers on the UI thread, so runOnUiThread below runs its action at once, before
     * the invalidate that follows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<PointData> list) {
        if (hdv_homework != null && EmptyUtils.isNotEmpty(list)) {
            // The first point decides whether the batch is for this page, and each point is
            // checked again below. Example on page 5: ids [5,5,7] draw the first two points, while
            // [7,5] draw nothing. Stroke-end points are never drawn.
            if (list.get(0).getPage_id() == mPenHomeworkBean.getPumaPage()) {
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).isStroke_end()) {
                        if (list.get(i).getPage_id() == mPenHomeworkBean.getPumaPage()) {
                            // Copied into an effectively final local so the lambda can capture the
                            // index.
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
        // Pairs the EventBus registration and the service binding done at setup, unbinding with
        // the same connection object that was bound.
        super.onDestroy();
        EventBus.getDefault().unregister(DoHomeworkChildFragment.this);
        getActivity().unbindService(penServiceConnection);
    }

    @Override
    public void getPenPoints(boolean success, List<MyPointData> response, String message) {
        if (success) {
            if (EmptyUtils.isNotEmpty(response)) {
                //将数据赋值给penPoint对象
                for (int i = 0; i < response.size(); i++) {
                    PointData penPoint = new PointData();
                    penPoint.setPage_id(response.get(i).getPageId());
                    penPoint.setX(response.get(i).getX());
                    penPoint.setY(response.get(i).getY());
                    penPoint.setLinewidth(response.get(i).getWidth());
                    penPoint.setStroke_start(response.get(i).getStrokeStart());
                    penPoint.setStroke_end(response.get(i).getStrokeEnd());
                    penPoint.setPaper_type(response.get(i).getPaperType());
                    if (!penPoint.isStroke_end()) {
                        // The view null check skips drawing once the binding has cleared
                        // hdv_homework.
                        getActivity().runOnUiThread(() -> {
                            if (hdv_homework != null) {
                                hdv_homework.drawNormalBmpPoint(penPoint, Color.BLACK, 0, penPoint.getlinewidth());
                                hdv_homework.invalidate();
                            }
                        });
                    }
                }
            }
        }
    }
}
