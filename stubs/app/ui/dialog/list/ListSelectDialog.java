// Stand-in for a list-choice dialog from an outside UI library (app.ui.dialog.list), written from its callers: a list of items, the selected one marked.
package app.ui.dialog.list;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Shows the items in a list; the item equal to the selected one is marked. A tap on an item
 * reaches the OnItemClickListener with its position; the dialog stays open until dismissed.
 */
public class ListSelectDialog extends Dialog {

    private final String[] items;
    private final ListView list;
    private String selectedItem;

    public ListSelectDialog(Context context, String[] items) {
        super(context);
        this.items = items;
        list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                boolean selected = items[position].equals(selectedItem);
                view.setText(selected ? "✓ " + items[position] : items[position]);
                view.setTextColor(selected ? 0xFF1A6EFF : Color.DKGRAY);
                return view;
            }
        });
        setContentView(list);
    }

    public void setSelectedItem(String item) {
        selectedItem = item;
        ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }
}
