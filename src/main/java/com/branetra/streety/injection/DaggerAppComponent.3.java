package com.branetra.streety.injection;
import android.support.v4.app.Fragment;

import com.google.android.gms.common.api.GoogleApiClient;
import com.branetra.auth.Auth;
import com.branetra.persistentcookiejar.ClearableCookieJar;
import com.branetra.streety.api.backend.account.BackendAccountManager;
import com.branetra.streety.api.backend.network.StreetWatchAPI;
import com.branetra.streety.api.contract.account.UserInvalidationBus;
import com.branetra.streety.api.contract.account.data.User;
import com.branetra.streety.authentication.AuthHandshakeTransformer;
import com.branetra.streety.authentication.EmailPhoneIdentityProvider;
import com.branetra.streety.authentication.StreetWatchAuthenticator;
import com.branetra.streety.authentication.StreetyLoginStatusTransformer;
import com.branetra.streety.data.Prefs;
import com.branetra.streety.framework.ReducerWithSideEffects;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.ui.login.platform.SignInFragment;
import com.branetra.streety.ui.login.platform.SignInFragmentComponent;
import com.branetra.streety.ui.login.platform.SignInFragment_MembersInjector;
import com.branetra.streety.ui.login.platform.SignInOptionsFragment;
import com.branetra.streety.ui.login.platform.SignInOptionsFragmentComponent;
import com.branetra.streety.ui.login.platform.SignInOptionsFragment_MembersInjector;
import com.branetra.streety.ui.login.platform.dialog.CredentialPickerDialog;
import com.branetra.streety.ui.login.platform.dialog.CredentialPickerDialogComponent;
import com.branetra.streety.ui.login.platform.dialog.CredentialPickerDialog_MembersInjector;
import com.branetra.streety.ui.profile.view.activity.AccountSettingsActivity;
import com.branetra.streety.ui.profile.view.activity.AccountSettingsActivityBindingModule_ContributesInjector;
import com.branetra.streety.ui.profile.view.activity.AccountSettingsActivityModule;
import com.branetra.streety.ui.profile.view.activity.AccountSettingsActivity_MembersInjector;
import com.branetra.streety.ui.profile.view.activity.EditProfileImageActivity;
import com.branetra.streety.ui.profile.view.activity.EditProfileImageActivityComponent;
import com.branetra.streety.ui.profile.view.activity.EditProfileImageActivity_MembersInjector;
import com.branetra.streety.ui.profile.view.adapter.AssociatedAccountDelegate;
import com.branetra.streety.ui.residencecreation.ImageSelectionFragment;
import com.branetra.streety.ui.residencecreation.ImageSelectionFragmentComponent;
import com.branetra.streety.ui.residencecreation.ImageSelectionFragment_MembersInjector;
import com.branetra.streety.ui.residencecreation.NameEntryFragmentComponent;
import com.branetra.streety.ui.residencecreation.ResidenceCreationActivityComponent;
import com.branetra.streety.ui.splash.RootActivity;
import com.branetra.streety.ui.splash.RootActivityComponent;
import com.branetra.streety.ui.splash.RootActivity_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Root Dagger component; holds the app-wide providers that every nested user, activity and
 * fragment component reaches through DaggerAppComponent.this rather than owning copies.
 */
public final class DaggerAppComponent implements AppComponent {
    private AppModule appModule;
    private Provider<Prefs> prefsProvider;
    private Provider<GoogleApiClient> provideGoogleApiClientProvider;
    private Provider<StreetyBaseUrlProviderSharedPrefsIml> streetyBaseUrlProviderSharedPrefsImlProvider;

    /**
     * Subcomponent for the signed-in user; its providers supply the account manager, auth, cookie
     * jar and user stream to every activity component nested inside it.
     */
    private final class UserComponentImpl implements UserComponent {
        private Provider<Auth> provideAuthProvider;
        private Provider<StreetWatchAPI.Factory> provideStreetWatchAPIProvider;
        private Provider<ClearableCookieJar> provideClearableCookieJarProvider;
        private Provider<BackendAccountManager> backendAccountManagerProvider;
        private Provider<EmailPhoneIdentityProvider> provideEmailPhoneIdentityProvider;
        private Provider<UserInvalidationBus> provideUserInvalidationBusProvider;
        private Provider<Observable<User>> provideUserObservableProvider;

        private final class AccountSettingsActivitySubcomponentBuilder extends AccountSettingsActivityBindingModule_ContributesInjector.AccountSettingsActivitySubcomponent.Builder {

            private AccountSettingsActivity seedInstance;
            private AccountSettingsActivityModule accountSettingsActivityModule;

            @Override
            public AccountSettingsActivityBindingModule_ContributesInjector.AccountSettingsActivitySubcomponent build() {
                // The module has a no-arg constructor, so a builder never handed one falls back to
                // a default instance instead of failing.
                if (accountSettingsActivityModule == null) {
                    this.accountSettingsActivityModule = new AccountSettingsActivityModule();
                }
                // The activity instance is mandatory; building without seedInstance throws here,
                // before any injection can read a null seed.
                if (seedInstance == null) {
                    throw new IllegalStateException(AccountSettingsActivity.class.getCanonicalName() + " must be set");
                }
                return new AccountSettingsActivitySubcomponentImpl(this);
            }

            @Override
            public void seedInstance(AccountSettingsActivity instance) {
                // A null activity is rejected at seeding, so the check in build only catches the
                // case where seedInstance was never called.
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

        }

        private final class AccountSettingsActivitySubcomponentImpl implements AccountSettingsActivityBindingModule_ContributesInjector.AccountSettingsActivitySubcomponent {
            private AccountSettingsActivity seedInstance;
            private AccountSettingsActivityModule accountSettingsActivityModule;

            private AccountSettingsActivitySubcomponentImpl(AccountSettingsActivitySubcomponentBuilder builder) {
                initialize(builder);

            }

            /**
             * A new reducer is built on every call, wired to the seeded activity, the current user
             * stream, the invalidation bus and four transformers; the activity must be seeded
             * before inject runs.
             */
            private ReducerWithSideEffects<AccountSettingsActivity.Interaction, AccountSettingsActivity.UiModel, AccountSettingsActivity.SideEffect> getReducerWithSideEffectsOfInteractionAndUiModelAndSideEffect() {
                // A module method returning null fails here with this message instead of leaving a
                // null field in the activity.
                return Preconditions.checkNotNull(
                        accountSettingsActivityModule.reducer(seedInstance, UserComponentImpl.this.provideUserObservableProvider.get(), UserComponentImpl.this.provideUserInvalidationBusProvider.get(), getGetUserTransformer(), getIdpAssociateTransformer(), getIdpLoadingTransformer(), getAssociateHeadersTransformer()),
                        "Cannot return null from a non-@Nullable @Provides method");
            }

            /**
             * Each call makes a fresh AssociatedAccountDelegate, so two adapters from this
             * component never share a delegate.
             */
            private DelegateListAdapter getDelegateListAdapter() {
                return Preconditions.checkNotNull(
                        accountSettingsActivityModule.adapter(new AssociatedAccountDelegate(), seedInstance),
                        "Cannot return null from a non-@Nullable @Provides method");
            }

            private void initialize(final AccountSettingsActivitySubcomponentBuilder builder) {
                this.seedInstance = builder.seedInstance;
                this.accountSettingsActivityModule = builder.accountSettingsActivityModule;
            }

            @Override
            public void inject(AccountSettingsActivity instance) {
                injectAccountSettingsActivity(instance);
            }

            /**
             * Returns the same instance so the call can be chained; all four fields are set before
             * it returns.
             */
            private AccountSettingsActivity injectAccountSettingsActivity(AccountSettingsActivity instance) {
                AccountSettingsActivity_MembersInjector.injectReducer(instance, getReducerWithSideEffectsOfInteractionAndUiModelAndSideEffect());
                AccountSettingsActivity_MembersInjector.injectRecAdapter(instance, getDelegateListAdapter());
                // The GoogleApiClient comes from the app-level provider, so this activity and
                // SignInOptionsFragment share whatever scoping that provider applies instead of
                // getting a client per screen.
                AccountSettingsActivity_MembersInjector.injectGoogleApiClient(instance, DaggerAppComponent.this.provideGoogleApiClientProvider.get());
                return instance;
            }
        }

        private final class RootActivityComponentBuilder extends RootActivityComponent.Builder {

            private RootActivity seedInstance;

            @Override
            public RootActivityComponent build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(RootActivity.class.getCanonicalName() + " must be set");
                }
                return new RootActivityComponentImpl(this);
            }

            @Override
            public void seedInstance(RootActivity instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }
        }

        private final class RootActivityComponentImpl implements RootActivityComponent {
            private RootActivity seedInstance;
            private Provider<SignInFragmentComponent.Builder> signInFragmentComponentBuilderProvider;
            private Provider<SignInOptionsFragmentComponent.Builder> signInOptionsFragmentComponentBuilderProvider;

            private RootActivityComponentImpl(RootActivityComponentBuilder builder) {
                initialize(builder);

            }

            /**
             * Maps each fragment class to the provider of its builder so the dispatching injector
             * can find a subcomponent by the fragment's runtime class. The double raw cast is
             * needed because Provider<X.Builder> is not a subtype of
             * Provider<AndroidInjector.Factory<? extends Fragment>> under Java generics.
             */
            private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
                return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(2).put(SignInFragment.class, ((Provider) (Provider) signInFragmentComponentBuilderProvider)).put(SignInOptionsFragment.class, ((Provider) (Provider) signInOptionsFragmentComponentBuilderProvider)).build();
            }

            private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
                // A new injector and map are built on every call; only two fragment types can be
                // injected from this activity, and any other fragment class has no entry in the
                // map.
                return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
            }

            /**
             * The builder providers are anonymous inner classes, so every get returns a new
             * builder bound to this activity component; builders are never reused between
             * fragments.
             */
            private void initialize(final RootActivityComponentBuilder builder) {
                this.signInFragmentComponentBuilderProvider = new Provider<SignInFragmentComponent.Builder>() {
                    @Override
                    public SignInFragmentComponent.Builder get() {
                        return new SignInFragmentComponentBuilder();
                    }
                };
                this.signInOptionsFragmentComponentBuilderProvider = new Provider<SignInOptionsFragmentComponent.Builder>() {
                    @Override
                    public SignInOptionsFragmentComponent.Builder get() {
                        return new SignInOptionsFragmentComponentBuilder();
                    }
                };
                this.seedInstance = builder.seedInstance;
            }

            @Override
            public void inject(RootActivity instance) {
                injectRootActivity(instance);
            }

            private RootActivity injectRootActivity(RootActivity instance) {
                // The session manager is whatever appModule.provideApp returns, checked for null
                // on every injection with no caching.
                RootActivity_MembersInjector.injectSessionManager(instance, Preconditions.checkNotNull(
                        DaggerAppComponent.this.appModule.provideApp(),
                        "Cannot return null from a non-@Nullable @Provides method"));
                RootActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
                RootActivity_MembersInjector.injectPrefs(instance, DaggerAppComponent.this.prefsProvider.get());
                // Each injection asks the outer component for the analytics manager, so this
                // activity and SignInOptionsFragment both get it from the same source.
                RootActivity_MembersInjector.injectAnalyticsManager(instance, DaggerAppComponent.this.getMixpanelAnalyticsManager());
                return instance;
            }

            private final class SignInFragmentComponentBuilder extends SignInFragmentComponent.Builder {

                private SignInFragment seedInstance;

                @Override
                public SignInFragmentComponent build() {
                    if (seedInstance == null) {
                        throw new IllegalStateException(SignInFragment.class.getCanonicalName() + " must be set");
                    }
                    return new SignInFragmentComponentImpl(this);
                }

                @Override
                public void seedInstance(SignInFragment instance) {
                    this.seedInstance = Preconditions.checkNotNull(instance);
                }

            }

            private final class SignInFragmentComponentImpl implements SignInFragmentComponent {
                private SignInFragment seedInstance;
                private Provider<CredentialPickerDialogComponent.Builder> credentialPickerDialogComponentBuilderProvider;

                private SignInFragmentComponentImpl(SignInFragmentComponentBuilder builder) {
                    initialize(builder);

                }

                /**
                 * Repeats the parent's two entries and adds CredentialPickerDialog, so a child
                 * fragment of SignInFragment can be injected as one of its sibling fragment types
                 * or as the dialog. Dropping the parent entries would make those fragments fail to
                 * inject when they are created under this fragment.
                 */
                private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
                    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3).put(SignInFragment.class, ((Provider) (Provider) RootActivityComponentImpl.this.signInFragmentComponentBuilderProvider)).put(SignInOptionsFragment.class, ((Provider) (Provider) RootActivityComponentImpl.this.signInOptionsFragmentComponentBuilderProvider)).put(CredentialPickerDialog.class, ((Provider) (Provider) credentialPickerDialogComponentBuilderProvider)).build();
                }

                private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
                    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
                }

                private AuthHandshakeTransformer getAuthHandshakeTransformer() {
                    return new AuthHandshakeTransformer(UserComponentImpl.this.backendAccountManagerProvider.get());
                }

                /**
                 * Builds a new authenticator per call from user-scoped services, the app base-URL
                 * provider and a fresh handshake transformer; none of these objects is shared
                 * between sign-in fragments.
                 */
                private StreetWatchAuthenticator getStreetWatchAuthenticator() {
                    return new StreetWatchAuthenticator(UserComponentImpl.this.provideStreetWatchAPIProvider.get(), UserComponentImpl.this.backendAccountManagerProvider.get(), UserComponentImpl.this.provideAuthProvider.get(), UserComponentImpl.this.provideClearableCookieJarProvider.get(), DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider.get(), getAuthHandshakeTransformer());
                }

                /**
                 * Each login transformer wraps its own authenticator, so its state does not carry
                 * over to the next fragment.
                 */
                private StreetyLoginStatusTransformer getStreetyLoginStatusTransformer() {
                    return new StreetyLoginStatusTransformer(getStreetWatchAuthenticator());
                }

                private void initialize(final SignInFragmentComponentBuilder builder) {
                    this.credentialPickerDialogComponentBuilderProvider = new Provider<CredentialPickerDialogComponent.Builder>() {
                        @Override
                        public CredentialPickerDialogComponent.Builder get() {
                            return new CredentialPickerDialogComponentBuilder();
                        }
                    };
                    this.seedInstance = builder.seedInstance;
                }

                @Override
                public void inject(SignInFragment instance) {
                    injectSignInFragment(instance);
                }

                private SignInFragment injectSignInFragment(SignInFragment instance) {
                    SignInFragment_MembersInjector.injectAccountManager(instance, UserComponentImpl.this.backendAccountManagerProvider.get());
                    // The hosting RootActivity itself is passed as the listener, so it must
                    // implement the listener type SignInFragment expects.
                    SignInFragment_MembersInjector.injectListener(instance, RootActivityComponentImpl.this.seedInstance);
                    // The fragment gets its own injector so that the dialogs it opens can be
                    // resolved through this component.
                    SignInFragment_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
                    SignInFragment_MembersInjector.injectLoginTransformer(instance, getStreetyLoginStatusTransformer());
                    return instance;
                }

                private final class CredentialPickerDialogComponentBuilder extends CredentialPickerDialogComponent.Builder {

                    private CredentialPickerDialog seedInstance;

                    @Override
                    public CredentialPickerDialogComponent build() {
                        if (seedInstance == null) {
                            throw new IllegalStateException(CredentialPickerDialog.class.getCanonicalName() + " must be set");
                        }
                        return new CredentialPickerDialogComponentImpl(this);
                    }

                    @Override
                    public void seedInstance(CredentialPickerDialog instance) {
                        this.seedInstance = Preconditions.checkNotNull(instance);
                    }

                }

                private final class CredentialPickerDialogComponentImpl implements CredentialPickerDialogComponent {
                    /**
                     * Nothing is kept from the builder; injection reads the seed of the enclosing
                     * SignInFragment component instead.
                     */
                    private CredentialPickerDialogComponentImpl(CredentialPickerDialogComponentBuilder builder) {


                    }

                    @Override
                    public void inject(CredentialPickerDialog instance) {
                        injectCredentialPickerDialog(instance);
                    }

                    private CredentialPickerDialog injectCredentialPickerDialog(CredentialPickerDialog instance) {
                        // The dialog reports to the SignInFragment that owns this component, not
                        // to the activity.
                        CredentialPickerDialog_MembersInjector.injectListener(instance, SignInFragmentComponentImpl.this.seedInstance);
                        return instance;
                    }
                }
            }

            private final class SignInOptionsFragmentComponentBuilder extends SignInOptionsFragmentComponent.Builder {

                private SignInOptionsFragment seedInstance;

                @Override
                public SignInOptionsFragmentComponent build() {
                    if (seedInstance == null) {
                        throw new IllegalStateException(SignInOptionsFragment.class.getCanonicalName() + " must be set");
                    }
                    return new SignInOptionsFragmentComponentImpl(this);
                }

                @Override
                public void seedInstance(SignInOptionsFragment instance) {
                    this.seedInstance = Preconditions.checkNotNull(instance);
                }

            }

            private final class SignInOptionsFragmentComponentImpl implements SignInOptionsFragmentComponent {
                private SignInOptionsFragmentComponentImpl(SignInOptionsFragmentComponentBuilder builder) {


                }

                @Override
                public void inject(SignInOptionsFragment instance) {
                    injectSignInOptionsFragment(instance);
                }

                private SignInOptionsFragment injectSignInOptionsFragment(SignInOptionsFragment instance) {
                    SignInOptionsFragment_MembersInjector.injectGoogleApiClient(instance, DaggerAppComponent.this.provideGoogleApiClientProvider.get());
                    SignInOptionsFragment_MembersInjector.injectAccountManager(instance, UserComponentImpl.this.backendAccountManagerProvider.get());
                    // The same RootActivity instance serves as both sign-in listener and
                    // progress-dialog host, so it must implement both types.
                    SignInOptionsFragment_MembersInjector.injectSignInListener(instance, RootActivityComponentImpl.this.seedInstance);
                    SignInOptionsFragment_MembersInjector.injectEmailPhoneIdentityProvider(instance, UserComponentImpl.this.provideEmailPhoneIdentityProvider.get());
                    // Like RootActivity, this takes provideApp afresh with a null check on every
                    // injection.
                    SignInOptionsFragment_MembersInjector.injectSessionManager(instance, Preconditions.checkNotNull(
                            DaggerAppComponent.this.appModule.provideApp(),
                            "Cannot return null from a non-@Nullable @Provides method"));
                    SignInOptionsFragment_MembersInjector.injectProgressDialogHost(instance, RootActivityComponentImpl.this.seedInstance);
                    SignInOptionsFragment_MembersInjector.injectAnalytics(instance, DaggerAppComponent.this.getMixpanelAnalyticsManager());
                    return instance;
                }
            }
        }

        /**
         * Declares builder providers and a module with no constructor, initialisation or inject
         * method in this class, so nothing is ever injected through it.
         */
        private final class ResidenceCreationActivityComponentImpl implements ResidenceCreationActivityComponent {
            private Provider<NameEntryFragmentComponent.Builder> nameEntryFragmentComponentBuilderProvider;
            private Provider<ImageSelectionFragmentComponent.Builder> imageSelectionFragmentComponentBuilderProvider;
            private ResidenceCreationActivityComponent.ActivityModule activityModule;

        }

        private final class EditProfileImageActivityComponentBuilder extends EditProfileImageActivityComponent.Builder {

            private EditProfileImageActivity seedInstance;

            @Override
            public EditProfileImageActivityComponent build() {
                if (seedInstance == null) {
                    throw new IllegalStateException(EditProfileImageActivity.class.getCanonicalName() + " must be set");
                }
                return new EditProfileImageActivityComponentImpl(this);
            }

            @Override
            public void seedInstance(EditProfileImageActivity instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

        }

        private final class EditProfileImageActivityComponentImpl implements EditProfileImageActivityComponent {
            private EditProfileImageActivity seedInstance;
            private Provider<ImageSelectionFragmentComponent.Builder> imageSelectionFragmentComponentBuilderProvider;

            private EditProfileImageActivityComponentImpl(EditProfileImageActivityComponentBuilder builder) {
                initialize(builder);

            }

            /**
             * A single entry is enough because ImageSelectionFragment is the only fragment type
             * this activity can inject; the raw cast has the same generic-variance reason as in
             * the root activity map.
             */
            private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
                return Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>singletonMap(ImageSelectionFragment.class, ((Provider) (Provider) imageSelectionFragmentComponentBuilderProvider));
            }

            private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
                return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
            }

            private void initialize(final EditProfileImageActivityComponentBuilder builder) {
                this.imageSelectionFragmentComponentBuilderProvider = new Provider<ImageSelectionFragmentComponent.Builder>() {
                    @Override
                    public ImageSelectionFragmentComponent.Builder get() {
                        return new ImageSelectionFragmentComponentBuilder();
                    }
                };
                this.seedInstance = builder.seedInstance;
            }

            @Override
            public void inject(EditProfileImageActivity instance) {
                injectEditProfileImageActivity(instance);
            }

            /**
             * The user stream and invalidation bus come from the user component, so this screen
             * and AccountSettingsActivity share the same user state and refresh signal.
             */
            private EditProfileImageActivity injectEditProfileImageActivity(EditProfileImageActivity instance) {
                EditProfileImageActivity_MembersInjector.injectAccountManager(instance, UserComponentImpl.this.backendAccountManagerProvider.get());
                EditProfileImageActivity_MembersInjector.injectUserInvalidator(instance, UserComponentImpl.this.provideUserInvalidationBusProvider.get());
                EditProfileImageActivity_MembersInjector.injectCurrentUser(instance, UserComponentImpl.this.provideUserObservableProvider.get());
                EditProfileImageActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
                return instance;
            }

            private final class ImageSelectionFragmentComponentBuilder extends ImageSelectionFragmentComponent.Builder {

                private ImageSelectionFragment seedInstance;

                @Override
                public ImageSelectionFragmentComponent build() {
                    if (seedInstance == null) {
                        throw new IllegalStateException(ImageSelectionFragment.class.getCanonicalName() + " must be set");
                    }
                    return new ImageSelectionFragmentComponentImpl(this);
                }

                @Override
                public void seedInstance(ImageSelectionFragment instance) {
                    this.seedInstance = Preconditions.checkNotNull(instance);
                }

            }

            private final class ImageSelectionFragmentComponentImpl implements ImageSelectionFragmentComponent {
                /**
                 * Keeps nothing from the builder; the only dependency it injects is the seed of
                 * the enclosing activity component.
                 */
                private ImageSelectionFragmentComponentImpl(ImageSelectionFragmentComponentBuilder builder) {


                }

                @Override
                public void inject(ImageSelectionFragment instance) {
                    injectImageSelectionFragment(instance);
                }

                private ImageSelectionFragment injectImageSelectionFragment(ImageSelectionFragment instance) {
                    // The fragment's listener is the hosting EditProfileImageActivity, which must
                    // implement the listener type ImageSelectionFragment declares.
                    ImageSelectionFragment_MembersInjector.injectListener(instance, EditProfileImageActivityComponentImpl.this.seedInstance);
                    return instance;
                }
            }
        }
    }
}
