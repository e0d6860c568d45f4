/*
 * Shows license plates in a RecyclerView in one of two modes. When not registered, each plate is
 * an editable field with a remove button, and one extra row after the plates holds a next button.
 * When registered, each plate is a read-only text row. Typing writes straight into the list given
 * to the constructor. Removals and additions are only reported to the ParkingView listener, and
 * the adapter never changes the list's size itself, so a new size shows only after refresh is
 * called.
 */
package no.dravanor.loyaltyapp.components.identity.parking;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import no.dravanor.loyaltyapp.components.identity.LayoutResources;
import no.dravanor.loyaltyapp.components.identity.ResourceIds;

/**
 * Adapter for viewing and editing license plates.
 */
public final class LicensePlateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Never assigned, so the "next" item type is 0.
    private int nextItemType;
    /**
     * Set to 1 in the constructor, distinct from the 0 of the next row and the 2 of registered
     * rows, since onCreateViewHolder and onBindViewHolder tell rows apart only by these values.
     */
    private final int licensePlateType;
    private final int registeredPlateType;

    /**
     * The constructor keeps the caller's reference and getLicensePlates returns it, so typing in a
     * row changes the caller's list.
     */
    private ArrayList<String> licensePlates;

    /**
     * Fixed at construction; chooses between read-only rows with no next row and editable rows
     * followed by the next row.
     */
    private boolean registered;

    public final ParkingView getListener() {
        return this.listener;
    }

    private ParkingView listener;

    @Override
    public int getItemCount() {
        // In edit mode one row is added for the next button; for example 3 plates give 4 rows with
        // the button at position 3, and an empty list gives only the button.
        return this.registered ? this.licensePlates.size() : 1 + this.licensePlates.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (this.registered) {
            viewType = this.registeredPlateType;
        } else if (position == this.licensePlates.size()) {
            viewType = this.nextItemType;
        } else {
            viewType = this.licensePlateType;
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the type the holder was created with, so each cast matches the holder made
        // in onCreateViewHolder for that type.
        int type = holder.getItemViewType();
        if (type == this.nextItemType) {
            ( ( LicensePlateAdapter.NextButtonViewHolder)holder).bindNextButton();
        } else if (type == this.licensePlateType) {
            ((LicensePlateAdapter.LicensePlateViewHolder)holder).bindPlate();
        } else if (type == this.registeredPlateType) {
            ((LicensePlateAdapter.RegisteredPlateViewHolder)holder).bind(position);
        }
    }

    public final ArrayList<String> getLicensePlates() {
        return this.licensePlates;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == this.nextItemType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.next_item, parent, false);
            holder = new LicensePlateAdapter.NextButtonViewHolder(view);
        } else if (viewType == this.licensePlateType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.license_plate_item, parent, false);
            holder = new LicensePlateAdapter.LicensePlateViewHolder( view);
        } else {
            // Any type besides the three known ones fails at once instead of producing a holder
            // with no binding.
            if (viewType != this.registeredPlateType) {
                throw new IllegalStateException("Please add view type for type: " + viewType);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.registered_plate_item, parent, false);
            holder = new LicensePlateAdapter.RegisteredPlateViewHolder( view);
        }

        return holder;
    }

    public final void refresh() {
        // Rebinds every row, which is needed after plates are added or removed because the adapter
        // reports no finer-grained changes.
        this.notifyDataSetChanged();
    }

    public LicensePlateAdapter(ArrayList<String> licensePlates, boolean registered, Context context, ParkingView onItemChangedListener) {
        super();
        this.licensePlateType = 1;
        this.registeredPlateType = 2;
        this.licensePlates = licensePlates;
        this.registered = registered;

        this.listener = onItemChangedListener;
    }

    public final class RegisteredPlateViewHolder extends RecyclerView.ViewHolder {
        /**
         * Read-only rows take the plate text from the position RecyclerView passes in.
         */
        public final void bind(int position) {
            TextView textView = itemView.findViewById(ResourceIds.parkingLpnRegistered);
            textView.setText(LicensePlateAdapter.this.getLicensePlates().get(position));
        }

        private final View itemView;

        public RegisteredPlateViewHolder(View view) {
            super(view);
            this.itemView = view;
        }
    }

    public final class LicensePlateViewHolder extends RecyclerView.ViewHolder {
        public final void bindPlate() {
            EditText editText = itemView.findViewById(ResourceIds.parkingLpn);
                // setText also fires the watcher attached in the constructor, which writes the
                // same text back into the list at this position.
                editText.setText(LicensePlateAdapter.this.getLicensePlates().get(this.getAdapterPosition()));
            // The first plate row requests focus each time it is bound.
            if (this.getAdapterPosition() == 0) {
                itemView.findViewById(ResourceIds.parkingLpn).requestFocus();
            }
        }

        private View itemView;

        public final View getView() {
            return this.itemView;
        }

        public LicensePlateViewHolder(View view) {
            super(view);
            this.itemView = view;
            ((EditText)view.findViewById(ResourceIds.parkingLpn)).addTextChangedListener( new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Every keystroke replaces the list entry at the row's current adapter position,
                // so the list tracks what is typed in bound rows.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    LicensePlateAdapter.this.getLicensePlates().set(LicensePlateViewHolder.this.getAdapterPosition(), ( (EditText)itemView.findViewById(ResourceIds.parkingLpn)).getText().toString());
                }
            });
            itemView.findViewById(ResourceIds.removeButton).setOnClickListener ( new View.OnClickListener() {
                public final void onClick(View it) {
                    String plate = LicensePlateAdapter.this.getLicensePlates().get(LicensePlateViewHolder.this.getAdapterPosition());
                    boolean notEmpty = plate.length() > 0;
                    ParkingView currentListener;
                    String plateNumber;

                    int position;

                    // Both branches report to the same listener with the row's current position; a
                    // plate with no text is reported as the empty string.
                    if (notEmpty) {
                        currentListener = LicensePlateAdapter.this.getListener();
                        plateNumber = LicensePlateAdapter.this.getLicensePlates().get(LicensePlateViewHolder.this.getAdapterPosition());
                        position = LicensePlateViewHolder.this.getAdapterPosition();
                    } else {
                        currentListener = LicensePlateAdapter.this.getListener();
                        position = LicensePlateViewHolder.this.getAdapterPosition();
                        plateNumber = "";
                    }
                    // The entry is not removed here; only the listener receives the plate and its
                    // position.
                    currentListener.onPlateDelete(plateNumber, position);
                }
            });
        }
    }

    public final class NextButtonViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;

        public final void bindNextButton() {
            // The click handler is set again on every bind and reads the list at click time, not
            // at bind time.
            this.itemView.findViewById(ResourceIds.nextRegistrationButton).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // Adds when the list is empty or its last plate is non-empty.
                    boolean canAdd = LicensePlateAdapter.this.getLicensePlates().isEmpty() || CollectionsKt.last(
                            LicensePlateAdapter.this.getLicensePlates()).length() > 0;
                    if (canAdd) {
                        // The index passed equals the list size: with 2 plates the last index is 1
                        // and 2 is passed, and with none getLastIndex gives -1 and 0 is passed.
                        LicensePlateAdapter.this.getListener().onPlateAdded(1 + CollectionsKt.getLastIndex(
                                    LicensePlateAdapter.this.getLicensePlates()));
                    }

                }
            });
        }

        public NextButtonViewHolder(View view) {
            super(view);
            this.itemView = view;
        }
    }

}
