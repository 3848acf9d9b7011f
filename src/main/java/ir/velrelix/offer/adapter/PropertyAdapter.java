/*
 * Turns one tag's pipe-separated "name:value" text into list rows, each showing a name beside its
 * value. The constructor parses the whole text once into two parallel lists. Binding reads both
 * lists at the same position, so the row count comes from the names alone.
 */
package ir.velrelix.offer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.model.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * The item's properties on the detail page, one name and value to a row. They come in one tag
 * (PROPSTXT) whose value reads "name:value|name:value|...".
 */
public class PropertyAdapter extends RecyclerView.Adapter<PropertyAdapter.ViewHolder> {

    private final Context context;
    /**
     * names and values grow together, one pair per kept entry, so index i of each list belongs to
     * the same row.
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    public PropertyAdapter(Context context, Tag propertiesTag) {
        this.context = context;
        // A tag without a value leaves both lists empty, and the list shows no rows.
        if (propertiesTag.getValue() == null)
            return;
        // split takes a regular expression, so the pipe is escaped; "a:1||b:2|" gives the pieces
        // "a:1", "" and "b:2".
        for (String entry : propertiesTag.getValue().split("\\|")) {
            // Blank pieces, such as the one between two pipes, make no row.
            if (entry.trim().isEmpty())
                continue;
            // Only the first ':' separates, since a value may hold more (a time, a ratio).
            int separator = entry.indexOf(':');
            // An entry with no colon becomes a name with an empty value: "Color" gives ("Color",
            // ""), while "Time: 10:30" gives ("Time", "10:30").
            names.add((separator < 0 ? entry : entry.substring(0, separator)).trim());
            values.add(separator < 0 ? "" : entry.substring(separator + 1).trim());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_old_property, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.nameTv.setText(names.get(position));
        holder.valueTv.setText(values.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView valueTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.propertyNameTv);
            valueTv = itemView.findViewById(R.id.propertyValueTv);
        }
    }
}
