/*
 * Supplies a spinner with two layouts backed by a list of strings: item_spinner for the closed
 * selection and item_spinner_body for dropdown rows, both filling txvName. Every call inflates a
 * new view and ignores convertView.
 */
package th.or.torlanor.thaipbsnews.Other.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.R;

public class SpinnerAdapter extends ArrayAdapter {

    LayoutInflater mInflater;
    private ArrayList<String> mObject;

    /**
     * Leaves mObject unset, so rows can be drawn only when the adapter is built with the list
     * constructor.
     */
    public SpinnerAdapter(@NonNull Context context, int resource) {
        super(context, resource);
        mInflater = LayoutInflater.from(context);
    }

    public SpinnerAdapter(@NonNull Context context, int resource, @NonNull ArrayList<String> objects) {
        super(context, resource, objects);
        mInflater = LayoutInflater.from(context);
        // The same list also goes to ArrayAdapter, so the count it reports matches the strings
        // read here.
        mObject = objects;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new view is inflated on each call, so there is no stale text from a recycled view.
        View itemView = mInflater.inflate(R.layout.item_spinner_body, parent, false);
        TextView txvName =  itemView.findViewById(R.id.txvName);
        txvName.setText(mObject.get(position));
        return itemView;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int i, View convertView, ViewGroup parent) {
        View itemView = mInflater.inflate(R.layout.item_spinner, parent, false);
        TextView txvName =  itemView.findViewById(R.id.txvName);
        txvName.setText(mObject.get(i));
        return itemView;
    }
}
