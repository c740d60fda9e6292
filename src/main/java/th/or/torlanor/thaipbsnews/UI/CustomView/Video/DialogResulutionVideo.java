/*
 * Full-screen, non-cancelable dialog that lists video qualities, marks the one matching the
 * current choice, and forwards a pick to the caller's listener before closing. The constructor
 * works out which row to highlight from the given resolution text. It then hands the list, that
 * row and the dialog itself as listener to the adapter, and onClickResulution passes the choice on
 * to the caller. The dialog closes only through the back text or a pick, since cancelation by back
 * key or outside touch is turned off.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView.Video;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.CustomView.Video.Adapter.ResulutionAdapter;

public class DialogResulutionVideo extends Dialog implements ResulutionAdapter.OnClickResulutionListener {

    private final ResulutionAdapter.OnClickResulutionListener mListener;
    private final RecyclerView recResulution;
    private final TextView txvResulution;
    /**
     * Adapter row to highlight; 0 is the auto row and list element i sits at row i + 1.
     */
    private int indexLastSelected = 0;

    public DialogResulutionVideo(@NonNull Context context, String resulution, ArrayList<QualityVideo> mList, ResulutionAdapter.OnClickResulutionListener mListener) {
        super(context);
        this.mListener = mListener;

        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gallery_with_preview);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_resulution);

        recResulution = findViewById(R.id.recResulution);
        txvResulution = findViewById(R.id.txvBack_Resulution);

        // Strips every lowercase "p" before parsing, so "720p" becomes 720 and the loop looks for
        // an element whose width equals 720. If several match, the last one wins, and if none
        // match the auto row stays selected. Text that is not a number, such as "HD", falls back
        // to row 0.
        if (!resulution.equalsIgnoreCase("Auto")) {
            String replace = resulution.replace("p", "");
            try {
                int width = Integer.parseInt(replace);
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getWidth() == width) {
                        indexLastSelected = i + 1;
                    }
                }
            } catch (NumberFormatException e) {
                indexLastSelected = 0;
            }
        } else {
            indexLastSelected = 0;
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recResulution.setLayoutManager(linearLayoutManager);

        recResulution.setAdapter(new ResulutionAdapter(context, mList, indexLastSelected, this));

        txvResulution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public void onClickResulution(int postion, String resulution) {
        // The caller is told first and the dialog is dismissed after, so the listener runs while
        // the dialog is still showing.
        mListener.onClickResulution(postion, resulution);
        dismiss();
    }
}
