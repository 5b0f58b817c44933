/*
 * Shows a form for a vehicle's brand, model, type and registration number, and saves it through
 * the API in one of two modes chosen by the isAdding argument. The factory puts the mode and the
 * vehicle into the arguments, onCreate reads them back, and onViewCreated sets the button label
 * and, in update mode, fills the fields from the vehicle. A click checks the four fields in turn,
 * then posts them together with the user id and token from preferences. A successful add builds a
 * Vehicle from the response and passes it to the callback, a successful update asks the callback
 * to reload, and both then dismiss the dialog.
 */
package com.valvarex.rentparkuser.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.Vehicle;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.ui.adapter.recycler.VehiclesAdapter;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddVehicleDialog extends DialogFragment{

    private static final String IS_ADDING = "isAdding";
    private static final String VEHICLE = "vehicle";

    @BindView(R.id.brand)
    EditText brand;

    @BindView(R.id.model)
    EditText model;

    @BindView(R.id.type)
    EditText type;

    @BindView(R.id.registration_number)
    EditText registrationNumber;

    @BindView(R.id.addVehicle)
    Button addVehicle;

    private Unbinder unbinder;

    private Context context;
    private ApiInterface apiInterface;
    private PrefUtils prefUtils;

    /**
     * True for a new vehicle and false for an edit. It picks the button label, whether the fields
     * are prefilled, whether an id is sent, and which callback runs on success.
     */
    private boolean isAdding;

    /**
     * The vehicle being edited, read from the arguments. It can be null, and then update mode
     * starts with empty fields and sends a null id.
     */
    private Vehicle vehicle;

    private VehiclesAdapter.VehicleInterface vehicleInterface;

    /**
     * isAdding and vehicle travel in the arguments Bundle. The callback is held in a field set on
     * this instance; a host activity that implements it sets it again on attach, so it is back
     * after the system recreates the dialog.
     */
    public static AddVehicleDialog getInstance(boolean isAdding, Vehicle vehicle, VehiclesAdapter.VehicleInterface vehicleInterface){
        AddVehicleDialog addVehicleDialog = new AddVehicleDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_ADDING, isAdding);
        bundle.putSerializable(VEHICLE, vehicle);
        addVehicleDialog.setArguments(bundle);
        addVehicleDialog.setVehicleInterface(vehicleInterface);
        return addVehicleDialog;
    }

    /**
     * onCreate overwrites this from the arguments whenever they are present, so a value set before
     * onCreate does not last.
     */
    public void setAdding(boolean adding) {
        isAdding = adding;
    }

    public void setVehicleInterface(VehiclesAdapter.VehicleInterface vehicleInterface) {
        this.vehicleInterface = vehicleInterface;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host context that implements the callback replaces whatever the factory set, so after
        // recreation the callback comes from the activity.
        if (context instanceof VehiclesAdapter.VehicleInterface)
            vehicleInterface = (VehiclesAdapter.VehicleInterface) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // The context from onAttach is already set here, so the toast can use it; on this early
        // return the API client and preferences are left unset.
        if(bundle==null){
            UiUtils.showShortToast(context, getString(R.string.something_went_wrong));
            dismiss();
            return;
        }

        apiInterface = APIClient.getClient().create(ApiInterface.class);
        prefUtils = PrefUtils.getInstance(context);

        // A missing key means add mode.
        isAdding = bundle.getBoolean(IS_ADDING, false);

        vehicle = (Vehicle)bundle.getSerializable(VEHICLE);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_vehicle, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addVehicle.setText(getString(isAdding ? R.string.add_vehicle : R.string.update_vehicle));

        // Prefilling needs both update mode and a vehicle; add mode always starts blank.
        if(!isAdding && vehicle!=null){
            model.setText(vehicle.getModel());
            type.setText(vehicle.getType());
            registrationNumber.setText(vehicle.getNumberPlate());
            brand.setText(vehicle.getBrand());
        }

    }

    @OnClick(R.id.addVehicle)
    void addVehicle(){
        // Nothing is sent unless all four fields pass; the check shows its own toast on failure.
        if (isValidated()){
            addVehicleToBackend();
        }
    }

    /**
     * Checks model, type, registration number and brand in that order and stops at the first one
     * that is empty after trimming. For example, a blank model and a blank brand show only the
     * model message, and a field of spaces counts as empty.
     */
    private boolean isValidated() {

        if(model.getText().toString().trim().length() == 0){
            UiUtils.showShortToast(context, getString(R.string.model_cant_be_empty));
            return false;
        }

        else if(type.getText().toString().trim().length() == 0){
            UiUtils.showShortToast(context, getString(R.string.type_cant_be_empty));
            return false;
        }

        else if(registrationNumber.getText().toString().trim().length() == 0){
            UiUtils.showShortToast(context, getString(R.string.registration_number_cant_be_empty));
            return false;
        }

        if(brand.getText().toString().trim().length() == 0){
            UiUtils.showShortToast(context, getString(R.string.brand_cant_be_empty));
            return false;
        }

        return true;
    }

    private void addVehicleToBackend(){

        // The loading dialog is hidden in both onResponse and onFailure, so every outcome clears
        // it.
        UiUtils.showLoadingDialog(context);

        // User id and token default to 0 and an empty string. The vehicle id is null when adding
        // or when no vehicle is set, and the vehicle's id otherwise. Field text is sent untrimmed,
        // even though validation trimmed it.
        Call<String> call = apiInterface.saveVehicle(prefUtils.getIntValue("id", 0), prefUtils.getStringValue("token", ""), isAdding ? null : (vehicle!=null) ? vehicle.getId() : null,
                brand.getText().toString(), model.getText().toString(), registrationNumber.getText().toString(), type.getText().toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                UiUtils.hideLoadingDialog();

                JSONObject jsonObject = null;
                // A null or non-JSON body leaves jsonObject null, and the failure toast shows.
                try{jsonObject = new JSONObject(response.body());}catch (Exception e){e.printStackTrace();}

                if(jsonObject != null){

                    // A missing success key reads as false and takes the error branch.
                    if (jsonObject.optBoolean("success")){

                        // With no callback set, a successful save leaves the dialog open; a dialog
                        // that a rotation has detached leaves it to the recreated one.
                        if(vehicleInterface!=null && isAdded()){

                            if(isAdding){

                                // This local shadows the field, so the edited vehicle held in the
                                // field is left untouched.
                                Vehicle vehicle = new Vehicle();

                                JSONObject data = jsonObject.optJSONObject("data");

                                // Without a data object nothing is passed on and the dialog stays
                                // open.
                                if(data==null)
                                    return;

                                // Any missing key gives 0 or an empty string through the opt
                                // getters.
                                vehicle.setId(data.optInt("user_vehicle_id"));
                                vehicle.setBrand(data.optString("vehicle_brand"));
                                vehicle.setModel(data.optString("vehicle_model"));
                                vehicle.setNumberPlate(data.optString("vehicle_number"));
                                vehicle.setType(data.optString("vehicle_type"));

                                vehicleInterface.onAddNewVehicleToList(vehicle);
                                dismissAllowingStateLoss();
                            } else {
                                // Update mode builds no item; the host reloads its data instead.
                                vehicleInterface.onReloadData();
                                dismissAllowingStateLoss();
                            }
                        }
                    } else {
                        // An absent error key shows an empty toast.
                        UiUtils.showShortToast(context, jsonObject.optString("error"));
                    }
                } else UiUtils.showShortToast(context, context.getString(R.string.something_went_wrong));

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                UiUtils.hideLoadingDialog();
                // Transport errors end here with the generic message.
                UiUtils.showShortToast(context, context.getString(R.string.something_went_wrong));
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Releases the bound views and the click listener. The request text was read before the
        // call was enqueued, and the callbacks use only the context and the callback, so a late
        // answer needs none of these views.
        unbinder.unbind();
        super.onDestroyView();
    }
}
