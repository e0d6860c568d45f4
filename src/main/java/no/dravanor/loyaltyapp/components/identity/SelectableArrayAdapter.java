/*
 * Shows profile properties as a list of checkboxes and keeps their checked state in a parallel
 * list of booleans indexed by position. Clicking a row toggles its entry; setSelectedItems
 * rewrites the entries from a given list and getSelectedItems returns the checked properties in
 * list order.
 */
package no.dravanor.loyaltyapp.components.identity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import no.dravanor.loyaltyapp.components.identity.profile.properties.ProfileProperty;

public class SelectableArrayAdapter extends ArrayAdapter<ProfileProperty> {

    /**
     * Sized once in the constructor to the initial item count, with every entry false.
     */
    private List<Boolean> checkedStates = new ArrayList<>();
    private int layoutResId;

    public SelectableArrayAdapter(Context context, int textViewResourceId, List<ProfileProperty> objects) {
        super(context, textViewResourceId, objects);
        this.layoutResId = textViewResourceId;
        for(int i = 0; i < objects.size(); i++){
            checkedStates.add(false);
        }
    }

    /**
     * Forwards an item click to the row view's own click, so the checkbox toggles and the listener
     * set in getView flips the stored state.
     */
    public AdapterView.OnItemClickListener createItemClickListener(){
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.performClick();
            }
        };
    }

    public void setSelectedItems(List<ProfileProperty> properties){
        List<ProfileProperty> propertyList = new ArrayList<>(properties);
        for(int i = 0; i < checkedStates.size(); i++){
            // Membership uses ProfileProperty.equals, and items not in the list are set to false,
            // so this replaces the selection rather than adding to it.
            boolean contained = propertyList.contains(getItem(i));
            checkedStates.set(i, contained);
        }
        notifyDataSetChanged();
    }

    public List<ProfileProperty> getSelectedItems(){
        List<ProfileProperty> selected = new ArrayList<>();
        for(int i = 0; i < checkedStates.size(); i++){
            if(checkedStates.get(i)){
                selected.add(getItem(i));
            }
        }
        return selected;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckBox view;
        if (convertView != null) {
            view = (CheckBox) convertView;
        } else {
            // The row layout's root must be a CheckBox, since recycled and inflated views are both
            // cast to it.
            view = (CheckBox) LayoutInflater.from(getContext()).inflate(this.layoutResId, parent, false);
        }

        view.setText(getItem(position).getLabel() != null ? getItem(position).getLabel() : getItem(position).getName());
        boolean isChecked = checkedStates.get(position);
        view.setChecked(isChecked);
        // A new listener is set on every bind, so a recycled view toggles the state of the
        // position it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedStates.set(position, !checkedStates.get(position));
            }
        });
        return view;
    }

}
