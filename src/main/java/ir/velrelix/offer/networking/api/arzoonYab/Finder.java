/*
 * Runs one paged finder search at a time, cancelling any call still in flight, and optionally
 * shows a progress dialog for its duration. A reply is parsed into items with Gson. For the first
 * item it also builds a category score list from its object-type tag and the catScores object,
 * sorted by score. The first item's tags are published application-wide, then status.onSuccess,
 * the dialog hide, the isRunning reset and the one-shot end listener run in that order. Set the
 * dialog flag and the listener before calling onCallApi.
 */
package ir.velrelix.offer.networking.api.arzoonYab;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.dialog.ProgressDialogInterface;
import ir.velrelix.offer.model.Category;
import ir.velrelix.offer.model.Item;
import ir.velrelix.offer.model.Tag;
import ir.velrelix.offer.networking.api.ResponseStatus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Finder extends ReasonModelForArzoonYab {
    /**
     * When true, calls neither show nor hide the dialog. Change it only between calls, or a shown
     * dialog may never be hidden.
     */
    private boolean doNotShowProgressDialog = false;
    private List<Item> outputItems;
    private String[] objectTypes;
    /**
     * True from onCallApi until the reply, the parse failure or a failure of the current call has
     * been handled. It is still true while status.onSuccess runs.
     */
    private boolean isRunning = false;
    /**
     * The current request. It is replaced on each onCallApi, so cancelCall and the stale check in
     * onFailure always refer to the latest call.
     */
    private Call<ResponseBody> call;
    /**
     * One-shot listener. It is cleared after firing on a successful reply and kept when a call
     * fails.
     */
    private OnCallEnded onCallEnded;

    public Finder(ResponseStatus status, ProgressDialogInterface progressDialogInterface) {
        super(status, progressDialogInterface);
    }

    public void cancelCall() {
        if (call != null) {
            // A cancelled Retrofit call ends in onFailure. It still matches the field, so the
            // dialog is hidden and isRunning cleared there.
            call.cancel();
        }
    }

    public List<Item> getOutputItems() {
        return outputItems;
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void onCallApi(Map<String, String> callMap, int pageId) {
        isRunning = true;
        // Writes into the caller's map, so a reused map keeps the last page number.
        callMap.put("page", String.valueOf(pageId));
        if (call != null) {
            // The cancelled call's onFailure no longer matches the field after the reassignment
            // below, so it leaves the new call's dialog and flag alone.
            call.cancel();
        }
        call = getApiService().finder(callMap);
        if (!doNotShowProgressDialog) {
            showProgressDialog(true);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body on an HTTP error throws here and is handled by the outer catch
                    // as a failure.
                    String s = response.body().string();
                    Type listType = new TypeToken<ArrayList<Item>>() {
                    }.getType();
                    outputItems = new Gson().fromJson(s, listType);

                    try {
                        // The category step is best effort. Any error in it is swallowed, and
                        // success is still reported.
                        if (!outputItems.isEmpty()) {
                            @SuppressWarnings("ConstantConditions")
                            JSONObject jsonObject = new JSONArray(s).getJSONObject(0).getJSONObject("catScores");

                            List<Category> categories = new ArrayList<>();

                            // If no tag matches, objectTypes stays null and the loop below throws.
                            // The inner catch absorbs this, leaving the first item's scores unset.
                            objectTypes = null;
                            for (Tag tag : outputItems.get(0).getSearchFilter().getTags()) {
                                if (tag.getName().contentEquals("AZ$B$OBJECTTYPE")) {
                                    // The tag value is a pipe-separated list, and split takes a
                                    // regex, so the pipe is escaped. For example, "a|b" gives
                                    // ["a", "b"].
                                    objectTypes = tag.getValue().split("\\|");
                                    break;
                                }
                            }

                            for (String objectType : objectTypes) {
                                // getLong throws if a type is missing from catScores, which
                                // abandons the whole category list.
                                categories.add(new Category(objectType, jsonObject.getLong(objectType)));
                            }

                            outputItems.get(0).setCategoriesScores(categories);

                            // Sorts in descending order of score, so scores 3, 7, 5 become 7, 5,
                            // 3. Equal scores compare as 0, and Collections.sort is stable, so
                            // ties keep the tag order.
                            Collections.sort(outputItems.get(0).getCategoriesScores(),
                                    new Comparator() {
                                        @Override
                                        public int compare(Object o1, Object o2) {
                                            return compareScores((Category) o1, (Category) o2);
                                        }

                                        public int compareScores(Category category1, Category category2) {
                                            return category1.getScore() > category2.getScore() ? -1 : (category1.getScore() < category2.getScore() ? 1 : 0); // If the category1.getScore() is bigger, put it in the first place.
                                        }
                                    });
                        }
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }

                    try {
                        // An empty item list makes get(0) throw. That is swallowed here, so no
                        // tags are published but success is still reported.
                        OfferApplication.setTags(getOutputItems().get(0).getSearchFilter().getTags());
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }

                    status.onSuccess("");
                    if (!doNotShowProgressDialog) {
                        hideProgressDialog();
                    }
                    isRunning = false;

                    // The listener fires only on this success path, after isRunning is reset. It
                    // is then cleared, so it runs once per setOnCallEnded.
                    if (onCallEnded != null) {
                        onCallEnded.onCallEnded();
                        onCallEnded = null;
                    }

                } catch (Exception e) {
                    // Covers a null body and a Gson parse error. The listener is not fired and
                    // stays set.
                    status.onFail("", false);
                    e.printStackTrace();
                    if (!doNotShowProgressDialog) {
                        hideProgressDialog();
                    }
                    isRunning = false;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A callback from a replaced call is ignored, so it cannot hide the newer call's
                // dialog or clear its isRunning.
                if (call != Finder.this.call) {
                    return;
                }
                handleError(t, status);
                t.printStackTrace();
                if (!doNotShowProgressDialog) {
                    hideProgressDialog();
                }
                isRunning = false;
            }
        });
    }


    public void setDoNotShowProgressDialog(boolean doNotShowProgressDialog) {
        this.doNotShowProgressDialog = doNotShowProgressDialog;
    }

    public void setOnCallEnded(OnCallEnded onCallEnded) {
        this.onCallEnded = onCallEnded;
    }

    public interface OnCallEnded {
        void onCallEnded ();
    }
}
