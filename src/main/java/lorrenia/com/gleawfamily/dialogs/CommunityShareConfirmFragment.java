/*
 * Asks the user to confirm sharing a list of directory items with the community, then sends them
 * in two stages. The items arrive wrapped in the arguments, and Accept is enabled only while both
 * check boxes are ticked. onAcceptClick notifies the AcceptListener, builds form fields with
 * fillUploadParams, locks the inputs and runs the uploader from DirectoryUploaderFactory, whose
 * emitted map replaces those fields. When the uploader completes, submitCommunityShare posts the
 * fields with the activity's token and device id. The disposable field holds whichever stage is
 * running, so the back key can ask before leaving and onDismiss can cancel it.
 */
package lorrenia.com.gleawfamily.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.androidbook.lorreniaFree.R;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lorrenia.com.gleawfamily.BaseActivity;
import lorrenia.com.gleawfamily.models.network.ApiResponse;
import lorrenia.com.gleawfamily.networking.ApiClient;
import lorrenia.com.gleawfamily.networking.upload.DirectoryUploaderFactory;
import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem;
import lorrenia.com.gleawfamily.utils.FeatureFlags;
import lorrenia.com.gleawfamily.utils.FileUtils;
import lorrenia.com.gleawfamily.utils.StringUtils;
import lorrenia.com.gleawfamily.utils.Utility;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityShareConfirmFragment extends DialogFragment {

    /**
     * Package-private so that CommunityShareConfirmFragment_ViewBinding can assign these views
     * directly.
     */
    Button btnAccept;
    Button btnDecline;
    CheckBox cbCommunityShare1;
    CheckBox cbCommunityShare2;
    RelativeLayout rlProgress;
    TextView tvNote;

    /**
     * While this is null, onAcceptClick does nothing at all.
     */
    private AcceptListener acceptListener;
    /**
     * Starts empty and is replaced in onCreateDialog when the arguments hold "lorreniaCodes".
     */
    private List<DirectoryItem> directoryItems = new ArrayList<>();
    /**
     * The back-key handler treats a non-null value as an upload in progress, and onDismiss
     * disposes it.
     */
    private Disposable disposable;
    /**
     * First filled by fillUploadParams, then replaced wholesale by the map the uploader emits, and
     * finally sent by submitCommunityShare.
     */
    private HashMap<String, String> uploadParams = new HashMap<>();
    /**
     * Non-null while the leave-confirmation alert is showing, which stops a second alert from
     * being stacked.
     */
    private AlertDialog.Builder alertBuilder;

    /**
     * setClickable rather than setEnabled is used on the buttons, so locking does not disturb the
     * enabled state that updateAcceptEnabled keeps for Accept.
     */
    private void lockInputs() {
        rlProgress.setVisibility(View.VISIBLE);
        btnAccept.setClickable(false);
        btnDecline.setClickable(false);
        cbCommunityShare1.setEnabled(false);
        cbCommunityShare2.setEnabled(false);
    }

    private void buildUploadParams() {
        // The upload runs on the io scheduler, and callbacks arrive on the main thread so they can
        // touch the views.
        new DirectoryUploaderFactory()
                .createUploader()
                .upload(getActivity(), directoryItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HashMap<String, String>>() {
                    @Override
                    public void onNext(HashMap<String, String> params) {
                        // Each emission replaces the whole map, so only the last map emitted is
                        // submitted.
                        uploadParams = params;
                    }

                    @Override
                    public void onComplete() {
                        // The second stage starts only after the upload stream completes without
                        // error.
                        submitCommunityShare();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Inputs are unlocked so the user can retry. The dialog stays open, and
                        // back no longer asks about a running upload.
                        disposable = null;
                        unlockInputs();
                        Toast.makeText(getActivity(), "Something went wrong please try again", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that the back-key handler and onDismiss can see the running
                        // upload.
                        disposable = d;
                    }
                });
    }

    private void submitCommunityShare() {
        // The host activity must be a BaseActivity, because both the token and the device id are
        // read through that cast.
        ApiClient.getDirectoryService()
                .communityShare(((BaseActivity) getActivity()).getApiToken(), ((BaseActivity) getActivity()).getAndroidId(), uploadParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // Inputs are unlocked and the dialog closes on success and on failure
                        // alike; only the toast text differs.
                        unlockInputs();
                        Toast.makeText(getContext(), "Uploaded Successfully", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        unlockInputs();
                        Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The upload's subscription is replaced by this one, so a dismiss now
                        // cancels the request instead.
                        CommunityShareConfirmFragment.this.disposable = disposable;
                    }
                });
    }

    public void onAcceptClick() {
        if (acceptListener != null) {
            // The listener hears true before validation or the network check, so it is told of
            // acceptance even when nothing is sent afterwards.
            acceptListener.onAccept(true);
            // The whole batch is rejected if any item lacks a location name, lorrenia code or image
            // name.
            if (fillUploadParams(directoryItems)) {
                // Connectivity is checked only once, before starting; a drop during the upload
                // surfaces through onError.
                if (Utility.isNetworkConnected(getActivity())) {
                    lockInputs();
                    buildUploadParams();
                } else {
                    Toast.makeText(getActivity(), "No internet available", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "For community share location image, location name, and LORRENIA Code is required.", Toast.LENGTH_LONG).show();
            }


        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onCheckChanged(CompoundButton view, boolean isChecked) {
        // Both check boxes report here, and the method re-reads both boxes rather than using the
        // arguments.
        updateAcceptEnabled();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_communityshare_confirm, null);
        // The views are null until this bind runs, so tvNote and the other fields may be used only
        // after it.
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        if (FeatureFlags.isBeta()) {
            tvNote.setVisibility(View.GONE);
        }
        Drawable d = new ColorDrawable(Color.BLACK);
        // An alpha of 10 out of 255 leaves the backdrop almost fully transparent.
        d.setAlpha(10);
        dialog.getWindow().setBackgroundDrawable(d);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // An outside tap closes the dialog, and onDismiss then cancels any running stage.
        dialog.setCanceledOnTouchOutside(true);

        if (getArguments().containsKey("lorreniaCodes")) {
            // When this key is absent the list stays empty; fillUploadParams then loops zero times
            // and returns true, so an empty map would be sent.
            directoryItems = Parcels.unwrap(getArguments().getParcelable("lorreniaCodes"));
        }

        // While an upload is running, ask before leaving on back press
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (disposable != null) {
                    if (alertBuilder != null) {
                        // Returning false hands the key back to the dialog's normal handling
                        // instead of opening a second alert.
                        return false;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.LorreniaAlertDialogStyle);
                    builder.setTitle(getContext().getResources().getString(R.string.app_name));
                    builder.setMessage(getContext().getResources().getString(R.string.strCommunityShare_Uploading));
                    alertBuilder = builder;
                    alertBuilder.setPositiveButton(R.string.ok, (alert, which) -> {
                        alert.dismiss();
                        alertBuilder = null;
                        // Confirming closes the share dialog, and its onDismiss disposes the
                        // running stage.
                        dismiss();
                    });
                    alertBuilder.setNegativeButton(R.string.no, (alert, which) -> {
                        alert.dismiss();
                        // Declining only closes the alert, and the upload keeps running.
                        alertBuilder = null;
                    });
                    alertBuilder.show();
                    // Consuming the key keeps the share dialog open while the user decides.
                    return true;
                }
            }
            return false;
        });

        return dialog;

    }

    public void onDeclineClicked() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Disposing stops callbacks from the upload or the request from reaching views after the
        // dialog has closed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDismiss(dialog);
    }

    /**
     * Items are wrapped with Parceler under "lorreniaCodes", the same key onCreateDialog reads.
     */
    public static CommunityShareConfirmFragment newInstance(List<DirectoryItem> directoryItems) {
        CommunityShareConfirmFragment fragment = new CommunityShareConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("lorreniaCodes", Parcels.wrap(directoryItems));
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setAcceptListener(AcceptListener acceptListener) {
        this.acceptListener = acceptListener;
    }

    private void updateAcceptEnabled() {
        // For example, ticking box 1 alone leaves Accept disabled; ticking box 2 as well enables
        // it; unticking either disables it again.
        if (cbCommunityShare1.isChecked() && cbCommunityShare2.isChecked()) {
            btnAccept.setEnabled(true);
        } else {
            btnAccept.setEnabled(false);
        }
    }

    private void unlockInputs() {
        rlProgress.setVisibility(View.GONE);
        btnAccept.setClickable(true);
        btnDecline.setClickable(true);
        cbCommunityShare1.setEnabled(true);
        cbCommunityShare2.setEnabled(true);
    }

    /**
     * Returns false at the first item missing a location name, lorrenia code or image name. Keys
     * already written for earlier items stay in the map. For example, if item 0 is valid and item
     * 1 has no name, the map holds only groups[0][...] and the result is false.
     */
    private boolean fillUploadParams(List<DirectoryItem> items) {
        // Clearing first drops fields left from an earlier attempt, such as a longer list or a
        // failed validation.
        uploadParams.clear();
        for (int i = 0; i < items.size(); i++) {
            DirectoryItem item = items.get(i);

            if (StringUtils.isEmpty(item.getLocationName()) || StringUtils.isEmpty(item.getLorreniaCode()) || StringUtils.isEmpty(item.getImageName())) {
                return false;
            }

            if (StringUtils.isEmpty(item.getGroup_Name())) {
                // An item with no group name is filed as "UNCLASSIFIED" rather than rejected.
                uploadParams.put("groups[" + i + "][" + "group_name" + "]", "UNCLASSIFIED");
            } else
                uploadParams.put("groups[" + i + "][" + "group_name" + "]", StringUtils.normalize(item.getGroup_Name()));
            // Keys are indexed by list position; for i = 2 this writes "groups[2][name]".
            uploadParams.put("groups[" + i + "][" + "name" + "]", StringUtils.normalize(item.getLocationName()));
            uploadParams.put("groups[" + i + "][" + "image_display_name" + "]", StringUtils.normalize(FileUtils.getImageFileName(item, false)));
            uploadParams.put("groups[" + i + "][" + "lorrenia_code" + "]", StringUtils.normalize(item.getLorreniaCode()));
            uploadParams.put("groups[" + i + "][" + "image" + "]", StringUtils.normalize(item.getImageName()));
            uploadParams.put("groups[" + i + "][" + "phone" + "]", StringUtils.normalize(item.getPhoneNumber()));
            uploadParams.put("groups[" + i + "][" + "url" + "]", StringUtils.normalize(item.getUrl()));
            uploadParams.put("groups[" + i + "][" + "address" + "]", StringUtils.normalize(item.getAddress()));
            uploadParams.put("groups[" + i + "][" + "directory_description" + "]", StringUtils.normalize(item.getDescription()));
        }
        return true;
    }

    public interface AcceptListener {
        void onAccept(boolean isAccepted);
    }
}
