/*
 * Declares the app's back-end HTTP endpoints as a Retrofit service interface: each String constant
 * holds a relative path, and the method annotated with it describes the request. Retrofit builds
 * the implementation. It fills placeholders such as {mobile} or {id} from @Path arguments and
 * appends @Query arguments to the URL. Every method returns an RxJava Observable of BaseResponse,
 * typed with the bean its data is parsed into, or untyped for several endpoints. Most bodies are
 * caller-built RequestBody objects, so the fields sent are decided by callers, not here.
 */
package com.welvador.toc.api;

import com.welvador.toc.bean.AddressBean;
import com.welvador.toc.bean.ChapterBean;
import com.welvador.toc.bean.ExportBean;
import com.welvador.toc.bean.FeedBackDetailsBean;
import com.welvador.toc.bean.ListBean;
import com.welvador.toc.bean.ListV2Bean;
import com.welvador.toc.bean.MyPointData;
import com.welvador.toc.bean.NoteBookAnswerInfoBean;
import com.welvador.toc.bean.NoteBookDetailsPageListBean;
import com.welvador.toc.bean.NoteBookListBean;
import com.welvador.toc.bean.OrderDetailsBean;
import com.welvador.toc.bean.OrderListBean;
import com.welvador.toc.bean.PayOrderBean;
import com.welvador.toc.bean.ProgrammingExercisesListBean;
import com.welvador.toc.bean.ResourceTeachingChapterDetails;
import com.welvador.toc.bean.ResourceTeachingChapterResponse;
import com.welvador.toc.bean.StudentWrongListBean;
import com.welvador.toc.bean.TeachingCoverListBean;
import com.welvador.toc.bean.TransactionsBean;
import com.welvador.toc.bean.UpdateBean;
import com.welvador.toc.bean.UploadVoiceToMp3Bean;
import com.welvador.toc.utils.PenHomeworkBean;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.httplibrary.bean.TokenBean;
import com.calraren.network.common.base.httplibrary.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths begin with a slash, so Retrofit resolves each against the host root of its base URL,
 * dropping any path the base URL has.
 */
public interface Api {
    /**
     * login
     */
    String LOGIN_OAUTH_TOKEN = "/api-toc-uaa/wxa/toc/login/code";
    /**
     * login posts its map as form fields to getToken with the given Authorization header, and
     * getUserInfo sends its own header value to this path.
     */
    String LOGIN_USER_INFO = "/api-toc-user/app/user/parents/wxa/current";


    //获取令牌
    @FormUrlEncoded
    @POST(getToken)
    Observable<BaseResponse<TokenBean>> login(@FieldMap Map<String, String> map, @Header("Authorization") String authorization);

    /**
     * Retrofit sends the header argument exactly as given; no prefix or token is added here.
     */
    @GET(LOGIN_USER_INFO)
    Observable<BaseResponse<UserInfoBean>> getUserInfo(@Header("Authorization") String header);

    /**
     * hom
     */
    String getToken = "/api-toc-uaa/oauth/token";

    /**
     * The platformType=3 query is fixed inside the path string, so every version check sends the
     * same value.
     */
    String getLastAppVersion = "/api-system/sys/app/version/mobile/getLastAppVersion?platformType=3";

    //发送验证码
    String getSms= "/api-toc-uaa/validata/smsCode/{mobile}";
    //提交作业
    String submitPenHomework= "/api-toc-exercise/exercise/toc/student/info/mobile/smart/pen/commit";
    //获取播放token
    String issuePlayToken= "/api-sysfile/video/issuePlayToken";

    /**
     * Takes no arguments; the response data is parsed into UpdateBean.
     */
    @GET(getLastAppVersion)
    Observable<BaseResponse<UpdateBean>> getLastAppVersion();

    /**
     * phone replaces {mobile} in the path and type is appended as a type query parameter; the
     * response is an untyped BaseResponse.
     */
    @GET(getSms)
    Observable<BaseResponse>getSms(@Path("mobile")String phone,@Query("type") String type);

    /**
     * The caller builds the whole body; nothing here fixes its content type or fields.
     */
    @POST(submitPenHomework)
    Observable<BaseResponse> submitPenHomework(@Body RequestBody rb);
    
    /**
     * A GET with no parameters whose result is an untyped BaseResponse.
     */
    @GET(issuePlayToken)
    Observable<BaseResponse>issuePlayToken();
    /**
     * byod
     */
    //视频加密
    String encryptVideo= "/api-sysfile/video/encryptVideo.m3u8"; //aliyunVideoId issueToken type
    /**
     * All three arguments travel as query parameters of a GET, and the data field is itself parsed
     * as a BaseResponse, giving a nested wrapper.
     */
    @GET(encryptVideo)
    Observable<BaseResponse<BaseResponse>> getEncryptVideo(
            @Query("aliyunVideoId") String aliyunVideoId,
            @Query("issueToken") String issueToken,
            @Query("type") String type);
    /**
     * Resource
     */
    String getResourceTeachingChapterList="/api-toc-resource/resource/special/mobile/v2/toc/parent/getResourceTeachingChapterList"; //章节列表
    /**
     * Differs from the list path only in the segment before getResourceTeachingChapterList, which
     * is all instead of parent.
     */
    String getResourceTeachingChapterDetails="/api-toc-resource/resource/special/mobile/v2/toc/all/getResourceTeachingChapterList"; //章节详情

    /**
     * The chapters come back directly as a List, not wrapped in a paging bean.
     */
    @GET(getResourceTeachingChapterList)
    Observable<BaseResponse<List<ResourceTeachingChapterResponse>>> getResourceTeachingChapterList();
    /**
     * chapterId is appended as a query parameter to the details path.
     */
    @GET(getResourceTeachingChapterDetails)
    Observable<BaseResponse<ResourceTeachingChapterDetails>> getResourceTeachingChapterDetails(@Query("chapterId")String chapterId);

    //课程封面列表
    String getTeachingCoverList = "/api-toc-resource/resource/teachingAid/getTeachingCoverList";
    //按老师id获取课程列表
    String findResourceSpecialByTeacherInfoId = "/api-toc-resource/resource/special/mobile/v2/findResourceSpecialByTeacherInfoId/{teacherInfoId}";
    /**
     * The paged result is wrapped in ListV2Bean, unlike the ListBean used by other list calls
     * here.
     */
    @POST(getTeachingCoverList)
    Observable<BaseResponse<ListV2Bean<TeachingCoverListBean>>> getTeachingCoverList(@Body RequestBody requestBody);
    /**
     * teacherInfoId replaces {teacherInfoId}, and this response also uses ListV2Bean.
     */
    @GET(findResourceSpecialByTeacherInfoId)
    Observable<BaseResponse<ListV2Bean<ChapterBean>>> findResourceSpecialByTeacherInfoId(@Path("teacherInfoId")String teacherInfoId);
    //编程习题列表
    String getProgrammingExercisesList="/api-toc-exercise/exercise/toc/exerciseTocStudentInfo/getProgrammingExercisesList";
    /**
     * The filter fields come entirely from the caller-built body.
     */
    @POST(getProgrammingExercisesList)
    Observable<BaseResponse<ProgrammingExercisesListBean>> getProgrammingExercisesList(@Body RequestBody requestBody);
    /**
     * analyze
     */
    //手写作业页面数据
    String getHomeworkStudentPumaPageTrack= "/api-toc-bbb/bbb/pen/data/processing/mobile/getHomeworkStudentPumaPageTrack";
    /**
     * Page data is parsed into PenHomeworkBean, which is imported from the utils package rather
     * than the bean package.
     */
    @POST(getHomeworkStudentPumaPageTrack)
    Observable<BaseResponse<List<PenHomeworkBean>>> getHomeworkStudentPumaPageTrack(@Body RequestBody requestBody);
    //手写作业笔迹点数据
    String HOMEWORK_BBB_PEN_POINT= "/api-toc-bbb/bbb/pen/data/processing/mobile/getBbbCodeStudentAnswerTrack";
    /**
     * The method name getPenPoints differs from its constant name; each returned element is a
     * MyPointData.
     */
    @POST(HOMEWORK_BBB_PEN_POINT)
    Observable<BaseResponse<List<MyPointData>>> getPenPoints(@Body RequestBody requestBody);
    //学生错题列表
    String getStudentWrongQuestionList="/api-analysis/analysis/business/test/wrong/question/mobile/getStudentWrongQuestionList";
    /**
     * Results are paged in ListBean.
     */
    @POST(getStudentWrongQuestionList)
    Observable<BaseResponse<ListBean<StudentWrongListBean>>> getStudentWrongQuestionList(@Body RequestBody requestBody);
    //更新错题掌握状态
    String updateStudentWrongQuestionIsMaster="/api-analysis/analysis/business/test/wrong/question/mobile/updateStudentWrongQuestionIsMaster";
    /**
     * No body is sent; id and the integer isMaster travel as query parameters of the POST.
     */
    @POST(updateStudentWrongQuestionIsMaster)
    Observable<BaseResponse> updateStudentWrongQuestionIsMaster(@Query("id") String id, @Query("isMaster") int isMaster);
    //导出错题
    String export="/api-analysis/analysis/business/test/wrong/question/mobile/export";
    /**
     * Returns an ExportBean for the criteria in the caller's body.
     */
    @POST(export)
    Observable<BaseResponse<ExportBean>> export(@Body RequestBody requestBody);


    //获取我的笔记本列表
    String getNoteBookList="/api-bbb/bbb/user/note/book/info/mobile/list";
    /**
     * userId goes in the query string, and the response is a plain List, not paged.
     */
    @POST(getNoteBookList)
    Observable<BaseResponse<List<NoteBookListBean>>> getNoteBookList(@Query("userId") String userId);
    //获取笔记本包含页码
    String getNoteBookDetailsPageList="/api-bbb/bbb/user/note/book/page/info/mobile/pageList";
    /**
     * Pages come back paged in ListBean.
     */
    @POST(getNoteBookDetailsPageList)
    Observable<BaseResponse<ListBean<NoteBookDetailsPageListBean>>> getNoteBookDetailsPageList(@Body RequestBody requestBody);
    //获取笔记本页作答信息
    String getUserNoteBookAnswerInfo="/api-bbb/bbb/user/note/book/page/info/mobile/getUserNoteBookAnswerInfo";
    /**
     * A GET with three query parameters, where pageId is an int and the two ids are strings.
     */
    @GET(getUserNoteBookAnswerInfo)
    Observable<BaseResponse<NoteBookAnswerInfoBean>> getUserNoteBookAnswerInfo(@Query("pageId") int pageId, @Query("userId") String userId, @Query("userNoteBookId") String userNoteBookId);
    //提交笔记本作答页
    String submitUserNoteBookAnswerPage="/api-bbb/bbb/user/note/book/page/info/mobile/submitUserNoteBookAnswerPage";
    /**
     * The answer page fields come from the caller's body, and the response is untyped.
     */
    @POST(submitUserNoteBookAnswerPage)
    Observable<BaseResponse> submitUserNoteBookAnswerPage(@Body RequestBody body);
    //确认新笔记本
    String notarizeUserNewNoteBook="/api-bbb/bbb/user/note/book/info/mobile/notarizeUserNewNoteBook";
    /**
     * Untyped response for a caller-built body.
     */
    @POST(notarizeUserNewNoteBook)
    Observable<BaseResponse> notarizeUserNewNoteBook(@Body RequestBody body);
    //更新默认笔记本
    String updateUserNoteBookDefault="/api-bbb/bbb/user/note/book/info/mobile/updateUserNoteBookDefault";
    /**
     * Uses PUT, like the rename call below, while most other updates here use POST.
     */
    @PUT(updateUserNoteBookDefault)
    Observable<BaseResponse> updateUserNoteBookDefault(@Body RequestBody body);
    //修改笔记本名称
    String updateUserNoteBookName="/api-bbb/bbb/user/note/book/info/mobile/updateUserNoteBookName";
    /**
     * A PUT with a caller-built body.
     */
    @PUT(updateUserNoteBookName)
    Observable<BaseResponse> updateUserNoteBookName(@Body RequestBody body);
    //删除笔记本
    String deleteUserNoteBook="/api-bbb/bbb/user/note/book/info/mobile/deleteUserNoteBook";
    /**
     * Issued as a GET with the id in the query string.
     */
    @GET(deleteUserNoteBook)
    Observable<BaseResponse> deleteUserNoteBook(@Query("id") String id);
    //更新笔记本页信息
    String updateUserNoteBookPageInfo="/api-bbb/bbb/user/note/book/page/info/mobile/updateUserNoteBookPageInfo";
    /**
     * A POST with a caller-built body and an untyped response.
     */
    @POST(updateUserNoteBookPageInfo)
    Observable<BaseResponse> updateUserNoteBookPageInfo(@Body RequestBody requestBody);
    //清除作答页数据
    String clearStudentAnswerPageInfo="/api-toc-bbb/bbb/pen/data/processing/mobile/clearStudentAnswerPageInfo";
    /**
     * The page is named by pageId and studentId in the query string; there is no body.
     */
    @POST(clearStudentAnswerPageInfo)
    Observable<BaseResponse> clearStudentAnswerPageInfo(@Query("pageId") int pageId, @Query("studentId") String studentId);
    /*feedback*/

    //获取反馈详情
    String getFeedbackDetails="/api-toc-exercise/exercise/toc/exerciseTocStudentInfo/getFeedbackDetails";
    /**
     * Returns a List of FeedBackDetailsBean; the wrong-questions call below parses into the same
     * type.
     */
    @POST(getFeedbackDetails)
    Observable<BaseResponse<List<FeedBackDetailsBean>>> getFeedbackDetails(@Body RequestBody requestBody);
    //错题详情列表
    String getDetailsOfTheWrongQuestions="/api-toc-exercise/exercise/toc/exerciseTocStudentInfo/getDetailsOfTheWrongQuestions";
    /**
     * Same element type as getFeedbackDetails, from a different path.
     */
    @POST(getDetailsOfTheWrongQuestions)
    Observable<BaseResponse<List<FeedBackDetailsBean>>> getDetailsOfTheWrongQuestions(@Body RequestBody requestBody);
    //提交反馈
    String submitFeedback="/api-toc-exercise/exercise/toc/exerciseTocStudentInfo/submitFeedback";
    /**
     * The caller builds the feedback body; the response is untyped.
     */
    @POST(submitFeedback)
    Observable<BaseResponse> submitFeedback(@Body RequestBody rb);

     /*userInfo*/
    //获取收货地址列表
    String getAddressList="/api-toc-user/user/address/mobile/pageList";
    /**
     * Addresses come back paged in ListBean.
     */
    @POST(getAddressList)
    Observable<BaseResponse<ListBean<AddressBean>>> getAddressList(@Body RequestBody requestBody);
    //新增收货地址
    String addUserAddress="/api-toc-user/user/address/mobile/addUserAddress";
    /**
     * Adding uses POST, while the update below uses PUT, both with a caller-built body.
     */
    @POST(addUserAddress)
    Observable<BaseResponse>addUserAddress(@Body RequestBody requestBody);
    //修改收货地址
    String updateUserAddress="/api-toc-user/user/address/mobile/updateUserAddress";
    /**
     * A PUT with a caller-built body.
     */
    @PUT(updateUserAddress)
    Observable<BaseResponse>updateUserAddress(@Body RequestBody requestBody);
    //删除收货地址
    String deleteUserAddressById="/api-toc-user/user/address/mobile/deleteUserAddressById/{id}";
    /**
     * id replaces {id} in the path of a DELETE.
     */
    @DELETE(deleteUserAddressById)
    Observable<BaseResponse>deleteUserAddressById(@Path("id")String id);
    //根据id查收货地址
    String getFindUserAddressById="/api-toc-user/user/address/mobile/findUserAddressById/{id}";
    /**
     * The same {id} substitution as the delete call, here on a GET returning one AddressBean.
     */
    @GET(getFindUserAddressById)
    Observable<BaseResponse<AddressBean>>getFindUserAddressById(@Path("id")String id);
    //绑定笔 更新mac地址
    String updateStudentMAC= "/api-toc-user/user/student/mobile/updateStudentMAC/{mac}";
    /**
     * mac fills the {mac} segment; Retrofit URL-encodes path values unless encoded=true is set.
     */
    @PUT(updateStudentMAC)
    Observable<BaseResponse> updateStudentMAC(@Path("mac") String mac);
    //解绑笔 清除mac地址
    String unbindStudentMAC= "/api-toc-user/user/student/mobile/unbindStudentMAC";
    /**
     * Takes no argument, so the PUT carries neither a body nor a path value.
     */
    @PUT(unbindStudentMAC)
    Observable<BaseResponse> unbindPen();

    /*order*/
    //订单列表
    String myChapterOrder="/api-toc-order/order/info/mobile/myChapterOrder";
    /**
     * The method name getOrderList differs from its constant myChapterOrder.
     */
    @POST(myChapterOrder)
    Observable<BaseResponse<OrderListBean>> getOrderList(@Body RequestBody requestBody);
    //订单详情
    String getOrderDetails="/api-toc-order/order/toc/chapter/student/toc/getOrderDetails/{orderSerial}";
    /**
     * orderSerial replaces {orderSerial} in the path.
     */
    @GET(getOrderDetails)
    Observable<BaseResponse<OrderDetailsBean>>getOrderDetails(@Path("orderSerial") String orderSerial);
    //判断此学生是否购买过笔
    String isBuyPen="/api-toc-order/order/toc/chapter/student/toc/judge/isBuyPen/{studentId}";
    /**
     * A POST carrying only the studentId path value and no body; the result is untyped.
     */
    @POST(isBuyPen)
    Observable<BaseResponse> isBuyPen(@Path("studentId") String studentId);

    //创建章节订单
    String createChapterOrder="/api-toc-order/order/info/mobile/toc/createChapterOrder";
    /**
     * Returns a PayOrderBean for the order described in the caller's body.
     */
    @POST(createChapterOrder)
    Observable<BaseResponse<PayOrderBean>>createChapterOrder(@Body RequestBody requestBody);
    //支付交易
    String getTransactions="/api-pay/pay/transactions";
    /**
     * Posts the caller-built body to the pay service and parses the result as TransactionsBean.
     */
    @POST(getTransactions)
    Observable<BaseResponse<TransactionsBean>> getTransactions(@Body RequestBody requestBody);
    //上传语音并转为mp3
    String uploadVoiceToMp3="/api-sysfile/sys/file/uploadVoiceToMp3";
    @Multipart
    @POST(uploadVoiceToMp3)
    Observable<BaseResponse<UploadVoiceToMp3Bean>>uploadVoiceToMp3(@Part MultipartBody.Part file, @Query("duration")long duration);
}
