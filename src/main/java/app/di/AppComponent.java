/*
 * Builds and wires the app's dependency graph for Hilt. AppComponent holds lazily created, cached
 * services: the Room database, the API service, location service and repositories. It also hands
 * out child components for the retained activity scope, activities, fragments and view models.
 * Each service and each view model is created inside an index-driven switch, so a Provider object
 * carries only its owner and a number. Requests flow downward: this component's builder makes an
 * ActivityRetainedComponentImpl, whose builder makes an ActivityComponent, whose builder makes a
 * FragmentComponentImpl; view models are built through a ViewModelComponent. The cached services
 * live in AppComponent fields and every child reaches them through a reference back to it.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.analytics2.AnalyticsManager;
import app.api.ApiClient;
import app.api.ApiService;
import app.auth2.RsaKeyStore;
import app.auth2.ViewUtilsKt;
import app.bindings.ViewBindings;
import app.consent.CookiesDialogFragment;
import converters.OrderConverters;
import app.database.AppSettingsManager;
import app.database.DataSource;
import app.database.LocationService;
import app.database.PaymentHandler;
import app.discover.ApiServiceHolder;
import app.discover.ItemRepository;
import app.discover.LocationRepository;
import app.discover.UserRepository;
import app.discover.VoucherRepository;
import app.factory.ProviderFactory;
import app.hilt.base.LandingFragment;
import app.main.MainDataSourceImpl;
import app.onboarding.OnboardingFragment;
import app.polling.PaymentStatusDependency;
import app.service.ServiceModule;
import app.session.UserSession;
import app.settings.AppSettings2;
import app.obnedor.gateway.OrderGateway;
import payment.PaymentRepository;
import app.ui.callbacks.LocationPickerFragment;
import app.utils.ProvidersModule;

import com.app.tgtg.MainApplication;
import com.app.tgtg.activities.access.SignUpOptionsActivity;
import com.app.tgtg.activities.access.landing.LandingActivity;
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel;
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel;
import com.app.tgtg.activities.checkout.workers.PaymentStatusPolling;
import com.app.tgtg.activities.itemview.ItemViewViewModel;
import com.app.tgtg.activities.locationpicker.refactored.LocationPickerViewModel;
import com.app.tgtg.activities.main.MainActivity;
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel;
import com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel;
import com.app.tgtg.activities.postpurchase.success.impact.PostPurchaseImpactViewModel;
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel;
import com.app.tgtg.activities.recommendation.RecommendationViewModel;
import com.app.tgtg.activities.tabdiscover.discover_refactored.DiscoverViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.unlock.UnlockSelsaVioViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel;
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListViewModelNew;
import com.app.tgtg.gateway.local.LocalDatabase;

import dagger.hilt.android.ActivityRetainedLifecycle;
import app.di.ActivityComponentBuilder;
import app.di.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import app.di.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.SingleCheck;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import javax.inject.Provider;

/**
 * Root of the graph. Several of the six modules passed in are only checked for null before a
 * service is built. At run time the state that matters is the eight providers declared below and
 * the context held by appContextHolder.
 */
public final class AppComponent extends AppComponentBase {
    /**
     * Handed to every child builder, so all activity, fragment and view model components reach
     * back to this same instance and its cached services.
     */
    public final AppComponent selfReference = this;
    /**
     * Only null-checked before a PaymentRepository is built; the repository itself gets its DAOs
     * from the database.
     */
    public final OrderConverters applicationModule;
    /**
     * Checked for null before each DAO lookup and before the Room database is built; it supplies
     * no values itself.
     */
    public final DatabaseModule databaseModule;
    /**
     * Source of the application Context and Application used by the database, LocationService,
     * OrderGateway, the notification manager and several view models.
     */
    public final ApplicationContextModule appContextHolder;
    /**
     * Passed to ProvidersModule.provideInstance whenever an app.database.UserSession is needed,
     * and null-checked before several analytics and session reads.
     */
    public final ViewBindings networkModule;
    /**
     * Only null-checked, before the ApiService is fetched and in a few injection methods.
     */
    public final ServiceModule serviceModule;
    /**
     * Null-checked before TrackingConsentViewModel's consent UUID and country code are read and
     * before MainActivity's notification manager is made. The preferences themselves are read
     * through the static AppSettings2.sharedPreferences, not through this field.
     */
    public final AppSettings2 preferencesHelper;
    /**
     * Index 1: the one Room database behind both DAO methods.
     */
    public Provider<LocalDatabase> localDatabaseProvider;
    /**
     * Index 0: the WorkerAssistedFactory that builds PaymentStatusPolling; it is typed as Object
     * and goes straight into the worker map.
     */
    public Provider<Object> workerFactoryProvider;
    /**
     * Index 2: the cached LocationService, whatever the field's name suggests.
     */
    public Provider<LocationService> historyApiProvider;
    /**
     * Index 4: the cached ApiService shared by every repository and by each LocationRepository.
     */
    public Provider<ApiService> contextProviderHolder;
    /**
     * Index 3: an ApiServiceHolder wrapping the cached ApiService, used by injectMainActivity.
     */
    public Provider<ApiServiceHolder> cacheProvider;
    /**
     * Index 5: the cached UserRepository, used by ItemRepository, MainActivity and many view
     * models.
     */
    public Provider<UserRepository> recommendationProvider;
    /**
     * Index 6: the cached VoucherRepository, passed on to MainDataSourceImpl.
     */
    public Provider<VoucherRepository> paymentProvider;
    /**
     * Index 7: the cached ItemRepository; its first get() also builds the ApiService,
     * UserRepository and LocationService if they don't exist yet.
     */
    public Provider<ItemRepository> viewModelDependencyProvider;

    /**
     * Stores the modules first, because every ServiceProvider reads them back through this
     * component when it builds. No service is created here; each is built on its first get(). So a
     * service whose static prerequisites are not yet set fails at that first request, not at
     * startup. These are AppSettingsManager.instance, UserSession.INSTANCE and
     * AppSettings2.sharedPreferences.
     */
    public AppComponent(ApplicationContextModule appContextHolder, AppSettings2 preferencesHelper, ViewBindings networkModule,
            DatabaseModule databaseModule, ServiceModule serviceModule, OrderConverters applicationModule) {
        this.applicationModule = applicationModule;
        this.databaseModule = databaseModule;
        this.appContextHolder = appContextHolder;
        this.networkModule = networkModule;
        this.serviceModule = serviceModule;
        this.preferencesHelper = preferencesHelper;
        // DoubleCheck builds the database on the first get() under a lock and returns that same
        // object afterwards. The component therefore holds one Room database no matter how many
        // threads ask at once.
        localDatabaseProvider = DoubleCheck.provider(new ServiceProvider<>(this, 1));
        Provider workerFactory = new ServiceProvider<>(this, 0);
        // single-check wrapper unless the provider is already scoped
        workerFactoryProvider = SingleCheck.provider(workerFactory);
        historyApiProvider = DoubleCheck.provider(new ServiceProvider<>(this, 2));
        contextProviderHolder = DoubleCheck.provider(new ServiceProvider<>(this, 4));
        // ServiceProvider index 3 reads contextProviderHolder inside get(), so the holder wraps
        // the same ApiService instance that the repositories receive, whatever order these fields
        // are assigned in.
        cacheProvider = DoubleCheck.provider(new ServiceProvider<>(this, 3));
        recommendationProvider = DoubleCheck.provider(new ServiceProvider<>(this, 5));
        paymentProvider = DoubleCheck.provider(new ServiceProvider<>(this, 6));
        // Indices 5 to 7 read other cached providers while they build. A new dependency between
        // them must not loop back, or the first get() would recurse into a provider that is still
        // building.
        viewModelDependencyProvider = DoubleCheck.provider(new ServiceProvider<>(this, 7));
    }

    @Override
    public final void injectApplication(MainApplication mainApplication) {
        // The map has a single entry keyed by the fully qualified worker class name, so
        // PaymentStatusPolling is the only worker it lets the Hilt factory create. The key must
        // match the class name exactly, since lookup is by string.
        Map map = Collections.singletonMap("com.app.tgtg.activities.checkout.workers.PaymentStatusPolling", workerFactoryProvider);
        // Field injection: MainApplication.workerFactory holds no factory from this map until this
        // call runs, so any use of it before then sees the unset field.
        mainApplication.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(map);
    }

    /**
     * Fetches the single database, building it on the first call, and returns its itemDao(). The
     * result is a DataSource whatever the method name suggests, and it is not cached here, so each
     * call asks the database again.
     */
    public final DataSource provideItemDao() {
        DatabaseModule module = databaseModule;
        LocalDatabase database = localDatabaseProvider.get();
        // The module supplies nothing; checking it makes a missing module fail here with a
        // NullPointerException.
        Objects.requireNonNull(module);
        Objects.requireNonNull(database, "localDatabase");
        DataSource dataSource = database.itemDao();
        // A null DAO ends in a NullPointerException with this message instead of being handed to a
        // repository.
        Objects.requireNonNull(dataSource, "Cannot return null from a non-@Nullable @Provides method");
        return dataSource;
    }

    /**
     * Same path as provideItemDao, but returns the database's userDao() as a PaymentHandler.
     */
    public final PaymentHandler provideUserDao() {
        DatabaseModule module = databaseModule;
        LocalDatabase database = localDatabaseProvider.get();
        Objects.requireNonNull(module);
        Objects.requireNonNull(database, "localDatabase");
        PaymentHandler paymentHandler = database.userDao();
        Objects.requireNonNull(paymentHandler, "Cannot return null from a non-@Nullable @Provides method");
        return paymentHandler;
    }

    /**
     * Builds a new OrderGateway on the application Context on every call. Nothing is cached, so
     * MainActivity, UserRepository and each OrderListViewModelNew get their own gateway.
     */
    public static OrderGateway provideContextHelper(AppComponent component) {
        return new OrderGateway(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextHolder));
    }

    @Override
    public final Set<Boolean> getBooleanSet() {
        // Returns an immutable empty set, so callers see no contributed Boolean values.
        return Collections.emptySet();
    }

    @Override
    public final ActivityRetainedComponentBuilder newViewComponentBuilder() {
        // Each call gives a new builder tied to this component, and every retained component it
        // builds shares the same singletons.
        return new ActivityRetainedComponentBuilderImpl(selfReference);
    }

    // creates the singleton-scoped dependencies, chosen by index
    public static final class ServiceProvider<T> implements Provider<T> {
        public final AppComponent component;
        /**
         * Selects a branch in get(); 0 to 7 are valid. Any other value fails only when get() is
         * called, with an AssertionError carrying that number.
         */
        public final int index;

        public ServiceProvider(AppComponent component, int index) {
            this.component = component;
            this.index = index;
        }

        @Override
        public final T get() {
            // Each case builds a fresh object on every call; caching comes solely from the
            // DoubleCheck or SingleCheck wrapper the constructor puts around this provider.
            switch (index) {
                case 0:
                    // Index 0 returns a factory, not a worker. Each create() call yields a new
                    // PaymentStatusPolling and a new PaymentRepository over the shared database.
                    return (T) new WorkerAssistedFactory() {
                        @Override
                        public final ListenableWorker create(Context context, WorkerParameters workerParameters) {
                            AppComponent appComponent = ServiceProvider.this.component;
                            Objects.requireNonNull(appComponent.applicationModule);
                            // The dependency is read from a static field on each create() call, so
                            // the worker gets whatever value that field holds at that moment.
                            PaymentStatusDependency dependency = PaymentStatusDependency.instance;
                            PaymentStatusPolling paymentStatusPolling = new PaymentStatusPolling(context, workerParameters, dependency);
                            OrderConverters applicationModule = appComponent.applicationModule;
                            DataSource dataSource = appComponent.provideItemDao();
                            PaymentHandler paymentHandler = appComponent.provideUserDao();
                            Objects.requireNonNull(applicationModule);
                            // repository and paymentDao are assigned after the constructor
                            // returns, so PaymentStatusPolling's constructor can't rely on them.
                            // Both come from the one database built by index 1.
                            paymentStatusPolling.repository = new PaymentRepository(dataSource, paymentHandler);
                            paymentStatusPolling.paymentDao = appComponent.provideUserDao();
                            return paymentStatusPolling;
                        }
                    };
                case 1:
                    {
                        AppComponent appComponent = component;
                        DatabaseModule databaseModule = appComponent.databaseModule;
                        // The application Context is used, so the database keeps no reference to
                        // an activity.
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContextHolder);
                        Objects.requireNonNull(databaseModule);
                        // Opens or creates the on-device database file named receiptdb, with
                        // LocalDatabase as its schema class.
                        RoomDatabase.Builder<LocalDatabase> builder = Room.databaseBuilder(context, LocalDatabase.class, "receiptdb");
                        // Room applies these in sequence to bring an existing file up to the
                        // current schema version. A new schema version needs its migration
                        // appended here, or files at the older version can't be upgraded by
                        // migration.
                        builder.addMigrations(LocalDatabase.MIGRATION_1, LocalDatabase.MIGRATION_2, LocalDatabase.MIGRATION_3,
                                LocalDatabase.MIGRATION_4, LocalDatabase.MIGRATION_5, LocalDatabase.MIGRATION_6,
                                LocalDatabase.MIGRATION_7, LocalDatabase.MIGRATION_8, LocalDatabase.MIGRATION_9,
                                LocalDatabase.MIGRATION_10);
                        // For files at schema versions 1 to 6, Room may drop and recreate the
                        // tables, losing their stored rows, when no migration path reaches the
                        // current version. From later versions it relies only on the migrations
                        // above.
                        builder.fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5, 6);
                        return (T) builder.build();
                    }
                case 2:
                    // Index 2 builds one LocationService on the application Context. Activities,
                    // fragments, repositories and view models all share it.
                    return (T) new LocationService(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextHolder));
                case 3:
                    {
                        // Index 3 reads the cached ApiService first, so asking for the holder also
                        // builds the ApiService if needed.
                        ApiService apiService = component.contextProviderHolder.get();
                        return (T) new ApiServiceHolder(apiService);
                    }
                case 4:
                    {
                        Objects.requireNonNull(component.serviceModule);
                        // Index 4 takes the ApiService from the instance that the ApiClient
                        // companion returns. Because DoubleCheck caches the result, the service
                        // returned on the first get() is the one every repository keeps.
                        ApiClient apiClient = ApiClient.Companion.obtainInstance();
                        Objects.requireNonNull(apiClient);
                        ApiService apiService = apiClient.getApiService();
                        Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) apiService;
                    }
                case 5:
                    {
                        // Index 5 builds UserRepository from the cached ApiService and
                        // LocationService, a new OrderGateway, a session from ProvidersModule and
                        // the static AppSettingsManager.instance.
                        ApiService tgtgApiService = component.contextProviderHolder.get();
                        LocationService locationService = component.historyApiProvider.get();
                        OrderGateway orderGateway = AppComponent.provideContextHelper(component);
                        // provideInstance runs on every build, so whether callers share one
                        // app.database.UserSession depends on that method, not on caching here.
                        // This type is distinct from the app.session.UserSession that
                        // ItemRepository also receives.
                        app.database.UserSession userDataManager = ProvidersModule.provideInstance(component.networkModule);
                        Objects.requireNonNull(component.networkModule);
                        Objects.requireNonNull(AppSettingsManager.Companion);
                        // Read at build time: if AppSettingsManager.instance is still null the
                        // next line throws. It must be set before the first UserRepository
                        // request.
                        AppSettingsManager appSettingsManager = AppSettingsManager.instance;
                        Objects.requireNonNull(appSettingsManager, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) new UserRepository(tgtgApiService, locationService, orderGateway, userDataManager, appSettingsManager);
                    }
                case 6:
                    {
                        // VoucherRepository shares the API service singleton. The app.database.UserSession
                        // comes from ProvidersModule on each build.
                        ApiService tgtgApiService = component.contextProviderHolder.get();
                        app.database.UserSession userDataManager = ProvidersModule.provideInstance(component.networkModule);
                        return (T) new VoucherRepository(tgtgApiService, userDataManager);
                    }
                case 7:
                    {
                        // ItemRepository depends on the UserRepository singleton, so building
                        // it first builds index 5. It also needs UserSession.instance to be set
                        // beforehand.
                        ApiService tgtgApiService = component.contextProviderHolder.get();
                        // Asking for UserRepository here may build it, so every prerequisite of
                        // index 5, such as AppSettingsManager.instance, also applies to
                        // ItemRepository.
                        UserRepository userRepository = component.recommendationProvider.get();
                        LocationService locationService = component.historyApiProvider.get();
                        app.database.UserSession userDataManager = ProvidersModule.provideInstance(component.networkModule);
                        Objects.requireNonNull(component.networkModule);
                        UserSession.Companion companion = UserSession.Companion;
                        UserSession userSession = UserSession.INSTANCE;
                        // A null UserSession.INSTANCE stops the build with a NullPointerException.
                        // DoubleCheck stores nothing when get() throws, so a later request tries
                        // again.
                        Objects.requireNonNull(userSession, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) new ItemRepository(tgtgApiService, userRepository, locationService, userDataManager, userSession);
                    }
                default:
                    // The constructor assigns only indices 0 to 7, so this branch fires only if a
                    // new provider is given a number that has no case.
                    throw new AssertionError(index);
            }
        }
    }

    /**
     * One per retained activity scope: it holds the retained lifecycle and makes activity
     * components that all share it.
     */
    public static final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBuilderBase {
        public final ActivityRetainedComponentImpl selfReference = this;
        public final AppComponent appComponent;
        public Provider lifecycleProvider;

        public ActivityRetainedComponentImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
            // DoubleCheck keeps one RetainedLifecycleImpl for the life of this component, so
            // getViewModelLifecycle() returns the same object on every call.
            lifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider<>());
        }

        @Override
        public final ActivityComponentBuilder newActivityComponentBuilder() {
            // selfReference ties every activity component built from here to this retained
            // component.
            return new AppComponent.ActivityComponentBuilderImpl(appComponent, selfReference);
        }

        @Override
        public final ActivityRetainedLifecycle getViewModelLifecycle() {
            // Cast back from the raw provider, whose only product is a RetainedLifecycleImpl.
            return (ActivityRetainedLifecycle) lifecycleProvider.get();
        }

        public static final class ActivityRetainedLifecycleProvider<T> implements Provider<T> {
            @Override
            public final T get() {
                // Builds a new lifecycle on each call; the single-instance behaviour comes from
                // the DoubleCheck wrapper set up in the constructor.
                return (T) new RetainedLifecycleImpl();
            }
        }
    }

    /**
     * Each build() of ViewModelComponentBuilderImpl makes a new one carrying that request's
     * SavedStateHandle. Its providers are not cached, so every get() builds a fresh view model.
     */
    public static final class ViewModelComponent extends ViewModelComponentBase {
        /**
         * The same AppComponent that each ViewModelProvider also receives as appComponent; both
         * paths reach the same singletons.
         */
        public final AppComponent viewModelC;
        /**
         * Given to every view model here that takes one, so all of them see the same handle.
         */
        public final SavedStateHandle savedStateHandle;
        public ViewModelProvider browseViewModelProvider;
        public ViewModelProvider discoverViewModelProvider;
        public ViewModelProvider editDataViewModelProvider;
        public ViewModelProvider embeddedCheckoutViewModelProvider;
        public ViewModelProvider fragmentFavoritesViewModelProvider;
        public ViewModelProvider solbeNiaViewModelProvider;
        public ViewModelProvider itemViewViewModelProvider;
        public ViewModelProvider locationPickerViewModelProvider;
        public ViewModelProvider notificationSettingsViewModelProvider;
        public ViewModelProvider orderListViewModelProvider;
        public ViewModelProvider paymentDetailViewModelProvider;
        public ViewModelProvider paymentViewModelProvider;
        public ViewModelProvider postPurchaseImpactViewModelProvider;
        public ViewModelProvider alviZaViewModelProvider;
        public ViewModelProvider profileViewModelProvider;
        public ViewModelProvider purchaseSuccessViewModelProvider;
        public ViewModelProvider recommendationViewModelProvider;
        public ViewModelProvider trackingConsentViewModelProvider;
        public ViewModelProvider unlockSelsaVioViewModelProvider;

        public ViewModelComponent(AppComponent viewModelC, ActivityRetainedComponentImpl activityRetainedComponent,
                SavedStateHandle savedStateHandle) {
            this.viewModelC = viewModelC;
            this.savedStateHandle = savedStateHandle;
            // The number handed to each provider selects its case in ViewModelProvider.get(). It
            // must stay aligned with the field and map key for that view model; for example, 7 is
            // LocationPickerViewModel in all three places.
            browseViewModelProvider = new ViewModelProvider<>(viewModelC, this, 0);
            discoverViewModelProvider = new ViewModelProvider<>(viewModelC, this, 1);
            editDataViewModelProvider = new ViewModelProvider<>(viewModelC, this, 2);
            embeddedCheckoutViewModelProvider = new ViewModelProvider<>(viewModelC, this, 3);
            fragmentFavoritesViewModelProvider = new ViewModelProvider<>(viewModelC, this, 4);
            solbeNiaViewModelProvider = new ViewModelProvider<>(viewModelC, this, 5);
            itemViewViewModelProvider = new ViewModelProvider<>(viewModelC, this, 6);
            locationPickerViewModelProvider = new ViewModelProvider<>(viewModelC, this, 7);
            notificationSettingsViewModelProvider = new ViewModelProvider<>(viewModelC, this, 8);
            orderListViewModelProvider = new ViewModelProvider<>(viewModelC, this, 9);
            paymentDetailViewModelProvider = new ViewModelProvider<>(viewModelC, this, 10);
            paymentViewModelProvider = new ViewModelProvider<>(viewModelC, this, 11);
            postPurchaseImpactViewModelProvider = new ViewModelProvider<>(viewModelC, this, 12);
            alviZaViewModelProvider = new ViewModelProvider<>(viewModelC, this, 13);
            profileViewModelProvider = new ViewModelProvider<>(viewModelC, this, 14);
            purchaseSuccessViewModelProvider = new ViewModelProvider<>(viewModelC, this, 15);
            recommendationViewModelProvider = new ViewModelProvider<>(viewModelC, this, 16);
            trackingConsentViewModelProvider = new ViewModelProvider<>(viewModelC, this, 17);
            unlockSelsaVioViewModelProvider = new ViewModelProvider<>(viewModelC, this, 18);
        }

        @Override
        public final Map<String, Provider<ViewModel>> createViewModelMap() {
            // The initial capacity of 19 matches the entry count. Each key is the view model's
            // fully qualified class name and must match the names listed in
            // ActivityComponent.getHiltInternalFactoryFactory.
            Map<String, Provider<ViewModel>> mapBuilder = new HashMap<>(19);
            mapBuilder.put("com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel", browseViewModelProvider);
            mapBuilder.put("com.app.tgtg.activities.tabdiscover.discover_refactored.DiscoverViewModel", discoverViewModelProvider);
            mapBuilder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel", editDataViewModelProvider);
            mapBuilder.put("com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel", embeddedCheckoutViewModelProvider);
            mapBuilder.put("com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel", fragmentFavoritesViewModelProvider);
            mapBuilder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaViewModel", solbeNiaViewModelProvider);
            mapBuilder.put("com.app.tgtg.activities.itemview.ItemViewViewModel", itemViewViewModelProvider);
            mapBuilder.put("com.app.tgtg.activities.locationpicker.refactored.LocationPickerViewModel", locationPickerViewModelProvider);
            mapBuilder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsViewModel", notificationSettingsViewModelProvider);
            mapBuilder.put("com.app.tgtg.activities.tabmorestuff.orderList.OrderListViewModelNew", orderListViewModelProvider);
            mapBuilder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailViewModel", paymentDetailViewModelProvider);
            mapBuilder.put("com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel", paymentViewModelProvider);
            mapBuilder.put("com.app.tgtg.activities.postpurchase.success.impact.PostPurchaseImpactViewModel", postPurchaseImpactViewModelProvider);
            mapBuilder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaViewModel", alviZaViewModelProvider);
            mapBuilder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileViewModel", profileViewModelProvider);
            mapBuilder.put("com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel", purchaseSuccessViewModelProvider);
            mapBuilder.put("com.app.tgtg.activities.recommendation.RecommendationViewModel", recommendationViewModelProvider);
            mapBuilder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel", trackingConsentViewModelProvider);
            mapBuilder.put("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.unlock.UnlockSelsaVioViewModel", unlockSelsaVioViewModelProvider);
            // With 19 entries the map is never empty, so the caller always gets a read-only view
            // of these providers.
            return mapBuilder.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(mapBuilder);
        }

        // creates the view models, chosen by index
        public static final class ViewModelProvider<T> implements Provider<T> {
            public final AppComponent appComponent;
            public final ViewModelComponent viewModelComponent;
            /**
             * 0 to 18, one per view model; other values throw AssertionError in get().
             */
            public final int index;

            public ViewModelProvider(AppComponent appComponent, ViewModelComponent viewModelComponent, int index) {
                this.appComponent = appComponent;
                this.viewModelComponent = viewModelComponent;
                this.index = index;
            }

            @Override
            public final T get() {
                // Repositories come from the AppComponent singletons. PaymentRepository,
                // LocationRepository, OrderGateway and RsaKeyStore are created anew for each view
                // model.
                switch (index) {
                    case 0:
                        {
                            // Case 0 needs only ItemRepository, so the first BrowseViewModel can
                            // trigger the whole ItemRepository chain.
                            ItemRepository itemViewRepository = appComponent.viewModelDependencyProvider.get();
                            return (T) new BrowseViewModel(itemViewRepository);
                        }
                    case 1:
                        {
                            ItemRepository itemViewRepository = appComponent.viewModelDependencyProvider.get();
                            UserRepository userRepository = appComponent.recommendationProvider.get();
                            app.database.UserSession userDataManager = ProvidersModule.provideInstance(appComponent.networkModule);
                            Objects.requireNonNull(appComponent.networkModule);
                            return (T) new DiscoverViewModel(itemViewRepository, userRepository, userDataManager);
                        }
                    case 2:
                        {
                            SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                            UserRepository userRepository = appComponent.recommendationProvider.get();
                            Objects.requireNonNull(appComponent.networkModule);
                            app.database.UserSession userDataManager = ProvidersModule.provideInstance(appComponent.networkModule);
                            Objects.requireNonNull(appComponent.networkModule);
                            Objects.requireNonNull(AppSettingsManager.Companion);
                            // Same static read as in UserRepository: EditDataViewModel can't be
                            // built while AppSettingsManager.instance is null.
                            AppSettingsManager appSettingsManager = AppSettingsManager.instance;
                            Objects.requireNonNull(appSettingsManager, "Cannot return null from a non-@Nullable @Provides method");
                            return (T) new EditDataViewModel(savedStateHandle, userRepository, userDataManager, appSettingsManager);
                        }
                    case 3:
                        {
                            SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                            AppComponent component = appComponent;
                            OrderConverters applicationModule = component.applicationModule;
                            DataSource dataSource = component.provideItemDao();
                            PaymentHandler paymentHandler = component.provideUserDao();
                            Objects.requireNonNull(applicationModule);
                            // Case 3 creates a fresh PaymentRepository for this view model; only
                            // the DAOs underneath are shared with the worker and other checkout
                            // view models.
                            PaymentRepository paymentRepository = new PaymentRepository(dataSource, paymentHandler);
                            return (T) new EmbeddedCheckoutViewModel(savedStateHandle, paymentRepository);
                        }
                    case 4:
                        {
                            ItemRepository itemViewRepository = appComponent.viewModelDependencyProvider.get();
                            return (T) new FragmentFavoritesViewModel(itemViewRepository);
                        }
                    case 5:
                        {
                            ItemRepository itemViewRepository = appComponent.viewModelDependencyProvider.get();
                            app.database.UserSession userDataManager = ProvidersModule.provideInstance(appComponent.networkModule);
                            return (T) new SolbeNiaViewModel(itemViewRepository, userDataManager);
                        }
                    case 6:
                        {
                            ItemRepository itemViewRepository = appComponent.viewModelDependencyProvider.get();
                            app.database.UserSession userDataManager = ProvidersModule.provideInstance(appComponent.networkModule);
                            Objects.requireNonNull(appComponent.networkModule);
                            SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                            return (T) new ItemViewViewModel(itemViewRepository, userDataManager, savedStateHandle);
                        }
                    case 7:
                        {
                            // viewModelComponent.viewModelC and appComponent are the same object,
                            // so this is the cached ApiService. The LocationRepository wrapping it
                            // is new for each LocationPickerViewModel.
                            ApiService tgtgApiService = viewModelComponent.viewModelC.contextProviderHolder.get();
                            LocationRepository locationRepository = new LocationRepository(tgtgApiService);
                            app.database.UserSession userDataManager = ProvidersModule.provideInstance(appComponent.networkModule);
                            LocationService locationService = appComponent.historyApiProvider.get();
                            Objects.requireNonNull(appComponent.networkModule);
                            Objects.requireNonNull(appComponent.networkModule);
                            return (T) new LocationPickerViewModel(locationRepository, userDataManager, locationService);
                        }
                    case 8:
                        {
                            app.database.UserSession userDataManager = ProvidersModule.provideInstance(appComponent.networkModule);
                            UserRepository userRepository = appComponent.recommendationProvider.get();
                            Objects.requireNonNull(appComponent.networkModule);
                            return (T) new NotificationSettingsViewModel(userDataManager, userRepository);
                        }
                    case 9:
                        {
                            // Case 9 gives each OrderListViewModelNew its own OrderGateway from
                            // provideContextHelper.
                            OrderGateway orderGateway = AppComponent.provideContextHelper(appComponent);
                            Objects.requireNonNull(appComponent.networkModule);
                            return (T) new OrderListViewModelNew(orderGateway);
                        }
                    case 10:
                        {
                            ViewModelComponent component = viewModelComponent;
                            // Case 10 passes the Application, since PaymentDetailViewModel's
                            // constructor takes an Application rather than a Context.
                            Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appContextHolder);
                            PaymentDetailViewModel paymentDetailViewModel = new PaymentDetailViewModel(application);
                            // Set after construction, so the constructor can't use it; the value
                            // is the item DataSource from the shared database.
                            paymentDetailViewModel.repository = component.viewModelC.provideItemDao();
                            return (T) paymentDetailViewModel;
                        }
                    case 11:
                        {
                            Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appContextHolder);
                            SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                            AppComponent component = appComponent;
                            OrderConverters applicationModule = component.applicationModule;
                            DataSource dataSource = component.provideItemDao();
                            PaymentHandler paymentHandler = component.provideUserDao();
                            Objects.requireNonNull(applicationModule);
                            PaymentRepository paymentRepository = new PaymentRepository(dataSource, paymentHandler);
                            UserRepository userRepository = appComponent.recommendationProvider.get();
                            // A new RsaKeyStore per PaymentViewModel; nothing in this component
                            // caches it.
                            RsaKeyStore rsaKeyStore = new RsaKeyStore();
                            return (T) new PaymentViewModel(application, savedStateHandle, paymentRepository, userRepository, rsaKeyStore);
                        }
                    case 12:
                        {
                            SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                            Objects.requireNonNull(appComponent.networkModule);
                            // Cases 12 and 15 take only the handle; the networkModule null check
                            // is their only other step.
                            return (T) new PostPurchaseImpactViewModel(savedStateHandle);
                        }
                    case 13:
                        {
                            SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                            UserRepository userRepository = appComponent.recommendationProvider.get();
                            app.database.UserSession userDataManager = ProvidersModule.provideInstance(appComponent.networkModule);
                            Objects.requireNonNull(appComponent.networkModule);
                            return (T) new AlviZaViewModel(savedStateHandle, userRepository, userDataManager);
                        }
                    case 14:
                        {
                            app.database.UserSession userDataManager = ProvidersModule.provideInstance(appComponent.networkModule);
                            return (T) new ProfileViewModel(userDataManager);
                        }
                    case 15:
                        {
                            SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                            Objects.requireNonNull(appComponent.networkModule);
                            return (T) new PurchaseSuccessViewModel(savedStateHandle);
                        }
                    case 16:
                        {
                            UserRepository userRepository = appComponent.recommendationProvider.get();
                            return (T) new RecommendationViewModel(userRepository);
                        }
                    case 17:
                        {
                            SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                            UserRepository userRepository = appComponent.recommendationProvider.get();
                            // Case 17 reads the static AppSettings2.sharedPreferences; the module
                            // field is only checked for null.
                            Objects.requireNonNull(appComponent.preferencesHelper);
                            SharedPreferences sharedPreferences = AppSettings2.sharedPreferences;
                            // If the preferences were never initialised, this throws
                            // UninitializedPropertyAccessException naming appsettings. The throw
                            // null after it isn't reached, because that call always throws.
                            if (sharedPreferences == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("appsettings");
                                throw null;
                            }
                            // Gives a stable per-install id. The first TrackingConsentViewModel
                            // finds no consentScreenUUID, generates a random UUID and stores it;
                            // the second build reads that same string back unchanged.
                            String string = sharedPreferences.getString("consentScreenUUID", null);
                            if (string == null) {
                                string = UUID.randomUUID().toString();
                                SharedPreferences sharedPreferences2 = AppSettings2.sharedPreferences;
                                if (sharedPreferences2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("appsettings");
                                    throw null;
                                }
                                // apply() writes to disk asynchronously, but the in-memory
                                // preferences return the new value at once. A view model built
                                // right after therefore sees the same id.
                                sharedPreferences2.edit().putString("consentScreenUUID", string).apply();
                            }
                            Objects.requireNonNull(string, "Cannot return null from a non-@Nullable @Provides method");
                            AppComponent component = appComponent;
                            AppSettings2 appSettings = component.preferencesHelper;
                            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextHolder);
                            Objects.requireNonNull(appSettings);
                            // The country code is looked up from the application Context on every
                            // build, not cached.
                            String countryCode = ViewUtilsKt.getNetworkCountryCode(context);
                            return (T) new TrackingConsentViewModel(savedStateHandle, userRepository, string, countryCode);
                        }
                    case 18:
                        {
                            ItemRepository itemViewRepository = appComponent.viewModelDependencyProvider.get();
                            app.database.UserSession userDataManager = ProvidersModule.provideInstance(appComponent.networkModule);
                            Objects.requireNonNull(appComponent.networkModule);
                            UserSession.Companion companion = UserSession.Companion;
                            // Case 18 has the same UserSession.INSTANCE prerequisite as
                            // ItemRepository, and builds ItemRepository first if it doesn't exist
                            // yet.
                            UserSession userSession = UserSession.INSTANCE;
                            Objects.requireNonNull(userSession, "Cannot return null from a non-@Nullable @Provides method");
                            return (T) new UnlockSelsaVioViewModel(itemViewRepository, userDataManager, userSession);
                        }
                    default:
                        throw new AssertionError(index);
                }
            }
        }
    }

    /**
     * Per-activity component. It injects activity fields from the AppComponent singletons and
     * supplies the view model factory. It keeps the retained component so that view model builders
     * and fragment components inherit it.
     */
    public static final class ActivityComponent extends ActivityComponentBase {
        public final ActivityComponent selfReference = this;
        public final AppComponent appComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;

        public ActivityComponent(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appContextHolder);
            // These 19 names must match the keys in ViewModelComponent.createViewModelMap. Adding
            // a view model means a name here, a key there, a provider field and a new switch case.
            List<String> keys = new ArrayList<>();
            keys.add("com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel");
            keys.add("com.app.tgtg.activities.tabdiscover.discover_refactored.DiscoverViewModel");
            keys.add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel");
            keys.add("com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel");
            keys.add("com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel");
            keys
                    .add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaViewModel");
            keys.add("com.app.tgtg.activities.itemview.ItemViewViewModel");
            keys.add("com.app.tgtg.activities.locationpicker.refactored.LocationPickerViewModel");
            keys
                    .add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsViewModel");
            keys.add("com.app.tgtg.activities.tabmorestuff.orderList.OrderListViewModelNew");
            keys
                    .add("com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailViewModel");
            keys.add("com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel");
            keys.add("com.app.tgtg.activities.postpurchase.success.impact.PostPurchaseImpactViewModel");
            keys
                    .add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.alviza.AlviZaViewModel");
            keys.add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileViewModel");
            keys.add("com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel");
            keys.add("com.app.tgtg.activities.recommendation.RecommendationViewModel");
            keys
                    .add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel");
            keys
                    .add("com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.unlock.UnlockSelsaVioViewModel");
            // With 19 names the last branch is taken; the HashSet drops duplicates, so a name
            // listed twice still appears once.
            Set<String> set = keys.isEmpty() ? Collections.emptySet()
                    : keys.size() == 1 ? Collections.singleton(keys.get(0))
                    : Collections.unmodifiableSet(new HashSet<>(keys));
            // The Hilt factory takes the view model classes; a name that names no class in this
            // build is left out.
            Map<Class<?>, Boolean> keyClasses = new HashMap<>();
            // Class.forName loads and initialises each listed class, so their static initialisers
            // run during this call if they haven't already.
            for (String key : set) {
                try {
                    keyClasses.put(Class.forName(key), Boolean.TRUE);
                } catch (ClassNotFoundException e) {
                    // Not in this build.
                }
            }
            // A fresh builder per call, carrying the retained component so every
            // ViewModelComponent it builds is rooted there.
            ViewModelComponentBuilderImpl viewModelComponentBuilder = new ViewModelComponentBuilderImpl(appComponent, activityRetainedComponent);
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keyClasses, viewModelComponentBuilder);
        }

        @Override
        public final void injectLandingActivity(LandingActivity landingActivity) {
            // Gives the landing activity the shared LocationService.
            landingActivity.locationService = appComponent.historyApiProvider.get();
        }

        @Override
        public final void injectSignUpOptionsActivity(SignUpOptionsActivity signUpOptionsActivity) {
            signUpOptionsActivity.locationManager = appComponent.historyApiProvider.get();
            Objects.requireNonNull(appComponent.networkModule);
            // Analytics come from the static AnalyticsManager.INSTANCE, not from a provider, so
            // every injected screen shares that one object.
            signUpOptionsActivity.eventTrackingManager = AnalyticsManager.INSTANCE;
        }

        @Override
        public final void injectMainActivity(MainActivity mainActivity) {
            // All four services are cached singletons. If MainActivity is the first to ask, these
            // calls build them, and building UserRepository or VoucherRepository also creates the
            // ApiService.
            ApiServiceHolder cache = appComponent.cacheProvider.get();
            UserRepository recommendation = appComponent.recommendationProvider.get();
            VoucherRepository payment = appComponent.paymentProvider.get();
            LocationService locationService = appComponent.historyApiProvider.get();
            OrderGateway contextHelper = AppComponent.provideContextHelper(appComponent);
            Objects.requireNonNull(appComponent.serviceModule);
            Objects.requireNonNull(appComponent.networkModule);
            AppComponent component = appComponent;
            AppSettings2 appSettings = component.preferencesHelper;
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextHolder);
            Objects.requireNonNull(appSettings);
            // The notification manager wraps the application Context, and the null check guards
            // the result of from(context).
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            Objects.requireNonNull(notificationManagerCompat, "from(context)");
            // MainDataSourceImpl is new for each MainActivity injection, but the services it wraps
            // are shared across activities.
            mainActivity.mainModel = new MainDataSourceImpl(cache, recommendation, payment, locationService, contextHelper, notificationManagerCompat);
        }

        /**
         * These activities have no fields for this component to set, so their injection does
         * nothing.
         */
        @Override
        public final void injectActivityOne() {}

        /** The purchase success screen has no injected members either. */
        @Override
        public final void injectActivity() {}

        @Override
        public final void injectActivityTwo() {}

        @Override
        public final void injectActivityThree() {}

        @Override
        public final void injectActivityFour() {}

        @Override
        public final void injectActivityFive() {}

        @Override
        public final void injectActivitySix() {}

        @Override
        public final void injectActivitySeven() {}

        @Override
        public final void injectActivityEight() {}

        @Override
        public final void injectActivityNine() {}

        @Override
        public final void injectActivityTen() {}

        @Override
        public final void injectActivityEleven() {}

        @Override
        public final void injectActivityTwelve() {}

        @Override
        public final void injectActivityThirteen() {}

        @Override
        public final void injectActivityFourteen() {}

        @Override
        public final void injectActivityFifteen() {}

        @Override
        public final void injectActivitySixteen() {}

        @Override
        public final void injectActivitySeventeen() {}

        @Override
        public final FragmentComponentBuilder newFragmentComponentBuilder() {
            // Passes this activity component, so fragments share its view model factory.
            return new FragmentComponentBuilderImpl(appComponent, activityRetainedComponent, selfReference);
        }

        @Override
        public final void injectActivityEighteen() {}

        @Override
        public final void injectActivityNineteen() {}
    }

    /**
     * Per-fragment component. It sets fragment fields from the shared services and leaves view
     * model creation to its activity component.
     */
    public static final class FragmentComponentImpl extends FragmentComponentBase {
        public final AppComponent appComponent;
        public final ActivityComponent activityComponent;

        public FragmentComponentImpl(AppComponent appComponent, ActivityComponent activityComponent) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public final void injectLandingFragment(LandingFragment landingFragment) {
            // LandingFragment receives the shared LocationService and the static AnalyticsManager.
            landingFragment.locationService = appComponent.historyApiProvider.get();
            Objects.requireNonNull(appComponent.networkModule);
            landingFragment.eventTrackingManager = AnalyticsManager.INSTANCE;
        }

        @Override
        public final void injectCookiesDialogFragment(CookiesDialogFragment cookiesDialogFragment) {
            Objects.requireNonNull(appComponent.networkModule);
            cookiesDialogFragment.eventTrackingManager = AnalyticsManager.INSTANCE;
        }

        @Override
        public final void injectLocationPickerFragment(LocationPickerFragment locationPickerFragment) {
            locationPickerFragment.locationService = appComponent.historyApiProvider.get();
            Objects.requireNonNull(appComponent.networkModule);
            // A new ProviderFactory for each LocationPickerFragment injection, always built with
            // the argument 1.
            locationPickerFragment.providerFactory = new ProviderFactory(1);
        }

        @Override
        public final void injectOnboardingFragment(OnboardingFragment onboardingFragment) {
            Objects.requireNonNull(appComponent.serviceModule);
            // The fragment itself is only null-checked; the one field set on it is
            // eventTrackingManager.
            Objects.requireNonNull(onboardingFragment);
            Objects.requireNonNull(appComponent.networkModule);
            onboardingFragment.eventTrackingManager = AnalyticsManager.INSTANCE;
        }

        @Override
        public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates, so a fragment's view models come from the same key set and the same
            // retained component as its activity's.
            return activityComponent.getHiltInternalFactoryFactory();
        }

        /**
         * These fragments have no fields for this component to set.
         */
        @Override
        public final void injectFragmentOne() {}

        @Override
        public final void injectFragmentTwo() {}

        @Override
        public final void injectFragmentThree() {}

        @Override
        public final void injectFragmentFour() {}

        @Override
        public final void injectFragmentFive() {}

        @Override
        public final void injectFragmentSix() {}

        @Override
        public final void injectFragmentSeven() {}
    }

    /**
     * ActivityComponent makes a new one on each factory request. savedStateHandle() must be called
     * before build(), or build() throws.
     */
    public static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
        public SavedStateHandle savedStateHandle;
        public final AppComponent appComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;

        public ViewModelLifecycle viewModelLifecycle;

        public ViewModelComponentBuilderImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public final ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
            // Rejects a null handle at once, so the failure points at the caller rather than at
            // build().
            savedStateHandle = Objects.requireNonNull(handle);
            return this;
        }

        @Override
        public final ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle lifecycle) {
            viewModelLifecycle = Objects.requireNonNull(lifecycle);
            return this;
        }

        @Override
        public final ViewModelComponent build() {
            // Throws NullPointerException with this message if savedStateHandle(...) wasn't called
            // first; otherwise the new component gets this handle for all its view models.
            Objects.requireNonNull(savedStateHandle, "SavedStateHandle must be set");
            return new ViewModelComponent(appComponent, activityRetainedComponent, savedStateHandle);
        }
    }

    /**
     * Made per request by ActivityComponent; fragment(...) must be called before build().
     */
    public static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
        public Fragment fragment;
        public final AppComponent appComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;
        public final ActivityComponent activityComponent;

        public FragmentComponentBuilderImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent,
                ActivityComponent activityComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public final FragmentComponentBuilderImpl fragment(Fragment fragment) {
            this.fragment = Objects.requireNonNull(fragment);
            return this;
        }

        @Override
        public final FragmentComponentImpl build() {
            // Only the presence of the fragment is checked; the new component receives the app and
            // activity components.
            Objects.requireNonNull(fragment, "Fragment must be set");
            return new FragmentComponentImpl(appComponent, activityComponent);
        }
    }

    /**
     * Made by the retained component; activity(...) must be called before build().
     */
    public static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
        public Activity activity;
        public final AppComponent appComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;

        public ActivityComponentBuilderImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public final ActivityComponentBuilderImpl activity(Activity activity) {
            this.activity = Objects.requireNonNull(activity);
            return this;
        }

        @Override
        public final ActivityComponent build() {
            // Throws NullPointerException with this message when activity(...) was skipped; the
            // new component receives the app and retained components.
            Objects.requireNonNull(activity, "Activity must be set");
            return new ActivityComponent(appComponent, activityRetainedComponent);
        }
    }

    /**
     * Made by AppComponent.newViewComponentBuilder; build() needs no prior setter call.
     */
    public static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
        public final AppComponent appComponent;

        public SavedStateHandleHolder savedStateHandleHolder;

        public ActivityRetainedComponentBuilderImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final ActivityRetainedComponentBuilderImpl savedStateHandleHolder(SavedStateHandleHolder holder) {
            // Rejects a null holder at once.
            savedStateHandleHolder = Objects.requireNonNull(holder);
            return this;
        }

        @Override
        public final ActivityRetainedComponentImpl build() {
            // Each build() makes a new ActivityRetainedComponentImpl with its own
            // RetainedLifecycleImpl.
            return new ActivityRetainedComponentImpl(appComponent);
        }
    }
}
