/*
 * Builds e-mail address suggestions for a text field. The Filter turns the typed text into one
 * candidate per suffix, and publishResults swaps them into items and asks the host through
 * ImportEvent to show the drop-down. getView renders each candidate as a row whose tap hands the
 * text back through ImportEvent. items is the only state the filter and the view methods share,
 * and each filter pass replaces it whole.
 */
package com.garrario.shengyin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.garrario.shengyin.databinding.RvItemAutoBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * E-mail suggestions for an AutoCompleteTextView: the typed name followed by each known suffix,
 * until the text holds an "@".
 */
public class AutoAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private final int resource;
    /**
     * Appended in order to the typed name; a suffix repeated in this list still yields only one
     * suggestion.
     */
    private final List<String> suffixes;
    /**
     * Current suggestions; it starts empty, so there are no rows until the first filter pass.
     */
    private List<String> items = new ArrayList<>();
    private ImportEvent importEvent;

    public AutoAdapter(Context context, int resource, List<String> suffixes) {
        this.context = context;
        this.resource = resource;
        this.suffixes = suffixes;
    }

    public void setImportEvent(ImportEvent importEvent) {
        this.importEvent = importEvent;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is the TextView this method returned before, so it is reused as is;
        // otherwise the row layout in resource is inflated and its tvAuto is taken.
        TextView tvAuto = convertView != null ? (TextView) convertView
                : RvItemAutoBinding.bind(LayoutInflater.from(context).inflate(resource, parent, false)).tvAuto;
        String text = items.get(position);
        tvAuto.setText(text);
        // The listener is bound to this row's current text each time the row is bound;
        // setImportEvent must have been called before a row is tapped.
        tvAuto.setOnClickListener(v -> importEvent.chooseItem(text));
        return tvAuto;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<String> list = new ArrayList<>();
                // Null becomes empty and surrounding spaces are trimmed, so "  ann " gives the
                // name "ann".
                String name = constraint == null ? "" : constraint.toString().trim();
                if (!name.isEmpty() && !name.contains("@")) {
                    for (String suffix : suffixes) {
                        if (!list.contains(name + suffix)) {
                            list.add(name + suffix);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android's Filter runs performFiltering off the main thread and this method on
                // it, so items is only replaced here, on the main thread.
                items = (List<String>) results.values;
                notifyDataSetChanged();
                // The drop-down is requested only when there is something to list and a host is
                // set.
                if (results.count > 0 && importEvent != null) {
                    importEvent.showDropDown();
                }
            }
        };
    }

    /**
     * Host callbacks: showDropDown after a non-empty filter result, and chooseItem with the text
     * of a tapped row.
     */
    public interface ImportEvent {
        void showDropDown();

        void chooseItem(String text);
    }
}
