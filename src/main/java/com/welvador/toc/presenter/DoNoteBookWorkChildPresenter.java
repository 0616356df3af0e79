/*
 * Binds the notebook child view to RxPresenter and creates an Api proxy, but issues no requests of
 * its own.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.presenter.contract.DoNoteBookWorkChildContract;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.mvp.RxPresenter;

public class DoNoteBookWorkChildPresenter extends RxPresenter<DoNoteBookWorkChildContract.View> implements DoNoteBookWorkChildContract.Presenter {
    private Api api= RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class);
}
