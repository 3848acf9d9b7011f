/*
 * Builds a dashboard screen out of a list of sections returned by the server, and routes taps on
 * it to other screens through MainActivity. The dashboard observer stores the sections, and
 * createItemsFrame adds one empty FrameLayout per section to prevLinear. It sorts the sections
 * into three queues (carousel, action, editor), each paired with a list of section indices and a
 * cursor. Each queue sends one request at a time. When a response arrives, its observer fills the
 * section's frame, marks the section loaded and requests the next entry, so the three queues
 * advance independently but each stays in order. A shared is_inProgress flag drops further
 * navigation taps until the fragment is shown again or setUpdateInProgress is called, and
 * swipe-to-refresh is refused while any section is still unloaded.
 */
package ir.velrelix.offer.newstyle.frag.adminFrag;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.rd.PageIndicatorView;

import ir.velrelix.offer.R;
import ir.velrelix.offer.data.AnalyticsTracker;
import ir.velrelix.offer.data.SessionManager;
import ir.velrelix.offer.databinding.MessageLayoutBinding;
import ir.velrelix.offer.databinding.PrevFragBinding;
import ir.velrelix.offer.helper.FontManager;
import ir.velrelix.offer.newstyle.activity.DefaultFragment;
import ir.velrelix.offer.newstyle.activity.MainActivity;
import ir.velrelix.offer.newstyle.adapter.CarouselAdapter;
import ir.velrelix.offer.newstyle.adapter.CategoryActionAdapter;
import ir.velrelix.offer.newstyle.adapter.ItemsConstAdapter;
import ir.velrelix.offer.newstyle.dagger.AppModule;
import ir.velrelix.offer.newstyle.frag.profileFrag.LoginDialogFrag;
import ir.velrelix.offer.newstyle.models.body.CategoryRequestBody;
import ir.velrelix.offer.newstyle.models.body.ItemDetailRequestBody;
import ir.velrelix.offer.newstyle.models.body.ItemsRequestBody;
import ir.velrelix.offer.newstyle.models.response.ActionBodyModel;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseAction;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseCarousel;
import ir.velrelix.offer.newstyle.models.response.GeneralResponseObject;
import ir.velrelix.offer.newstyle.models.response.ResponseCategoriesModel;
import ir.velrelix.offer.newstyle.models.response.ResponseImage;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsModel;
import ir.velrelix.offer.newstyle.models.response.ResponseSection;
import ir.velrelix.offer.newstyle.utils.ErrorHandler;
import ir.velrelix.offer.helper.DimensionHelper;
import ir.velrelix.offer.newstyle.utils.Toaster;
import ir.velrelix.offer.newstyle.utils.apiModelHandler.ActionHandler;
import ir.velrelix.offer.newstyle.utils.apiModelHandler.CarouselHandler;
import ir.velrelix.offer.newstyle.utils.apiModelHandler.EditorHandler;
import ir.velrelix.offer.newstyle.utils.apiModelHandler.FavHandler;
import ir.velrelix.offer.newstyle.viewModel.ActionHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.CarouselHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.EditorHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.PrevViewModel;
import ir.velrelix.offer.newstyle.viewModel.callback.ErrorCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.ImageCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemListCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.ItemsCallbackWithImage;
import ir.velrelix.offer.newstyle.viewModel.callback.SimpleCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.SortCallback;
import ir.velrelix.offer.newstyle.viewModel.callback.SortListCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses mActivity and getViewDataBinding from DefaultFragment; the layout it inflates and the view
 * model it binds are supplied by getLayoutId and getViewModel below.
 */
public class PrevFrag extends DefaultFragment<PrevFragBinding, PrevViewModel> {

    PrevViewModel prevViewModel;
    PrevFragBinding prevFragBinding;
    List<Boolean> approveData = new ArrayList<>();
    /**
     * Receives the item list for the action section that is loading right now; createActionPager
     * replaces it for each "items" section and actionItemObserver invokes it.
     */
    ItemListCallback itemsCallback;
    /**
     * Runs the auto-scroll runnables of type 1 carousels; createItemsFrame and onStop remove every
     * pending post from it.
     */
    Handler handler = new Handler();
    /**
     * One runnable per auto-scrolling carousel, kept so onStart can post them again after onStop
     * removed them from the handler.
     */
    List<Runnable> carouselRunnables = new ArrayList<>();
    /**
     * Placeholder frames, appended in section order as createItemsFrame adds them to prevLinear;
     * observers and pager builders look them up by the section index held in carouselPos,
     * editorPos or actionPos.
     */
    List<FrameLayout> frameLayoutList = new ArrayList<>();
    /**
     * Layout params built once in initialParams and reused for views added across all sections.
     */
    LinearLayout.LayoutParams matchWidthParamsLinear,titleParams,textParams,editorPagerParams,scrollParams;
    FrameLayout.LayoutParams wrapParamsFrame, matchAllParamsFrame,matchWidthParamsFrame,editorMoreParams;
    LinearLayout.LayoutParams matchAllParamsLinear;
    /**
     * Request bodies of the three queues, one entry per section of that type in section order;
     * each observer reads the entry at its queue's cursor.
     */
    List<ActionBodyModel> actionBodyModelList = new ArrayList<>();
    List<ActionBodyModel> carouselBodyModelList = new ArrayList<>();
    List<ActionBodyModel> editorBodyModelList = new ArrayList<>();
    CarouselHandlerViewModel carouselHandlerViewModel;
    ActionHandlerViewModel actionHandlerViewModel;
    EditorHandlerViewModel editorHandlerViewModel;
    /**
     * Parallel to the body lists: carouselPos.get(k) is the index in sectionsList and
     * frameLayoutList of the section requested by carouselBodyModelList.get(k); the same holds for
     * the editor and action lists.
     */
    List<Integer> carouselPos = new ArrayList<>();
    List<Integer> editorPos = new ArrayList<>();
    List<Integer> actionPos = new ArrayList<>();
    /**
     * Created in initialObserverAndViewModel and attached at most once each, so refreshes that
     * rebuild the sections reuse the same instances.
     */
    Observer<GeneralResponseCarousel> carouselObserver;
    Observer<GeneralResponseAction> actionObserver;
    Observer<GeneralResponseObject> editorObserver;
    Observer<GeneralResponseObject> actionItemObserver;
    Observer<GeneralResponseObject> actionCatObserver;
    Observer<GeneralResponseObject> actionCatDetailObserver;
    Observer<GeneralResponseAction> dashboardObserver;
    /**
     * Replaced per action section by createActionPager; the category observers hand their lists to
     * whichever instance is current.
     */
    SortListCallback sortCallback, sortDetailCallback;
    /**
     * Cursors into the three queues; each points at the request in flight and is advanced by the
     * matching requestNext method.
     */
    int carPos = 0,edPos = 0,acPos = 0;
    /**
     * Base spacing of 4dp in pixels; the view builders use multiples of it, for example padding *
     * 4 for 16dp.
     */
    int padding = (int) DimensionHelper.dpToPx(4);
    /**
     * Set by any navigation tap and checked first, so a second tap is ignored while the first
     * one's navigation is under way; cleared by onHiddenChanged and setUpdateInProgress.
     */
    boolean is_inProgress = false;
    DisplayMetrics displayMetrics;
    /**
     * Category id of the last sub-category section loaded without an admin id; subCatCallback
     * passes it to switchToSort along with the tapped entry's id.
     */
    String catMainId = "";
    LoginDialogFrag loginDialogFrag;
    /**
     * Sections of the latest dashboard response; null until the first one arrives. Each entry's
     * loaded flag is set once its content or its failure has been handled.
     */
    List<ResponseSection> sectionsList;

    @Override
    protected int getBindingVariables() {
        return 30;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.prev_frag;
    }

    @Override
    public PrevViewModel getViewModel() {
        // ViewModelProviders hands back the same PrevViewModel for this fragment while it lives,
        // and the field keeps that instance for the rest of the class.
        prevViewModel = ViewModelProviders.of(this).get(PrevViewModel.class);
        return prevViewModel;
    }

    @Override
    public String getPageTitle() {
        return "صفحه نمایش";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The order matters: the binding must exist before initialParams clears prevLinear,
            // and the observers must be created before any LiveData is observed.
            prevFragBinding = getViewDataBinding();
            initialParams();
            initialObserverAndViewModel();
            ActionBodyModel actionBodyModel = new ActionBodyModel();
            actionBodyModel.setRefresh(true);
            // The first load sets the refresh flag, as retryClickCallback does; the result arrives
            // through dashboardObserver once it is attached on the next line.
            prevViewModel.getDashboard(actionBodyModel);
            prevViewModel.getDashboardLiveData().observe(this, dashboardObserver);
            refreshListener();
            prevFragBinding.executePendingBindings();

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

    }

    private void refreshListener() {
        // Swipe-to-refresh reloads the dashboard, but only once every section has finished;
        // otherwise checkIfRefreshPossible cancels the spinner.
        prevFragBinding.swipeToRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (checkIfRefreshPossible()) {
                            ActionBodyModel actionBodyModel = new ActionBodyModel();
                            // Unlike the first load and the retry, this body leaves the refresh
                            // flag unset.
                            prevViewModel.getDashboard(actionBodyModel);
                        }
                    }
                });
    }

    /**
     * Returns true when no dashboard has arrived yet (null list) or when every section is flagged
     * loaded, and false at the first unloaded one. Example: three sections with the second still
     * loading gives false after two checks.
     */
    private boolean checkIfRefreshPossible(){
        if(sectionsList!=null){
            for (int i = 0; i < sectionsList.size(); i++) {
                if(!sectionsList.get(i).getIs_loaded()){
                    // The spinner already started when the gesture fired, so it is stopped here
                    // before the refresh is refused.
                    prevFragBinding.swipeToRefresh.setRefreshing(false);
                    return false;
                }
            }
        }
        return true;
    }

    private void initialParams() {
        // Screen metrics are captured here because the carousel heights in createItemsFrame are
        // derived from widthPixels.
        displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Drops any views left from an earlier creation of the fragment view before sections are
        // added.
        prevFragBinding.prevLinear.removeAllViews();
        matchWidthParamsFrame = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        wrapParamsFrame = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        matchAllParamsFrame = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        matchWidthParamsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        matchAllParamsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        editorMoreParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) DimensionHelper.dpToPx(45));
        // Height of the editor pager area, read from an integer resource in dp and converted to
        // pixels.
        editorPagerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DimensionHelper.dpToPx(getResources().getInteger(R.integer.actionEditorPagerPrevPageHeight)));
        scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DimensionHelper.dpToPx(355));
        titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // A 35dp square; the field of the same name is shadowed by a local in createEditorPager.
        textParams = new LinearLayout.LayoutParams((int) DimensionHelper.dpToPx(35),
                (int) DimensionHelper.dpToPx(35));

    }

    /**
     * Rebuilds the dashboard from sectionsList: it resets all per-dashboard state, adds one frame
     * per recognised section in order, fills the three queues, then requests the first entry of
     * each non-empty queue. Later entries are requested only from the observers, so calling this
     * again restarts all three queues from zero.
     */
    private void createItemsFrame() {
        // The carousels that own these runnables are about to be replaced, so their pending
        // scrolls and the list that tracks them are dropped.
        handler.removeCallbacksAndMessages(null);
        carouselRunnables.clear();
        carPos = 0;
        acPos = 0;
        edPos = 0;
        // New lists instead of clear(), so nothing kept by earlier code is changed afterwards.
        carouselPos = new ArrayList<>();
        editorPos = new ArrayList<>();
        actionPos = new ArrayList<>();
        actionBodyModelList = new ArrayList<>();
        carouselBodyModelList = new ArrayList<>();
        editorBodyModelList = new ArrayList<>();
        frameLayoutList = new ArrayList<>();

        // Section types other than "action", "editor" and "carousel" get no frame and no request.
        for (int i = 0; i < sectionsList.size(); i++) {
            switch (sectionsList.get(i).getType()) {
                case "action":
                    FrameLayout frameLayout = new FrameLayout(mActivity);
                    LinearLayout.LayoutParams paramsLinear;
                    // Items sections and category sections get different fixed heights from
                    // integer resources, in dp.
                    if(sectionsList.get(i).getPage().equals("items")){
                        paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DimensionHelper.dpToPx(getResources().getInteger(R.integer.actionItemPrevPageHeight)));
                    }else {
                        paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DimensionHelper.dpToPx(getResources().getInteger(R.integer.actionCategoryPrevPageHeight)));

                    }
                    prevFragBinding.prevLinear.addView(frameLayout, paramsLinear);
                    frameLayoutList.add(frameLayout);
                    ActionBodyModel actionBodyModel = new ActionBodyModel();
                    actionBodyModel.setGeted_pos(i);
                    // A non-numeric id makes Integer.valueOf throw; that exception reaches
                    // dashboardObserver's catch, which shows the problem message.
                    actionBodyModel.setAction_id(Integer.valueOf(sectionsList.get(i).getId()));
                    actionBodyModel.setSection_type("action");
                    actionBodyModelList.add(actionBodyModel);
                    actionPos.add(i);
                    break;
                case "editor":
                    FrameLayout frameLayoutEditor = new FrameLayout(mActivity);
                    LinearLayout.LayoutParams paramsLinearEditor = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DimensionHelper.dpToPx(getResources().getInteger(R.integer.actionEditorPrevPageHeight)));
                    prevFragBinding.prevLinear.addView(frameLayoutEditor, paramsLinearEditor);
                    frameLayoutList.add(frameLayoutEditor);
                    ActionBodyModel editorBodyModel = new ActionBodyModel();
                    editorBodyModel.setGeted_pos(i);
                    editorBodyModel.setSection_type("editor");
                    editorBodyModel.setName(sectionsList.get(i).getTitle());
                    editorBodyModel.setEditor_id(Integer.valueOf(sectionsList.get(i).getId()));
                    editorBodyModelList.add(editorBodyModel);
                    editorPos.add(i);
                    break;
                case "carousel":
                    FrameLayout frameLayout2 = new FrameLayout(mActivity);

                    // height is given as "width:height" ratio relative to the screen width
                    String heightRatio[] = sectionsList.get(i).getHeight().split(":");
                    // Example: height "16:9" on a 1080px-wide screen gives 1080 * 9 / 16 = 607px;
                    // the multiplication is done first so integer division loses as little as
                    // possible.
                    int height = (displayMetrics.widthPixels * Integer.valueOf(heightRatio[1])) / Integer.valueOf(heightRatio[0]);
                    // Page "2" halves the height (607 gives 303) and page "3" also subtracts a
                    // thirtieth of the width (303 - 36 = 267); any other page uses the full
                    // height.
                    LinearLayout.LayoutParams paramsLinear2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sectionsList.get(i).getPage().equals("2") ? (height / 2) : sectionsList.get(i).getPage().equals("3") ? (height / 2 - displayMetrics.widthPixels / 30) : height);
                    prevFragBinding.prevLinear.addView(frameLayout2, paramsLinear2);
                    frameLayoutList.add(frameLayout2);
                    ActionBodyModel carouselBodyModel = new ActionBodyModel();
                    carouselBodyModel.setGeted_pos(i);
                    carouselBodyModel.setSection_type("carousel");
                    // The page string doubles as the carousel type that createCarouselPager
                    // switches on (1, 3 and 4 get special handling).
                    carouselBodyModel.setType(Integer.valueOf(sectionsList.get(i).getPage()));
                    carouselBodyModel.setCarousel_id(Integer.valueOf(sectionsList.get(i).getId()));
                    carouselBodyModelList.add(carouselBodyModel);
                    carouselPos.add(i);
                    break;
            }
        }


        // Starts the carousel queue at its first entry; carouselObserver requests the rest one by
        // one.
        if (carouselBodyModelList.size() > 0) {
            carPos = 0;
            carouselHandlerViewModel.getCarousel(carouselBodyModelList.get(carPos));
            // The hasObservers check keeps a rebuild after a refresh from attaching the same
            // observer again; the action and editor queues below do the same.
            if (!carouselHandlerViewModel.getCarouselLiveData().hasObservers())
                carouselHandlerViewModel.getCarouselLiveData().observe(this, carouselObserver);
        }
        if (actionBodyModelList.size() > 0) {
            acPos = 0;
            actionHandlerViewModel.getAction(actionBodyModelList.get(acPos));
            if (!actionHandlerViewModel.getActionLiveData().hasObservers())
                actionHandlerViewModel.getActionLiveData().observe(this, actionObserver);
        }
        if (editorBodyModelList.size() > 0) {
            edPos = 0;
            editorHandlerViewModel.getEditor(editorBodyModelList.get(edPos));
            if (!editorHandlerViewModel.getEditorLiveData().hasObservers())
                editorHandlerViewModel.getEditorLiveData().observe(this, editorObserver);
        }
    }

    /**
     * Handles dashboard errors passed in through checkResponseError: offline and problem statuses
     * show the message layout with a retry button, and a login status opens the login dialog. Any
     * open refresh spinner is stopped first.
     */
    private ErrorCallback errorCallback = new ErrorCallback() {
        @Override
        public void onClick(String status) {
            if (prevFragBinding.swipeToRefresh.isRefreshing())
                prevFragBinding.swipeToRefresh.setRefreshing(false);
            if (status.equals(ErrorHandler.ERROR_SORT_OFFLINE)) {
                startMessageLayout(prevFragBinding.messageLayout, R.drawable.ic_cloud_off_black_24dp, R.string.noInternet, retryClickCallback);
            } else if (status.equals(ErrorHandler.ERROR_SORT_PROBLEM)) {
                startMessageLayout(prevFragBinding.messageLayout, R.drawable.ic_error_outline_black_24dp, R.string.problemOccurText, retryClickCallback);
            }

            else if(status.equals(ErrorHandler.ERROR_SORT_LOGIN)){
                // The dialog is shown through the child fragment manager; its callback does
                // nothing once it is dismissed, so the dashboard is not reloaded from here.
                FragmentManager manager = getChildFragmentManager();
                loginDialogFrag = LoginDialogFrag.newInstance(new SimpleCallback() {
                    @Override
                    public void onClick() {
                    }
                });
                loginDialogFrag.show(manager,"loginDialog");
            }
        }
    };

    /**
     * Retries the dashboard with the refresh flag set, as on the first load; the result arrives
     * through dashboardObserver.
     */
    private SimpleCallback retryClickCallback = new SimpleCallback() {
        @Override
        public void onClick() {
            ActionBodyModel actionBodyModel = new ActionBodyModel();
            actionBodyModel.setRefresh(true);
            prevViewModel.getDashboard(actionBodyModel);
        }
    };

    /**
     * Shows the full-screen message with the given icon and text, and connects the button to the
     * given callback. The button is enabled again on every call.
     */
    private void startMessageLayout(MessageLayoutBinding messageLayoutBinding, int img,
                                    int text, SimpleCallback retryClickCallback) {
        messageLayoutBinding.getRoot().setVisibility(View.VISIBLE);
        messageLayoutBinding.messageIcon.setImageResource(img);
        messageLayoutBinding.messageText.setText(text);
        messageLayoutBinding.messageButton.setEnabled(true);
        messageLayoutBinding.messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryClickCallback.onClick();
                // Disabling after the click blocks repeat retries until a later error calls
                // startMessageLayout again.
                messageLayoutBinding.messageButton.setEnabled(false);
            }
        });
    }


    /**
     * Loads one editor section by id outside the queues and, on success, opens it in AllEditorFrag
     * with the given title. A non-numeric editorId makes Integer.valueOf throw before any request;
     * a network failure does nothing.
     */
    public void setEditorFromPush(String editorId, String editorTitle) {
        ActionBodyModel editorBodyModel = new ActionBodyModel();
        editorBodyModel.setSection_type("editor");
        editorBodyModel.setName(editorTitle);
        editorBodyModel.setEditor_id(Integer.valueOf(editorId));
        // The request is signed with a hash of the app version, the current timestamp and a random
        // nonce, sent with the session id.
        String appVersion = SessionManager.getAppVersion();
        String timestamp = SessionManager.currentTimestamp();
        String appNonce = SessionManager.generateRandomCode();
        String appSignature = SessionManager.computeSaltedHash(appVersion, timestamp, appNonce);
        AppModule appModule = new AppModule(mActivity.getApplication());
        // Goes straight to the API built by a new AppModule rather than through
        // EditorHandlerViewModel, so none of the queues or observers see this response.
        appModule.providesApi().getEditor(appVersion, timestamp, appNonce, appSignature, SessionManager.getSessionId(), editorBodyModel).enqueue(new Callback<GeneralResponseObject>() {
            @Override
            public void onResponse(Call<GeneralResponseObject> call, Response<GeneralResponseObject> response) {
                GeneralResponseObject generalResponseObject = response.body();
                // The body is only used when the HTTP call succeeded; the status inside it is not
                // checked here.
                if (response.isSuccessful()) {
                    startSeeAllEditorFrag(generalResponseObject.object.items, editorTitle);
                }
            }

            @Override
            public void onFailure(Call<GeneralResponseObject> call, Throwable t) {
            }
        });

    }

    /**
     * Moves on to the next carousel section and requests it, if there is one.
     */
    private void requestNextCarousel() {
        carPos++;
        if (carouselBodyModelList.size() > carPos)
            carouselHandlerViewModel.getCarousel(carouselBodyModelList.get(carPos));
    }

    /**
     * Moves on to the next action section and requests it, if there is one.
     */
    private void requestNextAction() {
        acPos++;
        if (actionBodyModelList.size() > acPos)
            actionHandlerViewModel.getAction(actionBodyModelList.get(acPos));
    }

    /**
     * Moves on to the next editor section and requests it, if there is one.
     */
    private void requestNextEditor() {
        edPos++;
        if (editorBodyModelList.size() > edPos)
            editorHandlerViewModel.getEditor(editorBodyModelList.get(edPos));
    }

    /**
     * Gets the three section view models and builds every observer. The three section observers
     * share one pattern: a good status hands the response to the on*Change handler, which fills
     * the frame; a bad status hides the frame, marks the section loaded and moves the queue on.
     */
    private void initialObserverAndViewModel() {
        carouselHandlerViewModel = ViewModelProviders.of(this).get(CarouselHandlerViewModel.class);
        actionHandlerViewModel = ViewModelProviders.of(this).get(ActionHandlerViewModel.class);
        editorHandlerViewModel = ViewModelProviders.of(this).get(EditorHandlerViewModel.class);

        carouselObserver = new Observer<GeneralResponseCarousel>() {
            @Override
            public void onChanged(GeneralResponseCarousel generalResponseCarousel) {
                if (generalResponseCarousel != null) {
                    try {

                        // Passing null for the error callback keeps section failures out of the
                        // full-screen message, which only dashboard errors use.
                        if (ErrorHandler.checkResponseError(generalResponseCarousel.status, null)) {
                            onCarChange.carouselGetedSequence(generalResponseCarousel);
                        } else {
                            // A failed carousel collapses its frame and still counts as loaded, so
                            // swipe-to-refresh is not blocked by it.
                            frameLayoutList.get(carouselPos.get(carPos)).setVisibility(View.GONE);
                            int pos = carouselPos.get(carPos);
                            if (sectionsList.size() > pos){
                                sectionsList.get(pos).setIs_loaded(true);
                            }
                            requestNextCarousel();
                        }
                    } catch (Exception e) {

                        // Each guard checks the index before use, so handling one exception cannot
                        // throw again; the frame is hidden but the queue is not advanced in this
                        // path.
                        if (frameLayoutList != null)
                            if (carouselPos != null)
                                if (carouselPos.size() > carPos)
                                    if (frameLayoutList.size() > carouselPos.get(carPos)) {
                                        frameLayoutList.get(carouselPos.get(carPos)).setVisibility(View.GONE);
                                    }
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }
        };

        actionObserver = new Observer<GeneralResponseAction>() {
            @Override
            public void onChanged(GeneralResponseAction generalResponseAction) {
                if (generalResponseAction != null) {
                    try {

                        // On success onAcChange builds the section and sends its second request;
                        // the queue moves on only after that request answers.
                        if (ErrorHandler.checkResponseError(generalResponseAction.status, null)) {
                            onAcChange.actionGetedSequence(generalResponseAction.output);
                        } else {
                            frameLayoutList.get(actionPos.get(acPos)).setVisibility(View.GONE);
                            if (sectionsList.size() > actionPos.get(acPos))
                                sectionsList.get(actionPos.get(acPos)).setIs_loaded(true);
                            requestNextAction();
                        }
                    } catch (Exception e) {
                        if (frameLayoutList != null)
                            if (actionPos != null)
                                if (actionPos.size() > acPos)
                                    if (frameLayoutList.size() > actionPos.get(acPos)) {
                                        frameLayoutList.get(actionPos.get(acPos)).setVisibility(View.GONE);
                                    }
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }
        };

        editorObserver = new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject generalResponseObject) {
                if (generalResponseObject != null) {

                    try {

                        // On success onEdChange builds the pager and requests the next editor
                        // itself.
                        if (ErrorHandler.checkResponseError(generalResponseObject.status, null)) {
                            onEdChange.editorGetedSequence(generalResponseObject);
                        } else {
                            frameLayoutList.get(editorPos.get(edPos)).setVisibility(View.GONE);
                            int pos = editorPos.get(edPos);
                            if (sectionsList.size() > pos){
                                sectionsList.get(pos).setIs_loaded(true);
                            }
                            requestNextEditor();
                        }
                    } catch (Exception e) {
                        if (frameLayoutList != null)
                            if (editorPos != null)
                                if (editorPos.size() > edPos)
                                    if (frameLayoutList.size() > editorPos.get(edPos)) {
                                        frameLayoutList.get(editorPos.get(edPos)).setVisibility(View.GONE);
                                    }
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }
        };

        // Answers the items request sent by createActionPager for an "items" section; success
        // reaches the current itemsCallback, and a bad status skips to the next action so the
        // queue keeps moving.
        actionItemObserver = new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject generalResponseObject) {
                try {
                    if (generalResponseObject != null) {
                        if (ErrorHandler.checkResponseError(generalResponseObject.status, null)) {
                            itemsCallback.onClick(generalResponseObject.object.items);

                        } else {
                            requestNextAction();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        };

        // Same as actionItemObserver for "categories" sections, handing the list to sortCallback.
        actionCatObserver = new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject generalResponseObject) {
                try {
                    if (generalResponseObject != null) {
                        if (ErrorHandler.checkResponseError(generalResponseObject.status, null)) {
                            sortCallback.onClick(generalResponseObject.object.categories);
                        } else {
                            requestNextAction();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        };

        // Same for "sub_categories" sections, handing the list to sortDetailCallback.
        actionCatDetailObserver = new Observer<GeneralResponseObject>() {
            @Override
            public void onChanged(GeneralResponseObject generalResponseObject) {
                try {
                    if (generalResponseObject != null) {
                        if (ErrorHandler.checkResponseError(generalResponseObject.status, null)) {
                            sortDetailCallback.onClick(generalResponseObject.object.categories);

                        } else {
                            requestNextAction();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        };

        // Applies a dashboard response: on a good status it hides any message, clears the old
        // sections, stops the spinner and rebuilds everything through createItemsFrame. An
        // exception while rebuilding shows the problem message with a retry button.
        dashboardObserver = new Observer<GeneralResponseAction>() {
            @Override
            public void onChanged(GeneralResponseAction generalResponseAction) {
                try {
                    if (generalResponseAction != null) {
                        // Only this check receives errorCallback; the section checks pass null.
                        if (ErrorHandler.checkResponseError(generalResponseAction.status, errorCallback)) {
                            if (prevFragBinding.messageLayout.getRoot().getVisibility() == View.VISIBLE) {
                                prevFragBinding.messageLayout.getRoot().setVisibility(View.GONE);
                            }
                            prevFragBinding.prevLinear.removeAllViews();
                            if (prevFragBinding.swipeToRefresh.isRefreshing())
                                prevFragBinding.swipeToRefresh.setRefreshing(false);
                            approveData.clear();
                            // Replaces the section list before createItemsFrame, which reads it
                            // for the frames and for the loaded flags.
                            sectionsList = generalResponseAction.output.sections;
                            createItemsFrame();

                        }
                    }
                } catch (Exception e) {
                    startMessageLayout(prevFragBinding.messageLayout, R.drawable.ic_error_outline_black_24dp, R.string.problemOccurText, retryClickCallback);
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }

            }
        };
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            is_inProgress = false;
        }
    }

    /**
     * Builds the current carousel from a good response, then requests the next one, so carousels
     * appear in section order.
     */
    CarouselHandler.OnCarouselChange onCarChange = new CarouselHandler.OnCarouselChange() {
        @Override
        public void carouselGetedSequence(GeneralResponseCarousel generalResponseCarousel) {
            super.carouselGetedSequence(generalResponseCarousel);
            int pos = carouselPos.get(carPos);
            if (sectionsList.size() > pos)
                sectionsList.get(pos).setIs_loaded(true);
            // The type comes from the request body (the section's page), not from the response.
            createCarouselPager(generalResponseCarousel, pos, carouselBodyModelList.get(carPos).getType());
            requestNextCarousel();
        }
    };

    EditorHandler.OnEditorChange onEdChange = new EditorHandler.OnEditorChange() {
        @Override
        public void editorGetedSequence(GeneralResponseObject generalResponseObject) {
            super.editorGetedSequence(generalResponseObject);
            int pos = editorPos.get(edPos);
            if (sectionsList.size() > pos)
                sectionsList.get(pos).setIs_loaded(true);
            createEditorPager(generalResponseObject, pos, editorBodyModelList.get(edPos).getName());
            requestNextEditor();
        }
    };

    /**
     * Builds the current action section, which sends its own request for items or categories;
     * requestNextAction is left to that request's callback or observer, so only one action request
     * is ever in flight.
     */
    ActionHandler.OnActionChange onAcChange = new ActionHandler.OnActionChange() {
        @Override
        public void actionGetedSequence(ActionBodyModel responseAction) {
            super.actionGetedSequence(responseAction);
            int pos = actionPos.get(acPos);
            if (sectionsList.size() > pos)
                sectionsList.get(pos).setIs_loaded(true);
            createActionPager(responseAction, pos);
        }
    };

    /**
     * Handles a banner tap: the image's action is a JSON string parsed into an ActionBodyModel
     * whose page picks the destination, with the request field parsed again as the matching body.
     * A missing or empty action shows a toast and leaves the busy flag untouched.
     */
    public ImageCallback carouselImageCallback = new ImageCallback() {
        @Override
        public void onClick(ResponseImage responseImage) {
            if(responseImage.getAction()==null || responseImage.getAction().isEmpty()){
                Toaster.toast("خطایی رخ داده است");
                return;
            }
            // The flag is set before navigating, so further taps are dropped until the fragment is
            // shown again.
            if(!is_inProgress){
                is_inProgress = true;
            }else {
                return;
            }
            ActionBodyModel body = new Gson().fromJson(responseImage.getAction(), ActionBodyModel.class);
            switch (body.getPage()){
                case "items":
                    ItemsRequestBody itemsRequestBody = new Gson().fromJson(body.request, ItemsRequestBody.class);
                    ((MainActivity)mActivity).onChooseActionFromMainPage(itemsRequestBody);
                    AnalyticsTracker.trackEvent("Home", "BannerClicked_items", responseImage.getKey(),0L);
                    break;
                case "categories":
                    ((MainActivity)mActivity).switchToTab(R.id.navigation_sort);
                    AnalyticsTracker.trackEvent("Home", "BannerClicked_categories", responseImage.getKey(),0L);
                    break;
                case "item":
                    ItemDetailRequestBody itemDetailRequestBody = new Gson().fromJson(body.request, ItemDetailRequestBody.class);
                    ((MainActivity)mActivity).handleRedirectItemId(itemDetailRequestBody.getItem_id());
                    break;
                case "sub_categories":
                    CategoryRequestBody categoryRequestBody = new Gson().fromJson(body.request, CategoryRequestBody.class);
                    // With a non-empty admin id, the sort screen opens on that sub-category with
                    // the flag true; otherwise only the category id is passed with an empty admin
                    // id and false.
                    if(categoryRequestBody.cat_admin_id!=null && !categoryRequestBody.cat_admin_id.isEmpty()){
                        ((MainActivity)mActivity).switchToSort(categoryRequestBody.getCat_id(),categoryRequestBody.getCat_admin_id(),true);
                    }else {
                        ((MainActivity)mActivity).switchToSort(categoryRequestBody.getCat_id(),"",false);
                    }
                    AnalyticsTracker.trackEvent("Home", "BannerClicked_sub_categories", responseImage.getKey(),0L);
                    break;
            }
        }
    };

    /**
     * Category tap in a "categories" section: opens the sort screen by the category key. The
     * analytics event is sent before the busy check, so it is logged even for a tap that is
     * dropped.
     */
    public SortCallback mainCatCallback = new SortCallback() {
        @Override
        public void onClick(ResponseCategoriesModel responseCategoriesModel) {
            AnalyticsTracker.trackEvent("Home", "CategoryItemClicked", responseCategoriesModel.getName(),0L);
            if(!is_inProgress){
                is_inProgress = true;
                ((MainActivity)mActivity).switchToSort(responseCategoriesModel.getKey(),"",false);
            }
        }
    };

    /**
     * Sub-category tap: opens the sort screen with catMainId as the parent and the tapped entry's
     * id, flag true.
     */
    public SortCallback subCatCallback = new SortCallback() {
        @Override
        public void onClick(ResponseCategoriesModel responseCategoriesModel) {
            if(!is_inProgress){
                is_inProgress = true;
                ((MainActivity)mActivity).switchToSort(catMainId,responseCategoriesModel.getId(),true);
                AnalyticsTracker.trackEvent("Home", "CategoryItemClicked", responseCategoriesModel.getName(),0L);
            }
        }
    };

    /**
     * Tap on an object type listed under an admin sub-category: opens the dashboard's object-type
     * screen by key and name.
     */
    public SortCallback objectCatCallback = new SortCallback() {
        @Override
        public void onClick(ResponseCategoriesModel responseCategoriesModel) {
            if(!is_inProgress){
                is_inProgress = true;
                ((MainActivity)mActivity).onChooseObjectTypeFromDashboard(responseCategoriesModel.getKey(),responseCategoriesModel.getName());
                AnalyticsTracker.trackEvent("Home", "CategoryItemClicked", responseCategoriesModel.getName(),0L);
            }
        }
    };

    /**
     * Fills the action section at pos with a header row above a horizontal list, then requests the
     * section's content according to its page. The list stays empty until the request answers
     * through the matching observer and callback, which also advance the action queue.
     */
    private void createActionPager(ActionBodyModel responseAction, Integer pos) {
        FrameLayout frameLayout = new FrameLayout(mActivity);
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        frameLayoutList.get(pos).addView(linearLayout, matchAllParamsFrame);
        RecyclerView recyclerView = new RecyclerView(mActivity);
        // Horizontal and reversed, so the first item sits at the right edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, true));
        View horLine = new View(mActivity);
        horLine.setBackgroundColor(getResources().getColor(R.color.gray_transparent_20));
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DimensionHelper.dpToPx(2));
        params0.leftMargin = (int) DimensionHelper.dpToPx(20);
        params0.rightMargin = (int) DimensionHelper.dpToPx(20);
        linearLayout.addView(frameLayout, matchWidthParamsLinear);
        linearLayout.addView(recyclerView, matchAllParamsLinear);
        TextView moreText = new TextView(mActivity);
        moreText.setText("بیشتر");
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        moreText.setTypeface(FontManager.getInstance(mActivity).getRegularTypeface());
        moreText.setTextColor(getResources().getColor(R.color.material_blue_800));
        moreText.setPadding(padding * 4, 0, 0, 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        TextView titleText = new TextView(mActivity);
        titleText.setText(responseAction.getName());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setTypeface(FontManager.getInstance(mActivity).getBoldTypeface());
        titleText.setTextColor(getResources().getColor(R.color.G4_color));
        titleText.setPadding(padding, padding * 3, padding * 4, padding);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        frameLayout.addView(titleText, params2);
        // Sections other than "categories" get a "more" link; category sections instead make the
        // title open the sort tab.
        if (!responseAction.page.equals("categories")) {
            frameLayout.addView(moreText, params);
            moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!is_inProgress) {
                        is_inProgress = true;
                        if(responseAction.page.equals("sub_categories")){
                            // Sub-category sections open the sort screen; the admin flag is true
                            // only for a non-empty admin id. Other pages open the items list.
                            CategoryRequestBody categoryRequestBody = new Gson().fromJson(responseAction.request, CategoryRequestBody.class);
                            ((MainActivity)mActivity).switchToSort(categoryRequestBody.getCat_id(),categoryRequestBody.getCat_admin_id(),categoryRequestBody.cat_admin_id!=null && !categoryRequestBody.cat_admin_id.isEmpty());
                        }else {
                            ItemsRequestBody itemsRequestBody = new Gson().fromJson(responseAction.request, ItemsRequestBody.class);
                            ((MainActivity)mActivity).onChooseActionFromMainPage(itemsRequestBody);
                        }

                    }
                }
            });
        } else {
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!is_inProgress) {
                        is_inProgress = true;
                        if (responseAction.page.equals("categories")) {
                            ((MainActivity) mActivity).switchToTab(R.id.navigation_sort);
                        }
                    }
                }
            });
        }
        // Sends the content request; pages other than these three send nothing.
        switch (responseAction.page) {
            case "items":
                ItemsRequestBody itemsRequestBody = new Gson().fromJson(responseAction.request, ItemsRequestBody.class);
                if (itemsRequestBody != null) {
                    prevViewModel.getItems(itemsRequestBody);
                    // Attached only once, because the same LiveData serves every items section in
                    // turn.
                    if (!prevViewModel.getItemLiveData().hasObservers())
                        prevViewModel.getItemLiveData().observe(this, actionItemObserver);
                    // The new callback captures this section's recyclerView; the queue loads one
                    // action at a time, so the response that calls it belongs to this section.
                    itemsCallback = new ItemListCallback() {
                        @Override
                        public void onClick(List<ResponseItemsModel> responseItemsModelList) {
                            ItemsConstAdapter adapter = new ItemsConstAdapter(itemsDetailCallback, favoriteCallback);
                            recyclerView.setAdapter(adapter);
                            adapter.addItems(responseItemsModelList);
                            requestNextAction();
                        }
                    };


                }
                break;
            case "categories":
                CategoryRequestBody itemCatRequestBody = new Gson().fromJson(responseAction.request, CategoryRequestBody.class);
                if (itemCatRequestBody != null) {
                    // Asks for colored icons for categories shown on the dashboard.
                    itemCatRequestBody.colored_icon = true;
                    prevViewModel.getCategoryItems(itemCatRequestBody);
                    if (!prevViewModel.getCatListLiveData().hasObservers()) {
                        prevViewModel.getCatListLiveData().observe(this, actionCatObserver);
                    }
                    sortCallback = new SortListCallback() {
                        @Override
                        public void onClick(List<ResponseCategoriesModel> responseCategoriesModelList) {
                            CategoryActionAdapter adapter = new CategoryActionAdapter(mainCatCallback);
                            recyclerView.setAdapter(adapter);
                            adapter.addItems(responseCategoriesModelList);
                            requestNextAction();

                        }
                    };


                }
                break;
            case "sub_categories":
                CategoryRequestBody subCatRequestBody = new Gson().fromJson(responseAction.request, CategoryRequestBody.class);
                if (subCatRequestBody != null) {
                    prevViewModel.getCategoryDetailItems(subCatRequestBody);
                    if (!prevViewModel.getCatDetailListLiveData().hasObservers()) {
                        prevViewModel.getCatDetailListLiveData().observe(this, actionCatDetailObserver);
                    }
                    sortDetailCallback = new SortListCallback() {
                        @Override
                        public void onClick(List<ResponseCategoriesModel> responseCategoriesModelList) {
                            // With an admin id, only the category whose id matches it is used, and
                            // its object types fill the list; with no match the list stays empty
                            // but the queue still advances.
                            if(subCatRequestBody.getCat_admin_id()!=null && !subCatRequestBody.getCat_admin_id().isEmpty()){
                                for (int i = 0; i < responseCategoriesModelList.size(); i++) {
                                    if(responseCategoriesModelList.get(i).getId().equals(subCatRequestBody.getCat_admin_id())){
                                        CategoryActionAdapter adapter = new CategoryActionAdapter(objectCatCallback);
                                        recyclerView.setAdapter(adapter);
                                        adapter.addItems(responseCategoriesModelList.get(i).getObject_types());
                                    }
                                }
                            }else {
                                // Stored for subCatCallback, which needs the parent id when a
                                // sub-category is tapped.
                                catMainId = subCatRequestBody.getCat_id();
                                CategoryActionAdapter adapter = new CategoryActionAdapter(subCatCallback);
                                recyclerView.setAdapter(adapter);
                                adapter.addItems(responseCategoriesModelList);
                            }


                            requestNextAction();

                        }
                    };


                }
                break;
        }

    }

    /**
     * Item tap inside an action list: opens the item detail once per busy period and logs the item
     * id.
     */
    public ItemsCallbackWithImage itemsDetailCallback = new ItemsCallbackWithImage() {
        @Override
        public void onClick(ResponseItemsModel responseItemsModel, ImageView imageView) {
            if (!is_inProgress) {
                is_inProgress = true;
                AnalyticsTracker.trackEvent("Home", "ActionItemClicked", responseItemsModel.getId(), 0L);
                ((MainActivity) mActivity).startItemDetailFrag(responseItemsModel);
            }
        }
    };
    /**
     * Toggles the bookmark: the icon is flipped at once, then the change goes to offline storage
     * when there is no session id, or to the server when there is one.
     */
    public ItemsCallbackWithImage favoriteCallback = new ItemsCallbackWithImage() {
        @Override
        public void onClick(ResponseItemsModel responseItemsModel, ImageView imageView) {
            if (FavHandler.isItemAddedToFavorites(responseItemsModel)) {
                imageView.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                if (SessionManager.getSessionId().isEmpty()) {
                    FavHandler.offlineRemoveFromFavs(mActivity, responseItemsModel, imageView, null, false,responseItemsModel.itemPosition);
                } else {
                    FavHandler.onlineRemoveFromFavs(mActivity, responseItemsModel, imageView, null, false,responseItemsModel.itemPosition);
                }
            } else {
                imageView.setImageResource(R.drawable.ic_bookmark_black_24dp);
                if (SessionManager.getSessionId().isEmpty()) {
                    FavHandler.offlineAddToFavs(mActivity, responseItemsModel, imageView, null, false,responseItemsModel.itemPosition);
                } else {
                    FavHandler.onlineAddToFavs(mActivity, responseItemsModel, imageView, null, false,responseItemsModel.itemPosition);
                }
            }

        }
    };

    private FavHandler.OnItemAddToFavs favHandler = new FavHandler.OnItemAddToFavs() {
        @Override
        public void onItemAddToFavs(ResponseItemsModel responseItemsModel, int itemPosition) {

        }

        @Override
        public void onItemRemoveFromFavs(ResponseItemsModel responseItemsModel, int itemPosition) {

        }
    };

    /**
     * Fills the editor section at pos with a card holding a title row, a divider, a paging list of
     * the editor's items with a dot indicator, and a "see more" bar that opens every item in
     * AllEditorFrag.
     */
    private void createEditorPager(GeneralResponseObject responseAction, Integer pos, String editorTitle) {
        CardView cardView = new CardView(mActivity);
        cardView.setUseCompatPadding(true);
        cardView.setCardBackgroundColor(getResources().getColor(R.color.white));
        cardView.setCardElevation(DimensionHelper.dpToPx(5));
        cardView.setRadius(DimensionHelper.dpToPx(5));
        FrameLayout f = new FrameLayout(mActivity);
        LinearLayout frameLayout = new LinearLayout(mActivity);
        frameLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams paramsCardView = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Side margins of 8dp and top and bottom margins of 16dp, from padding * 2 and padding *
        // 4.
        paramsCardView.setMargins(padding * 2, padding * 4, padding * 2, padding * 4);
        frameLayoutList.get(pos).addView(cardView, paramsCardView);
        cardView.addView(frameLayout, matchAllParamsFrame);
        FrameLayout frameLayoutViewPager = new FrameLayout(mActivity);
        ViewPager viewPager = new ViewPager(mActivity);
        // The pager's fragments are added by the child fragment manager into the view with this
        // id, so it needs one; pos + 1 differs for each section.
        viewPager.setId(pos + 1);
        View horLine = new View(mActivity);
        horLine.setBackgroundColor(getResources().getColor(R.color.gray_transparent_20));
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DimensionHelper.dpToPx(2));
        params0.leftMargin = (int) DimensionHelper.dpToPx(20);
        params0.rightMargin = (int) DimensionHelper.dpToPx(20);
        frameLayout.addView(f, matchWidthParamsLinear);
        frameLayout.addView(horLine, params0);
        frameLayout.addView(frameLayoutViewPager, editorPagerParams);
        PageIndicatorView circleIndicator = new PageIndicatorView(mActivity);
        circleIndicator.setId(pos + 1);
        frameLayoutViewPager.addView(viewPager, matchAllParamsFrame);
        // The shared params get their gravity and margin before the indicator is added, placing it
        // at the bottom center of the pager area.
        wrapParamsFrame.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        wrapParamsFrame.bottomMargin = (int) DimensionHelper.dpToPx(10);
        frameLayoutViewPager.addView(circleIndicator, wrapParamsFrame);
        // Pages are built from the response items through the child fragment manager, one
        // EditorItemFrag per item.
        EditorPagerAdapter editorPagerAdapter = new EditorPagerAdapter(getChildFragmentManager(), responseAction.object.items);
        viewPager.setAdapter(editorPagerAdapter);
        circleIndicator.setViewPager(viewPager);
        circleIndicator.setSelectedColor(getResources().getColor(R.color.gray_50));
        circleIndicator.setUnselectedColor(getResources().getColor(R.color.gray_10));
        circleIndicator.setRadius(4);
        circleIndicator.setAnimationType(com.rd.animation.type.AnimationType.THIN_WORM);
        TextView editorText = new TextView(mActivity);
        editorText.setText(editorTitle);
        editorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        editorText.setTypeface(FontManager.getInstance(mActivity).getBoldTypeface());
        editorText.setTextColor(getResources().getColor(R.color.G4_color));
        editorText.setPadding(padding, padding * 2, padding * 4, padding * 2);

        ImageView imageView = new ImageView(mActivity);
        imageView.setImageResource(R.drawable.ic_loyalty_black_24dp);
        imageView.setColorFilter(getResources().getColor(R.color.G4_color));

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams((int) DimensionHelper.dpToPx(25), (int) DimensionHelper.dpToPx(25));
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        imageParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        imageParams.setMarginEnd((int) DimensionHelper.dpToPx(5));
        textParams.setMarginEnd((int) DimensionHelper.dpToPx(20));
        f.addView(editorText, textParams);
        f.addView(imageView, imageParams);


        TextView moreText = new TextView(mActivity);
        moreText.setText("مشاهده موارد بیشتر");
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        moreText.setTypeface(FontManager.getInstance(mActivity).getBoldTypeface());
        moreText.setTextColor(getResources().getColor(R.color.B2_color));
        // The "see more" bar fills the card's width at 45dp and sits at its bottom.
        editorMoreParams.gravity = Gravity.BOTTOM;
        moreText.setGravity(Gravity.CENTER);
        moreText.setBackgroundColor(getResources().getColor(R.color.B1_color));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        cardView.addView(moreText, editorMoreParams);
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSeeAllEditorFrag(responseAction.object.items, editorTitle);
                AnalyticsTracker.trackEvent("Home", "EditorMoreBtnClicked", editorTitle, 0L);
            }
        });
    }

    /**
     * Shows the given items full-screen in AllEditorFrag in place of mainFrame, with fade
     * animations, added to the back stack so Back returns to the dashboard.
     */
    public void startSeeAllEditorFrag(List<ResponseItemsModel> itemsModel, String title) {
        AllEditorFrag fragment = AllEditorFrag.newInstance(itemsModel, title);
        FragmentManager manager = getChildFragmentManager();
        // commitAllowingStateLoss lets this run from a network callback after the state has been
        // saved, without throwing.
        manager.beginTransaction().setCustomAnimations(R.anim.fast_fade_in, R.anim.fast_fade_out, R.anim.fast_fade_in, R.anim.fast_fade_out).replace(R.id.mainFrame, fragment, "allEditor").addToBackStack("allEditor").commitAllowingStateLoss();
    }

    /**
     * Fills the carousel section at pos with a reversed horizontal list of the response images.
     * Types 1 and 4 snap one page at a time, type 1 also gets a dot indicator and auto-scrolls
     * every 3 seconds, and type 3 gets small side padding.
     */
    private void createCarouselPager(GeneralResponseCarousel generalResponseCarousel, Integer pos, Integer type) {
        RecyclerView recyclerView = new RecyclerView(mActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, true);
        recyclerView.setLayoutManager(layoutManager);
        frameLayoutList.get(pos).addView(recyclerView, matchAllParamsFrame);
        CarouselAdapter adapter = new CarouselAdapter(generalResponseCarousel.output, type, carouselImageCallback);
        recyclerView.setAdapter(adapter);
        if (type == 1 || type == 4) {
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
            if (type == 1) {
                PageIndicatorView circleIndicator = new PageIndicatorView(mActivity);
                circleIndicator.setId(pos + 1);
                wrapParamsFrame.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                wrapParamsFrame.bottomMargin = (int) DimensionHelper.dpToPx(10);
                frameLayoutList.get(pos).addView(circleIndicator, wrapParamsFrame);
                // The indicator's dot count equals the adapter's item count.
                int cnt = adapter.getItemCount();
                circleIndicator.setCount(cnt);
                circleIndicator.setSelectedColor(getResources().getColor(R.color.gray_50));
                circleIndicator.setUnselectedColor(getResources().getColor(R.color.gray_10));
                circleIndicator.setRadius(4);
                circleIndicator.setAnimationType(com.rd.animation.type.AnimationType.THIN_WORM);
                circleIndicator.setAnimationDuration(200);
                // Starts on the last dot, because adapter position 0 is drawn at the right end of
                // the reversed list.
                circleIndicator.setSelected(cnt - 1);
                final int cntTotal = adapter.getItemCount();
                RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // the list is reversed, so the indicator counts from the end
                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            // Example: with 5 items, first visible position 0 selects dot 4 and
                            // position 4 selects dot 0.
                            circleIndicator.setSelection((cntTotal - firstVisibleItemPosition - 1));
                        }
                    }
                };

                recyclerView.addOnScrollListener(listener);
                // A one-element array so the runnable can change the page counter it captures.
                final int[] page = {0};
                // auto-advances the carousel every 3 seconds
                Runnable runnable1 = new Runnable() {
                    @Override
                    public void run() {
                        // The counter wraps to 0 after the last item.
                        if (page[0] + 1 >= adapter.getItemCount()) {
                            page[0] = 0;
                        } else {
                            page[0]++;
                        }
                        recyclerView.smoothScrollToPosition(page[0]);
                        // Posts itself again, so the carousel keeps moving until the handler's
                        // callbacks are removed.
                        handler.postDelayed(this, 3000);
                    }
                };

                // Kept in carouselRunnables so onStart can post it again after onStop.
                handler.postDelayed(runnable1, 3000);
                carouselRunnables.add(runnable1);

            }
        } else if (type == 3) {
            DisplayMetrics metrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Example: a 1080px-wide screen pads each side by 9px.
            int pad = metrics.widthPixels / 120;
            recyclerView.setPadding(pad, 0, pad, 0);

        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing before posting leaves at most one pending post per carousel, each starting 3
        // seconds after the fragment becomes visible.
        for (Runnable runnable : carouselRunnables) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 3000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            // Stops every carousel's auto-scroll while the fragment is not visible.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Always clears the busy flag, whatever the argument, so taps on the dashboard are accepted
     * again.
     */
    public void setUpdateInProgress(boolean is_progress) {
        is_inProgress = false;
    }

    /**
     * Pages of one editor section, one EditorItemFrag per item, sharing the fragment's item-tap
     * callback.
     */
    public class EditorPagerAdapter extends FragmentStatePagerAdapter {
        private List<ResponseItemsModel> items;

        EditorPagerAdapter(FragmentManager fm, List<ResponseItemsModel> items) {
            super(fm);
            this.items = items;
        }

        @Override
        public Fragment getItem(int position) {
            return EditorItemFrag.newInstance(items.get(position), itemsDetailCallback);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page when notifyDataSetChanged is
            // called, instead of keeping the old fragments.
            return POSITION_NONE;
        }
    }
}
