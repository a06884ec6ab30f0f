/*
 * A spinner that, when tapped, opens a dialog listing Envelope items with checkboxes and a search
 * box, lets the user toggle several of them, and shows the chosen names joined by commas as its
 * single displayed entry. The selection lives only in each Envelope's selected flag, so the dialog
 * adapter, the spinner text and the getters all read the one list handed to setItems. setItems
 * must therefore run before performClick, the getters or onCancel, since they all iterate items.
 * Whenever the dialog is cancelled, and also after Select All, onCancel rebuilds the spinner text.
 * It then writes the selected menus, their summed price and their count into the Kategorihc
 * activity reached through the listener, and saves the menus as JSON.
 */
package com.example.apprssg.Library;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import com.example.apprssg.Kategorihc;
import com.mobile.apprssg.R;

import app.model.Envelope;

import java.util.ArrayList;
import java.util.List;

/**
 * A multi selection search supported Spinner
 */
public class MultiSpinner extends AppCompatSpinner implements DialogInterface.OnCancelListener {

    /**
     * Shared list whose Envelope.selected flags hold the whole selection state; the dialog adapter
     * wraps this same list, so toggling a row changes these objects directly.
     */
    public List<Envelope> items;
    /**
     * onCancel casts this to Kategorihc.KategorihcCallback, so any other type makes that cast
     * throw ClassCastException.
     */
    public MultiSpinnerListener listener;
    /**
     * Static, so the builder and dialog are shared by every MultiSpinner instance; each
     * performClick replaces them with the newest dialog.
     */
    public static AlertDialog.Builder dialogBuilder;
    public static AlertDialog dialog;
    /**
     * Changed only by row taps in the dialog; setItems and Select All leave it as it is.
     */
    public int selectedCount = 0;
    /**
     * Set to the comma-joined selected names by setItems, or to the hint text by the XML
     * constructor; onCancel builds its own text and does not write here.
     */
    public String selectedSummary = "";
    /**
     * Used as the dialog title and as the spinner text whenever nothing is selected.
     */
    public String hintText = "";
    public String emptyTitle = "Not Found!";
    public String searchHint = "Type to search";
    /**
     * When true, rows get alternating list_even/list_odd backgrounds; selected rows still override
     * this with list_selected.
     */
    public boolean colorSeparation = false;
    /**
     * Recreated on each performClick; null until the dialog is first opened, which is why onCancel
     * checks it.
     */
    public SearchAdapter adapter;

    /**
     * Backs the dialog list: allItems keeps the full list, while filteredItems is the subset now
     * shown and is what getCount and getView index into.
     */
    public class SearchAdapter  extends BaseAdapter implements Filterable {
        public List<Envelope> filteredItems;
        public List<Envelope> allItems;
        public LayoutInflater inflater;

        /**
         * Both fields start as the same list reference, so before any search the rows shown are
         * exactly the spinner's items.
         */
        public SearchAdapter(Context context, List<Envelope> items) {
            filteredItems = items;
            allItems = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return filteredItems.size(); //returns total of items in the list
        }

        @Override
        public Object getItem(int position) {
            // Callers that need the Envelope must index filteredItems themselves.
            return position; //returns the position itself
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public TextView titleView, priceView;
            public CheckBox checkBox;
        }

        @SuppressLint("DefaultLocale")
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {
                    FilterResults results = new FilterResults();           // Holds the results of a filtering operation in values
                    List<Envelope> FilteredArrList = new ArrayList<>();
                    // A null or empty query returns allItems itself, restoring the full list when
                    // the search box is cleared.
                    if (charSequence == null || charSequence.length() == 0) {
                        // set the Original result to return
                        results.count = allItems.size();
                        results.values = allItems;
                    } else {
                        // Matching is a case-insensitive substring test on name; for example, the
                        // query "CARE" becomes "care" and matches a name "Night Care".
                        charSequence = charSequence.toString().toLowerCase();
                        for (int i = 0; i < allItems.size(); i++) {
                            String data = allItems.get(i).name;
                            if (data.toLowerCase().contains(charSequence.toString())) {
                                FilteredArrList.add(allItems.get(i));
                            }
                        }
                        // set the Filtered result to return
                        results.count = FilteredArrList.size();
                        results.values = FilteredArrList;
                    }
                    return results;
                }

                @Override
                public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Runs on the UI thread after performFiltering; only the shown subset is
                    // swapped, and allItems is untouched, so later queries still search every
                    // item.
                    filteredItems = (List<Envelope>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View listView;
            // Background for unselected rows when colorSeparation is off; selected rows replace it
            // with list_selected below.
            int color = R.color.white;
            listView = convertView;

            // A new row inflates list_hc once and caches its three views in the row's tag;
            // recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                listView = inflater.inflate(R.layout.list_hc, parent, false);
                holder.titleView = listView.findViewById(R.id.alertTextView);
                holder.priceView = listView.findViewById(R.id.alertHarga);
                holder.checkBox = listView.findViewById(R.id.alertCheckbox);
                listView.setTag(holder);
            } else {
                // recycle the already inflated view
                holder = (ViewHolder) convertView.getTag();
            }

            // position indexes the filtered list, so the stripes follow what is on screen; for
            // example, rows 0, 2 and 4 get list_even.
            if (colorSeparation) {
                if (position % 2 == 0) {
                    color = R.color.list_even;
                } else {
                    color = R.color.list_odd;
                }
                listView.setBackgroundColor(ContextCompat.getColor(getContext(), color));
            }

            // update the item view
            // get the item from data source
            final Envelope envelope = filteredItems.get(position);
            holder.titleView.setText(envelope.name);
            holder.priceView.setText("("+envelope.price+")");
            holder.titleView.setTypeface(null, Typeface.NORMAL);
            holder.priceView.setTypeface(null, Typeface.NORMAL);
            holder.checkBox.setChecked(envelope.selected);

            // The listener is rebound on every getView, so a recycled row always toggles the
            // Envelope now shown at this position.
            listView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count is adjusted before the flag flips: tapping an unselected item adds
                    // one, and tapping a selected item subtracts one.
                    if(envelope.selected)
                    {
                        selectedCount--;
                    }
                    else
                    {
                        selectedCount++;
                    }

                    // view is the row itself, whose tag is the ViewHolder stored when it was
                    // inflated.
                    ViewHolder holder = (ViewHolder) view.getTag();
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    // Flipping the shared Envelope flag is what records the choice;
                    // notifyDataSetChanged then reruns getView so the bold/white or normal/gray
                    // styling follows.
                    envelope.selected = !envelope.selected;
                    notifyDataSetChanged();
                }
            });

            // set the item state (selected or not)
            if (envelope.selected) {
                holder.titleView.setTypeface(null, Typeface.BOLD);
                holder.priceView.setTypeface(null, Typeface.BOLD);
                holder.titleView.setTextColor(Color.WHITE);
                holder.priceView.setTextColor(Color.WHITE);
                // Selected rows always use the list_selected background, overriding any stripe
                // color.
                color = R.color.list_selected;
            } else {
                holder.titleView.setTypeface(null, Typeface.NORMAL);
                holder.priceView.setTypeface(null, Typeface.NORMAL);
                holder.titleView.setTextColor(Color.GRAY);
                holder.priceView.setTextColor(Color.GRAY);
            }

            listView.setBackgroundColor(ContextCompat.getColor(getContext(), color));
            holder.checkBox.setTag(holder);
            return listView;
        }
    }

    /**
     * Set items and initial selection information
     *
     * @param items items
     * @param selectAllIndex pre-selected item
     * @param listener callback
     */

    public void setItems(List<Envelope> items, int selectAllIndex,MultiSpinnerListener listener) {
        // The list is kept by reference, so later toggles in the dialog change the caller's
        // Envelope objects.
        this.items = items;
        this.listener = listener;

        StringBuilder spinnerBuffer = new StringBuilder();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                spinnerBuffer.append(items.get(i).name);
                spinnerBuffer.append(", ");
            }
        }

        // Drops the trailing ", ": two selected names "A" and "B" build "A, B, " (length 6) and
        // become "A, B". With nothing selected, the summary keeps its earlier value.
        if (spinnerBuffer.length() > 2) {
            selectedSummary = spinnerBuffer.toString().substring(0, spinnerBuffer.toString().length() - 2);
        }

        // The spinner's adapter holds just one string, the summary; the items themselves are only
        // listed in the dialog.
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(getContext(), R.layout.textview_for_spinner, new String[]{selectedSummary});
        setAdapter(adapterSpinner);

        // -1 means no preselection. Otherwise the item at that index is marked, and onCancel at
        // once refreshes the text and pushes the selection to Kategorihc, so the index must be in
        // range.
        if (selectAllIndex != -1) {
            items.get(selectAllIndex).selected = true;
            onCancel(null);
        }
    }

    /**
     * Get selected item ids
     *
     * @return selected ids
     */

    public List<Long> getSelectedIds() {
        // Walks items in their original order, ignoring any search filter; returns an empty list
        // when nothing is selected.
        List<Long> selectedIds = new ArrayList<>();
        for (Envelope item: items) {
            if (item.selected) {
                selectedIds.add(item.id);
            }
        }
        return selectedIds;
    }

    /**
     * Get selected items
     *
     * @return selected items
     */

    public List<Envelope> getSelectedItems() {
        // Returns the selected Envelope objects themselves in list order, so changes to them
        // affect the spinner's items.
        List<Envelope> selectedStrings = new ArrayList<>();
        for (Envelope item: items) {
            if (item.selected) {
                selectedStrings.add(item);
            }
        }
        return selectedStrings;
    }

    /**
     * Also called directly by setItems and by Select All; dialogInterface is never read, so null
     * is accepted.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // refresh text on spinner
        StringBuilder spinnerBuffer = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                spinnerBuffer.append(items.get(i).name);
                spinnerBuffer.append(", ");
            }
        }
        String spinnerText = spinnerBuffer.toString();

        // Same trimming as setItems, except that an empty selection shows the hint text instead.
        if (spinnerText.length() > 2) {
            spinnerText = spinnerText.substring(0, spinnerText.length() - 2);
        } else {
            spinnerText = getHintText();
        }

        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(getContext(), R.layout.textview_for_spinner, new String[]{spinnerText});
        setAdapter(adapterSpinner);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // store the selected menus and their total price in the Kategorihc screen
        Kategorihc.KategorihcCallback callback = (Kategorihc.KategorihcCallback) listener;
        Kategorihc kategorihc = callback.activity;
        // The total and the menu list are rebuilt from scratch on every call, so repeated cancels
        // never double-count.
        kategorihc.totalPrice = 0;
        kategorihc.selectedMenus = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                kategorihc.selectedMenus.add(items.get(i).item);
                int previousTotal = kategorihc.totalPrice;
                // Parses prices by lowercasing, then removing "rp", dots and ",00"; for example,
                // "Rp150.000,00" becomes "150000" and adds 150000 to the total. Any other shape
                // makes parseInt throw NumberFormatException.
                kategorihc.totalPrice = Integer.parseInt(items.get(i).getPrice().toLowerCase().replace("rp", "")
                        .replace(".", "").replace(",00", "")) + previousTotal;
            }
        }
        // the number of chosen menus; Kategorihc's Next treats 0 as no service chosen
        kategorihc.selectedMenuCount = kategorihc.selectedMenus.size();
        // Saved under the key "menuhc"; apply writes asynchronously.
        kategorihc.editor.putString("menuhc", kategorihc.converter.toJson(kategorihc.selectedMenus));
        kategorihc.editor.apply();
    }

    /**
     * This constructor reads no attributes, so hintText stays "".
     */
    public MultiSpinner(Context context) {
        super(context);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only the h11_hintText attribute is read; the loop stops at the first match and copies
        // the hint into selectedSummary, so the spinner can start with the hint.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MultiSpinnerSearch);
        for (int i = 0; i < arr.getIndexCount(); i++) {
            int attr = arr.getIndex(i);
            // index of the hint text attribute
            if(attr == R.styleable.MultiSpinnerSearch_h11_hintText)
            {
                setHintText(arr.getString(attr));
                hintText = getHintText();
                selectedSummary = hintText;
                break;
            }
        }
        arr.recycle();
    }

    public MultiSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getHintText() {
        return hintText;
    }

    /**
     * Every tap builds a fresh dialog and adapter over the current items, so each opening starts
     * unfiltered and reflects any selections made earlier.
     */
    @Override
    public boolean performClick() {
        super.performClick();

        dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle(hintText);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.alert_dialog_listview_search, null);
        dialogBuilder.setView(view);

        ListView listView = view.findViewById(R.id.alertSearchListView);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setFastScrollEnabled(false);

        adapter = new SearchAdapter(getContext(), items);
        listView.setAdapter(adapter);

        TextView emptyTextView = view.findViewById(R.id.empty);
        emptyTextView.setText(emptyTitle);
        listView.setEmptyView(emptyTextView);

        EditText alertSearchEditText = view.findViewById(R.id.alertSearchEditText);
        alertSearchEditText.setHint(searchHint);
        // Only onTextChanged acts, rerunning the filter with the whole box text on every
        // keystroke.
        alertSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // When user changed the Text
                adapter.getFilter().filter(s.toString());
            }
        });

        // Select All first restores the full list, then marks every item, including rows hidden by
        // the search. It calls onCancel itself because a button dismissal does not trigger the
        // cancel listener.
        dialogBuilder.setNeutralButton(android.R.string.selectAll, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                adapter.filteredItems = adapter.allItems;

                for (int i = 0; i < adapter.allItems.size(); i++) {
                    adapter.filteredItems.get(i).selected = true;
                }

                adapter.notifyDataSetChanged();
                onCancel(dialog);
            }
        });

        dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK cancels rather than dismisses, so the cancel listener runs onCancel, just as
                // it does for Back or a tap outside.
                dialog.cancel();
            }
        });

        dialogBuilder.setOnCancelListener(this);
        dialog = dialogBuilder.show();

        // Done after show because the window is only available once the dialog is shown; this
        // sizes it to its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return true;
    }

    /**
     * custom color separation for Dialog List
     *
     * default value is false
     */
    public void setColorSeparation(boolean isSeparation) {
        // Read in getView, so it takes effect the next time rows are drawn.
        this.colorSeparation = isSeparation;
    }

    /**
     * custom list title if items empty
     *
     * default value is Not Found!
     */
    public void setEmptyTitle(String emptyTitle) {
        // Read in performClick, so it applies from the next dialog opening.
        this.emptyTitle = emptyTitle;
    }

    /**
     * custom Dialog title
     *
     * default value is ""
     */
    public void setHintText(String hintText) {
        // Also used as the dialog title; the spinner text already shown does not change until
        // onCancel runs.
        this.hintText = hintText;
    }

    /**
     * custom search box hint
     *
     * default value is Type to search
     */
    public void setSearchHint(String searchHint) {
        // Read in performClick, so it applies from the next dialog opening.
        this.searchHint = searchHint;
    }
}
