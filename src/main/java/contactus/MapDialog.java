/*
 * Shows an image from a URL full screen in a frameless, zoomable dialog that can be closed only
 * with its close button.
 */
package contactus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import th.or.torlanor.thaipbsnews.R;

public class MapDialog extends Dialog {

    private final ImageView imvClose;
    private final PhotoView imvPopup;

    public MapDialog(@NonNull Context context,String url) {
        super(context);
        // requestFeature has to run before setContentView, or the window rejects it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_map_popup);
        // A transparent background and a MATCH_PARENT layout remove the default dialog frame and
        // let the layout fill the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The back key and outside taps are both disabled, so the imvClose listener below is the
        // only way to dismiss the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        imvPopup = (PhotoView) findViewById(R.id.imvPopup);
        imvClose = (ImageView) findViewById(R.id.imvClose);

        // Glide loads the image asynchronously into the PhotoView, so the dialog can appear before
        // the image does.
        Glide.with(context).load(url).into(imvPopup);
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
