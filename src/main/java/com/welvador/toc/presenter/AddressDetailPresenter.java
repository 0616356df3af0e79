/*
 * Presenter for the address edit screen. It builds JSON request bodies from parameter maps, sends
 * them through a Retrofit Api, and reports each outcome to the attached view. It also loads a
 * bundled province/city/area JSON asset into three index-aligned lists for the view. Every network
 * call registers its Disposable in onStart and checks mView before calling back, because responses
 * arrive after the view may have gone. updateDefault chains two update requests, and add, update
 * and that chain all report through the view's addUserAddress callback.
 */
package com.welvador.toc.presenter;

import com.google.gson.Gson;
import com.welvador.toc.api.Api;
import com.welvador.toc.bean.AddressBean;
import com.welvador.toc.bean.ProvinceCityAreaBean;
import com.welvador.toc.presenter.contract.AddressDetailContract;
import com.welvador.toc.utils.JsonUtils;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.GsonUtil;
import com.calraren.network.common.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * 地址详情
 */
public class AddressDetailPresenter extends RxPresenter<AddressDetailContract.View> implements AddressDetailContract.Presenter {

    private Api api;

    public AddressDetailPresenter() {
        // Each presenter instance creates its own Api proxy from RetrofitHelper for this fixed
        // base URL.
        api = RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class);
    }

    /**
     * 添加地址
     *
     * @param map 参数
     */
    @Override
    public void addUserAddress(HashMap<String, Object> map) {
        // The map's entries are serialized to JSON by GsonUtil.string and sent as a UTF-8
        // application/json body, so the map keys become the JSON field names.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.string(map));
        api.addUserAddress(requestBody)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        // Handing the Disposable to RxPresenter's addSubscribe tracks this request
                        // alongside the presenter's other subscriptions.
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse data) {
                        if (mView != null) {
                            // onSucceed does not inspect the response, so any response that
                            // reaches it is reported as a success with this fixed message.
                            mView.addUserAddress(true, data, "添加地址成功");
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            // On failure the data argument is null and the message comes from the
                            // throwable, which may itself be null.
                            mView.addUserAddress(false, null, throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取省市县 JSON数据
     */
    @Override
    public void getProvinceCityArea() {
        // Runs synchronously on the caller's thread: it reads the area.json asset through
        // JsonUtils.getJson and parses it with parseData. If parsing fails, parseData returns an
        // empty list, the loop does not run, and the view receives three empty lists.
        final List<ProvinceCityAreaBean> options1Items = parseData(JsonUtils.getJson(Utils.getApp(), "area.json"));
        // For each province index i, options2Items holds that province's city list and
        // options3Items holds one area list per city. Each pass of the loops adds exactly one
        // entry, which keeps options1Items[i], options2Items[i] and options3Items[i][c] aligned by
        // index.
        final ArrayList<ArrayList<ProvinceCityAreaBean>> options2Items = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<ProvinceCityAreaBean>>> options3Items = new ArrayList<>();
        //循环遍历省市 下的地区
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<ProvinceCityAreaBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<ProvinceCityAreaBean>> province_Area_List = new ArrayList<>();//该省的所有地区列表
            for (int c = 0; c < options1Items.get(i).getChildren().size(); c++) {
                cityList.add(options1Items.get(i).getChildren().get(c));
                //循环遍历市下的县
                ArrayList<ProvinceCityAreaBean> area_List = new ArrayList<>();
                // A null city, or a city without a children list, gets a single placeholder bean,
                // so every city index still has a non-empty third-level list. For example, a
                // province with cities [A with 3 areas, B with null children] yields the city list
                // [A, B] and the area lists [[a1, a2, a3], [placeholder]].
                if (options1Items.get(i).getChildren().get(c) != null && options1Items.get(i).getChildren().get(c).getChildren() != null) {
                    area_List.addAll(options1Items.get(i).getChildren().get(c).getChildren());
                } else {
                    area_List.add(new ProvinceCityAreaBean("", ""));
                }
                province_Area_List.add(area_List);
            }
            options2Items.add(cityList);
            options3Items.add(province_Area_List);
        }
        // Unlike the network callbacks, this call has no mView null check, so it needs a view
        // attached when getProvinceCityArea runs.
        mView.initProvinceCityArea(options1Items, options2Items, options3Items);
    }

    /**
     * 更新地址
     *
     * @param map 参数
     */
    @Override
    public void updateAddress(HashMap<String, Object> map) {
        // Editing sends the same kind of JSON body to the update endpoint and reports through
        // addUserAddress with a different message. The view therefore handles both add and edit
        // results in one callback.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.string(map));
        api.updateUserAddress(requestBody)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse data) {
                        if (mView != null) {
                            mView.addUserAddress(true, data, "修改地址成功");
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            mView.addUserAddress(false, null, throwable.getMessage());
                        }
                    }
                });

    }

    /**
     * 获取地址详情
     * @param id 地址id
     */
    @Override
    public void getAddressDetail(String id) {
        // The id is passed to the Api unchanged.
        api.getFindUserAddressById(id)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<AddressBean>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<AddressBean> data) {
                        if (mView != null) {
                            // Here success also requires a non-null payload. A response without
                            // data is reported as a failure, carrying the server's resp_msg.
                            if (data.getData() != null) {
                                mView.getFindUserAddressById(true, data, "");
                            } else {
                                mView.getFindUserAddressById(false, null, data.getResp_msg());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            mView.getFindUserAddressById(false, null, throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends defaultMap first, and sends map through updateAddress only after that request
     * succeeds. If the first request fails, map is never sent. A failure in either request reaches
     * the view as addUserAddress(false, ...).
     */
    @Override
    public void updateDefault(HashMap<String, Object> map, HashMap<String, Object> defaultMap) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.string(defaultMap));
        api.updateUserAddress(requestBody)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse data) {
                        if (mView != null) {
                            // The second request is sent only if a view is still attached when the
                            // first one succeeds. If the view has gone, only defaultMap is
                            // applied.
                            updateAddress(map);
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            mView.addUserAddress(false, null, throwable.getMessage());
                        }
                    }
                });
    }

    //解析数组（省市区）
    public ArrayList<ProvinceCityAreaBean> parseData(String result) {//Gson 解析
        // Each element of the JSON array is turned back into text and mapped to a
        // ProvinceCityAreaBean by Gson. Any exception stops the loop but is caught, so beans
        // parsed before it are kept. For example, in a three-element array whose second element is
        // not an object, optJSONObject returns null and toString throws, so the result holds only
        // the first bean.
        ArrayList<ProvinceCityAreaBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceCityAreaBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceCityAreaBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
