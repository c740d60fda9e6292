/*
 * Shows a list of strings in a spinner. The closed spinner uses the item_spinner layout, and each
 * drop-down row uses item_spinner_body; both put the string at the row's position into txvName.
 * convertView is never reused, so every call inflates a new row.
 */
package app.ui.adapter;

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

    /**
     * The same list object passed to the superclass, so both see the same strings.
     */
    private ArrayList<String> items;
    LayoutInflater flater;

    public SpinnerAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
        super(context, textViewResourceId, objects);
        flater = LayoutInflater.from(context);
        this.items = objects;
    }

    /**
     * Builds the closed-spinner view; getView routes here, while drop-down rows use
     * getDropDownView.
     */
    private View getCustomView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View rowview = flater.inflate(R.layout.item_spinner, parent, false);
        TextView name = (TextView) rowview.findViewById(R.id.txvName);
        name.setText(items.get(position));
        return rowview;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View rowview = flater.inflate(R.layout.item_spinner_body, parent, false);
        TextView name = (TextView) rowview.findViewById(R.id.txvName);
        name.setText(items.get(position));
        return rowview;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

}
