/*
 * Shows a full-screen, non-cancelable list of resolutions through ResolutionAdapter with the
 * current one preselected. Row 0 stands for Auto, so the resolution at list index i is row i + 1.
 * A pick is forwarded to the caller's listener and the dialog closes; the back text closes it
 * without a pick.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapter.ResolutionAdapter;

import th.or.torlanor.thaipbsnews.R;

public class ResolutionDialog extends Dialog implements ResolutionAdapter.ResolutionListener {
    private final RecyclerView recyclerView;
    private final TextView backButton;
    private final ResolutionAdapter.ResolutionListener listener;
    private int selectedIndex = 0;

    public ResolutionDialog(Context context, String currentResolution, ArrayList<Resolution> resolutions, ResolutionAdapter.ResolutionListener listener) {
        super(context);
        this.listener = listener;
        // requestFeature must run before any setContentView, or the window throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gallery_with_preview);
        {
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Because cancel is disabled, only the back button or a selection closes the dialog.
            this.setCancelable(false);
            this.setCanceledOnTouchOutside(false);
        }
        // Replaces the first layout, while the window settings applied above remain in effect.
        setContentView(R.layout.dialog_resulution);
        recyclerView = (RecyclerView) findViewById(R.id.recResulution);
        backButton = (TextView) findViewById(R.id.txvBack_Resulution);
        if(currentResolution.equalsIgnoreCase("Auto")) {
            selectedIndex = 0;
        } else {
            // Strips the suffix, so "720p" becomes 720 for the comparison below.
            currentResolution = currentResolution.replace("p", "");

            try {
                int height = Integer.parseInt(currentResolution);
                // select current resolution
                for (int i = 0; i < resolutions.size(); i++) {
                    if (resolutions.get(i).getHeight() == height) {
                        // Offset by one to leave index 0 for Auto.
                        selectedIndex = i + 1;
                    }
                }
            } catch (NumberFormatException e) {
                selectedIndex = 0;
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ResolutionAdapter(context, resolutions, selectedIndex, this));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResolutionDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onResolutionSelected(int position, String label) {
        // The listener is notified before dismissal.
        listener.onResolutionSelected(position, label);
        dismiss();
    }
}
