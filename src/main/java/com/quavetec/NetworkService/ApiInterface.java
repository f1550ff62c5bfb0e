/*
 * Declares the Retrofit endpoints the app calls on its web service. Each method pairs a relative
 * path from Constans with a response model and returns a Call, which only runs when the caller
 * executes or enqueues it. Almost every input travels as an HTTP request header rather than as a
 * query parameter or body, including the POST that records a leave. The only exception is
 * deletePhotos, which puts its id into the URL path.
 */
package com.quavetec.NetworkService;

import com.quavetec.Models.CommonResponse;
import com.quavetec.Models.CompanyDetailsResponse;
import com.quavetec.Models.GetChatResponse;
import com.quavetec.Models.GetClassworkResponse;
import com.quavetec.Models.GetDailyAttendanceResponse;
import com.quavetec.Models.GetExamResponse;
import com.quavetec.Models.GetFeesResponse;
import com.quavetec.Models.GetHomeworkResponse;
import com.quavetec.Models.GetMonthlyAttendanceResponse;
import com.quavetec.Models.GetNewsResponse;
import com.quavetec.Models.GetNoticeResponse;
import com.quavetec.Models.GetOtpResponse;
import com.quavetec.Models.GetPDFResponse;
import com.quavetec.Models.GetSubjects;
import com.quavetec.Models.GetTestResponse;
import com.quavetec.Models.GetTimeTable;
import com.quavetec.Models.LeaveResponse;
import com.quavetec.Models.ParentsLoginResponse;
import com.quavetec.Models.PhotoGalleryModel;
import com.quavetec.Models.VideoGalleryModel;
import com.quavetec.utils.Constans;
import com.quavetec.utils.GetPublicNoticeResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiInterface {

    @GET(Constans.TAG_GET_OTP)
    Call<GetOtpResponse> getOTP(@Header("mobile") String mobile);

    @GET(Constans.TAG_GET_COMPANY_DETAILS)
    Call<CompanyDetailsResponse> getCompanyDetails(@Header("cmpkey") String cmpkey);

    /**
     * getNotice, getNews, getClasswork, getHomework and getMessage all hit the
     * GetNoticeMobilebased path with the same six headers. They differ only in the model the body
     * is parsed into, so the caller's noticetype value is what tells the requests apart. The
     * mobile and mobileno headers are separate and both are sent.
     */
    @GET(Constans.TAG_GetNotice)
    Call<GetNoticeResponse> getNotice(@Header("memid") String memid, @Header("cmpkey") String cmpkey, @Header("mobile") String mobile, @Header("show") String show,
            @Header("mobileno") String mobileno, @Header("noticetype") String noticetype);

    @GET(Constans.TAG_GET_FEES)
    Call<GetFeesResponse> getFees(@Header("memid") String memid);

    /**
     * Timetable lookup is keyed by class rather than member: cmpkey plus Std and Division, with no
     * memid header.
     */
    @GET(Constans.TAG_GET_TIME_TABLE)
    Call<GetTimeTable> getTimeTable(@Header("cmpkey") String cmpkey,
                                    @Header("Std") String Std, @Header("Division") String Division);

    @GET(Constans.TAG_GET_SUBJECTS)
    Call<GetSubjects> getSubjects(@Header("cmpkey") String cmpkey,
                                  @Header("Std") String Std);

    /**
     * Both attendance calls send only memid and a date header, and the date string is passed
     * through as given, with no formatting or checking here.
     */
    @GET(Constans.TAG_GET_MONTH_WISE_ATTENDANCE)
    Call<GetMonthlyAttendanceResponse> getMonthlyAttendance(@Header("memid") String memid,@Header("date") String date);

    @GET(Constans.TAG_GET_DAILY_ATTENDANCE)
    Call<GetDailyAttendanceResponse> getDailyAttendance(@Header("memid") String memid,@Header("date") String date);

    @GET(Constans.TAG_GetExam)
    Call<GetExamResponse> getExam(@Header("cmpkey") String cmpkey, @Header("Std") String std, @Header("Division") String Division, @Header("month") String month);


    @GET(Constans.TAG_GetNotice)
    Call<GetNewsResponse> getNews(@Header("memid") String memid, @Header("cmpkey") String cmpkey, @Header("mobile") String mobile, @Header("show") String show,
                                  @Header("mobileno") String mobileno, @Header("noticetype") String noticetype);

    @GET(Constans.TAG_GetNotice)
    Call<GetClassworkResponse> getClasswork(@Header("memid") String memid, @Header("cmpkey") String cmpkey, @Header("mobile") String mobile,
                                            @Header("show") String show, @Header("mobileno") String mobileno, @Header("noticetype") String noticetype);

    @GET(Constans.TAG_GetNotice)
    Call<GetHomeworkResponse> getHomework(@Header("memid") String memid, @Header("cmpkey") String cmpkey, @Header("mobile") String mobile,
                                          @Header("show") String show, @Header("mobileno") String mobileno, @Header("noticetype") String noticetype);

    @GET(Constans.TAG_GetNotice)
    Call<GetChatResponse> getMessage(@Header("memid") String memid, @Header("cmpkey") String cmpkey, @Header("mobile") String mobile,
                                     @Header("show") String show, @Header("mobileno") String mobileno, @Header("noticetype") String  noticetype);


    @GET(Constans.TAG_GetLeave)
    Call<LeaveResponse> getLeave(@Header("memid") String memid);


    /**
     * Although this is a POST, every leave field goes in a header, and the method declares no body
     * parameter.
     */
    @POST(Constans.TAG_ADD_LEAVE)
    Call<CommonResponse> addLeave(@Header("memid") String memid, @Header("cmpkey") String cmpkey,
                                     @Header("LeaveFrom") String LeaveFrom, @Header("LeaveTO") String LeaveTO,
                                     @Header("LeaveReason") String LeaveReason, @Header("Remarks") String Remarks, @Header("Status") String Status);


    @GET(Constans.TAG_GET_PHOTOS)
    Call<PhotoGalleryModel> getPhotos(@Header("memid") String memid, @Header("Std") String Std,
                                      @Header("Division") String Division, @Header("show") String show,
                                      @Header("cmpkey") String cmpkey, @Header("subject") String subject);


    @GET(Constans.TAG_GET_VIDEO)
    Call<VideoGalleryModel> getVideo(@Header("memid") String memid, @Header("Std") String Std,
                                     @Header("Division") String Division, @Header("show") String show,
                                     @Header("cmpkey") String cmpkey, @Header("subject") String subject);


    @GET(Constans.TAG_GET_PDF)
    Call<GetPDFResponse> getPdf(@Header("memid") String memid, @Header("Std") String Std,
                                @Header("Division") String Division, @Header("show") String show,
                                @Header("cmpkey") String cmpkey, @Header("subject") String subject);

    @GET(Constans.TAG_GET_MONTHLY_TEST)
    Call<GetTestResponse> getTest(@Header("memid") String memid, @Header("datein") String datein);

    /**
     * Because encoded = true, PhotoID is inserted into the {PhotoID} segment without URL-encoding.
     * The caller must pass a value that is already path-safe, since a slash in it would add a path
     * segment. The delete is issued as a GET.
     */
    @GET(Constans.TAG_DELETE_PHOTOS)
    Call<CommonResponse> deletePhotos(@Path(value = "PhotoID", encoded = true) String PhotoID);


    /**
     * cmpid is an int, so Retrofit sends its decimal string and this header is never left out. Its
     * name is cmpid, not cmpkey.
     */
    @GET(Constans.TAG_GET_PUBLICNOTICE)
    Call<GetPublicNoticeResponse> getPublicNotice(@Header("cmpid") int cmpid);

    @Headers("Content-Type:application/json")
    @GET(Constans.TAG_ADD_PARENTS_LOGIN)
    Call<ParentsLoginResponse> addParentsLogin(@Header("userlogin") String userlogin);


    @GET(Constans.TAG_SET_LAST_VISIT)
    Call<CommonResponse> SetLastVisit(@Header("memid") String memid,@Header("visitdate") String visitdate);


}
