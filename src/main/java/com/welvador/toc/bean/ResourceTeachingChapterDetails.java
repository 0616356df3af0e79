/*
 * Carries a chapter's detail page: whether it has been bought, its nodes, its videos and its
 * courseware files. Video and courseware entries also hold local UI state, a check flag for the
 * playing video and a download progress. These start as false and 0 and change only through their
 * setters.
 */
package com.welvador.toc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 章节详情：练习、视频、课件
 */
public class ResourceTeachingChapterDetails {

    private boolean isBuy;
    private List<TreeNodesBean> treeNodes;
    private List<VideoInfosBean> videoInfos;
    private List<CoursewareInfoBean> coursewareInfo;

    public boolean isIsBuy() {
        return isBuy;
    }

    public List<TreeNodesBean> getTreeNodes() {
        return treeNodes;
    }

    public List<VideoInfosBean> getVideoInfos() {
        return videoInfos;
    }

    public List<CoursewareInfoBean> getCoursewareInfo() {
        return coursewareInfo;
    }

    public static class TreeNodesBean {
        private String id;
        private String chapterName;

        public String getId() {
            return id;
        }

        public String getChapterName() {
            return chapterName;
        }
    }

    /**
     * VideoInfosBean is the only Serializable type in this file, so a single video entry can be
     * serialized on its own while the outer class and the other nested types cannot.
     */
    public static class VideoInfosBean implements Serializable {
        private String id;
        private String videoId;
        private String fileName;
        private String coverUrl;
        /**
         * 本地：当前播放
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getFileName() {
            return fileName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        /**
         * More than one entry can have check set at the same time unless the caller clears the
         * others.
         */
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    public static class CoursewareInfoBean {
        private String fileName;
        private String url;
        private String fileType;
        /**
         * 本地：下载进度
         */
        private int progress;

        public String getFileName() {
            return fileName;
        }

        public String getUrl() {
            return url;
        }

        public String getFileType() {
            return fileType;
        }

        public int getProgress() {
            return progress;
        }

        /**
         * Stores whatever number the caller passes; nothing here limits it to a range.
         */
        public void setProgress(int progress) {
            this.progress = progress;
        }
    }
}
