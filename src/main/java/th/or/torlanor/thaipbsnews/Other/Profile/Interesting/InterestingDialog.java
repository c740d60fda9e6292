/*
 * Shows a full-screen dialog that cannot be cancelled, listing the given interests through an
 * adapter. Tapping the select text hands the chosen interests to the listener and closes the
 * dialog, while the back icon closes it without reporting. The constructor sets the layout and
 * window first, then binds views and attaches listeners, and only then installs the adapter that
 * the select handler reads back.
 */
package th.or.torlanor.thaipbsnews.Other.Profile.Interesting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import o7.InterestingAdapter;

import th.or.torlanor.thaipbsnews.Model.Other.ResultGetProfile;
import th.or.torlanor.thaipbsnews.R;

public class InterestingDialog extends AppCompatDialog {

    private ImageView
            imvBack;

    private TextView
            txvSelect;

    private RecyclerView
            recListInteresting;

    private void findViews() {
        imvBack = (ImageView) findViewById(R.id.imvBack);
        txvSelect = (TextView) findViewById(R.id.txvSelect);
        recListInteresting = (RecyclerView) findViewById(R.id.recListInteresting);
        recListInteresting.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void setListeners(InterestingListener listener) {
        txvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads back the adapter installed in the constructor, because the selection is
                // held by the adapter, not by the dialog.
                InterestingAdapter adapter = (InterestingAdapter) recListInteresting.getAdapter();
                listener.onInterestingsChosen(adapter.getChosenInterestings());
                dismiss();
            }
        });

        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public InterestingDialog(@NonNull Context context, ArrayList<ResultGetProfile.Interesting> interestings, InterestingListener listener) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.activity_interesting);
        // A transparent background together with match-parent size lets the layout fill the whole
        // screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Neither the back key nor a touch outside dismisses it, so the only exits are the two
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        findViews();
        setListeners(listener);

        recListInteresting.setAdapter(new InterestingAdapter(getContext(), interestings));
    }

    /**
     * Receives the chosen interests once for each tap on select.
     */
    public interface InterestingListener {
        void onInterestingsChosen(ArrayList<ResultGetProfile.Interesting> interestings);
    }

}
