/*
 * A text view that shows the current choice and, when tapped, opens a new popup list of the same
 * strings anchored to it. Picking an entry stores its index, shows its text, closes the popup, and
 * then notifies every added listener in the order they were added.
 */
package cn.mimenix.android.lib_custom.spinner;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down chooser: shows the selected item and, on a tap, the list to choose from.
 */
public class NiceSpinner extends AppCompatTextView {
    private final List<String> items = new ArrayList<>();
    private final List<AdapterView.OnItemClickListener> listeners = new ArrayList<>();
    /**
     * An index into items; attachDataSource resets it to 0 even when the list is empty.
     */
    private int selectedIndex;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showList());
    }

    public void attachDataSource(List<String> data) {
        items.clear();
        // The caller's list is copied in, so later changes to that list do not reach the spinner.
        items.addAll(data);
        selectedIndex = 0;
        setText(items.isEmpty() ? "" : items.get(0));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listeners.add(listener);
    }

    private void showList() {
        // A new popup and adapter are built on every tap, so the list always shows the current
        // items.
        ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex = position;
            setText(items.get(position));
            popup.dismiss();
            for (AdapterView.OnItemClickListener listener : listeners) {
                listener.onItemClick(parent, view, position, id);
            }
        });
        popup.show();
    }
}
