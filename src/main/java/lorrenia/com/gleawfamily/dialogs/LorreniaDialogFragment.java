/*
 * Shows a full-screen dialog that lists either map actions or share actions for one DirectoryItem
 * or a list of them, and runs the action the user picks. A newInstance factory packs the items,
 * flags, ShareMode and dialog type into the arguments. onCreateDialog inflates the layout and
 * binds the views; onActivityCreated then reads the arguments into fields, builds the menu rows
 * and hands them to LorreniaDialogRecyclerAdapter. A tap on a row goes from ViewHolder.onClick to
 * accept, which dispatches on the row's drawable id. Most actions choose their data by shareMode:
 * directoryItem for MAIN_SCREEN and the single-list modes, directoryItems for the _MULTIPLE modes.
 */
package lorrenia.com.gleawfamily.dialogs;

import android.support.v4.util.Pair;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidbook.lorreniaFree.R;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Observable;
import io.reactivex.Observer;
import lorrenia.com.gleawfamily.AddLorreniaDirectoryActivity;
import lorrenia.com.gleawfamily.BaseActivity;
import lorrenia.com.gleawfamily.LorreniaGetLorreniaActivity;
import lorrenia.com.gleawfamily.LorreniaVerbalActivity;
import lorrenia.com.gleawfamily.callbacks.ValueCallback;
import lorrenia.com.gleawfamily.pro.SecureVehicleMsgActivity;
import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem;
import lorrenia.com.gleawfamily.utils.AppConstant;
import lorrenia.com.gleawfamily.utils.FeatureFlags;
import lorrenia.com.gleawfamily.utils.FileUtils;
import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.StringUtils;
import lorrenia.com.gleawfamily.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's ValueCallback, so accept receives every tapped row. The map, THIS WAY
 * and code-check actions cast getActivity() to BaseActivity, so the host must be one.
 */
public class LorreniaDialogFragment extends DialogFragment implements ValueCallback<Pair<Integer, String>>, DialogInterface.OnDismissListener {
    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.rv_dialog_item)
    RecyclerView rvLorreniaItem;

    @BindView(R.id.llProgress)
    LinearLayout llProgress;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    /**
     * buildMapItems and buildShareItems both append to this one list and return it. The adapter
     * keeps that same list, so the rows shown are exactly those appended in onActivityCreated.
     */
    private List<Pair<Integer, String>> menuItems = new ArrayList<>();
    /**
     * Set only from the arguments in onActivityCreated; each stays false when its key is absent.
     * showShare is read from the value the map factories store under "share", which is their
     * addToDirectory parameter.
     */
    private boolean showThisWay, showAddToDirectory, showShare, showGetLorrenia;
    /**
     * Stays null when no ARG_SHARE_TYPE argument is present. A Java switch given null throws
     * NullPointerException, so the switches below need this field set; each factory stores the
     * value it is passed.
     */
    private ShareMode shareMode;
    /**
     * Filled only by the list factory; the single-item factories leave it empty. The _MULTIPLE
     * branches that call get(0) therefore need at least one item.
     */
    private List<DirectoryItem> directoryItems = new ArrayList<>();
    private DismissListener dismissListener;
    /**
     * The single item used by MAIN_SCREEN, DIRECTORY_LIST and DOWNLOAD_DIRECTORY_LIST. It stays
     * null when the dialog was built from a list.
     */
    private DirectoryItem directoryItem;
    /**
     * Becomes true only for DIRECTORY_LIST and DIRECTORY_LIST_MULTIPLE, and it adds the Community
     * Share row.
     */
    private boolean showCommunityShare = false;
    /**
     * buildMapUri passes this to encodeCodeWithLength. Only the six-argument map factory sets it;
     * otherwise it stays at its initial empty value.
     */
    private String offset = "";

    /**
     * Chooses where the data comes from and how text is laid out. The _MULTIPLE modes read
     * directoryItems and the others read directoryItem. The DOWNLOAD_ modes differ only in
     * sendEmail, where the image is fetched with Glide from getImageName instead of being taken as
     * a file in the pictures directory.
     */
    public enum ShareMode {
        MAIN_SCREEN, DIRECTORY_LIST, DIRECTORY_LIST_MULTIPLE, DOWNLOAD_DIRECTORY_LIST, DOWNLOAD_DIRECTORY_LIST_MULTIPLE
    }

    /**
     * Receives the drawable id of each chosen row after accept has run its action, except for the
     * Share row.
     */
    SelectionListener selectionListener;

    public LorreniaDialogFragment() {
    }

    /**
     * onCreateDialog has already bound the views by the time this runs, so rvLorreniaItem is
     * available here. Each argument is read only if its key is present; otherwise the field keeps
     * its default.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rvLorreniaItem.setLayoutManager(new LinearLayoutManager(getActivity()));
        Bundle b = getArguments();
        // With no arguments nothing is read and no adapter is set, so the list stays empty.
        if (b != null) {
            if (b.containsKey("lorreniaCodes"))
                directoryItems = org.parceler.Parcels.unwrap(b.getParcelable("lorreniaCodes"));
            if (b.containsKey("thisWay"))
                showThisWay = b.getBoolean("thisWay");
            if(b.containsKey("ARG_OFFSET"))
                offset = b.getString("ARG_OFFSET");
            if (b.containsKey("addToDirectory"))
                showAddToDirectory = b.getBoolean("addToDirectory");
            if (b.containsKey("share"))
                showShare = b.getBoolean("share");
            if (b.containsKey("ARG_SHOW_GET_LORRENIA"))
                showGetLorrenia = b.getBoolean("ARG_SHOW_GET_LORRENIA");
            if (b.containsKey("ARG_SHARE_TYPE"))
                shareMode = (ShareMode) b.getSerializable("ARG_SHARE_TYPE");
            // Checked only after ARG_SHARE_TYPE has been read, so MAIN_SCREEN and the DOWNLOAD_
            // modes never get Community Share.
            if (shareMode == ShareMode.DIRECTORY_LIST || shareMode == ShareMode.DIRECTORY_LIST_MULTIPLE)
                showCommunityShare = true;
            if (b.containsKey("ARG_DIRECTORY_ITEM"))
                directoryItem = org.parceler.Parcels.unwrap(b.getParcelable("ARG_DIRECTORY_ITEM"));

            // When dialog_type is missing, neither branch runs, no adapter is set and no rows
            // appear.
            DialogType dialogType = (DialogType) b.getSerializable("dialog_type");
            if (dialogType == DialogType.FOR_MAP) {
                rvLorreniaItem.setAdapter(new LorreniaDialogRecyclerAdapter(buildMapItems(), this));
                if (tvDialogTitle != null) {
                    // A FOR_MAP dialog whose shareMode is null keeps whatever title the layout
                    // supplies.
                    if (this.shareMode == ShareMode.MAIN_SCREEN)
                        tvDialogTitle.setText(getActivity().getResources().getString(R.string.select_map_text));
                    else if (shareMode == ShareMode.DIRECTORY_LIST
                            || shareMode == ShareMode.DIRECTORY_LIST_MULTIPLE
                            || shareMode == ShareMode.DOWNLOAD_DIRECTORY_LIST
                            || shareMode == ShareMode.DOWNLOAD_DIRECTORY_LIST_MULTIPLE)
                        tvDialogTitle.setText(getActivity().getResources().getString(R.string.share_your_lorrenia));
                }

            } else if (dialogType == DialogType.FOR_SHARE) {
                rvLorreniaItem.setAdapter(new LorreniaDialogRecyclerAdapter(buildShareItems(), this));
                if (tvDialogTitle != null) {
                    tvDialogTitle.setText(getActivity().getResources().getString(R.string.share_your_lorrenia));
                }
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.lorrenia_dialog, null);
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        // Alpha 230 out of 255 makes the black backdrop about 90% opaque, so the screen behind
        // shows only faintly.
        Drawable d = new ColorDrawable(Color.BLACK);
        d.setAlpha(230);
        dialog.getWindow().setBackgroundDrawable(d);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        // A tap outside cancels the dialog. Cancelling also dismisses it, so onDismiss and the
        // DismissListener still run.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before DialogFragment's own dismiss handling in super.onDismiss.
        if (dismissListener != null)
            dismissListener.onDismiss();
        super.onDismiss(dialog);
    }

    @OnClick({R.id.btn_close})
    public void onViewClick(View v) {
        if (v.getId() == R.id.btn_close) {
            dismiss();
        }
    }

    /**
     * Map menu for one item, with no offset. The addToDirectory argument is stored under "share",
     * so it controls the Share row of the map menu, not an Add to Directory row.
     */
    public static LorreniaDialogFragment newInstance(DirectoryItem directoryItem, boolean thisWay, boolean addToDirectory, boolean showGetLorrenia, ShareMode shareMode) {
        LorreniaDialogFragment lorreniaDialogFragment = new LorreniaDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("dialog_type", DialogType.FOR_MAP);
        args.putParcelable("ARG_DIRECTORY_ITEM", org.parceler.Parcels.wrap(directoryItem));
        args.putBoolean("thisWay", thisWay);
        args.putBoolean("share", addToDirectory);
        args.putBoolean("ARG_SHOW_GET_LORRENIA", showGetLorrenia);
        args.putSerializable("ARG_SHARE_TYPE", shareMode);
        lorreniaDialogFragment.setArguments(args);
        return lorreniaDialogFragment;
    }

    /**
     * Same as the five-argument map factory, plus ARG_OFFSET, which buildMapUri uses when it
     * re-encodes the position.
     */
    public static LorreniaDialogFragment newInstance(DirectoryItem directoryItem, boolean thisWay, boolean addToDirectory, boolean showGetLorrenia, ShareMode shareMode, String offset) {
        LorreniaDialogFragment lorreniaDialogFragment = new LorreniaDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("dialog_type", DialogType.FOR_MAP);
        args.putParcelable("ARG_DIRECTORY_ITEM", org.parceler.Parcels.wrap(directoryItem));
        args.putBoolean("thisWay", thisWay);
        args.putBoolean("share", addToDirectory);
        args.putBoolean("ARG_SHOW_GET_LORRENIA", showGetLorrenia);
        args.putSerializable("ARG_SHARE_TYPE", shareMode);
        args.putString("ARG_OFFSET", offset);
        lorreniaDialogFragment.setArguments(args);
        return lorreniaDialogFragment;
    }

    /**
     * Share menu for one item; here addToDirectory controls the Add to Directory row.
     * showShareDialog calls this with false.
     */
    public static LorreniaDialogFragment newInstance(DirectoryItem directoryItem, boolean addToDirectory, ShareMode shareMode) {
        LorreniaDialogFragment lorreniaDialogFragment = new LorreniaDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("dialog_type", DialogType.FOR_SHARE);
        args.putParcelable("ARG_DIRECTORY_ITEM", org.parceler.Parcels.wrap(directoryItem));
        args.putBoolean("addToDirectory", addToDirectory);
        args.putSerializable("ARG_SHARE_TYPE", shareMode);
        lorreniaDialogFragment.setArguments(args);
        return lorreniaDialogFragment;
    }

    /**
     * Share menu for several items. No directoryItem is stored, so actions fall back to the list
     * and use get(0) where they need a single code.
     */
    public static LorreniaDialogFragment newInstance(List<DirectoryItem> directoryItems, boolean addToDirectory, ShareMode shareMode) {
        LorreniaDialogFragment lorreniaDialogFragment = new LorreniaDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("dialog_type", DialogType.FOR_SHARE);
        args.putBoolean("addToDirectory", addToDirectory);
        args.putParcelable("lorreniaCodes", org.parceler.Parcels.wrap(directoryItems));
        args.putSerializable("ARG_SHARE_TYPE", shareMode);
        lorreniaDialogFragment.setArguments(args);
        return lorreniaDialogFragment;
    }

    /**
     * Replaces any earlier listener. onDismiss calls it on every dismissal, including a cancel and
     * the close button.
     */
    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void accept(Pair<Integer, String> value) {
        // Dispatches on the tapped row's drawable id, which also serves as its action key. An id
        // with no case runs no action but still reaches the selection listener.
        switch (value.first) {
            case R.drawable.icon_google_map:
                openGoogleMaps();
                break;
            case R.drawable.ic_this_way:
                openThisWay();
                break;
            case R.drawable.ic_google_earth:
                openGoogleEarth();
                break;
            case R.drawable.icon_other_map:
                openGenericMap();
                break;
            case R.drawable.ic_share_get_lorrenia:
                openGetLorrenia();
                break;
            case R.drawable.icon_s_fb:
                shareFacebook();
                break;
            case R.drawable.icon_s_tweter:
                shareTwitter();
                break;
            case R.drawable.icon_s_cc:
                copyToClipboard();
                // Clipboard copy is the only action that closes the dialog; the other actions
                // leave it open behind whatever they launch.
                dismiss();
                break;
            case R.drawable.ic_share_add_dir:
                // The new DirectoryItem is built from the code alone, so no other field of the
                // current item is passed along. A list of items offers its first item's code.
                getActivity().startActivity(AddLorreniaDirectoryActivity.createIntent(1, getActivity(), new DirectoryItem((this.directoryItem != null ? this.directoryItem : directoryItems.get(0)).getLorreniaCode())));
                break;
            case R.drawable.icon_s_mail:
                shareByEmail();
                break;
            case R.drawable.icon_s_txt:
                shareByText();
                break;
            case R.drawable.ic_share_verbal_lorrenia:
                openPhoneticCode();
                break;
            case R.drawable.ic_secure_vehical_message:
                openSecureVehicleMessage();
                break;
            case R.drawable.ic_icon_share:
                // Opens a second dialog of share type and returns early, so the selection listener
                // is not told about this row.
                showShareDialog();
                return;
            case R.drawable.icon_s_cs:
                openCommunityShare();
                break;
        }
        if (selectionListener != null) {
            selectionListener.onSelected(value.first);
        }
    }

    private void shareFacebook() {
        shareToPlatform(AppConstant.SharePlatform.FACEBOOK);
    }

    private void shareTwitter() {
        shareToPlatform(AppConstant.SharePlatform.TWITTER);
    }

    /**
     * Builds the plain share text without image names. The text goes to the clipboard as well as
     * into EXTRA_TEXT, and the intent is sent to the first installed app whose package matches the
     * platform. For Facebook, the toast asks the user to paste, which relies on that clipboard
     * copy.
     */
    public void shareToPlatform(AppConstant.SharePlatform platform) {
        final String text = buildShareText(false);
        Utility.copyToClipboard(getActivity(), text, false);
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        launchPlatformShare(shareIntent, platform);
        if (platform.equals(AppConstant.SharePlatform.FACEBOOK)) {
            showToast(getActivity(), "If you wish to share text to facebook, you need to long press to paste text");
        }
    }

    /**
     * Long-duration toast helper used for the platform messages.
     */
    public void showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Starts the secure vehicle message screen with one code: directoryItem's code for the single
     * modes, and the first list item's code for the _MULTIPLE modes.
     */
    private void openSecureVehicleMessage() {
        String lorreniaCode = "";
        switch (shareMode) {
            case MAIN_SCREEN:
                lorreniaCode = directoryItem.getLorreniaCode();
                break;
            case DIRECTORY_LIST:
                lorreniaCode = this.directoryItem.getLorreniaCode();
                break;
            case DOWNLOAD_DIRECTORY_LIST:
                lorreniaCode = this.directoryItem.getLorreniaCode();
                break;
            case DIRECTORY_LIST_MULTIPLE:
                lorreniaCode = directoryItems.get(0).getLorreniaCode();
                break;
            case DOWNLOAD_DIRECTORY_LIST_MULTIPLE:
                lorreniaCode = directoryItems.get(0).getLorreniaCode();
                break;
        }
        getActivity().startActivity(SecureVehicleMsgActivity.createIntent(getActivity(), lorreniaCode));
    }

    /**
     * Only MAIN_SCREEN, DIRECTORY_LIST and DOWNLOAD_DIRECTORY_LIST open the share dialog, each for
     * directoryItem with Add to Directory off. The _MULTIPLE modes have no case, so nothing opens.
     * This dialog stays open beneath the new one.
     */
    private void showShareDialog() {
        switch (shareMode) {
            case MAIN_SCREEN:
                LorreniaDialogFragment dialogFragment = LorreniaDialogFragment.newInstance(directoryItem, false, ShareMode.MAIN_SCREEN);
                dialogFragment.show(getActivity().getSupportFragmentManager(), LorreniaDialogFragment.class.getSimpleName());
                break;
            case DIRECTORY_LIST:
                dialogFragment = LorreniaDialogFragment.newInstance(directoryItem, false, shareMode);
                dialogFragment.show(getActivity().getSupportFragmentManager(), LorreniaDialogFragment.class.getSimpleName());
                break;
            case DOWNLOAD_DIRECTORY_LIST:
                dialogFragment = LorreniaDialogFragment.newInstance(directoryItem, false, shareMode);
                dialogFragment.show(getActivity().getSupportFragmentManager(), LorreniaDialogFragment.class.getSimpleName());
                break;
        }
    }

    /**
     * Builds an ACTION_SEND_MULTIPLE mail intent whose text includes image names and, in the
     * directory modes, attaches images. The subject and attachments are filled in on an io thread.
     * The body, the NEW_TASK flag and the launch follow on the main thread in onComplete.
     */
    public void sendEmail() {
        // Pictures directory as a string; it is the parent folder of the local image files in the
        // non-download modes.
        String saveTo = FileUtils.getPicturesDir(getActivity()) + "";
        final ArrayList<Uri> uris = new ArrayList<>();
        final Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The rfc822 type is kept only when no branch replaces it: MAIN_SCREEN, or a single item
        // with a blank image name.
        emailIntent.setType("message/rfc822");
        final String text = buildShareText(true);
        // Attachments are collected off the main thread, the mail app is started once that completes
        Observable.create(emitter -> {
            switch (shareMode) {
                case MAIN_SCREEN:
                    // MAIN_SCREEN puts only the code in the subject and attaches nothing.
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "LORRENIA Code " + directoryItem.getLorreniaCode());
                    break;
                case DIRECTORY_LIST:
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, buildDirectorySummary());
                    if (!StringUtils.isBlank(directoryItem.getImageName())) {
                        // The local file is named by FileUtils.getImageFileName and placed under
                        // saveTo, and its path becomes a file URI before getShareUris processes
                        // the list.
                        File imageFile = new File(saveTo, FileUtils.getImageFileName(directoryItem, false));
                        Uri imageUri = Uri.parse("file:///" + imageFile.getAbsolutePath());
                        uris.add(imageUri);
                        emailIntent.setType("application/image");
                        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, FileUtils.getShareUris(uris, getContext()));
                        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    break;
                case DOWNLOAD_DIRECTORY_LIST:
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, buildDirectorySummary());
                    if (!StringUtils.isBlank(directoryItem.getImageName())) {
                        // submit().get() blocks this io thread until Glide has the file. A failure
                        // is thrown out of the lambda and arrives in onError.
                        File imageFile = com.bumptech.glide.Glide.with(getActivity()).downloadOnly().load(directoryItem.getImageName()).submit().get();
                        Uri imageUri = Uri.parse("file:///" + imageFile.getAbsolutePath());
                        uris.add(imageUri);
                        emailIntent.setType("application/image");
                        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, FileUtils.getShareUris(uris, getContext()));
                        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    break;
                case DIRECTORY_LIST_MULTIPLE:
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, buildDirectorySummary());
                    // Each item with a non-blank image name adds one URI. The attachment type,
                    // extras and read-permission flag are set even if no URI was added.
                    for (DirectoryItem item : directoryItems) {
                        if (!StringUtils.isBlank(item.getImageName())) {
                            File imageFile = new File(saveTo, FileUtils.getImageFileName(item, false));
                            Uri imageUri = Uri.parse("file:///" + imageFile.getAbsolutePath());
                            uris.add(imageUri);

                        }
                    }
                    emailIntent.setType("application/image");
                    emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, FileUtils.getShareUris(uris, getContext()));
                    emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    break;
                case DOWNLOAD_DIRECTORY_LIST_MULTIPLE:
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, buildDirectorySummary());
                    for (DirectoryItem item : directoryItems) {
                        String imageUrl = item.getImageName();
                        if (!StringUtils.isBlank(imageUrl)) {
                            // As for a single item, a failed download ends in onError's toast.
                            File imageFile = com.bumptech.glide.Glide.with(getActivity()).downloadOnly().load(imageUrl).submit().get();
                            Uri imageUri = Uri.parse(imageFile.getAbsolutePath());
                            uris.add(imageUri);
                        }
                    }
                    emailIntent.setType("application/image");
                    emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, FileUtils.getShareUris(uris, getContext()));
                    emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    break;
            }
            // Nothing is emitted through onNext; completion alone hands control to the main
            // thread.
            emitter.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        if (llProgress != null) {
                            llProgress.setVisibility(View.VISIBLE);
                            rvLorreniaItem.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(Object object) {

                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Unable to download image to share via Email!", Toast.LENGTH_SHORT).show();
                            if (llProgress != null) {
                                llProgress.setVisibility(View.GONE);
                                rvLorreniaItem.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // If the fragment was detached while the io work ran, nothing is launched.
                        if (getActivity() != null) {
                            if (llProgress != null) {
                                llProgress.setVisibility(View.GONE);
                                rvLorreniaItem.setVisibility(View.VISIBLE);
                            }
                            emailIntent.putExtra(Intent.EXTRA_TEXT, text);
                            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Any exception from startActivity, such as no app for the intent, is
                            // shown as a toast.
                            try {
                                startActivity(emailIntent);
                            } catch (Exception e) {
                                Toast.makeText(getActivity(), "No email client found", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void shareByEmail() {
        sendEmail();
    }

    private void shareByText() {
        shareBySms();
    }

    /**
     * Copies one code: the single item's, or for the _MULTIPLE modes the first item's, or an empty
     * string when the list is empty. The same string is also saved in preferences under
     * CLIP_BOARD.
     */
    private void copyToClipboard() {
        String stringToBeCopied = "";
        switch (shareMode) {
            case MAIN_SCREEN:
                stringToBeCopied = directoryItem.getLorreniaCode();
                break;
            case DIRECTORY_LIST:
                stringToBeCopied = directoryItem.getLorreniaCode();
                break;
            case DOWNLOAD_DIRECTORY_LIST:
                stringToBeCopied = directoryItem.getLorreniaCode();
                break;
            case DIRECTORY_LIST_MULTIPLE:
            case DOWNLOAD_DIRECTORY_LIST_MULTIPLE:
                if (directoryItems != null && directoryItems.size() > 0)
                    stringToBeCopied = directoryItems.get(0).getLorreniaCode();
                break;
        }
        Utility.copyToClipboard(getActivity(), stringToBeCopied, true);
        PreferenceHelper.putString(getActivity(), PreferenceHelper.PrefFile.GLEAWTEXT, PreferenceHelper.PrefKey.CLIP_BOARD, stringToBeCopied);
    }

    /**
     * Checks one list: directoryItems when there is no single item, otherwise a one-element list
     * holding directoryItem. The confirmation dialog opens only if every item in that list passes
     * hasRequiredFields.
     */
    private void openCommunityShare() {
        CommunityShareConfirmFragment dialog = null;
        List<DirectoryItem> directoryItemList = null;
        if (directoryItem == null) {
            dialog = CommunityShareConfirmFragment.newInstance(directoryItems);
            directoryItemList = directoryItems;
        } else {
            directoryItemList = new ArrayList<>();
            directoryItemList.add(directoryItem);
            dialog = CommunityShareConfirmFragment.newInstance(directoryItemList);
        }
        if (hasRequiredFields(directoryItemList)) {
            dialog.setAcceptListener(value -> System.out.println("Accept"));
            dialog.show(getActivity().getSupportFragmentManager(), CommunityShareConfirmFragment.class.getSimpleName());
        } else {
            Toast.makeText(getContext(), "For community share location image, location name, and LORRENIA Code is required.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns false at the first item whose location name, code or image name is blank; an empty
     * list returns true. For example, one item with a code and a name but no image gives false,
     * and the caller then shows the toast.
     */
    private boolean hasRequiredFields(List<DirectoryItem> directoryItems) {
        for (int i = 0; i < directoryItems.size(); i++) {
            DirectoryItem item = directoryItems.get(i);
            if (StringUtils.isBlank(item.getLocationName()) || StringUtils.isBlank(item.getLorreniaCode()) || StringUtils.isBlank(item.getImageName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Passes the phonetic screen one code by the same rule as the secure vehicle message: the
     * single item's code, or the first list item's code.
     */
    private void openPhoneticCode() {
        Intent intent = new Intent(getActivity(), LorreniaVerbalActivity.class);
        switch (shareMode) {
            case MAIN_SCREEN:
                intent.putExtra("EXTRA_LORRENIA_CODE", directoryItem.getLorreniaCode());
                break;
            case DIRECTORY_LIST:
                intent.putExtra("EXTRA_LORRENIA_CODE", directoryItem.getLorreniaCode());
                break;
            case DOWNLOAD_DIRECTORY_LIST:
                intent.putExtra("EXTRA_LORRENIA_CODE", directoryItem.getLorreniaCode());
                break;
            case DIRECTORY_LIST_MULTIPLE:
            case DOWNLOAD_DIRECTORY_LIST_MULTIPLE:
                intent.putExtra("EXTRA_LORRENIA_CODE", directoryItems.get(0).getLorreniaCode());
                break;
        }
        startActivity(intent);
    }

    /**
     * Reads directoryItem only, so a dialog built from a list shows the toast instead of opening
     * the screen.
     */
    private void openGetLorrenia() {
        Intent getLorrenia = new Intent(getActivity(), LorreniaGetLorreniaActivity.class);
        if (directoryItem != null) {
            getLorrenia.putExtra("EXTRA_LORRENIA_CODE", directoryItem.getLorreniaCode());
            startActivity(getLorrenia);
        } else {
            Toast.makeText(getActivity(), "lorrenia code not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs directoryItem and a BaseActivity host. A code that fails isValidDgcCode shows the
     * host's malformed-code error instead of opening THIS WAY.
     */
    private void openThisWay() {
        String lorreniaCode = directoryItem.getLorreniaCode();
        if (Utility.isValidDgcCode(lorreniaCode)) {
            Intent intent = ((BaseActivity) getActivity()).buildThisWayIntent(null, lorreniaCode, "", directoryItem.getImageName());
            getActivity().startActivity(intent);
        } else {
            ((BaseActivity) getActivity()).showMalformedCodeError();
        }
    }

    /**
     * Targets the Google Maps activity by explicit class. If that app is missing, startActivity
     * throws ActivityNotFoundException and a toast is shown. A null URI from buildMapUri launches
     * nothing.
     */
    private void openGoogleMaps() {
        try {
            Uri gmmIntentUri = buildMapUri();
            if (gmmIntentUri != null) {
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(mapIntent);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No supported map found.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lets the system choose any app that handles the geo URI. An invalid code has already shown
     * its error in buildMapUri, so nothing is launched.
     */
    private void openGenericMap() {
        try {
            Uri gmmIntentUri = buildMapUri();
            if (gmmIntentUri != null)
                startActivity(new Intent(Intent.ACTION_VIEW, gmmIntentUri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No supported map found.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Launches only if an installed package matches GOOGLE_EARTH. Otherwise launchPlatformShare
     * shows a toast. An invalid code stops after buildMapUri's error.
     */
    private void openGoogleEarth() {
        final Uri gmmIntentUri = buildMapUri();
        if (gmmIntentUri == null)
            return;
        final Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        launchPlatformShare(mapIntent, AppConstant.SharePlatform.GOOGLE_EARTH);
    }

    /**
     * Turns directoryItem's code into a geo URI, or shows the malformed-code error and returns
     * null. The decoded latitude and longitude are narrowed to float through their string form,
     * then re-encoded with the same length as the original code.
     */
    private Uri buildMapUri() {
        Uri gmmIntentUri = null;
        final String lorreniaCode = this.directoryItem.getLorreniaCode();
        if (Utility.isValidDgcCode(lorreniaCode)) {
            LatLng latLng = ((BaseActivity) getActivity()).decodeLatLng(lorreniaCode, "");
            // Re-encode the position with the offset and decode it again before building the geo URI
            final String code = ((BaseActivity) getActivity()).encodeCodeWithLength(Float.parseFloat(String.valueOf(latLng.latitude)), Float.parseFloat(String.valueOf(latLng.longitude)), this.offset, lorreniaCode.length());
            latLng = ((BaseActivity) getActivity()).decodeLatLng(code, "");
            // %f prints six decimals, so latitude 12.5 and longitude -3.25 give
            // geo:12.500000,-3.250000?z=17&q=12.500000,-3.250000, which centres the map at zoom 17
            // and places a pin there.
            gmmIntentUri = Uri.parse(String.format("geo:%1$f,%2$f?z=17&q=%1$f,%2$f", latLng.latitude, latLng.longitude));
        } else {
            ((BaseActivity) getActivity()).showMalformedCodeError();
        }

        return gmmIntentUri;
    }

    /**
     * Lists every activity that can handle the intent and takes the first whose package name
     * contains the platform's string form, then makes the intent explicit for that activity. With
     * no match, a toast names the missing app for FACEBOOK, TWITTER and GOOGLE_EARTH; any other
     * platform ends with no message.
     */
    private void launchPlatformShare(Intent shareIntent, AppConstant.SharePlatform platform) {
        List<ResolveInfo> activities = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
        ResolveInfo ri = null;
        for (ResolveInfo resolveInfo : activities) {
            if (resolveInfo.activityInfo.packageName.contains(platform.toString())) {
                ri = resolveInfo;
                break;
            }
        }
        if (ri != null) {
            shareIntent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(shareIntent);
        } else {
            if (platform.equals(AppConstant.SharePlatform.FACEBOOK)) {
                showToast(getActivity(), "No Facebook app installed.");
            } else if (platform.equals(AppConstant.SharePlatform.TWITTER)) {
                showToast(getActivity(), "No Twitter app installed.");
            } else if (platform.equals(AppConstant.SharePlatform.GOOGLE_EARTH)) {
                showToast(getActivity(), "No Google earth app installed.");
            }
        }
    }

    /**
     * Google Map, Google Earth and Other Maps are always listed. The flags insert THIS WAY after
     * Google Map and add GET LORRENIA and Share at the end. With only showThisWay set, the rows
     * are Google Map, THIS WAY, Google Earth, Other Maps.
     */
    private List<Pair<Integer, String>> buildMapItems() {
        menuItems.add(new Pair<Integer, String>(R.drawable.icon_google_map, "Google Map"));
        if (showThisWay)
            menuItems.add(new Pair<Integer, String>(R.drawable.ic_this_way, "THIS WAY"));
        menuItems.add(new Pair<Integer, String>(R.drawable.ic_google_earth, "Google Earth"));
        menuItems.add(new Pair<Integer, String>(R.drawable.icon_other_map, "Other Maps"));
        if (showGetLorrenia)
            menuItems.add(new Pair<Integer, String>(R.drawable.ic_share_get_lorrenia, "GET LORRENIA"));
        if (showShare)
            menuItems.add(new Pair<Integer, String>(R.drawable.ic_icon_share, "Share"));
        return menuItems;
    }

    /**
     * Copy, Facebook, Twitter, Email, Text and Phonetic LORRENIA Code are always listed. The others
     * depend on flags and mode.
     */
    private List<Pair<Integer, String>> buildShareItems() {
        menuItems.add(new Pair<Integer, String>(R.drawable.icon_s_cc, "Copy to Clipboard"));
        menuItems.add(new Pair<Integer, String>(R.drawable.icon_s_fb, "Facebook"));
        menuItems.add(new Pair<Integer, String>(R.drawable.icon_s_tweter, "Twitter"));
        menuItems.add(new Pair<Integer, String>(R.drawable.icon_s_mail, "Email"));
        menuItems.add(new Pair<Integer, String>(R.drawable.icon_s_txt, "Text"));
        if (showCommunityShare)
            menuItems.add(new Pair<Integer, String>(R.drawable.icon_s_cs, "Community Share"));
        if (showAddToDirectory)
            menuItems.add(new Pair<Integer, String>(R.drawable.ic_share_add_dir, "Add to Directory"));
        // Secure Vehicle Message depends on FeatureFlags.isLimited() and sits just before the
        // phonetic row, which is always last.
        if (FeatureFlags.isLimited())
            menuItems.add(new Pair<Integer, String>(R.drawable.ic_secure_vehical_message, "Secure Vehicle Message"));
        menuItems.add(new Pair<Integer, String>(R.drawable.ic_share_verbal_lorrenia, "Phonetic LORRENIA Code"));
        return menuItems;
    }

    /**
     * Builds the SMS body and opens the messaging app through an sms: URI, with the body in the
     * sms_body extra. Each directory entry is "code  : name", a newline, the map URL built from
     * the trimmed code, and a blank line. Lists concatenate these blocks, and unlike
     * buildShareText the trailing newlines are kept.
     */
    public void shareBySms() {
        String msgBody = "";
        switch (shareMode) {
            case MAIN_SCREEN:
                msgBody = Utility.buildShareText(directoryItem.getLorreniaCode());
                break;
            case DIRECTORY_LIST:
                msgBody = directoryItem.getLorreniaCode() + "  : " + directoryItem.getLocationName() + "\n" + Utility.buildMapUrl(directoryItem.getLorreniaCode().trim()) + "\n\n";
                break;
            case DIRECTORY_LIST_MULTIPLE:
                for (DirectoryItem item : directoryItems) {
                    msgBody = msgBody + item.getLorreniaCode() + "  : " + item.getLocationName() + "\n" + Utility.buildMapUrl(item.getLorreniaCode().trim()) + "\n\n";
                }
                break;
            case DOWNLOAD_DIRECTORY_LIST:
                msgBody = directoryItem.getLorreniaCode() + "  : " + directoryItem.getLocationName() + "\n" + Utility.buildMapUrl(directoryItem.getLorreniaCode().trim()) + "\n\n";
                break;
            case DOWNLOAD_DIRECTORY_LIST_MULTIPLE:
                for (DirectoryItem item : directoryItems) {
                    msgBody = msgBody + item.getLorreniaCode() + "  : " + item.getLocationName() + "\n" + Utility.buildMapUrl(item.getLorreniaCode().trim()) + "\n\n";
                }
                break;
        }
        Intent smsBodyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
        smsBodyIntent.putExtra("sms_body", msgBody);
        smsBodyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(smsBodyIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No messaging app found.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Subject text for sendEmail's directory modes: "code  : name" for each item, each followed by
     * a newline. Two items A/Home and B/Work give "A  : Home\nB  : Work\n". MAIN_SCREEN returns an
     * empty string because sendEmail sets its own subject there.
     */
    private String buildDirectorySummary() {
        String subjectLine = "";
        switch (shareMode) {
            case MAIN_SCREEN:
                break;
            case DIRECTORY_LIST:
                subjectLine += directoryItem.getLorreniaCode() + "  : " + directoryItem.getLocationName();
                subjectLine += "\n";
                break;
            case DIRECTORY_LIST_MULTIPLE:
                for (DirectoryItem item : directoryItems) {
                    subjectLine += item.getLorreniaCode() + "  : " + item.getLocationName() + "\n";
                }
                break;
            case DOWNLOAD_DIRECTORY_LIST:
                subjectLine += directoryItem.getLorreniaCode() + "  : " + directoryItem.getLocationName();
                subjectLine += "\n";
                break;
            case DOWNLOAD_DIRECTORY_LIST_MULTIPLE:
                for (DirectoryItem item : directoryItems) {
                    subjectLine += item.getLorreniaCode() + "  : " + item.getLocationName() + "\n";
                }
                break;
        }
        return subjectLine;
    }

    /**
     * For lists, entries are joined with "\n" and the final newline is trimmed. For example, two
     * items give "A\nB". withImageName is passed to DirectoryItem.toString.
     */
    private String buildShareText(boolean withImageName) {
        String shareText = null;
        switch (shareMode) {
            case MAIN_SCREEN:
                shareText = Utility.buildShareText(directoryItem.getLorreniaCode());
                break;
            case DIRECTORY_LIST:
                // The appended newline is trimmed at once, together with any whitespace at the
                // ends of toString's output, so single-item text has the same form as list text.
                shareText = directoryItem.toString(withImageName) + "\n";
                shareText = shareText.trim();
                break;
            case DOWNLOAD_DIRECTORY_LIST:
                shareText = directoryItem.toString(withImageName) + "\n";
                shareText = shareText.trim();
                break;
            case DIRECTORY_LIST_MULTIPLE:
                shareText = "";
                for (DirectoryItem item : directoryItems) {
                    shareText += item.toString(withImageName) + "\n";
                }
                shareText = shareText.trim();
                break;
            case DOWNLOAD_DIRECTORY_LIST_MULTIPLE:
                shareText = "";
                for (DirectoryItem item : directoryItems) {
                    shareText += item.toString(withImageName) + "\n";
                }
                shareText = shareText.trim();
                break;
        }
        return shareText;
    }

    /**
     * FOR_MAP comes from the two map factories and FOR_SHARE from the two share factories;
     * onActivityCreated chooses the row builder by this value.
     */
    public enum DialogType {
        FOR_MAP, FOR_SHARE
    }

    /**
     * Called from onDismiss each time this dialog is dismissed.
     */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * The int passed in is the tapped row's drawable id, not a list position.
     */
    public interface SelectionListener {
        void onSelected(int position);
    }

    /**
     * Shows each pair as a row, with the Integer as the left drawable and the String as the text.
     * It keeps the list it is given rather than a copy, and each click goes back through listener.
     */
    public class LorreniaDialogRecyclerAdapter extends RecyclerView.Adapter<LorreniaDialogRecyclerAdapter.ViewHolder> {
        private List<Pair<Integer, String>> items = new ArrayList<>();
        private ValueCallback<Pair<Integer, String>> listener;

        LorreniaDialogRecyclerAdapter(List<Pair<Integer, String>> items, ValueCallback<Pair<Integer, String>> listener) {
            this.items = items;
            this.listener = listener;
        }

        private Pair<Integer, String> getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.cell_lorrenia_dialog, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // first is a drawable resource id and is drawn at the left edge; the zeros leave the
            // other sides empty.
            holder.tvCellItem.setCompoundDrawablesWithIntrinsicBounds(items.get(position).first, 0, 0, 0);
            holder.tvCellItem.setText(items.get(position).second);
        }

        /**
         * The whole row is the click target; onClick passes the pair at the holder's current
         * adapter position.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.tv_cell_item)
            TextView tvCellItem;

            public ViewHolder(View itemView) {
                super(itemView);
                // tvCellItem is filled through the matching _ViewBinding class before the click
                // listener is attached.
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(getItem(getAdapterPosition()));
                }
            }
        }
    }
}
