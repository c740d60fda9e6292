/*
 * Shows the registration layout as a Fragment, inflating it without attaching to the container
 * because the fragment manager attaches the returned view itself.
 */
package th.or.torlanor.thaipbsnews.Login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import th.or.torlanor.thaipbsnews.R;

public class RegisterFragment extends Fragment {

    /**
     * Holds the inflated view so it stays reachable after onCreateView returns.
     */
    private View mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_register,container,false);
        return mView;
    }
}
