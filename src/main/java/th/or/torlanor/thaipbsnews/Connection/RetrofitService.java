/*
 * Declares the backend's HTTP API for Retrofit. Retrofit turns each abstract method into a request
 * and returns a Call that has not been sent; the caller runs it with execute or enqueue. Paths are
 * resolved against the base URL of the Retrofit instance that builds the service, except the
 * newsletter call, whose absolute URL replaces it. Most reads pass their parameters as request
 * headers rather than as query strings. Many come in pairs whose second overload adds a token
 * header, and list endpoints page with cursor headers such as last_id and oldest_time, or with
 * page and limit values.
 */
package th.or.torlanor.thaipbsnews.Connection;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import th.or.torlanor.thaipbsnews.Model.BaseModel;
import th.or.torlanor.thaipbsnews.Model.BookmarkDeleteModel;
import th.or.torlanor.thaipbsnews.Model.BookmarkListModel;
import th.or.torlanor.thaipbsnews.Model.BookmarkModel;
import th.or.torlanor.thaipbsnews.Model.Breakingnews.ResultBreakingNews;
import th.or.torlanor.thaipbsnews.Model.FAQ.ResultFAQ;
import th.or.torlanor.thaipbsnews.Model.FirebaseCloudMessaging.ResultAvailableTopic;
import th.or.torlanor.thaipbsnews.Model.FirebaseCloudMessaging.ResultNotificationInfo;
import th.or.torlanor.thaipbsnews.Model.FirebaseCloudMessaging.ResultNotificationToken;
import th.or.torlanor.thaipbsnews.Model.Live.ResultGetLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultNextLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultRelateLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultScheduleDate;
import th.or.torlanor.thaipbsnews.Model.Login.ResultForgotPassword;
import th.or.torlanor.thaipbsnews.Model.Login.ResultLogin;
import th.or.torlanor.thaipbsnews.Model.MyFeed.GetGreetingCardResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.GetLoadMoreMyFeedResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.GetMyFeedResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.LoadmoreMyFeedRequestBody;
import th.or.torlanor.thaipbsnews.Model.MyFeed.MyFeedUpdateResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.MyTopicMyFeedResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.MyTopicResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.UpdateMyTopicRequestBody;
import th.or.torlanor.thaipbsnews.Model.News.ResultContentNews;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetClip;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetClipDetail;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetContentTPBSPlayNews;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetGallery;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetGalleryDetail;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetNews;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetTPBSPlayNews;
import th.or.torlanor.thaipbsnews.Model.News.ResultHotIssueDetail;
import th.or.torlanor.thaipbsnews.Model.News.ResultMenuNews;
import th.or.torlanor.thaipbsnews.Model.News.ResultNewsTopNews;
import th.or.torlanor.thaipbsnews.Model.News.ResultTopNewsTail;
import th.or.torlanor.thaipbsnews.Model.Notification.DeleteInboxBody;
import th.or.torlanor.thaipbsnews.Model.Notification.DeleteInboxResultModel;
import th.or.torlanor.thaipbsnews.Model.Notification.GetInboxModel;
import th.or.torlanor.thaipbsnews.Model.Notification.ReadInboxBody;
import th.or.torlanor.thaipbsnews.Model.Notification.ReadInboxResultModel;
import th.or.torlanor.thaipbsnews.Model.Other.NotificationSettingSetItemResultModel;
import th.or.torlanor.thaipbsnews.Model.Other.ResultContactus;
import th.or.torlanor.thaipbsnews.Model.Other.ResultGetProfile;
import th.or.torlanor.thaipbsnews.Model.Other.ResultInfomation;
import th.or.torlanor.thaipbsnews.Model.Other.ResultInfomationDetail;
import th.or.torlanor.thaipbsnews.Model.Other.ResultTermAndConditions;
import th.or.torlanor.thaipbsnews.Model.Other.SettingNotificationModel;
import th.or.torlanor.thaipbsnews.Model.Other.UpdateNotificationSettingBody;
import th.or.torlanor.thaipbsnews.Model.Programs.RatingModel;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultProgramLoadMore;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultProgramPage;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultTopProgramNext;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultTopProgramPage;
import th.or.torlanor.thaipbsnews.Model.ResultMenuProgram;
import th.or.torlanor.thaipbsnews.Model.ResultPopupEvent;
import th.or.torlanor.thaipbsnews.Model.ResultProgramVideoPage;
import th.or.torlanor.thaipbsnews.Model.Search.ResultSearch;
import th.or.torlanor.thaipbsnews.Model.Survey.AddSurveyBody;
import th.or.torlanor.thaipbsnews.Model.Survey.AddSurveyResultModel;
import th.or.torlanor.thaipbsnews.Model.Survey.GetSurveyModel;
import th.or.torlanor.thaipbsnews.Model.Tbps.ResultTPBSMenu;
import th.or.torlanor.thaipbsnews.Model.Tbps.ResultVideoCategory;
import th.or.torlanor.thaipbsnews.Model.Tbps.ResultVideoContent;

/**
 * Retrofit checks a method's annotations when that method is first invoked on the created proxy,
 * unless eager validation is on. A wrong combination, such as a Field parameter on a method
 * without FormUrlEncoded, fails at that call and not at compile time.
 */
public interface RetrofitService {

    //auth
    @FormUrlEncoded
    @POST("auth/register")
    Call<ResultLogin> callRegister
            (@Field("first_name") String first_name, @Field("last_name") String last_name,
             @Field("email") String email, @Field("password") String password, @Field("birthday") String birthday, @Field("version") String version,@Field("isENewsLetterEnable") Boolean isENewsLetterEnable);

    /**
     * The credentials go in a form-encoded body. Retrofit leaves out any Field whose value is
     * null, so a null version sends only email and password.
     */
    @FormUrlEncoded
    @POST("auth/login")
    Call<ResultLogin> callLogin
            (@Field("email") String email, @Field("password") String password, @Field("version") String version);

    /**
     * Returns the same ResultLogin type as the email login, so the code that handles a Facebook
     * sign-up can share its response handling with the password login.
     */
    @FormUrlEncoded
    @POST("auth/authFacebook")
    Call<ResultLogin> callRegisterWithFacebook
            (@Field("first_name") String first_name, @Field("last_name") String last_name, @Field("email") String email, @Field("facebook_id") String facebook_id, @Field("facebook_image") String facebook_image, @Field("version") String version);

    /**
     * Sends only the Facebook id and image. Unlike the other auth calls it has no version field.
     */
    @FormUrlEncoded
    @POST("auth/loginFacebook")
    Call<ResultLogin> callLoginWithFacebook
            (@Field("facebook_id") String facebook_id, @Field("facebook_image") String facebook_image);

    /**
     * The token goes in the form body here, while the member, myfeed and inbox calls put it in a
     * token header.
     */
    @FormUrlEncoded
    @POST("auth/logout")
    Call<BaseModel> callLogout
            (@Field("token") String token,@Field("version") String version);

    /**
     * Only email and version are sent. The reply uses its own ResultForgotPassword type instead of
     * BaseModel.
     */
    @FormUrlEncoded
    @POST("auth/forgot_password")
    Call<ResultForgotPassword> callForgotPassword
            (@Field("email") String email, @Field("version") String version);

    //member

    @POST("member/get_profile")
    Call<ResultGetProfile> callGetProfile
            (@Header("token") String token, @Header("version") String version);

    /**
     * Combines form fields for the three password values with token and version headers. Retrofit
     * allows both on one form-encoded POST, because headers are set apart from the body.
     */
    @FormUrlEncoded
    @POST("member/change_password")
    Call<BaseModel> callChangePassword
            (@Field("email") String email, @Field("oldpassword") String old_password, @Field("newpassword") String new_password, @Field("confirmpassword") String c_pass
                    , @Header("token") String token, @Header("version") String version);

    /**
     * Each MultipartBody.Part must carry its own form name in its part headers, since Retrofit
     * forbids a name on Part for that type. A null part is skipped, so a caller can leave out
     * fields such as image_file by passing null. Parts are written in parameter order, and the two
     * header parameters placed among them do not change the body.
     */
    @Multipart
    @POST("member/update_profile")
    Call<BaseModel> callUpdateProfile
            (@Part MultipartBody.Part first_name, @Part MultipartBody.Part last_name, @Part MultipartBody.Part birthday,
             @Header("token") String token, @Header("version") String version,
             @Part MultipartBody.Part email, @Part MultipartBody.Part password, @Part MultipartBody.Part image_file, @Part MultipartBody.Part gender, @Part MultipartBody.Part telephone, @Part MultipartBody.Part address, @Part MultipartBody.Part interesting);
    /**
     * Takes no parameters, so no version or token header reaches the server for this request.
     */
    @GET("other/termAndConditions")
    Call<ResultTermAndConditions> callTermAndCondition();

    /**
     * Multipart like the profile update, so an image can go along with the text parts. A null
     * image part is simply left out of the body.
     */
    @Multipart
    @POST("other/sentFeedBack")
    Call<BaseModel> callFeedback(@Header("version") String version, @Part MultipartBody.Part name, @Part MultipartBody.Part subject, @Part MultipartBody.Part description, @Part MultipartBody.Part image, @Part MultipartBody.Part email);

    /**
     * The absolute URL in the annotation makes Retrofit ignore the base URL, so this request goes
     * to a separate service. The String result needs a converter for String on the Retrofit
     * instance. The Boolean is written as true or false, and a null one drops that field.
     */
    @FormUrlEncoded
    @POST("https://newsletter.broadcaster.example/subscribe")
    Call<String> callEnews(@Field("api_key") String api_key, @Field("name") String name, @Field("email") String email, @Field("list") String list, @Field("boolean") Boolean isEnable, @Field("country") String country);


    /**
     * One of the few reads that sends its parameter as a query string. A null content omits it. It
     * reuses the terms-and-conditions model for the reply.
     */
    @GET("other/getMobileContent")
    Call<ResultTermAndConditions>getMobileContent(@Query("content") String content);

    /**
     * The int id is written into the header as its decimal text, for example 42 becomes "42".
     */
    @GET("other/contentDetail")
    Call<ResultInfomationDetail> getContentDetail(@Header("id") int id, @Header("version") String version);
    /**
     * Same request as the overload above, plus a token header. Java picks between the two by
     * argument count.
     */
    @GET("other/contentDetail")
    Call<ResultInfomationDetail> getContentDetail(@Header("id") int id, @Header("version") String version, @Header("token") String token);
    /**
     * Both values travel as headers on a GET. A null token leaves its header out rather than
     * sending an empty one.
     */
    @GET("event/get_event")
    Call<ResultPopupEvent> getEvent(@Header("token") String token, @Header("version") String version);
    /**
     * Sends no version or token header, unlike most news reads.
     */
    @GET("news/get_breakingNews")
    Call<ResultBreakingNews> getBreakingNews();
    /**
     * category_id chooses the list and last_id is the paging cursor. Retrofit leaves out a header
     * whose value is null, so passing null for last_id sends no cursor at all.
     */
    @GET("news/get_news")
    Call<ResultGetNews> getNews(@Header("category_id") int category_id, @Header("last_id") String last_id, @Header("version") String version);
    @GET("news/get_news")
    Call<ResultGetNews> getNews(@Header("category_id") int category_id, @Header("last_id") String last_id, @Header("version") String version, @Header("token") String token);

    /**
     * The id is a long here, while the clip calls below pass their ids as Strings.
     */
    @GET("news/get_news_content")
    Call<ResultContentNews> getNewsContent(@Header("id") long id, @Header("version") String version);
    @GET("news/get_news_content")
    Call<ResultContentNews> getNewsContent(@Header("id") long id, @Header("version") String version, @Header("token") String token);

    /**
     * First page of clips: no cursor headers, only version.
     */
    @GET("news/get_news_clip")
    Call<ResultGetClip> getNewsClip(@Header("version") String version);
    @GET("news/get_news_clip")
    Call<ResultGetClip> getNewsClip(@Header("version") String version, @Header("token") String token);
    /**
     * Later pages: last_id and oldest_time are sent together as the cursor.
     */
    @GET("news/get_news_clip")
    Call<ResultGetClip> getNewsClip(@Header("last_id") String last_id, @Header("oldest_time") String oldest_time, @Header("version") String version);
    @GET("news/get_news_clip")
    Call<ResultGetClip> getNewsClip(@Header("last_id") String last_id, @Header("oldest_time") String oldest_time, @Header("version") String version, @Header("token") String token);

    /**
     * Uses the same path as getNewsClip. On the client side only the id header and the
     * ResultGetClipDetail return type set it apart from the list call.
     */
    @GET("news/get_news_clip")
    Call<ResultGetClipDetail> getNewsClipDetail(@Header("id") String id, @Header("oldest_time") String oldest_time, @Header("version") String version);
    @GET("news/get_news_clip")
    Call<ResultGetClipDetail> getNewsClipDetail(@Header("id") String id, @Header("oldest_time") String oldest_time, @Header("version") String version, @Header("token") String token);
    /**
     * category_id is a String here but an int in getNews, so callers must convert it before this
     * call.
     */
    @GET("news/get_news_gallery")
    Call<ResultGetGallery> getNewsGallery(@Header("category_id") String category_id, @Header("version") String version);
    @GET("news/get_news_gallery")
    Call<ResultGetGallery> getNewsGallery(@Header("category_id") String category_id, @Header("version") String version, @Header("token") String token);
    /**
     * The path differs from the gallery list, and the id is a long, written as decimal text.
     */
    @GET("news/get_news_gallery_detail")
    Call<ResultGetGalleryDetail> getNewsGalleryContent(@Header("id") long id, @Header("version") String version);
    @GET("news/get_news_gallery_detail")
    Call<ResultGetGalleryDetail> getNewsGalleryContent(@Header("id") long id, @Header("version") String version, @Header("token") String token);

    /**
     * Latitude and longitude go as String headers, so the caller chooses how they are formatted. A
     * null pair omits both headers.
     */
    @GET("news/get_news_topnews")
    Call<ResultNewsTopNews> getTopNews(@Header("lat") String lat, @Header("lng") String lng, @Header("version") String version);
    @GET("news/get_news_topnews")
    Call<ResultNewsTopNews> getTopNews(@Header("lat") String lat, @Header("lng") String lng, @Header("version") String version, @Header("token") String token);
    /**
     * Pages the top-news tail with ref_id and ref_time instead of the last_id and oldest_time pair
     * used elsewhere.
     */
    @GET("news/get_news_topnews_tail")
    Call<ResultTopNewsTail> getTopNewsTail(@Header("ref_id") String ref_id, @Header("ref_time") String ref_time, @Header("version") String version);
    @GET("news/get_news_topnews_tail")
    Call<ResultTopNewsTail> getTopNewsTail(@Header("ref_id") String ref_id, @Header("ref_time") String ref_time, @Header("version") String version, @Header("token") String token);

    /**
     * Only version is sent, and no overload with a token exists.
     */
    @GET("news/get_news_menu")
    Call<ResultMenuNews> getNewsMenu(@Header("version") String version);
    /**
     * Returns the same ResultGetNews type as getNews, so the same parsing applies to both lists.
     */
    @GET("news/get_news_hotissues")
    Call<ResultGetNews> getHotIssue(@Header("version") String version);
    @GET("news/get_news_hotissues")
    Call<ResultGetNews> getHotIssue(@Header("version") String version, @Header("token") String token);
    /**
     * limit is an int header that sets the page size next to the last_id cursor. For example, 10
     * is sent as "10".
     */
    @GET("news/get_news_hotissue_detail")
    Call<ResultHotIssueDetail> getHotIssueDetail(@Header("id") long id, @Header("last_id") String last_id, @Header("limit") int limit, @Header("version") String version);
    @GET("news/get_news_hotissue_detail")
    Call<ResultHotIssueDetail> getHotIssueDetail(@Header("id") long id, @Header("last_id") String last_id, @Header("limit") int limit, @Header("version") String version, @Header("token") String token);

    /**
     * Pages play items with the same last_id and oldest_time cursor as the clip list.
     */
    @GET("news/get_tpbs_play")
    Call<ResultGetTPBSPlayNews> getTPBSPlay(@Header("last_id") String last_id, @Header("oldest_time") String oldest_time, @Header("version") String version);
    @GET("news/get_tpbs_play")
    Call<ResultGetTPBSPlayNews> getTPBSPlay(@Header("last_id") String last_id, @Header("oldest_time") String oldest_time, @Header("version") String version, @Header("token") String token);

    /**
     * Uses the same path as getTPBSPlay but sends an id header and parses
     * ResultGetContentTPBSPlayNews. The overload with a token puts the token first, so argument
     * order differs between the two.
     */
    @GET("news/get_tpbs_play")
    Call<ResultGetContentTPBSPlayNews> getTPBSPlayContent(@Header("version") String version, @Header("id") String tpbs_yt_id);
    @GET("news/get_tpbs_play")
    Call<ResultGetContentTPBSPlayNews> getTPBSPlayContent(@Header("token") String token, @Header("version") String version, @Header("id") String tpbs_yt_id);
    /**
     * Needs no user data and returns the list of topics a user can subscribe to.
     */
    @GET("notification/available_topic")
    Call<ResultAvailableTopic> callAvailableTopic();
    /**
     * The user is identified by a username header, not by a session token.
     */
    @GET("notification/notification_info")
    Call<ResultNotificationInfo> callNotificationInfo(@Header("username") String username);

    /**
     * A POST with no body parameters, so Retrofit sends an empty body. The topic is added through
     * headers only.
     */
    @POST("notification/notification_info")
    Call<BaseModel> callAddNotificationInfo(@Header("username") String username , @Header("topic") String topic);
    /**
     * Same path as the add call but with DELETE. Again only headers carry the data, so the same
     * username and topic pair identifies what is removed.
     */
    @DELETE("notification/notification_info")
    Call<BaseModel> callDelNotificationInfo(@Header("username") String username , @Header("topic") String topic);

    /**
     * Sends the Firebase token, user id and mobile type as headers on a POST without a body, which
     * Retrofit sends with an empty body.
     */
    @POST("notification/notification_token")
    Call<ResultNotificationToken> callNotificationToken(@Header("firebasetoken") String  firebasetoken, @Header("user_id") String user_id, @Header("mobiletype") String  mobiletype);
    /////tbps
    @GET("tpbs/menu")
    Call<ResultTPBSMenu> getTPBSMenu();

    /**
     * Category listing paged by last_id and oldest_time. The overloads with an int id instead
     * return ResultVideoContent.
     */
    @GET("tpbs/video")
    Call<ResultVideoCategory> getHomeVideoCagetory(@Header("category_id") int category_id, @Header("last_id") String last_id, @Header("oldest_time") String oldest_time, @Header("version") String version);
    @GET("tpbs/video")
    Call<ResultVideoCategory> getHomeVideoCagetory(@Header("category_id") int category_id, @Header("last_id") String last_id, @Header("oldest_time") String oldest_time, @Header("version") String version, @Header("token") String token);
    /**
     * Java chooses this overload over the listing one by parameter types: an int id here against
     * String last_id and oldest_time there. The return type changes with that choice.
     */
    @GET("tpbs/video")
    Call<ResultVideoContent> getHomeVideoCagetory(@Header("category_id") int category_id, @Header("id") int id, @Header("version") String version);
    @GET("tpbs/video")
    Call<ResultVideoContent> getHomeVideoCagetory(@Header("category_id") int category_id, @Header("id") int id, @Header("version") String version, @Header("token") String token);

    /////search
    @FormUrlEncoded
    @POST("search/{type}")
    Call<ResultSearch> getSearch(@Path("type") String type, @Field("query") String query, @Field("page") int page, @Field("limit") int limit, @Field("version") String version,
                                 @Field("last_id_news") String last_id_news, @Field("last_id_program") String last_id_program,
                                 @Field("last_datetime_program") String last_datetime_program,
                                 @Field("last_datetime_news") String last_datetime_news);
    /////Live
    @GET("live/get_live")
    Call<ResultGetLive> getLive();

    /**
     * No parameters. The reply model differs from getLive and getRelateLive.
     */
    @GET("live/next_live")
    Call<ResultNextLive> getNextLive();

    /**
     * No parameters, so the server returns the same related list for every caller.
     */
    @GET("live/related_live")
    Call<ResultRelateLive> getRelateLive();

    /////Schedule
    @GET("schedule/schedule_date")
    Call<ResultScheduleDate> getScheduleDate(@Header("date") String date);
    /////Program
    @GET("program/get_program_menu")
    Call<ResultMenuProgram> getProgramMenu(@Header("version") String version);

    /**
     * Combines page, limit and a long last_id cursor. An int or long header is never null, so all
     * five headers are always sent.
     */
    @GET("program/get_program_page")
    Call<ResultProgramPage> getProgramPage(@Header("page") int page ,@Header("category_id") int category_id,@Header("limit") int limit, @Header("last_id") long last_id, @Header("version") String version);
    @GET("program/get_program_page")
    Call<ResultProgramPage> getProgramPage(@Header("page") int page ,@Header("category_id") int category_id,@Header("limit") int limit, @Header("last_id") long last_id, @Header("version") String version, @Header("token") String token);

    /**
     * Only the token header identifies the user for this feed.
     */
    @GET("myfeed/get_myfeed")
    Call<GetMyFeedResultModel> getMyFeed(@Header("token") String token);

    /**
     * The request body object is serialized by the converter on the Retrofit instance. Retrofit
     * throws if the Body argument is null.
     */
    @POST("myfeed/get_myfeed_loadmore")
    Call<GetLoadMoreMyFeedResultModel> getLoadMoreMyFeed(@Header("token") String token , @Body LoadmoreMyFeedRequestBody requestBody);

    /**
     * Activities use the same last_id and oldest_time paging as the news clips and parse into
     * ResultInfomation.
     */
    @GET("other/activities")
    Call<ResultInfomation> getActivity(@Header("last_id") String last_id, @Header("oldest_time") String oldest_time, @Header("version") String version);

    @GET("other/activities")
    Call<ResultInfomation> getActivity(@Header("last_id") String last_id, @Header("oldest_time") String oldest_time, @Header("version") String version, @Header("token") String token);

    /**
     * Same paging and reply type as getActivity, on a different path.
     */
    @GET("other/prnews")
    Call<ResultInfomation> getPRNews(@Header("last_id") String last_id, @Header("oldest_time") String oldest_time, @Header("version") String version);

    @GET("other/prnews")
    Call<ResultInfomation> getPRNews(@Header("last_id") String last_id, @Header("oldest_time") String oldest_time, @Header("version") String version, @Header("token") String token);

    /**
     * Same header set as getProgramPage but a different path and a load-more reply type.
     */
    @GET("program/get_program_clip")
    Call<ResultProgramLoadMore> getProgramClipLoadmore(@Header("page") int page, @Header("category_id") int category_id, @Header("limit") int limit, @Header("last_id") long last_id, @Header("version") String version);
    @GET("program/get_program_clip")
    Call<ResultProgramLoadMore> getProgramClipLoadmore(@Header("page") int page, @Header("category_id") int category_id, @Header("limit") int limit, @Header("last_id") long last_id, @Header("version") String version, @Header("token") String token);
    /**
     * Shares the ResultProgramLoadMore reply with the clip and recommend calls, so one parser can
     * serve all three.
     */
    @GET("program/get_program_show")
    Call<ResultProgramLoadMore> getProgramRecentLoadmore(@Header("page") int page, @Header("category_id") int category_id, @Header("limit") int limit, @Header("last_id") long last_id, @Header("version") String version);
    @GET("program/get_program_show")
    Call<ResultProgramLoadMore> getProgramRecentLoadmore(@Header("page") int page, @Header("category_id") int category_id, @Header("limit") int limit, @Header("last_id") long last_id, @Header("version") String version, @Header("token") String token);
    /**
     * exclude is a String header. Its format is whatever the caller builds, and null drops it.
     */
    @GET("program/get_program_recommend")
    Call<ResultProgramLoadMore> getProgramRecommendLoadmore(@Header("category_id") int category_id, @Header("exclude") String exclude, @Header("limit") int limit, @Header("version") String version);
    @GET("program/get_program_recommend")
    Call<ResultProgramLoadMore> getProgramRecommendLoadmore(@Header("category_id") int category_id, @Header("exclude") String exclude, @Header("limit") int limit, @Header("version") String version, @Header("token") String token);
    /**
     * The three length headers set how many items each section returns. request_update is sent as
     * an int header as well.
     */
    @GET("program/get_program_top_page")
    Call<ResultTopProgramPage> getTopProgramPage(@Header("recommend_length") int recommend_length, @Header("highlight_length") int highlight_length, @Header("lastshow_length") int lastshow_length, @Header("request_update") int request_update, @Header("version") String version);
    @GET("program/get_program_top_page")
    Call<ResultTopProgramPage> getTopProgramPage(@Header("recommend_length") int recommend_length, @Header("highlight_length") int highlight_length, @Header("lastshow_length") int lastshow_length, @Header("request_update") int request_update, @Header("version") String version, @Header("token") String token);

    /**
     * Loads more for the last-shows section only, paged by last_id and oldest_time with
     * lastshow_length as the count.
     */
    @GET("program/get_program_top_next")
    Call<ResultTopProgramNext> getTopProgramPageLoadMore(@Header("last_id") String last_id, @Header("lastshow_length") int lastshow_length, @Header("oldest_time") String oldest_time, @Header("version") String version);
    @GET("program/get_program_top_next")
    Call<ResultTopProgramNext> getTopProgramPageLoadMore(@Header("last_id") String last_id, @Header("lastshow_length") int lastshow_length, @Header("oldest_time") String oldest_time, @Header("version") String version, @Header("token") String token);

    /**
     * Every numeric header here is a primitive, so all of them are always present. The token
     * overload below puts the token first.
     */
    @GET("program/get_program_video_page")
    Call<ResultProgramVideoPage> getProgramVideoPage( @Header("version") String version,@Header("videoid") long videoid,@Header("video_type") int video_type,@Header("request_type") int request_type);
    @GET("program/get_program_video_page")
    Call<ResultProgramVideoPage> getProgramVideoPage(@Header("token") String token, @Header("version") String version,@Header("videoid") long videoid,@Header("video_type") int video_type,@Header("request_type") int request_type);

    /////myfeed
    @GET("myfeed/get_topics")
    Call<MyTopicResultModel> getTopic(@Header("token") String token);

    /**
     * A different path from getTopic, with its own result model.
     */
    @GET("myfeed/get_myfeed_topics")
    Call<MyTopicMyFeedResultModel> getTopicMyFeed(@Header("token") String token);


    /**
     * Sends the selected topics as a converter-serialized body. A null body makes Retrofit throw
     * before any request is sent.
     */
    @POST("myfeed/update_topics")
    Call<MyFeedUpdateResultModel> postUpdateMyFeed(@Header("token") String token, @Body UpdateMyTopicRequestBody updateMyTopicRequestBody);

    ///inbox
    @GET("notification/get_inbox")
    Call<GetInboxModel> getInbox(@Header("token") String token);

    /**
     * The items to delete go in the body, and the token goes in a header.
     */
    @POST("notification/delete_inbox")
    Call<DeleteInboxResultModel> postDeleteInbox(@Header("token") String token, @Body DeleteInboxBody deleteInboxBody);

    /**
     * Same pattern as the delete call, with a different body and result type.
     */
    @POST("notification/read_noti")
    Call<ReadInboxResultModel> postReadInbox(@Header("token") String token, @Body ReadInboxBody readInboxBody);

    ///Notification Setting
    @GET("notification/get_notfication_setting")
    Call<SettingNotificationModel> getSettingNotification(@Header("token") String token);

    /**
     * The setting changes travel in the body, serialized by the Retrofit converter.
     */
    @POST("notification/update_notification_setting")
    Call<NotificationSettingSetItemResultModel> postUpdateSettingNotification(@Header("token") String token, @Body UpdateNotificationSettingBody updateNotificationSettingBody);

    ///other
    @GET("other/faq")
    Call<ResultFAQ> getFAQ();


    /**
     * Form-encoded, unlike the multipart sentFeedBack, so no image can be attached. Null fields
     * such as link are left out.
     */
    @FormUrlEncoded
    @POST("other/sentFeedBackType")
    Call<BaseModel> sentFeedBackType(@Field("email") String email, @Field("subject") String subject, @Field("description") String description, @Field("name") String name, @Field("type") String type, @Field("link") String link, @Field("version") String version);

    /**
     * Only version is sent, and the reply is the contact model.
     */
    @GET("other/contact")
    Call<ResultContactus> getContactus(@Header("version") String version);

    // Rating
    @FormUrlEncoded
    @POST("other/addRating")
    Call<RatingModel> sentRating(@Header("token") String token, @Field("id") int id, @Field("request_type") int request_type, @Field("program_id") int program_id, @Field("rating_point") int rating_point, @Field("type") String type);

    /**
     * Same path as the overload above but without request_type, so that field is absent from the
     * form body.
     */
    @FormUrlEncoded
    @POST("other/addRating")
    Call<RatingModel> sentRating(@Header("token") String token, @Field("id") int id, @Field("program_id") int program_id, @Field("rating_point") int rating_point, @Field("type") String type);

    /////History
    @GET("other/getHistory")
    Call<BookmarkListModel> getHistory(@Header("version") String version, @Header("token") String token);

    /**
     * Has no Field or Body parameter, so Retrofit posts an empty body. The overload below adds an
     * id form field.
     */
    @POST("other/deleteHistory")
    Call<BookmarkDeleteModel> deleteHistory(@Header("version") String version, @Header("token") String token);

    /**
     * The long id is written as decimal text in the form body.
     */
    @FormUrlEncoded
    @POST("other/deleteHistory")
    Call<BookmarkDeleteModel> deleteHistory(@Header("version") String version, @Header("token") String token, @Field("id") long id);

    ///Bookmark
    @FormUrlEncoded
    @POST("other/addBookmarks")
    Call<BookmarkModel> getAddBookmark(@Header("version") String version, @Header("token") String token, @Field("id") long id, @Field("type") String type);

    /**
     * request_type is a String here but an int in sentRating. A null value drops the field, which
     * makes this behave like the shorter overload.
     */
    @FormUrlEncoded
    @POST("other/addBookmarks")
    Call<BookmarkModel> getAddBookmark(@Header("version") String version, @Header("token") String token, @Field("id") long id, @Field("type") String type, @Field("request_type") String request_type);

    /**
     * Sends the bookmark id as a form field, next to the version and token headers.
     */
    @FormUrlEncoded
    @POST("other/deleteBookmarks")
    Call<BookmarkDeleteModel> getDeleteBookmark(@Header("version") String version, @Header("token") String token, @Field("id") long id);

    /**
     * Without an id there is no form body, so Retrofit posts an empty one.
     */
    @POST("other/deleteBookmarks")
    Call<BookmarkDeleteModel> getDeleteBookmark(@Header("version") String version, @Header("token") String token);

    /**
     * Parses into the same BookmarkListModel as getHistory, so both lists share one model.
     */
    @GET("other/getBookmarks")
    Call<BookmarkListModel> getBookmarks(@Header("version") String version, @Header("token") String token);

    //Location
    @FormUrlEncoded
    @POST("member/updateLocation")
    Call<BaseModel> postUpdateLocation(@Header("token") String token, @Header("version") String version, @Field("lat") double lat, @Field("lng") double lng);

    ///Greeting Card
    @GET("other/getGreetingCard")
    Call<GetGreetingCardResultModel> getGreetingCard(@Header("token") String token);

    ///Survey
    @GET("other/getSurvey")
    Call<GetSurveyModel> getSurvey(@Header("version") String version , @Header("token") String token , @Header("survey_id") int survey_id);

    /**
     * The survey answers go in a converter-serialized body, and version and token go in headers.
     */
    @POST("other/addSurvey")
    Call<AddSurveyResultModel> addSurvey(@Header("version") String version , @Header("token") String token , @Body AddSurveyBody addSurveyBody);

    /**
     * Annotation order does not matter to Retrofit. Unlike most calls, version and token go as
     * form fields rather than headers.
     */
    @POST("auth/verifyToken")
    @FormUrlEncoded
    Call<BaseModel> verifyToken(
            @Field("version") String version,
            @Field("token") String token
    );
}
