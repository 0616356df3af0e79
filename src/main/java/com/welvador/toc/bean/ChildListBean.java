/*
 * Holds one question item as plain mutable state: each setter stores its argument as given,
 * without checks, conversion or copying, and each getter returns whatever was last stored, or the
 * Java default when nothing was. The outer bean keeps typed values such as int, boolean and
 * String, while the nested ChildListLabelDtoBean keeps a much larger record whose values, apart
 * from its id, are typed Object. The two levels are linked only through the childListLabelDto
 * reference, and no method here copies values from one level to the other. No call order is
 * required; any getter may be called before any setter.
 */
package com.welvador.toc.bean;

import java.io.Serializable;

/**
 * Marked Serializable with no readObject or writeObject hooks, so default Java serialization
 * covers its fields as declared.
 */
public class ChildListBean implements Serializable {

    /**
     * Identifier strings stored independently; nothing here checks that parentId refers to another
     * existing bean or that it differs from id.
     */
    private String id;
    private String parentId;
    /**
     * Primitive int, so an unset type id reads as 0 and cannot be told apart from an explicit 0;
     * the name and code strings beside it are separate fields that this class never keeps
     * consistent with the id.
     */
    private int questionTypeId;
    private String questionTypeName;
    private String questionTypeCode;
    private String content;
    /**
     * Primitive boolean defaulting to false; it is not derived from options or option, so a bean
     * can report false while options is non-null, or true while both are null.
     */
    private boolean hasOption;
    /**
     * Typed Object, so any value can be stored here; callers must know the runtime type and cast,
     * and a wrong cast fails with ClassCastException at the caller, not in this class.
     */
    private Object options;
    /**
     * Singular string kept apart from options above; setting one never changes the other.
     */
    private String option;
    private String answer;
    /**
     * Primitive int defaulting to 0; rowsDatas below is a single unparsed String, so any split
     * into rows is left to callers.
     */
    private int cols;
    private String rowsDatas;
    /**
     * Object like options, so it may hold any type; a reader must check or cast it before use.
     */
    private Object myAnswer;
    /**
     * Kept as a String rather than a boolean, so any text, including null or an empty string, is
     * stored without validation.
     */
    private String isSelectType;
    /**
     * Reference to the nested record; null until setChildListLabelDto is called.
     */
    private ChildListLabelDtoBean childListLabelDto;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Returns 0 when setQuestionTypeId was never called.
     */
    public int getQuestionTypeId() {
        return questionTypeId;
    }

    public void setQuestionTypeId(int questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public String getQuestionTypeName() {
        return questionTypeName;
    }

    public void setQuestionTypeName(String questionTypeName) {
        this.questionTypeName = questionTypeName;
    }

    public String getQuestionTypeCode() {
        return questionTypeCode;
    }

    public void setQuestionTypeCode(String questionTypeCode) {
        this.questionTypeCode = questionTypeCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Uses the is prefix for a boolean, so JavaBeans introspection sees a property named hasOption
     * paired with setHasOption below.
     */
    public boolean isHasOption() {
        return hasOption;
    }

    public void setHasOption(boolean hasOption) {
        this.hasOption = hasOption;
    }

    /**
     * Returns the same object passed to setOptions, not a copy, so changes made to a mutable value
     * through it are shared by every holder of that reference.
     */
    public Object getOptions() {
        return options;
    }

    /**
     * Accepts null and any type; the value is not checked against hasOption.
     */
    public void setOptions(Object options) {
        this.options = options;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Returns 0 when cols was never set.
     */
    public int getCols() {
        return cols;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    /**
     * Returns the raw String as stored, or null when unset.
     */
    public String getRowsDatas() {
        return rowsDatas;
    }

    public void setRowsDatas(String rowsDatas) {
        this.rowsDatas = rowsDatas;
    }

    public Object getMyAnswer() {
        return myAnswer;
    }

    /**
     * Stores the reference as given; replacing it does not touch answer, which is a separate
     * String field.
     */
    public void setMyAnswer(Object myAnswer) {
        this.myAnswer = myAnswer;
    }

    /**
     * Because the field is a String, the get prefix here gives a JavaBeans property named
     * isSelectType.
     */
    public String getIsSelectType() {
        return isSelectType;
    }

    public void setIsSelectType(String isSelectType) {
        this.isSelectType = isSelectType;
    }

    /**
     * Returns the nested record or null, so callers need a null check before reading its values.
     */
    public ChildListLabelDtoBean getChildListLabelDto() {
        return childListLabelDto;
    }

    /**
     * Stores the reference, so later changes made to the passed object through other references
     * are visible through this bean.
     */
    public void setChildListLabelDto(ChildListLabelDtoBean childListLabelDto) {
        this.childListLabelDto = childListLabelDto;
    }

    /**
     * Static nested class, so instances can be created without an outer ChildListBean. Its
     * parentId, questionTypeId, content, option, answer, cols, rowsDatas and isSelectType are
     * typed Object, unlike the outer fields of the same names, and are stored separately from
     * them.
     */
    public static class ChildListLabelDtoBean {

        /**
         * id is the only String field; every other field below is typed Object.
         */
        private String id;
        /**
         * Time and account values are kept as Object, so no date parsing or formatting happens in
         * this class.
         */
        private Object createTime;
        private Object updateTime;
        private Object creater;
        private Object updater;
        private Object createAccount;
        private Object parentId;
        private Object isGroup;
        private Object questionTypeId;
        private Object questionTypeName;
        private Object questionDifficultId;
        private Object questionDifficultName;
        private Object subjectId;
        private Object stageId;
        private Object versionId;
        private Object versionName;
        private Object textbookId;
        private Object textbookName;
        private Object bookNodeId;
        private Object bookNodeName;
        /**
         * Count kept as Object, so it may hold a number, a string or null; a caller doing
         * arithmetic must convert it first.
         */
        private Object knowledgePointCount;
        private Object knowledgeIds;
        private Object knowledgeNames;
        /**
         * zuJuanCount and oldZuJuanCount further down are independent fields; nothing here moves a
         * value from one to the other.
         */
        private Object zuJuanCount;
        private Object sourceCode;
        private Object sourceName;
        private Object sourceNextName;
        private Object sourceType;
        private Object status;
        private Object schoolId;
        private Object uid;
        private Object isDeleted;
        private Object oldZuJuanCount;
        private Object origin;
        private Object subjectAbilityId;
        private Object subjectAbilityName;
        private Object attainmentName;
        private Object attainmentCode;
        private Object abilityName;
        private Object abilityCode;
        private Object cognitionName;
        private Object cognitionCode;
        private Object year;
        /**
         * Values from stem through explain are untyped, so a caller wanting a String must check
         * the runtime type; calling toString on one that is null throws NullPointerException.
         */
        private Object stem;
        private Object content;
        private Object imgRecognitionContent;
        private Object imgRecognitionAnswer;
        private Object option;
        /**
         * cols and rowsDatas here are Object, unlike the outer int cols and String rowsDatas, and
         * are never synchronized with them.
         */
        private Object cols;
        private Object rowsDatas;
        private Object analysis;
        private Object answer;
        private Object explain;
        private Object uploadUrl;
        private Object fileName;
        private Object contentArrayStr;
        private Object isClassic;
        private Object teachingMaterialsId;
        private Object teachingMaterialsName;
        private Object pageNum;
        private Object stickyNotes;
        private Object qrCode;
        private Object questionMinutes;
        private Object tagNum;
        private Object isAddBasket;
        private Object paperId;
        private Object isSelectType;
        /**
         * Holds an untyped value rather than a ChildListLabelDtoBean, so nesting depth is not
         * fixed by the type system.
         */
        private Object childListLabel;
        private Object specialId;
        private Object fileId;
        private Object fileStreamName;
        private Object fileType;
        private Object questionType;
        private Object videoAudit;
        /**
         * Stored as Object with no link to any other type in this class, so its contents are
         * whatever the setter received.
         */
        private Object resourceTeachingChapterInfo;

        /**
         * Returns the String id, or null when unset.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the stored Object as is; no conversion to a date type happens here.
         */
        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public Object getCreater() {
            return creater;
        }

        public void setCreater(Object creater) {
            this.creater = creater;
        }

        public Object getUpdater() {
            return updater;
        }

        public void setUpdater(Object updater) {
            this.updater = updater;
        }

        public Object getCreateAccount() {
            return createAccount;
        }

        public void setCreateAccount(Object createAccount) {
            this.createAccount = createAccount;
        }

        /**
         * Returns Object, whereas the outer getParentId returns String; the two values are
         * separate.
         */
        public Object getParentId() {
            return parentId;
        }

        public void setParentId(Object parentId) {
            this.parentId = parentId;
        }

        public Object getIsGroup() {
            return isGroup;
        }

        public void setIsGroup(Object isGroup) {
            this.isGroup = isGroup;
        }

        /**
         * Returns Object, possibly null, whereas the outer getter returns an int that defaults to
         * 0.
         */
        public Object getQuestionTypeId() {
            return questionTypeId;
        }

        public void setQuestionTypeId(Object questionTypeId) {
            this.questionTypeId = questionTypeId;
        }

        public Object getQuestionTypeName() {
            return questionTypeName;
        }

        public void setQuestionTypeName(Object questionTypeName) {
            this.questionTypeName = questionTypeName;
        }

        public Object getQuestionDifficultId() {
            return questionDifficultId;
        }

        public void setQuestionDifficultId(Object questionDifficultId) {
            this.questionDifficultId = questionDifficultId;
        }

        public Object getQuestionDifficultName() {
            return questionDifficultName;
        }

        public void setQuestionDifficultName(Object questionDifficultName) {
            this.questionDifficultName = questionDifficultName;
        }

        public Object getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(Object subjectId) {
            this.subjectId = subjectId;
        }

        public Object getStageId() {
            return stageId;
        }

        public void setStageId(Object stageId) {
            this.stageId = stageId;
        }

        public Object getVersionId() {
            return versionId;
        }

        public void setVersionId(Object versionId) {
            this.versionId = versionId;
        }

        public Object getVersionName() {
            return versionName;
        }

        public void setVersionName(Object versionName) {
            this.versionName = versionName;
        }

        public Object getTextbookId() {
            return textbookId;
        }

        public void setTextbookId(Object textbookId) {
            this.textbookId = textbookId;
        }

        public Object getTextbookName() {
            return textbookName;
        }

        public void setTextbookName(Object textbookName) {
            this.textbookName = textbookName;
        }

        public Object getBookNodeId() {
            return bookNodeId;
        }

        public void setBookNodeId(Object bookNodeId) {
            this.bookNodeId = bookNodeId;
        }

        public Object getBookNodeName() {
            return bookNodeName;
        }

        public void setBookNodeName(Object bookNodeName) {
            this.bookNodeName = bookNodeName;
        }

        /**
         * Returns the count as stored; an unset Object field reads as null, not 0.
         */
        public Object getKnowledgePointCount() {
            return knowledgePointCount;
        }

        public void setKnowledgePointCount(Object knowledgePointCount) {
            this.knowledgePointCount = knowledgePointCount;
        }

        public Object getKnowledgeIds() {
            return knowledgeIds;
        }

        public void setKnowledgeIds(Object knowledgeIds) {
            this.knowledgeIds = knowledgeIds;
        }

        public Object getKnowledgeNames() {
            return knowledgeNames;
        }

        public void setKnowledgeNames(Object knowledgeNames) {
            this.knowledgeNames = knowledgeNames;
        }

        public Object getZuJuanCount() {
            return zuJuanCount;
        }

        public void setZuJuanCount(Object zuJuanCount) {
            this.zuJuanCount = zuJuanCount;
        }

        public Object getSourceCode() {
            return sourceCode;
        }

        public void setSourceCode(Object sourceCode) {
            this.sourceCode = sourceCode;
        }

        public Object getSourceName() {
            return sourceName;
        }

        public void setSourceName(Object sourceName) {
            this.sourceName = sourceName;
        }

        public Object getSourceNextName() {
            return sourceNextName;
        }

        public void setSourceNextName(Object sourceNextName) {
            this.sourceNextName = sourceNextName;
        }

        public Object getSourceType() {
            return sourceType;
        }

        public void setSourceType(Object sourceType) {
            this.sourceType = sourceType;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(Object schoolId) {
            this.schoolId = schoolId;
        }

        public Object getUid() {
            return uid;
        }

        public void setUid(Object uid) {
            this.uid = uid;
        }

        /**
         * Returns the stored value without interpretation; this class applies no deleted or status
         * filtering of its own.
         */
        public Object getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(Object isDeleted) {
            this.isDeleted = isDeleted;
        }

        public Object getOldZuJuanCount() {
            return oldZuJuanCount;
        }

        public void setOldZuJuanCount(Object oldZuJuanCount) {
            this.oldZuJuanCount = oldZuJuanCount;
        }

        public Object getOrigin() {
            return origin;
        }

        public void setOrigin(Object origin) {
            this.origin = origin;
        }

        public Object getSubjectAbilityId() {
            return subjectAbilityId;
        }

        public void setSubjectAbilityId(Object subjectAbilityId) {
            this.subjectAbilityId = subjectAbilityId;
        }

        public Object getSubjectAbilityName() {
            return subjectAbilityName;
        }

        public void setSubjectAbilityName(Object subjectAbilityName) {
            this.subjectAbilityName = subjectAbilityName;
        }

        public Object getAttainmentName() {
            return attainmentName;
        }

        public void setAttainmentName(Object attainmentName) {
            this.attainmentName = attainmentName;
        }

        public Object getAttainmentCode() {
            return attainmentCode;
        }

        public void setAttainmentCode(Object attainmentCode) {
            this.attainmentCode = attainmentCode;
        }

        public Object getAbilityName() {
            return abilityName;
        }

        public void setAbilityName(Object abilityName) {
            this.abilityName = abilityName;
        }

        public Object getAbilityCode() {
            return abilityCode;
        }

        public void setAbilityCode(Object abilityCode) {
            this.abilityCode = abilityCode;
        }

        public Object getCognitionName() {
            return cognitionName;
        }

        public void setCognitionName(Object cognitionName) {
            this.cognitionName = cognitionName;
        }

        public Object getCognitionCode() {
            return cognitionCode;
        }

        public void setCognitionCode(Object cognitionCode) {
            this.cognitionCode = cognitionCode;
        }

        public Object getYear() {
            return year;
        }

        public void setYear(Object year) {
            this.year = year;
        }

        public Object getStem() {
            return stem;
        }

        public void setStem(Object stem) {
            this.stem = stem;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public Object getImgRecognitionContent() {
            return imgRecognitionContent;
        }

        public void setImgRecognitionContent(Object imgRecognitionContent) {
            this.imgRecognitionContent = imgRecognitionContent;
        }

        public Object getImgRecognitionAnswer() {
            return imgRecognitionAnswer;
        }

        public void setImgRecognitionAnswer(Object imgRecognitionAnswer) {
            this.imgRecognitionAnswer = imgRecognitionAnswer;
        }

        /**
         * Separate from the outer getOption and getOptions; setting any of them leaves the others
         * unchanged.
         */
        public Object getOption() {
            return option;
        }

        public void setOption(Object option) {
            this.option = option;
        }

        /**
         * Returns Object, so turning it into an int needs a cast, which throws ClassCastException
         * for a non-Integer and NullPointerException on unboxing when the value is null.
         */
        public Object getCols() {
            return cols;
        }

        public void setCols(Object cols) {
            this.cols = cols;
        }

        public Object getRowsDatas() {
            return rowsDatas;
        }

        public void setRowsDatas(Object rowsDatas) {
            this.rowsDatas = rowsDatas;
        }

        public Object getAnalysis() {
            return analysis;
        }

        public void setAnalysis(Object analysis) {
            this.analysis = analysis;
        }

        /**
         * Answer as stored, independent of the outer answer String and of myAnswer.
         */
        public Object getAnswer() {
            return answer;
        }

        public void setAnswer(Object answer) {
            this.answer = answer;
        }

        public Object getExplain() {
            return explain;
        }

        public void setExplain(Object explain) {
            this.explain = explain;
        }

        public Object getUploadUrl() {
            return uploadUrl;
        }

        public void setUploadUrl(Object uploadUrl) {
            this.uploadUrl = uploadUrl;
        }

        public Object getFileName() {
            return fileName;
        }

        public void setFileName(Object fileName) {
            this.fileName = fileName;
        }

        public Object getContentArrayStr() {
            return contentArrayStr;
        }

        public void setContentArrayStr(Object contentArrayStr) {
            this.contentArrayStr = contentArrayStr;
        }

        public Object getIsClassic() {
            return isClassic;
        }

        public void setIsClassic(Object isClassic) {
            this.isClassic = isClassic;
        }

        public Object getTeachingMaterialsId() {
            return teachingMaterialsId;
        }

        public void setTeachingMaterialsId(Object teachingMaterialsId) {
            this.teachingMaterialsId = teachingMaterialsId;
        }

        public Object getTeachingMaterialsName() {
            return teachingMaterialsName;
        }

        public void setTeachingMaterialsName(Object teachingMaterialsName) {
            this.teachingMaterialsName = teachingMaterialsName;
        }

        public Object getPageNum() {
            return pageNum;
        }

        public void setPageNum(Object pageNum) {
            this.pageNum = pageNum;
        }

        public Object getStickyNotes() {
            return stickyNotes;
        }

        public void setStickyNotes(Object stickyNotes) {
            this.stickyNotes = stickyNotes;
        }

        public Object getQrCode() {
            return qrCode;
        }

        public void setQrCode(Object qrCode) {
            this.qrCode = qrCode;
        }

        public Object getQuestionMinutes() {
            return questionMinutes;
        }

        public void setQuestionMinutes(Object questionMinutes) {
            this.questionMinutes = questionMinutes;
        }

        public Object getTagNum() {
            return tagNum;
        }

        public void setTagNum(Object tagNum) {
            this.tagNum = tagNum;
        }

        public Object getIsAddBasket() {
            return isAddBasket;
        }

        public void setIsAddBasket(Object isAddBasket) {
            this.isAddBasket = isAddBasket;
        }

        public Object getPaperId() {
            return paperId;
        }

        public void setPaperId(Object paperId) {
            this.paperId = paperId;
        }

        /**
         * Object-typed, unlike the outer String isSelectType.
         */
        public Object getIsSelectType() {
            return isSelectType;
        }

        public void setIsSelectType(Object isSelectType) {
            this.isSelectType = isSelectType;
        }

        /**
         * Returns the stored value or null; no recursive structure is built here.
         */
        public Object getChildListLabel() {
            return childListLabel;
        }

        public void setChildListLabel(Object childListLabel) {
            this.childListLabel = childListLabel;
        }

        public Object getSpecialId() {
            return specialId;
        }

        public void setSpecialId(Object specialId) {
            this.specialId = specialId;
        }

        public Object getFileId() {
            return fileId;
        }

        public void setFileId(Object fileId) {
            this.fileId = fileId;
        }

        public Object getFileStreamName() {
            return fileStreamName;
        }

        public void setFileStreamName(Object fileStreamName) {
            this.fileStreamName = fileStreamName;
        }

        public Object getFileType() {
            return fileType;
        }

        public void setFileType(Object fileType) {
            this.fileType = fileType;
        }

        public Object getQuestionType() {
            return questionType;
        }

        public void setQuestionType(Object questionType) {
            this.questionType = questionType;
        }

        public Object getVideoAudit() {
            return videoAudit;
        }

        public void setVideoAudit(Object videoAudit) {
            this.videoAudit = videoAudit;
        }

        /**
         * Returns the stored value untyped; nothing here converts it into a richer type.
         */
        public Object getResourceTeachingChapterInfo() {
            return resourceTeachingChapterInfo;
        }

        /**
         * Like every setter in this class, stores the argument without a null check.
         */
        public void setResourceTeachingChapterInfo(Object resourceTeachingChapterInfo) {
            this.resourceTeachingChapterInfo = resourceTeachingChapterInfo;
        }
    }
}
