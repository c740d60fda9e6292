/*
 * Binds a list of ContactObject entries into rows that show an icon, a label and a value, and
 * opens the matching channel when a row is tapped. onBindViewHolder fills each row and adds a
 * click listener. The listener compares the row's label resource id with known string ids and
 * builds an Intent: the dialer for phone and fax, an app URI with a browser fallback for social
 * accounts, or a plain web URL. getFacebookPageURL picks the link form from the installed app's
 * version.
 */
package th.or.torlanor.thaipbsnews.Other.Contactus.Adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Other.ContactObject;
import th.or.torlanor.thaipbsnews.R;

public class ContactusAdapter extends RecyclerView.Adapter {

    /**
     * The list is held by reference. The adapter never sends change notifications, so later edits
     * to the list appear only after the caller notifies the adapter.
     */
    private final ArrayList<ContactObject> mObject;
    private final Context mContext;

    public ContactusAdapter(Context context, ArrayList<ContactObject> objects) {
        mObject = objects;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_us, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast holds because onCreateViewHolder returns only this ViewHolder type.
        ViewHolder itemView = (ViewHolder) holder;
        // getImage and getLabel return resource ids, which setImageResource and setText(int)
        // resolve. getValue is the display text, and the branches below also use it to build URIs.
        itemView.imvLogo.setImageResource(mObject.get(position).getImage());
        itemView.txvTitle.setText(mObject.get(position).getLabel());
        itemView.txvDetail.setText(mObject.get(position).getValue());

        itemView.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Labels are int resource ids, so == compares them exactly. A label that matches
                // no branch makes the tap do nothing.
                if (mObject.get(position).getLabel() == R.string.facebook) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(getFacebookPageURL(mContext)));
                    mContext.startActivity(intent);
                } else if (mObject.get(position).getLabel() == R.string.twitter) {
                    Intent intent = null;
                    try {
                        // get the Twitter app if possible
                        mContext.getPackageManager().getPackageInfo("com.twitter.android", 0);
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=37950212"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } catch (Exception e) {
                        // no Twitter app, revert to browser
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://" + mObject.get(position).getValue()));
                    }
                    mContext.startActivity(intent);
                } else if (mObject.get(position).getLabel() == R.string.instagram) {
                    try {
                        Uri uri = Uri.parse(mObject.get(position).getValue().replace("instragram.com/", "instagram://user?username="));
                        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                        likeIng.setPackage("com.instagram.android");
                        mContext.startActivity(likeIng);
                    } catch (ActivityNotFoundException e) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("http://" + mObject.get(position).getValue()));
                            mContext.startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                        }
                    }
                } else if (mObject.get(position).getLabel() == R.string.youtube) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setPackage("com.google.android.youtube");
                        intent.setData(Uri.parse(mObject.get(position).getValue()));
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://" + mObject.get(position).getValue()));
                            mContext.startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                        }
                    }
                } else if (mObject.get(position).getLabel() == R.string.line) {
                    try {
                        // The value is added as the id at the end of the profile web link. If no
                        // activity can handle it, the tap does nothing.
                        Uri uri = Uri.parse("http://line.me/ti/p/" + mObject.get(position).getValue());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                } else if (mObject.get(position).getLabel() == R.string.gg_plus) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://" + mObject.get(position).getValue()));
                    mContext.startActivity(intent);
                } else if (mObject.get(position).getLabel() == R.string.fax || mObject.get(position).getLabel() == R.string.call) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // Every non-digit is removed, so a value of "02-790-1234" becomes
                    // tel:027901234. ACTION_DIAL only opens the dialer with the number filled in;
                    // it does not place the call.
                    intent.setData(Uri.parse("tel:" + mObject.get(position).getValue().replaceAll("[^0-9]", "")));
                    mContext.startActivity(intent);
                } else if (mObject.get(position).getLabel() == R.string.website) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://" + mObject.get(position).getValue()));
                    mContext.startActivity(intent);
                }
            }
        });
    }

    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=https://www.facebook.com/ExampleNewsPage";
            } else { //older versions of fb app
                return "fb://page/ExampleNewsPage";
            }
        } catch (PackageManager.NameNotFoundException e) {
            return "https://www.facebook.com/ExampleNewsPage"; //normal web url
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return mObject.size();
    }

    /**
     * Looks up the three child views once per inflated row, so rebinding a recycled row reuses
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imvLogo;
        TextView txvTitle, txvDetail;

        public ViewHolder(View view) {
            super(view);
            txvTitle = (TextView) view.findViewById(R.id.txvTitle);
            txvDetail = (TextView) view.findViewById(R.id.txvDetail);
            imvLogo = (ImageView) view.findViewById(R.id.imvLogo);
        }
    }
}
