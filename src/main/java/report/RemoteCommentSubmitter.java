/*
 * Sends a feedback form to the backend as a multipart request and loads a user profile, and
 * reports the outcomes through the ProfileCallback given at construction. submitFeedback can turn
 * the picked picture into a smaller JPEG in the cache directory before attaching it, using
 * decodeSampledBitmap to shrink it and getMimeType to label the part. Both requests are enqueued
 * with Retrofit, so their results reach the callback asynchronously.
 */
package report;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.api.RetrofitClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.BaseModel;
import th.or.torlanor.thaipbsnews.Model.Other.ResultGetProfile;
import th.or.torlanor.thaipbsnews.R;
import util.DocumentUris;

public class RemoteCommentSubmitter implements CommentSubmitter {

    private final Context context;
    private final ProfileCallback callback;

    public RemoteCommentSubmitter(Context context, ProfileCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Decodes an image file at a power-of-two reduction that keeps both sides at or above the
     * requested size. The first pass reads only the dimensions, and the loop doubles the scale
     * while one more halving still meets both limits. For 6000x4000 with 2000x2000, scale 1 gives
     * halves of 3000 and 2000, which are enough, so scale becomes 2; the next halves are 1500 and
     * 1000, so the loop stops and the image decodes at about 3000x2000. If the bounds can't be
     * read, scale stays 1 and the decode yields null.
     */
    public static Bitmap decodeSampledBitmap(String file, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, o);

        int scale = 1;
        while (o.outWidth / scale / 2 >= reqWidth
                && o.outHeight / scale / 2 >= reqHeight) {
            scale *= 2;
        }

        // decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeFile(file, o2);
    }

    @Override
    public void fetchProfile(String userId) {
        RetrofitService service = RetrofitClient.getClient(this.context).create(RetrofitService.class);
        service.callGetProfile(userId, context.getString(R.string.version_service))
                .enqueue(new Callback<ResultGetProfile>() {
                    @Override
                    public void onFailure(Call<ResultGetProfile> call, Throwable t) {
                        return;
                    }

                    @Override
                    public void onResponse(Call<ResultGetProfile> call, Response<ResultGetProfile> response) {
                        // Only a successful reply whose header code is "200", compared ignoring
                        // case, reaches onProfileLoaded; any other reply and any failure produce
                        // no callback.
                        if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                            callback.onProfileLoaded(response.body().getBody().getResult());
                        }
                    }
                });
    }

    @Override
    public void submitFeedback(String name, String topic, String detail, Uri fileUri, String email) {

        RetrofitService service = RetrofitClient.getClient(context).create(RetrofitService.class);
        // Stays null when there is no uri, when the uri has no MediaStore id, or when preparing
        // the picture fails; the text fields are then sent without a picture.
        MultipartBody.Part file = null;
        if (fileUri != null && DocumentUris.hasMediaStoreId(fileUri)) {
            // Expects a document id shaped "prefix:rowId" and uses the row id to look up the
            // image's file path in MediaStore; other uris are sent without the picture.
            String id = DocumentsContract.getDocumentId(fileUri).split(":")[1];
            String path = "";

            String[] projection = {MediaStore.Images.Media.DATA};
            // Looks up the file path by row id in external image storage. If no row matches, path
            // stays empty, the decode below fails, and no picture is attached.
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_id=?", new String[]{id}, null);
            int column_index = cursor.getColumnIndex(projection[0]);
            if (cursor.moveToFirst()) {
                path = cursor.getString(column_index);
            }
            cursor.close();

            File originFile = new File(path);
            // Named by the current time in milliseconds, so successive sends write separate cache
            // files.
            File compressedFile = new File(this.context.getCacheDir(), Calendar.getInstance().getTimeInMillis() + ".jpg");
            try {
                compressedFile.createNewFile();

                Bitmap bitmap = decodeSampledBitmap(originFile.getPath(), 2000, 2000);
                if (bitmap == null) {
                    throw new IOException("Unable to decode image: " + originFile.getPath());
                }
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Re-encodes the image as JPEG at quality 40 to cut the upload size.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
                byte[] bitmapData = bos.toByteArray();

                FileOutputStream fos = new FileOutputStream(compressedFile);
                fos.write(bitmapData);
                fos.flush();
                fos.close();

                String mime = getMimeType(fileUri);
                // The part carries the original file name and the mime type of the picked uri,
                // while its content is the compressed file.
                file = MultipartBody.Part.createFormData("image_file", originFile.getName(), RequestBody.create(MediaType.parse(mime), compressedFile));
            } catch (IOException e) {
                // A failure here drops only the picture; the form is still submitted.
                e.printStackTrace();
            }
        }

        MultipartBody.Part nameBody = MultipartBody.Part.createFormData("name", name);
        MultipartBody.Part topicBody = MultipartBody.Part.createFormData("subject", topic);
        MultipartBody.Part detailBody = MultipartBody.Part.createFormData("description", detail);
        MultipartBody.Part mailBody = MultipartBody.Part.createFormData("email", email);
        service.callFeedback(context.getString(R.string.version_service), nameBody, topicBody, detailBody, file, mailBody)
                .enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                        // A network failure reaches the callback with null as its message.
                        callback.onError(null);
                        return;
                    }

                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                            callback.onSubmitted();
                        } else {
                            // Unsuccessful replies and replies whose code isn't "200" pass both
                            // the parsed body and the raw error body to
                            // RetrofitClient.getErrorMessage to build the message.
                            callback.onError(RetrofitClient.getErrorMessage(context, response.body(), response.errorBody()));
                        }
                    }
                });
    }

    public String getMimeType(Uri uri) {
        String mimeType = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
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
