/*
 * Runs an update check in two network steps and then shows a dialog. start sends the app id, the
 * installed version code and the market to the check-version API. When that reply says the app is
 * not on the latest version, the get-last-version API is called, and its success opens either the
 * required or the optional update dialog. Both replies are read back from the static API objects
 * in VersionControlAPIs rather than passed along, so the dialogs depend on those stored responses.
 * Failures of either call are only logged.
 */
package ir.velrelix.offer.versionControl;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import ir.velrelix.offer.dialog.ScrollableYesNoDialog;
import ir.velrelix.offer.dialog.YesNoDialog;
import ir.velrelix.offer.helper.IntentHelper;
import ir.velrelix.offer.versionControl.api.CheckVersion;
import ir.velrelix.offer.versionControl.api.GetLastVersion;
import ir.velrelix.offer.versionControl.api.VCResponseStatus;
import ir.velrelix.offer.versionControl.api.VersionControlAPI;
import ir.velrelix.offer.versionControl.api.VersionControlAPIs;
import ir.velrelix.offer.versionControl.model.VCResponseModel;

public class VersionControlCore implements VCResponseStatus {

    private Activity activity;
    private String applicationId;
    private String market;

    public VersionControlCore(Activity activity, String applicationId, String market) {
        this.activity = activity;
        this.applicationId = applicationId;
        this.market = market;

        // Runs before start, since every call below goes through the static API instances held by
        // VersionControlAPIs.
        VersionControlAPIs.initialize();
    }

    public void start() {
        try {
            // The version code comes from the package manager. Any exception while building or
            // starting the request is printed, and the check ends there.
            VersionControlAPIs.checkVersion.callApi(
                    this,
                    new CheckVersion.CheckVersionInputModel(
                            getApplicationId(),
                            String.valueOf(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode),
                            market
                    )
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(VersionControlAPI versionControlAPI, String responseCode, VCResponseModel responseModel) {
        // Dispatches on the concrete API type. The response code is not examined, and the
        // last-version reply is not passed on because the dialogs read it from the stored
        // response.
        if (versionControlAPI instanceof CheckVersion) {
            checkVersionCallback((CheckVersion.CheckVersionResponse) responseModel);
        } else if (versionControlAPI instanceof GetLastVersion) {
            getLastVersionCallback();
        }
    }

    @Override
    public void onFail(VersionControlAPI versionControlAPI, String debugMsg, boolean isConnectionError) {
        // A failure is only logged; no dialog is shown and no retry is made.
        Log.e("error", debugMsg);
    }

    private void checkVersionCallback(CheckVersion.CheckVersionResponse checkVersionResponse) {
        // Only an outdated version leads to the second call, which sends a fixed market literal
        // instead of the market field. When the app is already on the latest version, nothing more
        // happens.
        if (!checkVersionResponse.getOutput().isLastVersion()) {
            VersionControlAPIs.getLastVersion.callApi(
                    this,
                    new GetLastVersion.GetLastVersionInputModel(
                            getApplicationId(),
                            "CafeBazaar"
                    )
            );
        }
    }

    private void getLastVersionCallback() {
        // The required-update flag comes from the check-version reply, not from the last-version
        // one.
        if (VersionControlAPIs.checkVersion.getResponse().getOutput().isUpdateRequired()) {
            showShouldUpdateDialog();
        } else {
            showCanUpdateDialog();
        }
    }

    public void showCanUpdateDialog() {
        // The message is the reply text followed by each change log on its own line; e.g. "New"
        // with the logs a and b becomes "New\na\nb".
        String showMSG = VersionControlAPIs.checkVersion.getResponse().getOutput().getMsg();
        if (VersionControlAPIs.checkVersion.getResponse().getOutput().getChangeLogs() != null && !VersionControlAPIs.checkVersion.getResponse().getOutput().getChangeLogs().isEmpty()) {
            for (String aChangeLog : VersionControlAPIs.checkVersion.getResponse().getOutput().getChangeLogs()) {
                showMSG += "\n" + aChangeLog;
            }
        }
        final ScrollableYesNoDialog dialog = new ScrollableYesNoDialog(activity, VersionControlAPIs.checkVersion.getResponse().getOutput().getTitle(), showMSG);

        // For the yn type, the positive button opens the update link unless the link is marked
        // direct. For the ok type, the negative button is hidden. Any other type sets no positive
        // listener here.
        if (VersionControlAPIs.checkVersion.getResponse().getOutput().getMsg_type().contentEquals("yn")) {
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (!VersionControlAPIs.getLastVersion.getResponse().getOutput().isDirectLink()) {
                        IntentHelper.openUrl(activity, VersionControlAPIs.getLastVersion.getResponse().getOutput().getLink());
                    }

                }
            });
        } else if (VersionControlAPIs.checkVersion.getResponse().getOutput().getMsg_type().contentEquals("ok")) {
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
            dialog.hideNegativeButton();
        }
        // Set for every message type, so the negative button only closes the dialog.
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showShouldUpdateDialog() {
        // Shows the message without change logs and cannot be closed by the back button or by a
        // touch outside.
        final YesNoDialog dialog = new YesNoDialog(activity,
                VersionControlAPIs.checkVersion.getResponse().getOutput().getTitle(),
                VersionControlAPIs.checkVersion.getResponse().getOutput().getMsg());

        if (VersionControlAPIs.checkVersion.getResponse().getOutput().getMsg_type().contentEquals("yn")) {
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (!VersionControlAPIs.getLastVersion.getResponse().getOutput().isDirectLink()) {
                        IntentHelper.openUrl(activity, VersionControlAPIs.getLastVersion.getResponse().getOutput().getLink());
                    }
                }
            });
            // Declining a required update finishes the activity.
            dialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    activity.finish();
                }
            });
        } else if (VersionControlAPIs.checkVersion.getResponse().getOutput().getMsg_type().contentEquals("ok")) {
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setNegativeText("باشه");
            dialog.hideNegativeButton();
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public Activity getActivity() {
        return activity;
    }

    public String getApplicationId() {
        return applicationId;
    }
}
