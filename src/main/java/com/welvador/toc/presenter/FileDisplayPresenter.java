/*
 * Binds the file display view to RxPresenter and creates an Api proxy, but defines no requests
 * beyond the base presenter.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.presenter.contract.FileDisplayContract;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.mvp.RxPresenter;

public class FileDisplayPresenter extends RxPresenter<FileDisplayContract.View> implements FileDisplayContract.Presenter {
    private Api api= RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class);
}
