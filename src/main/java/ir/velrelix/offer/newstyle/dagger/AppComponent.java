/*
 * Defines the app's dependency injector contract: from(Context) reaches the component held by
 * OfferApplication, and a concrete subclass implements one inject overload per receiving type to
 * fill that object's dependencies. A caller first gets the component through from, then calls
 * inject with itself. The overload that runs is chosen at compile time from the argument's
 * declared type, so each receiving class needs its own overload listed here.
 */
package ir.velrelix.offer.newstyle.dagger;

import android.content.Context;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsDetailModel;
import ir.velrelix.offer.newstyle.viewModel.ActionHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.AdminViewModel;
import ir.velrelix.offer.newstyle.viewModel.AlarmHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.AlarmViewModel;
import ir.velrelix.offer.newstyle.viewModel.AllEditorViewModel;
import ir.velrelix.offer.newstyle.viewModel.CarouselHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.CategoryViewModel;
import ir.velrelix.offer.newstyle.viewModel.DashboardHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.DashboardViewModel;
import ir.velrelix.offer.newstyle.viewModel.EditorHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.EditorItemFragViewModel;
import ir.velrelix.offer.newstyle.viewModel.FavFragViewModel;
import ir.velrelix.offer.newstyle.viewModel.FavViewModel;
import ir.velrelix.offer.newstyle.viewModel.GetItemsHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.GroupItemsViewModel;
import ir.velrelix.offer.newstyle.viewModel.ImageHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.LoginHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.MainViewModel;
import ir.velrelix.offer.newstyle.viewModel.PrevViewModel;
import ir.velrelix.offer.newstyle.viewModel.PriceAnalysisViewModel;
import ir.velrelix.offer.newstyle.viewModel.ProfileViewModel;
import ir.velrelix.offer.newstyle.viewModel.PropsViewModel;
import ir.velrelix.offer.newstyle.viewModel.SortDetailViewModel;
import ir.velrelix.offer.newstyle.viewModel.SortDialogViewModel;
import ir.velrelix.offer.newstyle.viewModel.SortViewModel;
import ir.velrelix.offer.newstyle.viewModel.StoresViewModel;
import ir.velrelix.offer.newstyle.viewModel.SubscribeHandlerViewModel;

public abstract class AppComponent {
    /**
     * Going through getApplicationContext lets any Context, such as an Activity or Service, reach
     * the same component. The cast throws ClassCastException if the application object is not an
     * OfferApplication. Whatever getAppComponent returns is passed back unchanged.
     */
    public static AppComponent from(Context context) {
        return ((OfferApplication) context.getApplicationContext()).getAppComponent();
    }

    /**
     * Lets the application object receive its own dependencies through the same component it hands
     * out.
     */
    public abstract void inject(OfferApplication offerApplication);
    /**
     * Each overload below takes one concrete view model. Passing an instance through a reference
     * of another declared type would select a different overload or fail to compile.
     */
    public abstract void inject(MainViewModel ViewModel);
    public abstract void inject(PrevViewModel ViewModel);
    public abstract void inject(FavViewModel ViewModel);
    public abstract void inject(AdminViewModel ViewModel);
    public abstract void inject(LoginHandlerViewModel ViewModel);
    public abstract void inject(CategoryViewModel ViewModel);
    public abstract void inject(AlarmViewModel ViewModel);
    public abstract void inject(DashboardViewModel ViewModel);
    public abstract void inject(GetItemsHandlerViewModel ViewModel);
    public abstract void inject(ProfileViewModel ViewModel);
    public abstract void inject(EditorItemFragViewModel ViewModel);
    public abstract void inject(FavFragViewModel ViewModel);
    public abstract void inject(AlarmHandlerViewModel ViewModel);
    public abstract void inject(ImageHandlerViewModel ViewModel);
    public abstract void inject(SubscribeHandlerViewModel ViewModel);
    public abstract void inject(DashboardHandlerViewModel ViewModel);
    public abstract void inject(GroupItemsViewModel ViewModel);
    public abstract void inject(ActionHandlerViewModel ViewModel);
    public abstract void inject(StoresViewModel ViewModel);
    public abstract void inject(PropsViewModel ViewModel);
    public abstract void inject(EditorHandlerViewModel ViewModel);
    public abstract void inject(AllEditorViewModel ViewModel);
    public abstract void inject(PriceAnalysisViewModel ViewModel);
    public abstract void inject(CarouselHandlerViewModel ViewModel);
    public abstract void inject(SortViewModel ViewModel);
    public abstract void inject(SortDetailViewModel ViewModel);
    public abstract void inject(SortDialogViewModel ViewModel);
    /**
     * A response model can also be injected, so injection is not limited to view models and the
     * application.
     */
    public abstract void inject(ResponseItemsDetailModel ViewModel);



}
