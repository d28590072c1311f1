/*
 * Declares the REST calls the app makes as a Retrofit interface. Retrofit builds an implementation
 * at runtime, and each method returns an unexecuted Call<ResponseResult>. The caller runs that
 * Call once, with execute() or enqueue(). Paths are relative to the base URL given when the
 * Retrofit instance is built. Educator endpoints sit under educators/ and parent-side endpoints
 * under centreparent/. Form-encoded methods send their @Field values as the request body.
 * Multipart methods send each RequestBody in the map as a part named by its key. @Query and
 * @QueryMap values are appended to the URL.
 */
package lighthouse.nz.com.lighthouseeducator.rest.service;

import java.util.Map;

import lighthouse.nz.com.lighthouseeducator.rest.model.ResponseResult;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface LhService {
    //Login in authorization
    @FormUrlEncoded
	@POST("educators/login")
	Call<ResponseResult> loginAuthoriz(@Field("user") String userName,
                                       @Field("password") String password,
                                       @Field("app_lang") String app_lang,
                                       @Field("device_info") String device);

    //Login in authorization
    @FormUrlEncoded
	@POST("educators/login")
	Call<ResponseResult> loginAuthorizDevice(@Field("user") String userName,
                                             @Field("password") String password,
                                             @Field("app_lang") String app_lang,
                                             @Field("device_info") String device,
                                             @Field("device_token") String device_token);




    //set new Password
	@FormUrlEncoded
	@POST("educators/setpassword")
	Call<ResponseResult> loginSetPassword(@Field("password") String password);

    //get self info
    @GET("educators/self-info")
    Call<ResponseResult> getSelfInfo();

    //get version
    @GET("educators/version")
    Call<ResponseResult> getSoftVersion(@QueryMap Map<String, String> options);


    //get children's list
    @GET("educators/children")
    Call<ResponseResult> getChildrenList();

	//get timesheet'list
	@GET("educators/timesheets?limit=1000")
	Call<ResponseResult> getTimeSheetList();

    //get portfolio moments
    @GET("educators/moments?limit=1000")
    Call<ResponseResult> getMoments();

    //get calendar events
    @GET("educators/calendar_events")
    Call<ResponseResult> getCalendarEvents();

    //get milestone
    @GET("educators/children/{childrenid}/milestone")
    Call<ResponseResult> getMilestone(@Path("childrenid") String childrenid);

    //get visit notes
    @GET("educators/children/{childrenid}/visit_notes")
    Call<ResponseResult> getNotes(@Path("childrenid") String childrenid);

    //get child events
    @GET("educators/children/{childrenid}/events")
    Call<ResponseResult> getChildEvents(@Path("childrenid") String childrenid);

    //get notes translate
    @POST("educators/visit_notes/{noteid}/translation")
    Call<ResponseResult> getNoteTranslate(@Path("noteid") String noteid);

    //update calendar event information
    @POST("educators/calendar_events/{eventid}")
    Call<ResponseResult> sendReadCalendarEvent(@Path("eventid") String eventid);

    //upload moments
    @Multipart
    @POST("educators/moments")
    Call<ResponseResult> uploadMoments(@PartMap Map<String, RequestBody> map);

    //update moment comments
    @FormUrlEncoded
    @POST("educators/moment_message")
    Call<ResponseResult> sendMomentMessage(@Field("content") String content,
                                           @Field("moment_id") String moment_id);

    //post timesheet
    @Multipart
    @POST("educators/timesheets/{timesheetid}")
    Call<ResponseResult> postTimeSheet(@Path("timesheetid") String timesheetid, @PartMap Map<String, RequestBody> map);

    //upload media files
    @Multipart
    @POST("educators/upload_media")
    Call<ResponseResult> upLoadMedia(@PartMap Map<String, RequestBody> map);

    //change password
    @FormUrlEncoded
    @POST("educators/changepassword")
    Call<ResponseResult> changePassword(@Field("old_password") String oldPassword, @Field("new_password") String newPassword);

    //get messages
    @GET("educators/fortnight_contacts")
    Call<ResponseResult> getMessages();

    //get messages
    @GET("educators/messages")
    Call<ResponseResult> getOfficeMessages(@Query("type") String type, @Query("user_id") String user_id);

    //get messages
    @GET("educators/messages_with")
    Call<ResponseResult> getMessagesWith();

    //get configurations
    @GET("educators/configurations")
    Call<ResponseResult> getConfigureations();

    //get notifications count
    @GET("educators/notifications")
    Call<ResponseResult> getNotificationsCount();

    //send message
    @FormUrlEncoded
    @POST("educators/fortnight_contacts")
    Call<ResponseResult> sendMessage(@Field("content") String content);

    //office send message
    @FormUrlEncoded
    @POST("educators/messages")
    Call<ResponseResult> sendOfficeMessage(@Field("content") String content,
                                           @Field("type") String type,
                                           @Query("user_id") String user_id);


    //send centre message
    @FormUrlEncoded
    @POST("centreparent/messages")
    Call<ResponseResult> sendCentreMessage(@Field("content") String content,
                                           @Field("type") String type);


    /* ---------------------------------------------------
        Centre API
    ----------------------------------------------------- */
    //get children's list
    @GET("centreparent/children")
    Call<ResponseResult> getCentreChildrenList();

    //get portfolio moments
    @GET("centreparent/moments?limit=1000")
    Call<ResponseResult> getCentreMoments();

    //get portfolio moments
    @GET("centreparent/moments")
    Call<ResponseResult> getCentreMoments(@Query("child_id") String child_id);

    //get moment
    @GET("centreparent/moment")
    Call<ResponseResult> getCentreMoment(@Query("moment_id") String moment_id);

    //get portfolio
    @GET("centreparent/portfolio")
    Call<ResponseResult> getCentrePortfolio(@Query("portfolio_id") String portfolio_id);

    //get calendar events
    @GET("centreparent/calendar_events")
    Call<ResponseResult> getCentreCalendarEvents();

    //get child events
    @GET("centreparent/children/{childrenid}/events")
    Call<ResponseResult> getCentreChildEvents(@Path("childrenid") String childrenid);

    //get portfolios
    @GET("centreparent/children/{childrenid}/portfolios")
    Call<ResponseResult> getCentrePortfolios(@Path("childrenid") String childrenid);

    //get messages
    @GET("centreparent/messages")
    Call<ResponseResult> getCentreMessages(@Query("type") String type, @Query("network_id") String network_id);

    //update calendar event information
    @POST("centreparent/calendar_events/{eventid}")
    Call<ResponseResult> sendCentreReadCalendarEvent(@Path("eventid") String eventid);

    //get notifications count
    @GET("centreparent/notifications")
    Call<ResponseResult> getCentreNotificationsCount();

    //get self info
    @GET("centreparent/self-info")
    Call<ResponseResult> getCentreSelfInfo();


}
