/*
 * Shows a single exercise picture. newInstance stores a picture path in the arguments, and
 * onCreateView inflates the layout, binds the ImageView and then loads the image with Glide. The
 * request goes to a fixed host with the stored path appended and carries a Bearer token from the
 * current user's token info.
 */
package com.welvador.toc.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.welvador.toc.R;
import com.calraren.network.common.base.fragment.BaseFragment;
import com.calraren.network.common.utils.UserHelper;

public class ExercisePictureFragment extends BaseFragment {
    @BindView(R.id.iv_pic)
    ImageView ivPic;

    public static ExercisePictureFragment newInstance(String picUrl) {
        ExercisePictureFragment fragment = new ExercisePictureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("picUrl", picUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise_picture, container, false);
        // Binding must come before initData, which loads into ivPic.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        String picUrl = getArguments().getString("picUrl");
        // The token is read when this line runs, so the header holds the token current at view
        // creation.
        GlideUrl glideUrl = new GlideUrl("https://homework.example:4443" + picUrl, new LazyHeaders.Builder()
                .addHeader("Authorization", "Bearer " + UserHelper.INSTANCE.getTokenInfo().getAccess_token())
                .build());
        Glide.with(getContext())
                .load(glideUrl)
                .into(ivPic);
    }
}
