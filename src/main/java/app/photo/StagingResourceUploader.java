package app.photo;

import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import java.io.File;
import java.io.FileNotFoundException;

import app.runtime.Preconditions;

import app.sdkinternal.SdkUtils;

public final class StagingResourceUploader {
    public static final StagingResourceUploader INSTANCE = new StagingResourceUploader();

    private StagingResourceUploader() {
    }

    public static final GraphRequest createStagingRequest(AccessToken accessToken, Uri uri, GraphRequest.Callback callback) throws FileNotFoundException {
        GraphRequest request;
        Preconditions.checkNotNullParameter(uri, "imageUri");
        String path = uri.getPath();
        // A file Uri whose path is null falls through to the content check and, since it is not
        // content, is rejected.
        if (SdkUtils.isFileUri(uri) && path != null) {
            return createStagingRequestForFile(accessToken, new File(path), callback);
        }
        if (SdkUtils.isContentUri(uri)) {
            // Only the Uri itself is wrapped, and reading it is left to the request. Both paths
            // send image/png as the MIME type, whatever the image actually is.
            GraphRequest.ParcelableResourceWithMimeType resource = new GraphRequest.ParcelableResourceWithMimeType(uri, "image/png");
            Bundle bundle = new Bundle(1);
            bundle.putParcelable("file", resource);
            request = new GraphRequest(accessToken, "me/staging_resources", bundle, HttpMethod.POST, callback, null, 32, null);
        } else {
            throw new FacebookException("The image Uri must be either a file:// or content:// Uri");
        }
        return request;
    }

    public static final GraphRequest createStagingRequestForFile(AccessToken accessToken, File file, GraphRequest.Callback callback) throws FileNotFoundException {
        // Throws FileNotFoundException when the file cannot be opened, before any request is
        // built.
        ParcelFileDescriptor open = ParcelFileDescriptor.open(file, 268435456);
        GraphRequest.ParcelableResourceWithMimeType resource = new GraphRequest.ParcelableResourceWithMimeType(open, "image/png");
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("file", resource);
        GraphRequest request = new GraphRequest(accessToken, "me/staging_resources", bundle, HttpMethod.POST, callback, null, 32, null);
        return request;
    }
}
