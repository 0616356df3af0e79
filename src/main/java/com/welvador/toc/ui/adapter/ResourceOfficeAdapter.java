/*
 * Lists courseware files as item_resourse_office rows with the file name, a type icon chosen from
 * the extension, a download label that reflects progress and a divider that is hidden under the
 * last row. Download taps reach the host through the child click on ll_download. The label reads
 * progress from the item, so the host changes that value and rebinds the row to update it.
 */
package com.welvador.toc.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvador.toc.R;
import com.welvador.toc.bean.ResourceTeachingChapterDetails;

import java.util.List;

public class ResourceOfficeAdapter extends BaseQuickAdapter<ResourceTeachingChapterDetails.CoursewareInfoBean, BaseViewHolder> {

    public ResourceOfficeAdapter(List<ResourceTeachingChapterDetails.CoursewareInfoBean> data) {
        super(R.layout.item_resourse_office, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceTeachingChapterDetails.CoursewareInfoBean item) {
        helper.setText(R.id.file_name, item.getFileName());
        helper.addOnClickListener(R.id.ll_download);
        // Compares the layout position with the last data index to hide the divider under the
        // final row. The else branch shows it again, so a recycled last row does not leave a
        // missing divider elsewhere.
        if(helper.getLayoutPosition() == mData.size()-1){
            helper.getView(R.id.view).setVisibility(View.GONE);
            helper.setVisible(R.id.view, false);
        }else{
            helper.setVisible(R.id.view, true);
        }
        // Matching ignores case, so "DOCX" and "docx" get the same icon. getFileType is read
        // without a null check, so every item must carry a file type.
        if (item.getFileType().equalsIgnoreCase("doc") || item.getFileType().equalsIgnoreCase("docx") || item.getFileType().equalsIgnoreCase("dox")) {
            helper.setBackgroundRes(R.id.iv_office, R.mipmap.icon_word);
        } else if (item.getFileType().equalsIgnoreCase("ppt") || item.getFileType().equalsIgnoreCase("pptx")) {
            helper.setBackgroundRes(R.id.iv_office, R.mipmap.icon_ppt);
        } else if (item.getFileType().equalsIgnoreCase("xlsx") || item.getFileType().equalsIgnoreCase("xls")) {
            helper.setBackgroundRes(R.id.iv_office, R.mipmap.icon_excel);
        } else {
            // pdf gets its own icon. Any type not listed, such as txt, falls back to the Word
            // icon.
            if (item.getFileType().equalsIgnoreCase("pdf")) {
                helper.setBackgroundRes(R.id.iv_office, R.mipmap.icon_pdf);
            } else {
                helper.setBackgroundRes(R.id.iv_office, R.mipmap.icon_word);
            }
        }
        // Progress 0 and 100 both show the plain download label. A value in between, such as 45,
        // shows "下载进度:45%".
        if(item.getProgress() == 0){
            helper.setText(R.id.tv_download, "下载");
        }else{
            helper.setText(R.id.tv_download, "下载进度:"+ item.getProgress() + "%");
            if (item.getProgress() == 100){
                helper.setText(R.id.tv_download, "下载");
            }
        }
    }
}
