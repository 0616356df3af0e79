/*
 * Renders a question as CommonItemBean rows in six layouts keyed by item type, with types 2 and 13
 * sharing one layout. Every row's title goes through HtmlFromUtils into tv_home_item, sized to the
 * screen width minus a margin that depends on the type. A title that is only a file path is first
 * wrapped in an img tag. Option rows then add an HTML subtitle, type 12 sets an icon and type 7
 * renders its subtitle as HTML.
 */
package com.welvador.toc.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvador.toc.R;
import com.welvador.toc.bean.CommonItemBean;
import com.welvador.toc.utils.HtmlFromUtils;
import com.welvador.toc.utils.Utils;
import com.calraren.network.common.utils.ScreenUtils;
import com.calraren.network.common.utils.SizeUtils;

import java.util.List;

public class QuestionAdapter extends BaseMultiItemQuickAdapter<CommonItemBean, BaseViewHolder> {

    public QuestionAdapter(List<CommonItemBean> data) {
        super(data);
        addItemType(11, R.layout.home_item_question_title);
        addItemType(1, R.layout.home_item_question_option);
        addItemType(12, R.layout.home_item_question_sub_title);
        addItemType(2, R.layout.home_item_question_value);
        addItemType(13, R.layout.home_item_question_value);
        addItemType(7, R.layout.home_item_question_value_special);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonItemBean item) {
        TextView textView = helper.getView(R.id.tv_home_item);
        // A non-empty title with no '<' that contains /api-sysfile/ is treated as a file path, not
        // markup, and is turned into an image tag through Utils.getUrl. Any other title, including
        // an empty one, goes through as HTML.
        if (!TextUtils.isEmpty(item.getTitle()) && !item.getTitle().contains("<") && item.getTitle().contains("/api-sysfile/")) {
            String html = "<img src=\"" + Utils.getUrl(item.getTitle()) + "\" style=\"max-width:100%;vertical-align: middle;\"/>";
            // mContext is cast to Activity, so the list must be hosted in an Activity context. The
            // width given is the screen width minus 96 dp for types 1 and 13, or minus 120 dp
            // otherwise. On a 1080-pixel screen at 3x density, a type 1 row gets 1080 - 288 = 792
            // pixels.
            HtmlFromUtils.setTextFromHtml((Activity) mContext, textView, html,
                    ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(
                            helper.getItemViewType() == 1 ||
                                    helper.getItemViewType() == 13 ? 96 : 120));
        } else {
            HtmlFromUtils.setTextFromHtml((Activity) mContext, textView, item.getTitle(),
                    ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(
                            helper.getItemViewType() == 1 ||
                                    helper.getItemViewType() == 13 ? 96 : 120));
        }
        switch (helper.getItemViewType()) {
            case 1:
                // Option subtitles use Html.fromHtml directly. A missing subtitle sets an empty
                // string, so a reused row clears its old option text.
                helper.setText(R.id.tv_home_option_item, TextUtils.isEmpty(item.getSubTitle()) ? "" : Html.fromHtml(item.getSubTitle()));
                break;
            case 12:
                helper.setImageResource(R.id.iv_home_item, item.getRes());
                break;
            case 7:
                // Type 7 has the smallest margin, 64 dp, so its subtitle is laid out wider than
                // any title.
                TextView subtitleView = helper.getView(R.id.tv_home_subtitle_item);
                HtmlFromUtils.setTextFromHtml((Activity) mContext, subtitleView, item.getSubTitle(),
                        ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(64));
                break;
            // Types 11, 2 and 13 need only the title set above.
            default:
                break;
        }
    }
}
