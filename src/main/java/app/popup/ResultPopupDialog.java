/*
 * Shows a Glide-loaded popup image in a full-screen, non-cancelable dialog. Once the image is
 * ready, a countdown ticks once a second and then reveals the close button; a failed load
 * dismisses the dialog. Tapping the image passes the result to the listener only for flag values
 * 3, 4, 5 and 7, and always closes the dialog.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import th.or.torlanor.thaipbsnews.Model.ResultPopupEvent;
import th.or.torlanor.thaipbsnews.R;

public class ResultPopupDialog extends Dialog {
    private final ImageView imageView;
    private final TextView countText;
    private final ImageView closeButton;
    /**
     * new Handler() binds to the looper of the thread that builds the dialog, so every tick runs
     * on that thread.
     */
    private Handler handler = new Handler();
    /**
     * The first run happens on load and drops this to 3, so the text shows 3, 2, 1, 0 and the
     * close button appears on the fifth run, about four seconds after load; 4 is never shown.
     */
    private int countdown = 4;

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                countdown = countdown - 1;
                countText.setText(String.valueOf(countdown));
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                countText.setText("");
                closeButton.setVisibility(View.VISIBLE);
                // This branch never reposts, so the removal clears any stray pending tick and the
                // countdown ends here.
                handler.removeCallbacks(countdownRunnable);
            }
        }
    };

    public ResultPopupDialog(Context context, ResultPopupEvent.Result result, ResultSelectionListener listener) {
        super(context);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_event_popup);
        {
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            this.setCancelable(false);
            this.setCanceledOnTouchOutside(false);
        }

        countText = (TextView) findViewById(R.id.txvCount);
        imageView = (ImageView) findViewById(R.id.imvPopup);
        closeButton = (ImageView) findViewById(R.id.imvClose);

        closeButton.setVisibility(View.INVISIBLE);
        // Kept hidden until the image is ready so no count shows while it loads.
        countText.setVisibility(View.INVISIBLE);

        Glide.with(context)
                .load(result.getImage())
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves Glide's normal failure handling to the target
                        // after the dialog is dismissed.
                        dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The first tick runs immediately on this thread; later ticks come through
                        // the handler.
                        countdownRunnable.run();
                        countText.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .transforms(new FitCenter(), new RoundedCorners(20))
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For other flag values the tap only dismisses the dialog.
                if (result.getFlagEvent() == 3
                        || result.getFlagEvent() == 4
                        || result.getFlagEvent() == 5
                        || result.getFlagEvent() == 7)
                    listener.onResultSelected(result);

                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Receives the popup's result when its image is tapped and its flag is 3, 4, 5 or 7.
     */
    public interface ResultSelectionListener {
        void onResultSelected(ResultPopupEvent.Result result);
    }


}
