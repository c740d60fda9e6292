/*
 * Sends password, profile, location and logout requests to remote services and reports the results
 * to a ProfileInterface.ViewModel. Each service method builds a RetrofitService from
 * RetrofitClient, reads the version_service string, enqueues one asynchronous call and returns at
 * once. Success means HTTP success plus a header code of "200". Other responses report the HTTP
 * status as text with a message from RetrofitClient.getErrorMessage, and failures without a
 * response report "500". The profile update also turns the chosen image uri into a File and builds
 * multipart form parts, with getMimeType supplying the image type.
 */
package th.or.torlanor.thaipbsnews.Other.Profile;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.BaseModel;
import th.or.torlanor.thaipbsnews.Model.Other.ResultGetProfile;
import th.or.torlanor.thaipbsnews.R;
import util.DocumentUris;

public class ProfilePresenter implements ProfileInterface.Presenter {

    private final Context mContext;
    /**
     * Target of every callback except those of the location update, which reports nothing.
     */
    private final ProfileInterface.ViewModel mViewModel;

    public ProfilePresenter(Context context, ProfileInterface.ViewModel viewModel) {
        this.mContext = context;
        this.mViewModel = viewModel;
    }
     /* Service เปลี่ยนรหัสผ่าน*/

    @Override
    public void callServiceChangePassword(String token, String oldPassword, String newPassword, String confirmPassword, String email) {
        RetrofitService api = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        Call<BaseModel> call = null;
        String mVersionService;
        mVersionService = mContext.getString(R.string.version_service);
        call = api.callChangePassword(email, oldPassword, newPassword, confirmPassword, token, mVersionService);
        call.enqueue(new Callback<BaseModel>() {

            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {

                    mViewModel.onSuccessChangePassword();
                } else {

                    // The header is the HTTP status, not the header code. An HTTP 200 reply whose
                    // header code is "400" gives onErrorChangePassword("200", message).
                    // getErrorMessage receives both the parsed body and the error body, and one of
                    // them is null depending on HTTP success.
                    mViewModel.onErrorChangePassword(String.valueOf(response.code()), RetrofitClient.getErrorMessage(mContext, response.body(), response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {

                // Failures without a response report "500" with a null message, while
                // callServiceGetProfile passes an empty message in the same case.
                mViewModel.onErrorChangePassword("500", null);
            }
        });
    }

  /* Service ดูโปรไฟล์ผู้ใช้งาน*/

    @Override
    public void callServiceGetProfile(String tokenProfile) {
        RetrofitService api = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        Call<ResultGetProfile> call = null;
        String mVersionService;

        mVersionService = mContext.getString(R.string.version_service);

        // The token goes first and the version second.
        call = api.callGetProfile(tokenProfile, mVersionService);
        call.enqueue(new Callback<ResultGetProfile>() {

            @Override
            public void onResponse(Call<ResultGetProfile> call, Response<ResultGetProfile> response) {

                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {

                    // On success the view receives only the Result part of the body.
                    mViewModel.onSetupProfile(response.body().getBody().getResult());
                } else {

                    mViewModel.onErrorGetProfile(String.valueOf(response.code()), RetrofitClient.getErrorMessage(mContext, response.body(), response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ResultGetProfile> call, Throwable t) {

                mViewModel.onErrorGetProfile("500", "");

            }
        });
    }

   /* Service แก้ไขข้อมูลผู้ใช้งาน */

    @Override
    public void callServiceUpdateProfile(String firstName, String lastName, String email, String token, Uri uri, String gender,
                                         String telephone, String address, String birthday, ArrayList<ResultGetProfile.Interesting> mObjInterest) {
        RetrofitService retrofitService = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        Call<BaseModel> call = null;
        String mVersionService;
        String path;
        MultipartBody.Part body = null;
        // With no uri, the image part stays null and is passed as null to callUpdateProfile.
        if (uri != null) {
            File file;
            // From API 19 a document uri whose id has the form "type:rowId" is mapped to a media
            // store file path; other content uris are queried directly for their DATA column.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentUris.hasMediaStoreId(uri)) {
                String wholeID = DocumentsContract.getDocumentId(uri);
                // Takes the part after the first ':' of the document id, for example "image:42"
                // gives "42".
                String id = wholeID.split(":")[1];

                // Looks up the DATA column, the file path, of the images row whose _ID equals the
                // id taken from the document id.
                String[] column = {MediaStore.Images.Media.DATA};
                String sel = MediaStore.Images.Media._ID + "=?";

                Cursor cursor = mContext.getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                column, sel, new String[]{id}, null);

                int columnIndex = cursor.getColumnIndex(column[0]);
                // When no row matches, path becomes "" and the File built from it has an empty
                // name.
                if (cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex);
                } else {
                    path = "";
                }
                cursor.close();
                file = new File(path);
            } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                path = "";
                String[] column = {MediaStore.Images.Media.DATA};
                Cursor cursor = mContext.getContentResolver().query(uri, column, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(column[0]);
                    if (columnIndex >= 0 && cursor.moveToFirst()) {
                        String value = cursor.getString(columnIndex);
                        if (value != null) {
                            path = value;
                        }
                    }
                    cursor.close();
                }
                file = new File(path);
            } else {
                // Otherwise the whole uri string is used as a file path.
                file = new File(uri.toString());
            }
            // The content type comes from getMimeType on the original uri, not from the resolved
            // file.
            RequestBody requestBody = RequestBody.create(MediaType.
                            parse(getMimeType(uri)),
                    file);
            // The form field is named "image_file", and the file name is the last path segment, so
            // "/sdcard/DCIM/a.jpg" gives "a.jpg".
            body = MultipartBody.Part.createFormData("image_file", file.getName(), requestBody);
        }

        mVersionService = mContext.getString(R.string.version_service);

        // Each text field travels as its own form part, and the birthday goes under the name
        // "birthDay".
        MultipartBody.Part mFirstName = MultipartBody.Part.createFormData("first_name", firstName);
        MultipartBody.Part mLastName = MultipartBody.Part.createFormData("last_name", lastName);
        MultipartBody.Part mEmail = MultipartBody.Part.createFormData("email", email);
        MultipartBody.Part mGender = MultipartBody.Part.createFormData("gender", gender);
        MultipartBody.Part mTelephone = MultipartBody.Part.createFormData("telephone", telephone);
        MultipartBody.Part mAddress = MultipartBody.Part.createFormData("address", address);
        MultipartBody.Part mBirthdate = MultipartBody.Part.createFormData("birthDay", birthday);

        // Joins the ids of selected interests with commas and no spaces. Ids 3 (selected), 5 (not)
        // and 8 (selected) give "3,8", and with none selected an empty "interesting" part is still
        // sent. The list must be non-null because it is iterated.
        StringBuilder stringBuilder = new StringBuilder();
        for (ResultGetProfile.Interesting interesting : mObjInterest) {
            if (interesting.isSelectStatus()) {
                if (stringBuilder.length() > 0) stringBuilder.append(",");
                stringBuilder.append(interesting.getId());
            }
        }
        MultipartBody.Part mInterest = MultipartBody.Part.createFormData("interesting", stringBuilder.toString());

        // The token and version headers are the fourth and fifth arguments; each part carries
        // its own form name, so the part slots only need filling (no password part here: null).
        call = retrofitService.callUpdateProfile(mFirstName, mLastName, mBirthdate, token, mVersionService, mEmail, null, body, mGender, mTelephone, mAddress, mInterest);
        call.enqueue(new Callback<BaseModel>() {

            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {

                    mViewModel.onSuccessChangeProfile();
                } else {

                    // As for password changes, the header is the HTTP status. A failure without a
                    // response gives "500" with a null message.
                    mViewModel.onErrorChangeProfile(String.valueOf(response.code()), RetrofitClient.getErrorMessage(mContext, response.body(), response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {

                mViewModel.onErrorChangeProfile("500", null);
            }
        });
    }

  /* Service อัปเดตตำแหน่ง lat lon ของผู้ใช้งาน */

    @Override
    public void callServiceUpdateLatLon(String token, double latitude, double longitude) {
        RetrofitService api = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        Call<BaseModel> call = null;
        String mVersionService;
        mVersionService = mContext.getString(R.string.version_service);
        call = api.postUpdateLocation(token, mVersionService, latitude, longitude);

        // Neither callback calls the view, so the screen learns nothing of this request's outcome.
        call.enqueue(new Callback<BaseModel>() {

            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                if (response.isSuccessful()) {
                    response.body().getHeader().getCode().equalsIgnoreCase("200");
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
            }
        });
    }

    /* Service ออกจากระบบ  */

    @Override
    public void logout(String tocken) {
        RetrofitService api = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        Call<BaseModel> call = null;
        String mVersionService;

        mVersionService = mContext.getString(R.string.version_service);

        call = api.callLogout(tocken, mVersionService);

        call.enqueue(new Callback<BaseModel>() {

            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                // Only an HTTP success with header code "200" counts as logged out. Every other
                // outcome calls logoutError with no details: an HTTP success with another code, an
                // HTTP error, or a failure.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.logoutSuccess();

                } else if (response.isSuccessful()) {

                    mViewModel.logoutError();
                } else {
                    mViewModel.logoutError();
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {

                mViewModel.logoutError();
            }
        });
    }

    public String getMimeType(Uri uri) {
        String mimeType = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = mContext.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri
                    .toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }
}
