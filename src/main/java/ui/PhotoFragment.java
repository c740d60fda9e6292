/*
 * Inflates the item_photo layout, finds its PhotoView and, when a path argument is present, has
 * Glide load that URL into it. The image source lives only in the fragment arguments, so the
 * fragment takes no constructor parameters.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import th.or.torlanor.thaipbsnews.R;

/**
 * Full-screen zoomable image; the URL comes from the "path" argument set by newInstance.
 */
public class PhotoFragment extends Fragment {

    private PhotoView imageView;
    private View mView;

    private float mScaleFactor = 1.f;

    /**
     * Storing the URL in the arguments rather than in a field lets the framework restore it when
     * it recreates the fragment.
     */
    public static Fragment newInstance(String imageUrl) {
        PhotoFragment photoFragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putString("path", imageUrl);
        photoFragment.setArguments(args);
        return photoFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.item_photo, container, false);

        imageView = mView.findViewById(R.id.imvPhoto_View);
        // getArguments is expected to be non-null because instances come from newInstance. A null
        // path skips loading and leaves the view blank.
        if (getArguments().getString("path") != null) {
            Glide.with(getContext()).load(getArguments().getString("path")).into(imageView);
        }

        return mView;
    }

    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));

            imageView.setScaleX(mScaleFactor);
            imageView.setScaleY(mScaleFactor);

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }
}
