/*
 * Connects a set of view models, one response model and the application object to a shared
 * MainRepository and to RepoRepositoryNetwork objects. A caller gets a Builder, supplies an
 * AppModule and calls build(); the constructor then runs initialize, which creates two caching
 * providers. The API provider is created first because the repository factory takes it as an
 * input. Each public inject overload hands its argument to a private helper that sets two members
 * through the type's MembersInjector: the component's single MainRepository and a new
 * RepoRepositoryNetwork wrapped around the component's single MainAPIInterface. Five overloads set
 * nothing at all.
 */
package ir.velrelix.offer.newstyle.dagger;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import ir.velrelix.offer.OfferApplication;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsDetailModel;
import ir.velrelix.offer.newstyle.models.response.ResponseItemsDetailModel_MembersInjector;
import ir.velrelix.offer.newstyle.network.MainAPIInterface;
import ir.velrelix.offer.newstyle.network.RepoRepositoryNetwork;
import ir.velrelix.offer.newstyle.network.repository.MainRepository;
import ir.velrelix.offer.newstyle.viewModel.ActionHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.ActionHandlerViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.AdminViewModel;
import ir.velrelix.offer.newstyle.viewModel.AdminViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.AlarmHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.AlarmHandlerViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.AlarmViewModel;
import ir.velrelix.offer.newstyle.viewModel.AlarmViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.AllEditorViewModel;
import ir.velrelix.offer.newstyle.viewModel.AllEditorViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.CarouselHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.CarouselHandlerViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.CategoryViewModel;
import ir.velrelix.offer.newstyle.viewModel.CategoryViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.DashboardHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.DashboardHandlerViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.DashboardViewModel;
import ir.velrelix.offer.newstyle.viewModel.DashboardViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.EditorHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.EditorHandlerViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.EditorItemFragViewModel;
import ir.velrelix.offer.newstyle.viewModel.EditorItemFragViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.FavFragViewModel;
import ir.velrelix.offer.newstyle.viewModel.FavFragViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.FavViewModel;
import ir.velrelix.offer.newstyle.viewModel.FavViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.GetItemsHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.GetItemsHandlerViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.GroupItemsViewModel;
import ir.velrelix.offer.newstyle.viewModel.ImageHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.ImageHandlerViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.LoginHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.LoginHandlerViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.MainViewModel;
import ir.velrelix.offer.newstyle.viewModel.MainViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.PrevViewModel;
import ir.velrelix.offer.newstyle.viewModel.PrevViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.PriceAnalysisViewModel;
import ir.velrelix.offer.newstyle.viewModel.ProfileViewModel;
import ir.velrelix.offer.newstyle.viewModel.ProfileViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.PropsViewModel;
import ir.velrelix.offer.newstyle.viewModel.SortDetailViewModel;
import ir.velrelix.offer.newstyle.viewModel.SortDialogViewModel;
import ir.velrelix.offer.newstyle.viewModel.SortDialogViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.SortViewModel;
import ir.velrelix.offer.newstyle.viewModel.SortViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.StoresViewModel;
import ir.velrelix.offer.newstyle.viewModel.StoresViewModel_MembersInjector;
import ir.velrelix.offer.newstyle.viewModel.SubscribeHandlerViewModel;
import ir.velrelix.offer.newstyle.viewModel.SubscribeHandlerViewModel_MembersInjector;

import javax.inject.Provider;

/**
 * Unchecked warnings are suppressed for the whole class because it stores generic Provider values.
 * The class is final and its constructor is private, so the static builder() is the only way to
 * get an instance.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent extends AppComponent {

  /**
   * Holds the one MainAPIInterface for this component, wrapped in DoubleCheck. It is shared by the
   * repository provider and by every RepoRepositoryNetwork the component creates.
   */
  private Provider<MainAPIInterface> providesApiProvider;

  /**
   * Holds the one MainRepository for this component, cached by DoubleCheck. Every injection helper
   * reads it, so all injected objects see the same repository for as long as this component lives.
   */
  private Provider<MainRepository> providesGithubRepositoryProvider;

  /**
   * Only Builder.build() calls this, and build() has already checked that the module is present.
   * Both provider fields are therefore assigned before any inject method can run.
   */
  private DaggerAppComponent(Builder builder) {

    initialize(builder);
  }

  /**
   * Each call returns a new, empty Builder. Two components built from separate builders keep
   * separate cached singletons, even if they are given the same AppModule.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Unlike the repository, this object is not cached. Every call creates a new
   * RepoRepositoryNetwork, so two injections get two different network objects. Both objects still
   * wrap the same cached MainAPIInterface, because get() on a DoubleCheck provider returns its
   * stored value after the first call.
   */
  private RepoRepositoryNetwork getRepoRepositoryNetwork() {

    return new RepoRepositoryNetwork(providesApiProvider.get());
  }

  /**
   * Runs once, from the constructor. The order of the two assignments matters: the repository
   * factory receives providesApiProvider as an argument. If the statements were swapped, that
   * argument would still be null when the factory is created.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck.provider wraps the factory so that the first get() builds the value under a lock
    // and stores it. Later calls, from any thread, return that same object.
    this.providesApiProvider =
        DoubleCheck.provider(AppModule_ProvidesApiFactory.create(builder.appModule));
    // The repository factory is bound to both the module and the cached API provider. It therefore
    // gets the same MainAPIInterface that getRepoRepositoryNetwork hands to each network wrapper,
    // and DoubleCheck keeps the resulting MainRepository to one per component.
    this.providesGithubRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvidesGithubRepositoryFactory.create(
                builder.appModule, providesApiProvider));
  }

  /**
   * Every non-empty inject overload follows the same pattern. It forwards to its private helper
   * and discards the helper's return value, because injection changes the passed object in place.
   */
  @Override
  public void inject(SubscribeHandlerViewModel subscribeHandlerViewModel) {

    injectSubscribeHandlerViewModel(subscribeHandlerViewModel);
  }

  @Override
  public void inject(SortDialogViewModel sortDialogViewModel) {

    injectSortDialogViewModel(sortDialogViewModel);
  }

  @Override
  public void inject(AllEditorViewModel allEditorViewModel) {

    injectAllEditorViewModel(allEditorViewModel);
  }

  @Override
  public void inject(EditorItemFragViewModel editorItemFragViewModel) {

    injectEditorItemFragViewModel(editorItemFragViewModel);
  }

  @Override
  public void inject(PrevViewModel prevViewModel) {

    injectPrevViewModel(prevViewModel);
  }

  @Override
  public void inject(DashboardViewModel dashboardViewModel) {

    injectDashboardViewModel(dashboardViewModel);
  }

  @Override
  public void inject(DashboardHandlerViewModel dashboardHandlerViewModel) {

    injectDashboardHandlerViewModel(dashboardHandlerViewModel);
  }

  @Override
  public void inject(CarouselHandlerViewModel carouselHandlerViewModel) {

    injectCarouselHandlerViewModel(carouselHandlerViewModel);
  }

  @Override
  public void inject(GetItemsHandlerViewModel getItemsHandlerViewModel) {

    injectGetItemsHandlerViewModel(getItemsHandlerViewModel);
  }

  @Override
  public void inject(EditorHandlerViewModel editorHandlerViewModel) {

    injectEditorHandlerViewModel(editorHandlerViewModel);
  }

  @Override
  public void inject(ActionHandlerViewModel actionHandlerViewModel) {

    injectActionHandlerViewModel(actionHandlerViewModel);
  }

  @Override
  public void inject(ImageHandlerViewModel imageHandlerViewModel) {

    injectImageHandlerViewModel(imageHandlerViewModel);
  }

  @Override
  public void inject(LoginHandlerViewModel loginHandlerViewModel) {

    injectLoginHandlerViewModel(loginHandlerViewModel);
  }

  @Override
  public void inject(AdminViewModel adminViewModel) {

    injectAdminViewModel(adminViewModel);
  }

  @Override
  public void inject(AlarmHandlerViewModel alarmHandlerViewModel) {

    injectAlarmHandlerViewModel(alarmHandlerViewModel);
  }

  @Override
  public void inject(AlarmViewModel alarmViewModel) {

    injectAlarmViewModel(alarmViewModel);
  }

  @Override
  public void inject(FavFragViewModel favFragViewModel) {

    injectFavFragViewModel(favFragViewModel);
  }

  @Override
  public void inject(FavViewModel favViewModel) {

    injectFavViewModel(favViewModel);
  }

  @Override
  public void inject(StoresViewModel storesViewModel) {

    injectStoresViewModel(storesViewModel);
  }

  @Override
  public void inject(ProfileViewModel profileViewModel) {

    injectProfileViewModel(profileViewModel);
  }

  /**
   * This overload has an empty body, so calling it leaves the object exactly as it was. The same
   * holds for the PriceAnalysisViewModel, GroupItemsViewModel, SortDetailViewModel and
   * OfferApplication overloads.
   */
  @Override
  public void inject(PropsViewModel propsViewModel) {}

  @Override
  public void inject(PriceAnalysisViewModel priceAnalysisViewModel) {}

  @Override
  public void inject(GroupItemsViewModel groupItemsViewModel) {}

  /**
   * This is the only target here outside the viewModel package. It receives the same two members
   * as the view models, through its own MembersInjector.
   */
  @Override
  public void inject(ResponseItemsDetailModel responseItemsDetailModel) {

    injectResponseItemsDetailModel(responseItemsDetailModel);
  }

  @Override
  public void inject(MainViewModel mainViewModel) {

    injectMainViewModel(mainViewModel);
  }

  @Override
  public void inject(SortDetailViewModel sortDetailViewModel) {}

  @Override
  public void inject(SortViewModel sortViewModel) {

    injectSortViewModel(sortViewModel);
  }

  @Override
  public void inject(CategoryViewModel categoryViewModel) {

    injectCategoryViewModel(categoryViewModel);
  }

  /**
   * This overload also sets nothing on the application object. Calling it only serves to satisfy
   * the abstract method declared by AppComponent.
   */
  @Override
  public void inject(OfferApplication offerApplication) {}

  /**
   * This helper shows the shape shared by every private inject helper. It sets the repository
   * first and then the network wrapper, and returns the same instance it was given. If it receives
   * null, the outcome depends on the MembersInjector, because no check is made here.
   */
  private SubscribeHandlerViewModel injectSubscribeHandlerViewModel(
      SubscribeHandlerViewModel instance) {
    // The get() call reads the cached repository. After the first injection in this component, no
    // new repository is built; only the stored one is passed on.
    SubscribeHandlerViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    // A new network object is made for this one injection. For example, injecting SortViewModel
    // and then CategoryViewModel gives both of them one MainRepository, but two distinct
    // RepoRepositoryNetwork objects that share one MainAPIInterface.
    SubscribeHandlerViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    // Returning the instance allows chained use. The public inject methods ignore this value.
    return instance;
  }

  /**
   * The dependencies here are the same as elsewhere. Only the setter name on this type's
   * MembersInjector differs: it is injectMainRepository rather than injectRepoRepository. The
   * FavFragViewModel, ProfileViewModel, ResponseItemsDetailModel and MainViewModel helpers also
   * use injectMainRepository.
   */
  private SortDialogViewModel injectSortDialogViewModel(
      SortDialogViewModel instance) {
    SortDialogViewModel_MembersInjector.injectMainRepository(
        instance, providesGithubRepositoryProvider.get());
    SortDialogViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  private AllEditorViewModel injectAllEditorViewModel(
      AllEditorViewModel instance) {
    AllEditorViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    AllEditorViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  private EditorItemFragViewModel injectEditorItemFragViewModel(
      EditorItemFragViewModel instance) {
    EditorItemFragViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    EditorItemFragViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  /**
   * This helper works the same way as the others. It passes the shared repository and a new
   * network wrapper to PrevViewModel's MembersInjector.
   */
  private PrevViewModel injectPrevViewModel(PrevViewModel instance) {
    PrevViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    PrevViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  private DashboardViewModel injectDashboardViewModel(
      DashboardViewModel instance) {
    DashboardViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    DashboardViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  private DashboardHandlerViewModel injectDashboardHandlerViewModel(
      DashboardHandlerViewModel instance) {
    DashboardHandlerViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    DashboardHandlerViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  private CarouselHandlerViewModel injectCarouselHandlerViewModel(
      CarouselHandlerViewModel instance) {
    CarouselHandlerViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    CarouselHandlerViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  private GetItemsHandlerViewModel injectGetItemsHandlerViewModel(
      GetItemsHandlerViewModel instance) {
    GetItemsHandlerViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    GetItemsHandlerViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  private EditorHandlerViewModel injectEditorHandlerViewModel(
      EditorHandlerViewModel instance) {
    EditorHandlerViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    EditorHandlerViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  private ActionHandlerViewModel injectActionHandlerViewModel(
      ActionHandlerViewModel instance) {
    ActionHandlerViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    ActionHandlerViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  private ImageHandlerViewModel injectImageHandlerViewModel(
      ImageHandlerViewModel instance) {
    ImageHandlerViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    ImageHandlerViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  private LoginHandlerViewModel injectLoginHandlerViewModel(
      LoginHandlerViewModel instance) {
    LoginHandlerViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    LoginHandlerViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  private AdminViewModel injectAdminViewModel(AdminViewModel instance) {
    AdminViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    AdminViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  private AlarmHandlerViewModel injectAlarmHandlerViewModel(
      AlarmHandlerViewModel instance) {
    AlarmHandlerViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    AlarmHandlerViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  private AlarmViewModel injectAlarmViewModel(AlarmViewModel instance) {
    AlarmViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    AlarmViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  /**
   * FavFragViewModel and FavViewModel are injected separately. However, when both are injected
   * from the same component, they receive the same MainRepository object.
   */
  private FavFragViewModel injectFavFragViewModel(FavFragViewModel instance) {
    FavFragViewModel_MembersInjector.injectMainRepository(
        instance, providesGithubRepositoryProvider.get());
    FavFragViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  private FavViewModel injectFavViewModel(FavViewModel instance) {
    FavViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    FavViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  private StoresViewModel injectStoresViewModel(StoresViewModel instance) {
    StoresViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    StoresViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  private ProfileViewModel injectProfileViewModel(ProfileViewModel instance) {
    ProfileViewModel_MembersInjector.injectMainRepository(
        instance, providesGithubRepositoryProvider.get());
    ProfileViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  /**
   * The response model goes through the same two-step injection as the view models. Any response
   * object passed to inject ends up holding this component's repository.
   */
  private ResponseItemsDetailModel injectResponseItemsDetailModel(
      ResponseItemsDetailModel instance) {
    ResponseItemsDetailModel_MembersInjector.injectMainRepository(
        instance, providesGithubRepositoryProvider.get());
    ResponseItemsDetailModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  private MainViewModel injectMainViewModel(MainViewModel instance) {
    MainViewModel_MembersInjector.injectMainRepository(
        instance, providesGithubRepositoryProvider.get());
    MainViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  /**
   * If a new target type is added, it needs the same two calls in the same order, along with a
   * public override that forwards to its helper.
   */
  private SortViewModel injectSortViewModel(SortViewModel instance) {
    SortViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    SortViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  /**
   * This is the last injection helper. Like the others, it creates a new RepoRepositoryNetwork on
   * each call and never caches one on the component.
   */
  private CategoryViewModel injectCategoryViewModel(
      CategoryViewModel instance) {
    CategoryViewModel_MembersInjector.injectRepoRepository(
        instance, providesGithubRepositoryProvider.get());
    CategoryViewModel_MembersInjector.injectRepoRepositoryNetwork(
        instance, getRepoRepositoryNetwork());
    return instance;
  }

  /**
   * The builder collects the one module the component needs. It is a static nested class, so it
   * can be created before any component exists.
   */
  public static final class Builder {
    /**
     * This field stays null until appModule(...) is called, and build() treats null as "not set".
     */
    private AppModule appModule;

    /**
     * The constructor is private, so callers must go through DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * The declared return type is AppComponent, so callers only see the abstract inject methods.
     * Each call creates a new component with new caches, so building twice from one builder gives
     * two independent sets of singletons.
     */
    public AppComponent build() {
      // This check fails when appModule(...) was never called. Passing null to appModule(...)
      // cannot reach this point, because that setter throws first.
      if (appModule == null) {
        throw new IllegalStateException(
            AppModule.class.getCanonicalName() + " must be set");
      }
      // The builder passes itself to the component, and initialize reads the module directly from
      // it. For that reason, the module must be set before this line, not afterwards.
      return new DaggerAppComponent(this);
    }

    /**
     * Calling this more than once replaces the stored module. Only the module present when build()
     * runs is used.
     */
    public Builder appModule(AppModule appModule) {
      // Preconditions.checkNotNull throws NullPointerException on a null argument. This rejects a
      // bad value at the moment it is set, rather than later when build() is called.
      this.appModule = Preconditions.checkNotNull(appModule);
      // Returning the builder lets callers chain the calls, as in
      // builder().appModule(module).build().
      return this;
    }
  }
}
