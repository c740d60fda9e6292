package image;

import com.bumptech.glide.request.RequestOptions;

/**
 * The Glide options of the list images.
 */
public final class ImageLoadOptions {

    /**
     * Only static factories; the class is never instantiated.
     */
    private ImageLoadOptions() {
    }

    /**
     * Fills the view, cropping the overflow.
     */
    public static RequestOptions defaultOptions() {
        return RequestOptions.centerCropTransform();
    }

    /**
     * Fits the whole image inside the view.
     */
    public static RequestOptions thumbnailOptions() {
        return RequestOptions.centerInsideTransform();
    }
}
