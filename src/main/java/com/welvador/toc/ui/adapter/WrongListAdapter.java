/*
 * Binds a student's wrong-question records into list rows: a wrong count, the creation time, the
 * question stem and options rendered from HTML, stubborn and mastered badges, and the student's
 * answer label. An edit flag swaps the answer label for a checkbox. Stem and option text come from
 * the item's HTML fields when those are non-empty, and otherwise go through HtmlFromUtils, with
 * getOption building the option markup. setEmptyView clears the data before it installs a custom
 * empty view.
 */
package com.welvador.toc.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvador.toc.R;
import com.welvador.toc.bean.OptionBean;
import com.welvador.toc.bean.StudentWrongListBean;
import com.welvador.toc.utils.HtmlFromUtils;
import com.calraren.network.common.base.widget.RoundTextView;
import com.calraren.network.common.utils.DrawableUtils;
import com.calraren.network.common.utils.ScreenUtils;
import com.calraren.network.common.utils.SizeUtils;
import com.calraren.network.common.utils.Utils;

import java.util.List;

public class WrongListAdapter extends BaseQuickAdapter<StudentWrongListBean, BaseViewHolder> {

    /**
     * Read on every bind; setEdit only stores it, so callers refresh the list for the change to
     * show.
     */
    private boolean edit;

    public WrongListAdapter(@Nullable List<StudentWrongListBean> data) {
        super(R.layout.item_wrong_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, StudentWrongListBean item) {
        // Registering the learning-method view sends its clicks to the adapter's child-click
        // listener instead of the row click.
        helper.setText(R.id.tv_home_count_item, "错题：" + item.getWrongCount() + "次")
                .addOnClickListener(R.id.tv_learning_method);
        helper.setText(R.id.tv_home_time_item, item.getCreateTime())
                .setChecked(R.id.cb_home_item, item.isChecked());
        // BaseViewHolder.setGone takes a visible flag, so true shows the view: in edit mode the
        // checkbox replaces the answer label.
        if (edit) {
            helper.setGone(R.id.tv_home_name_item, false);
            helper.setGone(R.id.cb_home_item, true);
        } else {
            helper.setGone(R.id.tv_home_name_item, true);
            helper.setGone(R.id.cb_home_item, false);
        }
        // Group items (isGroup 1) take their stem from content, and all others take it from stem.
        String stem = 1 == item.getIsGroup() ? item.getContent() : item.getStem();
        TextView questionText = helper.getView(R.id.tv_home_question_item);
        // A non-empty htmlContent is shown as is. Otherwise the stem is rendered for a width of
        // the screen width minus 100dp, and the item is passed along as well.
        if (item.getHtmlContent() != null && item.getHtmlContent().length() > 0) {
            questionText.setText(item.getHtmlContent());
        } else {
            HtmlFromUtils.setStudentWrongTextFromHtml((Activity) mContext, questionText, stem, ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(100), item);
        }
        TextView topicQuestionText = helper.getView(R.id.tv_home_topic_item);
        if (item.getHtmlOption() != null && item.getHtmlOption().length() > 0) {
            topicQuestionText.setText(item.getHtmlOption());
        } else {
            HtmlFromUtils.setStudentWrongTextFromHtml((Activity) mContext, topicQuestionText, getOption(item), ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(100), item, 13);
        }

        RoundTextView tvError = helper.getView(R.id.tv_home_wrong_item);
        // Both branches reset the background, radius and stroke because holders are recycled. Only
        // the stroke and text colour differ: yellow when isStubborn is 1, grey otherwise.
        if (1 == item.getIsStubborn()) {
            tvError.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            tvError.getDelegate().setCornerRadius(3);
            tvError.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.public_yellow_f5a623));
            tvError.getDelegate().setStrokeWidth(1);
            helper.setTextColor(R.id.tv_home_wrong_item, ContextCompat.getColor(mContext, R.color.public_yellow_f5a623));
        } else {
            tvError.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            tvError.getDelegate().setCornerRadius(3);
            tvError.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.public_black_c7c7c7));
            tvError.getDelegate().setStrokeWidth(1);
            helper.setTextColor(R.id.tv_home_wrong_item, ContextCompat.getColor(mContext, R.color.public_black_c7c7c7));
        }

        RoundTextView masterText = helper.getView(R.id.tv_home_grasp_item);
        // The mastered badge uses the same scheme, green when isMaster is 1 and grey otherwise.
        if (1 == item.getIsMaster()) {
            masterText.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            masterText.getDelegate().setCornerRadius(3);
            masterText.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.public_green_1cb996));
            masterText.getDelegate().setStrokeWidth(1);
            helper.setTextColor(R.id.tv_home_grasp_item, ContextCompat.getColor(mContext, R.color.public_green_1cb996));
        } else {
            masterText.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            masterText.getDelegate().setCornerRadius(3);
            masterText.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.public_black_c7c7c7));
            masterText.getDelegate().setStrokeWidth(1);
            helper.setTextColor(R.id.tv_home_grasp_item, ContextCompat.getColor(mContext, R.color.public_black_c7c7c7));
        }

        TextView completeView = helper.getView(R.id.tv_home_name_item);
        completeView.setText(item.getStudentAnswerName());
        completeView.setBackground(DrawableUtils.getRoundRectDrawable(new float[]{4, 0, 4, 0}, ContextCompat.getColor(mContext, R.color.public_colorDisable)));
    }

    /**
     * Concatenates numbered option markup. For isGroup 1 each OptionBean is prefixed with its xh
     * value, and for isGroup 2 each child gets a running index that starts at 1. When the content
     * starts with <p>, the prefix goes inside the first paragraph: index 2 turns "<p>x</p>" into
     * "<p>2.x</p>" and "x" into "2.x". Any other isGroup value, or a null or empty list, yields an
     * empty string.
     */
    private String getOption(StudentWrongListBean item) {
        StringBuffer sb = new StringBuffer("");
        if (1 == item.getIsGroup()) {
            if (item.getOptionList() != null && !item.getOptionList().isEmpty()) {
                for (OptionBean optionBean : item.getOptionList()) {
                    String optionStemp = optionBean.getContent();
                    sb.append(optionStemp.startsWith("<p>") ? optionStemp.replaceFirst("<p>", "<p>" + optionBean.getXh() + ".") : optionBean.getXh() + "." + optionBean.getContent());
                }
            }
        } else if (2 == item.getIsGroup()) {
            if (item.getChildList() != null) {
                int i = 1;
                for (StudentWrongListBean.ChildListBean childListBean : item.getChildList()) {
                    String optionStemp = childListBean.getContent();
                    sb.append(optionStemp.startsWith("<p>") ? optionStemp.replaceFirst("<p>", "<p>" + i + ".") : i + "." + childListBean.getContent());
                    i++;
                }
            }
        }
        return sb.toString();
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    /**
     * Clears the current data first so the empty view can appear. It then inflates the shared
     * empty layout with the application context, sets the hint and icon, and hands the view to the
     * library's setEmptyView(View) overload.
     */
    public void setEmptyView(int iconId, String hintText) {
        this.clear();
        View view = View.inflate(Utils.getApp(), R.layout.public_item_empty, null);
        TextView empty_tv = view.findViewById(R.id.tv_public_empty);
        ImageView empty_iv = view.findViewById(R.id.iv_public_empty);
        empty_tv.setText(hintText);
        empty_iv.setImageResource(iconId);
        setEmptyView(view);
    }

    /**
     * Empties the backing list in place and redraws every row.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
