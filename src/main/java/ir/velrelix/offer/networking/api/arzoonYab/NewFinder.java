/*
 * Abstract finder base that receives the Retrofit reply itself as its Callback. It holds the
 * running flag, page and query map for subclasses. Its onCallApi does nothing.
 */
package ir.velrelix.offer.networking.api.arzoonYab;

import okhttp3.ResponseBody;

import retrofit2.Callback;

import ir.velrelix.offer.dialog.ProgressDialogInterface;
import ir.velrelix.offer.networking.api.ResponseStatus;

import java.util.Map;

public abstract class NewFinder extends NewReasonModelForArzoonYab implements Callback<ResponseBody> {

    protected boolean isRunning;
    protected int pageId;
    protected Map<String, String> callMap;

    public NewFinder(ResponseStatus status, ProgressDialogInterface progressDialogInterface) {
        super(status, progressDialogInterface);
    }

    @Override
    public void onCallApi() {

    }
}
