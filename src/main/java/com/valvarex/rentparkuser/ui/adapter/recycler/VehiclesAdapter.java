/*
 * Lists a user's vehicles in a RecyclerView in one of two modes. In choose mode any row can be
 * tapped to make it the single default, a tick marks it, and getDefaultVehicle returns it.
 * Otherwise each row shows an overflow menu whose edit and delete items go to the VehicleInterface
 * owner. The default flag lives on the Vehicle objects of the caller's list, so marking one
 * changes that list.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.Vehicle;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.text.MessageFormat;
import java.util.ArrayList;

public class VehiclesAdapter extends RecyclerView.Adapter<VehiclesAdapter.VehicleViewHolder> {

    private ArrayList<Vehicle> vehicles;
    private Context context;
    private LayoutInflater layoutInflater ;
    private VehicleInterface vehicleInterface;
    /**
     * True when the list is used to pick a vehicle; it decides whether rows show the tick or the
     * menu.
     */
    private boolean isChoosing;

    public VehiclesAdapter(Context context, ArrayList<Vehicle> vehicles, boolean isChoosing, VehicleInterface vehicleInterface) {
        this.vehicles = vehicles;
        this.context = context;
        // In choose mode the first vehicle is marked default up front so a selection exists before
        // any tap; an empty list is left alone.
        if (isChoosing && vehicles.size() > 0){
            vehicles.get(0).setDefault(true);
        }
        this.isChoosing = isChoosing;
        this.vehicleInterface = vehicleInterface;
        layoutInflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public VehicleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.item_vehicle, viewGroup, false);
        return new VehicleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VehicleViewHolder vehicleViewHolder, int i) {
        Vehicle vehicle=this.vehicles.get(i);
        // A vehicle of type Car with plate X1 shows "Car (X1)"; the details text takes two lines,
        // brand then model.
        vehicleViewHolder.nameAndNumber.setText(MessageFormat.format("{0} ({1})",vehicle.getType(),vehicle.getNumberPlate()));
        vehicleViewHolder.details.setText(MessageFormat.format("Brand: {0}\nModel: {1}",vehicle.getBrand(),vehicle.getModel()));

        // The tick shows only for the default vehicle in choose mode, and the menu only outside
        // it, so a row never shows both.
        vehicleViewHolder.selected.setVisibility(isChoosing && vehicle.isDefault() ? View.VISIBLE : View.GONE);
        vehicleViewHolder.menu.setVisibility(!isChoosing ? View.VISIBLE : View.GONE);

        // Row taps set the default in both modes.
        vehicleViewHolder.rootLayout.setOnClickListener(view -> setDefaultVehicle(vehicle));
        vehicleViewHolder.menu.setOnClickListener(view -> {
            PopupMenu popupMenu = new PopupMenu(this.context,vehicleViewHolder.menu);
            popupMenu.inflate(R.menu.vehicle_menu);
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                // Without an interface the item click is not handled and false is returned; delete
                // gets the position from this bind, not a fresh lookup.
                if (this.vehicleInterface == null)
                    return false;
                switch (menuItem.getItemId()){
                    case R.id.edit:
                        this.vehicleInterface.onVehicleEdit(vehicle);
                        return true;
                    case R.id.delete:
                        this.vehicleInterface.onDeleteVehicle(vehicle,i);
                        return true;
                    default:
                        return false;
                }
            });
            popupMenu.show();
        });
    }

    /**
     * Clears every flag first so exactly one vehicle ends up default, then rebinds all rows so the
     * tick moves.
     */
    private void setDefaultVehicle(Vehicle vehicle) {
        for (Vehicle v : this.vehicles) {
            v.setDefault(false);
        }
        vehicle.setDefault(true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.vehicles.size();
    }

    /**
     * Requests the next page with the current vehicle count as the offset; nothing happens without
     * an interface.
     */
    public void showLoading() {
        if (this.vehicleInterface != null) {
            this.vehicleInterface.onLoadMoreVehicles(this.vehicles.size());
        }
    }

    public void dismissLoading() {

    }

    static class VehicleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rootLayout)
        View rootLayout;
        @BindView(R.id.selected)
        View selected;
        @BindView(R.id.icon)
        CircularImageView icon;
        @BindView(R.id.nameAndNumber)
        TextView nameAndNumber;
        @BindView(R.id.details)
        TextView details;
        @BindView(R.id.menu)
        View menu;


        VehicleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface VehicleInterface {
        void onLoadMoreVehicles(int offset);
        void onVehicleEdit(Vehicle vehicle);
        void onAddNewVehicleToList(Vehicle vehicle);
        void onReloadData();
        void onDeleteVehicle(Vehicle vehicle, int position);
    }

    /**
     * Returns the first vehicle flagged default, or null when none is, for example with an empty
     * list.
     */
    public Vehicle getDefaultVehicle() {
        for (Vehicle vehicle: vehicles) {
            if (vehicle.isDefault())
                return vehicle;
        }
        return null;
    }
}
