/*
 * Keeps the context and view passed in by the live fragment; it declares no behaviour of its own.
 */
package th.or.torlanor.thaipbsnews.Live;

import android.content.Context;

public class LivePresenter implements LiveInterface.Presenter {

    private final LiveInterface.ViewModel mViewModel;
    private final Context mContext;

    public LivePresenter(Context context, LiveInterface.ViewModel viewModel) {
        this.mViewModel = viewModel;
        this.mContext = context;
    }

}
