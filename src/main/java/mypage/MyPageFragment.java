/*
 * Shows the menu categories as a two-column grid and opens a category screen when one is tapped.
 * onCreateView inflates the layout, sets up the grid, then builds a MyTPBSPresenter and starts the
 * menu request. The presenter later calls setupListHome with the list or null. The fragment's
 * mResult is the same list object the adapter reads, so taps are resolved against the rows
 * currently shown.
 */
package mypage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Application.AnalyticsApplication;
import th.or.torlanor.thaipbsnews.Model.Tbps.ResultTPBSMenu;
import th.or.torlanor.thaipbsnews.MyTPBS.Adapter.ListCategoriesAdapter;
import th.or.torlanor.thaipbsnews.MyTPBS.MYTPBSInterface;
import th.or.torlanor.thaipbsnews.MyTPBS.MyTPBSPresenter;
import th.or.torlanor.thaipbsnews.MyTPBS.Categories.CategoriesActivity;
import th.or.torlanor.thaipbsnews.R;

public class MyPageFragment extends Fragment implements MYTPBSInterface.ViewModel, ListCategoriesAdapter.ClickHomeListener {
    public static Fragment newInstance(int position) {
        return new MyPageFragment();
    }

    private View mView;
    private RecyclerView recListHome;
    private MYTPBSInterface.Presenter mPresenter;

    private ArrayList<ResultTPBSMenu.TPBSMenu> mResult;

    public MyPageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        initView();
        onClickListener();
        // The presenter is created after initView because setupListHome uses recListHome, which
        // initView assigns.
        mPresenter = new MyTPBSPresenter(getActivity(), this);
        mPresenter.callServiceInterestingEpisodes();
        return mView;
    }

    private void initView() {
        recListHome = mView.findViewById(R.id.recListHome_FragHome);
        recListHome.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    }

    private void onClickListener() {
    }

    @Override
    public void setupListHome(ArrayList<ResultTPBSMenu.TPBSMenu> mResult) {
        if (mResult != null) {
            // The list and adapter are built on the first result, or again after a null result
            // cleared mResult. After that the same list object is refilled in place, which is why
            // clear and addAll are used instead of assigning the new list.
            if (this.mResult == null || recListHome.getAdapter() == null) {
                this.mResult = new ArrayList<>();
                ListCategoriesAdapter adapter = new ListCategoriesAdapter(getActivity(), this.mResult, this);
                recListHome.setAdapter(adapter);
            }
            this.mResult.clear();
            this.mResult.addAll(mResult);
            recListHome.getAdapter().notifyDataSetChanged();
        } else {
            // On a null result the adapter keeps the rows it already holds and only this field is
            // dropped, so the next non-null result builds a new adapter.
            if (recListHome.getAdapter() != null) {
                this.mResult = mResult;
                recListHome.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClickListener(int position) {
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        application.trackScreen(getActivity(), "TPBS_" + mResult.get(position).getKey());
        application.trackEvent("TPBS_LIST", "READ");

        Intent intent = new Intent(getActivity(), CategoriesActivity.class);
        intent.putExtra("id", mResult.get(position).getId());
        // The iseng boolean resource picks the English name. The id and title reach
        // CategoriesActivity as the extras "id" and "title".
        if (getResources().getBoolean(R.bool.iseng)) {
            intent.putExtra("title", mResult.get(position).getNameEn());
        } else {
            intent.putExtra("title", mResult.get(position).getName());
        }
        getActivity().startActivity(intent);
    }
}
