/*
 * Sends user feedback and fetches the user's profile over Retrofit, and reports the results to the
 * view model passed in. For feedback, an optional picked image is resolved to a file, downscaled
 * and re-encoded as a JPEG in the cache directory. It is then sent as one multipart form together
 * with the name, subject, description and email parts. Both calls run asynchronously through
 * enqueue, so the view hears back only later, through its callbacks.
 */
package th.or.torlanor.thaipbsnews.Other.Report;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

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

public class CommentPresenter implements CommentInterface.Presenter {

    private final Context mContext;
    private final CommentInterface.ViewModel mViewModel;

    public CommentPresenter(Context context, CommentInterface.ViewModel viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }

    @Override
    public void callSendFeedback(String name, String topic, String detail, Uri imagePath, String reporterEmail) {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);

        // Stays null when no image was picked or preparing it failed, and the form is then sent
        // without an image.
        MultipartBody.Part image = null;

        if (null != imagePath) {
            File file;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Turns a documents-provider Uri into a real file path through MediaStore. The id
                // has the form "type:number", so "image:42" gives "42". Other Uris and ids without
                // a colon give an empty id, which matches no row.
                String wholeID = DocumentsContract.isDocumentUri(mContext, imagePath) ? DocumentsContract.getDocumentId(imagePath) : "";

                String[] idParts = wholeID.split(":");
                String id = idParts.length > 1 ? idParts[1] : "";

                String[] column = {MediaStore.Images.Media.DATA};
                String sel = MediaStore.Images.Media._ID + "=?";

                Cursor cursor = mContext.getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                column, sel, new String[]{id}, null);
                // If no MediaStore row has that id, the path stays empty and decoding fails later.
                String filePath = "";
                int columnIndex = cursor.getColumnIndex(column[0]);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
                file = new File(filePath);
            } else {
                // Before KitKat the Uri string itself is taken as the file path.
                file = new File(imagePath.toString());
            }

            // Named after the current time in milliseconds, so each send writes a new cache file.
            File compressedImage = new File(mContext.getCacheDir(), Calendar.getInstance().getTimeInMillis() + ".jpg");
            try {
                compressedImage.createNewFile();
                // Samples the image down by powers of two toward about 2000 by 2000 pixels before
                // compressing.
                Bitmap bm = decodeImageFromFiles(file.getPath(), 2000, 2000);
                if (bm == null) {
                    throw new IOException("Unable to decode image: " + file.getPath());
                }
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Re-encodes at JPEG quality 40 to shrink the upload.
                bm.compress(Bitmap.CompressFormat.JPEG, 40, bos);
                byte[] bitmapdata = bos.toByteArray();
                FileOutputStream fos = new FileOutputStream(compressedImage);
                fos.write(bitmapdata);
                fos.flush();
                fos.close();

                // The part keeps the source file's name, but its body is the compressed cache file
                // and its media type comes from the picked Uri.
                image = MultipartBody.Part.createFormData("image_file", file.getName(), RequestBody.create(MediaType.parse(getMimeType(imagePath)), compressedImage));
            } catch (IOException e) {
                // A failure here is only logged, so the feedback is still sent without the image.
                e.printStackTrace();
            }
        }

        MultipartBody.Part mReporterName = MultipartBody.Part.createFormData("name", name);
        MultipartBody.Part mSubject = MultipartBody.Part.createFormData("subject", topic);
        MultipartBody.Part mDetail = MultipartBody.Part.createFormData("description", detail);
        // A null email is sent as an empty field.
        MultipartBody.Part mEmail = MultipartBody.Part.createFormData("email", reporterEmail != null ? reporterEmail : "");

        service.callFeedback(mContext.getString(R.string.version_service), mReporterName, mSubject, mDetail, image, mEmail)
                .enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        // Success needs both an HTTP success and a header code of "200", compared
                        // ignoring case. Anything else goes to the error callback with a message
                        // that RetrofitClient builds from the body or the error body.
                        if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                            mViewModel.onCommentSuccess();
                        } else {
                            mViewModel.onSendCommentError(RetrofitClient.getErrorMessage(mContext, response.body(), response.errorBody()));
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                        // Network or conversion failures report a null message, which the view
                        // must handle.
                        mViewModel.onSendCommentError(null);
                    }
                });
    }

    public String getMimeType(Uri uri) {
        String mimeType = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = mContext.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }

    @Override
    public void callServiceGetProfile(String token) {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        service.callGetProfile(token, mContext.getString(R.string.version_service)).enqueue(new Callback<ResultGetProfile>() {
            @Override
            public void onResponse(Call<ResultGetProfile> call, Response<ResultGetProfile> response) {
                // Only a successful response with header code "200" reaches the view; other
                // responses and failures produce no callback.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.onSetupProfile(response.body().getBody().getResult());
                }
            }

            @Override
            public void onFailure(Call<ResultGetProfile> call, Throwable t) {

            }
        });
    }

    /**
     * The first pass decodes bounds only, to read the size. Scale doubles while halving both sides
     * once more would still meet the target. For 8000 by 6000 against 2000 by 2000, 4000 and 3000
     * still qualify but 2000 and 1500 do not, so scale is 2 and the result is a 4000 by 3000
     * bitmap. Returns null when the file can't be decoded.
     */
    public static Bitmap decodeImageFromFiles(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int scale = 1;
        while (options.outWidth / scale / 2 >= width
                && options.outHeight / scale / 2 >= height) {
            scale *= 2;
        }

        options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }
}
