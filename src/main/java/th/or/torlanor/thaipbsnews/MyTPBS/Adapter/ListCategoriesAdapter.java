/*
 * Binds the menu categories to grid cells. Each cell loads a background picture with Glide, from
 * the English or the default image URL depending on the iseng boolean resource, clears its logo
 * and name views, and reports taps by position to a ClickHomeListener. The adapter reads the list
 * it was given directly, so the owner changes rows by editing that list and then notifying the
 * adapter.
 */
package th.or.torlanor.thaipbsnews.MyTPBS.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Tbps.ResultTPBSMenu;
import th.or.torlanor.thaipbsnews.R;

public class ListCategoriesAdapter extends RecyclerView.Adapter {
    private static int[] logoList = {
            R.mipmap.creative, R.mipmap.travel, R.mipmap.bowl, R.mipmap.yoga,
            R.mipmap.graphic_tool, R.mipmap.book, R.mipmap.puzzle, R.mipmap.musical_note
    };
    private static int[] bgList = {
            R.mipmap.categories_02, R.mipmap.categories_02, R.mipmap.categories_03, R.mipmap.categories_04,
            R.mipmap.categories_05, R.mipmap.categories_06, R.mipmap.categories_07, R.mipmap.categories_08
    };

    private final Context mContext;
    private final ListCategoriesAdapter.ClickHomeListener mListener;
    private final ArrayList<ResultTPBSMenu.TPBSMenu> mObject;

    public ListCategoriesAdapter(Context mContext, ArrayList<ResultTPBSMenu.TPBSMenu> mObject, ListCategoriesAdapter.ClickHomeListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
        this.mObject = mObject;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_categories, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        if (mContext.getResources().getBoolean(R.bool.iseng)) {
            Glide.with(mContext).load(mObject.get(position).getImageEn()).into(viewHolder.imvCategoriesBG);
        } else {
            Glide.with(mContext).load(mObject.get(position).getImage()).into(viewHolder.imvCategoriesBG);
        }

        // Cells are recycled, so the logo and name are reset on every bind rather than keeping
        // what a previous row showed.
        viewHolder.imvCategoriesLogo.setImageResource(android.R.color.transparent);
        viewHolder.txvCategoriesName.setText("");

        // The listener is fixed at construction, so either every cell takes clicks or none does.
        // The position passed is the one captured at bind time.
        if (mListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onClickListener(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mObject.size();
    }

    /**
     * Implemented by the screen hosting the grid, it receives the index, in the adapter's list, of
     * the tapped cell.
     */
    public interface ClickHomeListener {
        void onClickListener(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvCategoriesBG, imvCategoriesLogo;
        TextView txvCategoriesName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Lookups happen once per holder, so binds reuse these references instead of searching
            // the view tree each time.
            imvCategoriesBG = itemView.findViewById(R.id.imvCategories);
            txvCategoriesName = itemView.findViewById(R.id.txvCategoriesName);
            imvCategoriesLogo = itemView.findViewById(R.id.imvCategoriesLogo);
        }
    }
}
