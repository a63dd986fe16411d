/*
 * Assembles the app's dependency graph as a tree of nested components. App-wide singletons live in
 * the outer class, ApiComponentImpl and UserComponentImpl hang off it, and ResidenceComponentImpl
 * hangs off a user component. Components for single activities, fragments, receivers and services
 * hang off those. Inner components read their parents' provider fields directly.
 * DoubleCheck-wrapped providers memoize one instance for the life of the component holding the
 * field, while bare factories build anew on every get(). Push events enter through the single push
 * subject that FirebaseNotificationService receives, and reach the residence managers through the
 * observable derived from it.
 */
package com.branetra.streety.injection;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;
import android.view.View;
import com.branetra.auth.Auth;
import com.branetra.dvr.DvrPersistentDataManager;
import com.branetra.dvr.PlaybackComponentCoordinator;
import com.branetra.persistentcookiejar.ClearableCookieJar;
import com.branetra.persistentcookiejar.PersistentCookieJar;
import com.branetra.smsdk.api.DvrFactory;
import com.branetra.smsdk.api.SpaceMonkeyAccounts;
import com.branetra.smsdk.api.SpaceMonkeyDirectory;
import com.branetra.smsdk.model.SMClientInfo;
import com.branetra.smsdk.network.client.NetworkTimeoutSpec;
import com.branetra.smsdk.provider.DvrServiceIdProvider;
import com.branetra.streety.App;
import com.branetra.streety.App_MembersInjector;
import com.branetra.streety.api.backend.account.BackendAccountManager;
import com.branetra.streety.api.backend.account.BackendAccountManager_Factory;
import com.branetra.streety.api.backend.account.BackendResidenceManager;
import com.branetra.streety.api.backend.account.BackendResidenceManager_Factory;
import com.branetra.streety.api.backend.data.PushEvent;
import com.branetra.streety.api.backend.incident.BackendIncidentManager;
import com.branetra.streety.api.backend.incident.BackendIncidentManager_Factory;
import com.branetra.streety.api.backend.introduction.BackendIntroductionManager;
import com.branetra.streety.api.backend.introduction.BackendIntroductionManager_Factory;
import com.branetra.streety.api.backend.neighborhood.BackendNeighborhoodManager;
import com.branetra.streety.api.backend.neighborhood.BackendNeighborhoodManager_Factory;
import com.branetra.streety.api.backend.network.StreetWatchAPI;
import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider;
import com.branetra.streety.api.backend.profile.BackendCameraWhitelistManager;
import com.branetra.streety.api.backend.profile.BackendCameraWhitelistManager_Factory;
import com.branetra.streety.api.backend.sharedcameras.BackendArloSharedCamerasManager;
import com.branetra.streety.api.backend.sharedcameras.BackendArloSharedCamerasManager_Factory;
import com.branetra.streety.api.backend.sharedcameras.BackendBranetraSharedCamerasManager;
import com.branetra.streety.api.backend.sharedcameras.BackendBranetraSharedCamerasManager_Factory;
import com.branetra.streety.api.backend.sharedcameras.BackendSharedCamerasManager;
import com.branetra.streety.api.backend.sharedcameras.BackendSharedCamerasManager_Factory;
import com.branetra.streety.api.contract.account.AccountManager;
import com.branetra.streety.api.contract.account.ResidenceManager;
import com.branetra.streety.api.contract.account.StreetWatchApiPrefs;
import com.branetra.streety.api.contract.account.UserInvalidationBus;
import com.branetra.streety.api.contract.account.data.ReferralCode;
import com.branetra.streety.api.contract.account.data.User;
import com.branetra.streety.api.contract.account.data.UserResidence;
import com.branetra.streety.api.contract.incident.IncidentInstanceManager;
import com.branetra.streety.api.contract.incident.IncidentManager;
import com.branetra.streety.api.contract.incident.data.Incident;
import com.branetra.streety.api.contract.incident.data.IncidentType;
import com.branetra.streety.api.contract.introduction.IntroductionManager;
import com.branetra.streety.api.contract.neighborhood.NeighborhoodManager;
import com.branetra.streety.api.contract.sharedcameras.ArloSharedCamerasManager;
import com.branetra.streety.api.contract.sharedcameras.BranetraSharedCamerasManager;
import com.branetra.streety.attribution.OssActivity;
import com.branetra.streety.attribution.OssActivityComponent;
import com.branetra.streety.attribution.OssActivity_MembersInjector;
import com.branetra.streety.authentication.ArloCameraStatusTransformer;
import com.branetra.streety.authentication.ArloCameraStatusTransformer_Factory;
import com.branetra.streety.authentication.AssociateWithBranetraTransformer;
import com.branetra.streety.authentication.AuthHandshakeTransformer;
import com.branetra.streety.authentication.CamerasInfoTransformer;
import com.branetra.streety.authentication.EmailPhoneIdentityProvider;
import com.branetra.streety.authentication.GetUserTransformer;
import com.branetra.streety.authentication.SessionManager;
import com.branetra.streety.authentication.StreetWatchAuthenticator;
import com.branetra.streety.authentication.StreetyBranetraAssociator;
import com.branetra.streety.authentication.StreetyCamerasStatusTransformer;
import com.branetra.streety.authentication.StreetyCamerasStatusTransformer_Factory;
import com.branetra.streety.authentication.StreetyDvrStatusTransformer;
import com.branetra.streety.authentication.StreetyLoginStatusTransformer;
import com.branetra.streety.data.ArloCamerasStatus;
import com.branetra.streety.data.ArloStatusInvalidationBus;
import com.branetra.streety.data.CamerasStatus;
import com.branetra.streety.data.CamerasStatusInvalidationBus;
import com.branetra.streety.data.DvrStatus;
import com.branetra.streety.data.MixpanelAnalyticsManager;
import com.branetra.streety.data.MixpanelAnalyticsManager_Factory;
import com.branetra.streety.data.Prefs;
import com.branetra.streety.data.Prefs_Factory;
import com.branetra.streety.framework.JobCompletionListener;
import com.branetra.streety.framework.JobSchedulerEvent;
import com.branetra.streety.framework.ObservableJobScheduler;
import com.branetra.streety.framework.Reducer;
import com.branetra.streety.framework.ReducerWithSideEffects;
import com.branetra.streety.framework.RxNaviAppCompatActivity;
import com.branetra.streety.framework.analytics.DvrAnalyticsHandler;
import com.branetra.streety.framework.analytics.FirebaseAnalyticsRiver;
import com.branetra.streety.framework.analytics.FirebaseAnalyticsRiver_Factory;
import com.branetra.streety.framework.analytics.FirebaseAnalyticsRiver_MembersInjector;
import com.branetra.streety.framework.ui.map.DelegateMapAdapter;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.jobs.IncidentCreationJob;
import com.branetra.streety.jobs.IncidentResponseJob;
import com.branetra.streety.jobs.VideoCompressionJob;
import com.branetra.streety.jobs.VideoCompressionJobComponent;
import com.branetra.streety.notification.FirebaseNotificationService;
import com.branetra.streety.notification.FirebaseNotificationServiceComponent;
import com.branetra.streety.notification.FirebaseNotificationService_MembersInjector;
import com.branetra.streety.notification.IncidentResolutionNotifier;
import com.branetra.streety.notification.InfoRequestNotifier;
import com.branetra.streety.notification.InfoResponseNotifier;
import com.branetra.streety.notification.InstabugDispatcher;
import com.branetra.streety.notification.IntroductionIncomingNotifier;
import com.branetra.streety.notification.IntroductionResponseNotifier;
import com.branetra.streety.notification.NotificationDispatcher;
import com.branetra.streety.notification.SharedCameraNotification;
import com.branetra.streety.notification.SharedCameraNotification_Builder_Factory;
import com.branetra.streety.notification.SharedCameraNotifier;
import com.branetra.streety.notification.VideoRequestNotifier;
import com.branetra.streety.notification.VideoResponseNotifier;
import com.branetra.streety.ui.activityfeed.dataloading.FeedItemDataLoader;
import com.branetra.streety.ui.activityfeed.dataloading.FeedItemDataLoader_Factory;
import com.branetra.streety.ui.activityfeed.dataloading.FeedItemGroupProvider;
import com.branetra.streety.ui.activityfeed.dataloading.IncidentCreationFeedItemGroupProvider;
import com.branetra.streety.ui.activityfeed.dataloading.IncidentCreationFeedItemGroupProvider_Factory;
import com.branetra.streety.ui.activityfeed.dataloading.IncidentFeedItemGroupProvider;
import com.branetra.streety.ui.activityfeed.dataloading.IncidentFeedItemGroupProvider_Factory;
import com.branetra.streety.ui.activityfeed.dataloading.IntroductionFeedItemGroupProvider;
import com.branetra.streety.ui.activityfeed.dataloading.IntroductionFeedItemGroupProvider_Factory;
import com.branetra.streety.ui.activityfeed.dataloading.NotificationFeedItemGroupProvider;
import com.branetra.streety.ui.activityfeed.dataloading.NotificationFeedItemGroupProvider_Factory;
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedDataLoadingModule;
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedDataLoadingModule_InstanceModule_ListItemsFactory;
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedDelegateModule;
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedDelegateModule_InstanceModule_AdapterFactory;
import com.branetra.streety.ui.activityfeed.model.ActivityFeedClick;
import com.branetra.streety.ui.activityfeed.model.ActivityFeedListItem;
import com.branetra.streety.ui.activityfeed.model.IntroductionReceivedListItem;
import com.branetra.streety.ui.activityfeed.model.VideoResponseListItem;
import com.branetra.streety.ui.activityfeed.platform.adapter.ActivityCardHeaderDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.ActivityCardHeaderDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.BranetraDisconnectedNotificationDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.BranetraDisconnectedNotificationDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.CameraSetupNotificationDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.CameraSetupNotificationDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.CommentCreationDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.CommentCreationDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.FeedDateItemDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.FeedDateItemDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentCreationDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentCreationDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentMessageDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentMessageDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentReplyButtonDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentReplyButtonDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentReporterRootDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentReporterRootDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentResolveButtonDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentResolveButtonDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.IntroductionReceivedDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.IntroductionReceivedDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.IntroductionResponseDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.IntroductionResponseDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.VideoRequestDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.VideoRequestDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.adapter.VideoResponseDelegate;
import com.branetra.streety.ui.activityfeed.platform.adapter.VideoResponseDelegate_Factory;
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragment;
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragmentComponent;
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragmentComponent_FragmentModule_ElapsedTimeTickerFactory;
import com.branetra.streety.ui.activityfeed.platform.fragment.ActivityFeedFragment_MembersInjector;
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity;
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivityComponent;
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivityComponent_ActivityModule_SelectedIncidentTypeFactory;
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity_MembersInjector;
import com.branetra.streety.ui.createincident.platform.FileCopyTransformer;
import com.branetra.streety.ui.createincident.platform.IncidentTypeDelegate;
import com.branetra.streety.ui.createincident.platform.IncidentTypeDelegate_Factory;
import com.branetra.streety.ui.introduction.platform.IntroductionActivity;
import com.branetra.streety.ui.introduction.platform.IntroductionActivityComponent;
import com.branetra.streety.ui.introduction.platform.IntroductionActivity_MembersInjector;
import com.branetra.streety.ui.introduction.platform.IntroductionFragment;
import com.branetra.streety.ui.introduction.platform.IntroductionFragmentComponent;
import com.branetra.streety.ui.introduction.platform.IntroductionFragment_MembersInjector;
import com.branetra.streety.ui.introduction.platform.IntroductionInviteFragment;
import com.branetra.streety.ui.introduction.platform.IntroductionInviteFragmentComponent;
import com.branetra.streety.ui.introduction.platform.IntroductionInviteFragment_MembersInjector;
import com.branetra.streety.ui.introduction.platform.IntroductionStageConfirmFragment;
import com.branetra.streety.ui.introduction.platform.IntroductionStageConfirmFragmentComponent;
import com.branetra.streety.ui.login.platform.ConfigureBranetraAccountActivityComponent;
import com.branetra.streety.ui.login.platform.ConfigureBranetraActivity;
import com.branetra.streety.ui.login.platform.ConfigureBranetraActivity_MembersInjector;
import com.branetra.streety.ui.login.platform.SignInFragment;
import com.branetra.streety.ui.login.platform.SignInFragmentComponent;
import com.branetra.streety.ui.login.platform.SignInFragment_MembersInjector;
import com.branetra.streety.ui.login.platform.SignInOptionsFragment;
import com.branetra.streety.ui.login.platform.SignInOptionsFragmentComponent;
import com.branetra.streety.ui.login.platform.SignInOptionsFragment_MembersInjector;
import com.branetra.streety.ui.login.platform.dialog.CredentialPickerDialog;
import com.branetra.streety.ui.login.platform.dialog.CredentialPickerDialogComponent;
import com.branetra.streety.ui.login.platform.dialog.CredentialPickerDialog_MembersInjector;
import com.branetra.streety.ui.main.platform.MainActivity;
import com.branetra.streety.ui.main.platform.MainActivityComponent;
import com.branetra.streety.ui.main.platform.MainActivity_MembersInjector;
import com.branetra.streety.ui.mediaupload.ImageViewActivity;
import com.branetra.streety.ui.mediaupload.ImageViewActivityComponent;
import com.branetra.streety.ui.neighborhood.list.dataloading.NeighborhoodItemDataLoader;
import com.branetra.streety.ui.neighborhood.list.dataloading.NeighborhoodItemDataLoader_Factory;
import com.branetra.streety.ui.neighborhood.list.inject.NeighborhoodListModule;
import com.branetra.streety.ui.neighborhood.list.inject.NeighborhoodListModule_InstanceModule_ListItemsFactory;
import com.branetra.streety.ui.neighborhood.list.model.NeighborListItem;
import com.branetra.streety.ui.neighborhood.list.model.SelectableNeighborListItem;
import com.branetra.streety.ui.neighborhood.list.model.UserListItem;
import com.branetra.streety.ui.neighborhood.list.platform.NeighborhoodListFragment;
import com.branetra.streety.ui.neighborhood.list.platform.NeighborhoodListFragmentComponent;
import com.branetra.streety.ui.neighborhood.list.platform.NeighborhoodListFragment_MembersInjector;
import com.branetra.streety.ui.neighborhood.list.platform.adapter.NeighborDelegate;
import com.branetra.streety.ui.neighborhood.list.platform.adapter.NeighborDelegate_Factory;
import com.branetra.streety.ui.neighborhood.list.platform.adapter.NeighborHeaderDelegate;
import com.branetra.streety.ui.neighborhood.list.platform.adapter.NeighborHeaderDelegate_Factory;
import com.branetra.streety.ui.neighborhood.map.platform.NeighborhoodMapFragment;
import com.branetra.streety.ui.neighborhood.map.platform.NeighborhoodMapFragmentComponent;
import com.branetra.streety.ui.neighborhood.map.platform.NeighborhoodMapFragment_MembersInjector;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivity;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivityComponent;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivityComponent_ActivityModule_DataItemsFactory;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivityComponent_ActivityModule_ExistingSelectionFactory;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivityComponent_ActivityModule_RefreshEventsFactory;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivityComponent_ActivityModule_SearchQueriesFactory;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivity_MembersInjector;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionDataLoader;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionDataLoader_Factory;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionListFragment;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionListFragmentComponent;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionListFragment_MembersInjector;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionMapFragment;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionMapFragmentComponent;
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionMapFragment_MembersInjector;
import com.branetra.streety.ui.notification.IncidentResolvedNotification;
import com.branetra.streety.ui.notification.IncidentResolvedNotification_Builder_Factory;
import com.branetra.streety.ui.notification.MessageNotification;
import com.branetra.streety.ui.notification.MessageNotificationReceiverComponent;
import com.branetra.streety.ui.notification.MessageNotification_Builder_Factory;
import com.branetra.streety.ui.notification.MessageNotification_Receiver_MembersInjector;
import com.branetra.streety.ui.notification.MessageRetryNotification;
import com.branetra.streety.ui.notification.MessageRetryNotificationReceiverComponent;
import com.branetra.streety.ui.notification.MessageRetryNotification_Builder_Factory;
import com.branetra.streety.ui.notification.MessageRetryNotification_Receiver_MembersInjector;
import com.branetra.streety.ui.notification.VideoRequestNotification;
import com.branetra.streety.ui.notification.VideoRequestNotificationReceiverComponent;
import com.branetra.streety.ui.notification.VideoRequestNotification_Builder_Factory;
import com.branetra.streety.ui.notification.VideoRequestNotification_Receiver_MembersInjector;
import com.branetra.streety.ui.notification.VideoResponseNotification;
import com.branetra.streety.ui.notification.VideoResponseNotification_Builder_Factory;
import com.branetra.streety.ui.notification.WelcomeNotification;
import com.branetra.streety.ui.notification.WelcomeNotificationReceiverComponent;
import com.branetra.streety.ui.notification.WelcomeNotification_Builder_Factory;
import com.branetra.streety.ui.notification.WelcomeNotification_Receiver_MembersInjector;
import com.branetra.streety.ui.notification.WelcomeResponseNotification;
import com.branetra.streety.ui.notification.WelcomeResponseNotification_Builder_Factory;
import com.branetra.streety.ui.playback.platform.activity.DvrActivity;
import com.branetra.streety.ui.playback.platform.activity.DvrActivityComponent;
import com.branetra.streety.ui.playback.platform.activity.DvrActivity_MembersInjector;
import com.branetra.streety.ui.playback.platform.fragment.CreateClipDialogFragment;
import com.branetra.streety.ui.playback.platform.fragment.CreateClipDialogFragmentComponent;
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistAddRemoveTransformer;
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistAddRemoveTransformer_Factory;
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistChangeTransformer;
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistChangeTransformer_Factory;
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupActivity;
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupActivityComponent;
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupActivity_MembersInjector;
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupReducer;
import com.branetra.streety.ui.profile.setupwhitelist.WhitelistSetupReducer_Factory;
import com.branetra.streety.ui.profile.setupwhitelist.list.WhitelistSetupDelegate;
import com.branetra.streety.ui.profile.setupwhitelist.list.WhitelistSetupDelegate_Factory;
import com.branetra.streety.ui.profile.transformers.AssociateHeadersTransformer;
import com.branetra.streety.ui.profile.transformers.IdpAssociateTransformer;
import com.branetra.streety.ui.profile.transformers.IdpLoadingTransformer;
import com.branetra.streety.ui.profile.transformers.LocationEditTransformer;
import com.branetra.streety.ui.profile.transformers.NameEditTransformer;
import com.branetra.streety.ui.profile.view.activity.AccountSettingsActivity;
import com.branetra.streety.ui.profile.view.activity.AccountSettingsActivityBindingModule_ContributesInjector;
import com.branetra.streety.ui.profile.view.activity.AccountSettingsActivityModule;
import com.branetra.streety.ui.profile.view.activity.AccountSettingsActivity_MembersInjector;
import com.branetra.streety.ui.profile.view.activity.EditLocationActivity;
import com.branetra.streety.ui.profile.view.activity.EditLocationActivityComponent;
import com.branetra.streety.ui.profile.view.activity.EditLocationActivity_MembersInjector;
import com.branetra.streety.ui.profile.view.activity.EditLocationReducer;
import com.branetra.streety.ui.profile.view.activity.EditProfileImageActivity;
import com.branetra.streety.ui.profile.view.activity.EditProfileImageActivityComponent;
import com.branetra.streety.ui.profile.view.activity.EditProfileImageActivity_MembersInjector;
import com.branetra.streety.ui.profile.view.activity.ProfileActivity;
import com.branetra.streety.ui.profile.view.activity.ProfileActivityComponent;
import com.branetra.streety.ui.profile.view.activity.ProfileActivity_MembersInjector;
import com.branetra.streety.ui.profile.view.activity.ProfileFragment;
import com.branetra.streety.ui.profile.view.activity.ProfileFragmentComponent;
import com.branetra.streety.ui.profile.view.activity.ProfileFragment_MembersInjector;
import com.branetra.streety.ui.profile.view.adapter.ArloWhitelistDelegate;
import com.branetra.streety.ui.profile.view.adapter.ArloWhitelistDelegate_Factory;
import com.branetra.streety.ui.profile.view.adapter.AssociatedAccountDelegate;
import com.branetra.streety.ui.profile.view.adapter.CameraWhitelistDelegate;
import com.branetra.streety.ui.profile.view.adapter.CameraWhitelistDelegate_Factory;
import com.branetra.streety.ui.profile.view.adapter.PrivacyFaqDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileAccountSettingsDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileAddNeighborsDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileAddressDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileButtonDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileEmailDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileFooterDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileLoadingDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileLocationDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileLogoutButtonDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileTextItemDelegate;
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemLoadTransformer;
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectFragment;
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectFragmentComponent;
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectFragment_MembersInjector;
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectReducer;
import com.branetra.streety.ui.qa.QAHostSwitchActivity;
import com.branetra.streety.ui.qa.QAHostSwitchActivityComponent;
import com.branetra.streety.ui.qa.QAHostSwitchActivity_MembersInjector;
import com.branetra.streety.ui.residencecreation.GeoCodeAddressTransformer;
import com.branetra.streety.ui.residencecreation.ImageSelectionFragment;
import com.branetra.streety.ui.residencecreation.ImageSelectionFragmentComponent;
import com.branetra.streety.ui.residencecreation.ImageSelectionFragment_MembersInjector;
import com.branetra.streety.ui.residencecreation.NameEntryFragment;
import com.branetra.streety.ui.residencecreation.NameEntryFragmentComponent;
import com.branetra.streety.ui.residencecreation.NameEntryFragment_MembersInjector;
import com.branetra.streety.ui.residencecreation.PinPlacementFragment;
import com.branetra.streety.ui.residencecreation.PinPlacementFragmentComponent;
import com.branetra.streety.ui.residencecreation.PinPlacementFragment_MembersInjector;
import com.branetra.streety.ui.residencecreation.ReferralCodeFragment;
import com.branetra.streety.ui.residencecreation.ReferralCodeFragmentComponent;
import com.branetra.streety.ui.residencecreation.ReferralCodeFragment_MembersInjector;
import com.branetra.streety.ui.residencecreation.ReferralCodeUploadTransformer;
import com.branetra.streety.ui.residencecreation.ResidenceCreationActivity;
import com.branetra.streety.ui.residencecreation.ResidenceCreationActivityComponent;
import com.branetra.streety.ui.residencecreation.ResidenceCreationActivity_MembersInjector;
import com.branetra.streety.ui.residencecreation.ResidenceCreationReducer;
import com.branetra.streety.ui.residencecreation.ResidenceCreationTransformer;
import com.branetra.streety.ui.residencecreation.SplatCamCountTransformer;
import com.branetra.streety.ui.residencecreation.SystemSelectFragment;
import com.branetra.streety.ui.residencecreation.SystemSelectFragmentComponent;
import com.branetra.streety.ui.residencecreation.SystemSelectFragment_MembersInjector;
import com.branetra.streety.ui.residencecreation.UserImageUploadTransformer;
import com.branetra.streety.ui.residencecreation.UserNameUpdateTransformer;
import com.branetra.streety.ui.shared.FloatingPaddingDelegate;
import com.branetra.streety.ui.shared.dialog.CommentDialog;
import com.branetra.streety.ui.shared.dialog.CommentDialogComponent;
import com.branetra.streety.ui.shared.dialog.CommentDialog_MembersInjector;
import com.branetra.streety.ui.sharedcameras.ArloGuestCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.ArloOwnedCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.BranetraGuestCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer;
import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer_Factory;
import com.branetra.streety.ui.sharedcameras.fragment.SharedCamerasFragment;
import com.branetra.streety.ui.sharedcameras.fragment.SharedCamerasFragmentComponent;
import com.branetra.streety.ui.sharedcameras.fragment.SharedCamerasFragment_MembersInjector;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraAddCamerasItemDelegate;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraAddCamerasItemDelegate_Factory;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraArloItemDelegate;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraArloItemDelegate_Factory;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItemDelegate;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItemDelegate_Factory;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraReconnectBranetraItemDelegate;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraReconnectBranetraItemDelegate_Factory;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraSkeletonItemDelegate;
import com.branetra.streety.ui.splash.RootActivity;
import com.branetra.streety.ui.splash.RootActivityComponent;
import com.branetra.streety.ui.splash.RootActivity_MembersInjector;
import com.branetra.streety.ui.userlist.SharedCameraUpdateTransformer;
import com.branetra.streety.ui.userlist.SharedCameraUpdateTransformer_Factory;
import com.branetra.streety.ui.userlist.UserListActivity;
import com.branetra.streety.ui.userlist.UserListActivityComponent;
import com.branetra.streety.ui.userlist.UserListActivityComponent_ActivityModule_ReducerFactory;
import com.branetra.streety.ui.userlist.UserListActivity_MembersInjector;
import com.branetra.streety.ui.videopreview.CameraApprovalActivity;
import com.branetra.streety.ui.videopreview.CameraApprovalActivityComponent;
import com.branetra.streety.ui.videopreview.CameraApprovalActivity_MembersInjector;
import com.branetra.streety.ui.videopreview.CameraApprovalReducer;
import com.branetra.streety.ui.videopreview.CameraDetailActivity;
import com.branetra.streety.ui.videopreview.CameraDetailActivityComponent;
import com.branetra.streety.ui.videopreview.CameraDetailActivityComponent_ActivityModule_PlaybackItemFactory;
import com.branetra.streety.ui.videopreview.CameraDetailActivityComponent_ActivityModule_ReducerFactory;
import com.branetra.streety.ui.videopreview.CameraDetailActivity_MembersInjector;
import com.branetra.streety.ui.videopreview.ClipThumbnailUrlBuilder;
import com.branetra.streety.ui.videopreview.ClipViewActivity;
import com.branetra.streety.ui.videopreview.ClipViewActivityComponent;
import com.branetra.streety.ui.videopreview.ClipViewActivityComponent_ActivityModule_ReducerFactory;
import com.branetra.streety.ui.videopreview.ClipViewActivity_MembersInjector;
import com.branetra.streety.ui.videopreview.VideoResponseCameraPreviewActivity;
import com.branetra.streety.ui.videopreview.VideoResponseCameraPreviewActivityComponent;
import com.branetra.streety.ui.videopreview.VideoResponseCameraPreviewActivity_MembersInjector;
import com.branetra.streety.ui.videopreview.VideoSharePreviewItemDelegate;
import com.branetra.streety.ui.videopreview.VideoShareThumbnailUrlBuilder;
import com.branetra.streety.ui.videopreview.VideoShareThumbnailUrlBuilder_Factory;
import com.branetra.streety.ui.videopreview.adapter.CameraHeaderDelegate;
import com.branetra.streety.ui.videopreview.adapter.VideoApprovalPreviewDelegate;
import com.branetra.streety.ui.videopreview.adapter.VideoApprovalPreviewDelegate_Factory;
import com.branetra.streety.ui.videopreview.adapter.VideoRequesterHeaderDelegate;
import com.branetra.streety.ui.videopreview.adapter.VideoRequesterHeaderDelegate_Factory;
import com.branetra.streety.ui.videopreview.transformers.ArloClipLoadingTransformer;
import com.branetra.streety.ui.videopreview.transformers.ArloClipLoadingTransformer_Factory;
import com.branetra.streety.ui.videopreview.transformers.CameraClipLoadingTransformer;
import com.branetra.streety.ui.videopreview.transformers.CameraClipLoadingTransformer_Factory;
import com.branetra.streety.ui.videopreview.transformers.ClipDownloadTransformer;
import com.branetra.streety.ui.videopreview.transformers.CreateVideoResponseTransformer;
import com.branetra.streety.ui.videopreview.transformers.GrantVideoAccessTransformer;
import com.branetra.streety.ui.videopreview.transformers.MediaDownloadTransformer;
import com.branetra.streety.ui.videopreview.transformers.RevokeVideoAccessTransformer;
import com.branetra.streety.ui.videopreview.transformers.VideoShareArloClipTransformer;
import com.branetra.streety.ui.videopreview.transformers.VideoShareArloClipTransformer_Factory;
import com.branetra.streety.ui.videopreview.transformers.VideoShareClipLoadingTransformer;
import com.branetra.streety.ui.videopreview.transformers.VideoShareClipLoadingTransformer_Factory;
import com.branetra.streety.util.StreetySharer;
import com.branetra.streety.util.StreetySharer_Factory;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jakewharton.rxrelay2.PublishRelay;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.tbruyelle.rxpermissions2.RxPermissions;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import dagger.internal.SetFactory;
import dagger.internal.SingleCheck;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.inject.Provider;
import kotlin.Pair;
import kotlin.Unit;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import org.threeten.bp.ZonedDateTime;

/**
 * Top-level component. Its fields are the app-wide providers. Every subcomponent is an inner class
 * and reaches these fields through the enclosing instance instead of having them passed in. As a
 * result, all components built from one DaggerAppComponent share its singletons, and two
 * DaggerAppComponent objects share nothing.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wrapped in DoubleCheck during initialize, so the cookie jar is created lazily on first use and
   * then reused for as long as this component lives.
   */
  private Provider<PersistentCookieJar> providePersistentCookieJarProvider;

  /**
   * Memoized like the cookie jar. It reaches only the App, through injectApp.
   */
  private Provider<DvrPersistentDataManager> provideDvrPersistentDataManagerProvider;

  /**
   * Left unscoped, so every get() calls AppModule again. Several factories receive it through an
   * unchecked cast, so they can ask for an Application or a SessionManager-typed value from the
   * same provider.
   */
  private Provider<App> provideAppProvider;

  /**
   * One Prefs per app component. It is shared by the App, RootActivity, IntroductionActivity,
   * NeighborhoodMapFragment, MainActivity (typed as StreetWatchApiPrefs) and the referral-code
   * logic, so all of them read and write the same object.
   */
  private Provider<Prefs> prefsProvider;

  private Provider<GoogleApiClient> provideGoogleApiClientProvider;

  /**
   * One base-URL provider per app component. baseUrlProvider() on every component level returns
   * this same object, and every API client, thumbnail builder and QA host switch screen receives
   * it. They all hold a reference to one instance rather than to copies.
   */
  private Provider<StreetyBaseUrlProviderSharedPrefsIml> streetyBaseUrlProviderSharedPrefsImlProvider;

  /**
   * Memoized FirebaseAnalytics. It feeds both the DvrAnalyticsHandler instances and the
   * FirebaseAnalyticsRiver, so every analytics wrapper built here sends through one client.
   */
  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  /**
   * Memoized MixpanelAPI. Every MixpanelAnalyticsManager, whether built by
   * getMixpanelAnalyticsManager() or by mixpanelAnalyticsManagerProvider, wraps this one instance.
   */
  private Provider<MixpanelAPI> provideMixpanelAPIProvider;

  /**
   * Unscoped provider for the one interceptor that goes into the network interceptor set. It is
   * called again each time the set provider is asked for a set.
   */
  private Provider<Interceptor> instabugProvider;

  /**
   * Set-valued provider. SetFactory calls its contributing providers on every get(), so each call
   * yields a fresh set holding one freshly provided interceptor.
   */
  private Provider<Set<Interceptor>> networkInterceptorSetOfInterceptorProvider;

  /**
   * The shared OkHttpClient. The API clients, the DVR base client and httpClient() all start from
   * this memoized instance.
   */
  private Provider<OkHttpClient> provideBaseOkClientProvider;

  /**
   * Hands out QAHostSwitchActivity component builders. It is referenced again by the user- and
   * residence-level activity maps so that screen stays injectable at every level.
   */
  private Provider<QAHostSwitchActivityComponent.Builder>
      qAHostSwitchActivityComponentBuilderProvider;

  /**
   * Hands out OssActivity component builders. Like the QA provider, it is reused in every activity
   * injector map below it.
   */
  private Provider<OssActivityComponent.Builder> ossActivityComponentBuilderProvider;

  /**
   * The single push-event subject, memoized so the notification service that writes into it and
   * the observable handed to managers refer to the same stream.
   */
  private Provider<Subject<PushEvent>> providePushSubjectProvider;

  /**
   * Unscoped. Each get() asks AppModule to turn the one push subject into an observable, so every
   * consumer subscribes to the same underlying subject.
   */
  private Provider<Observable<PushEvent>> providePushObservableProvider;

  /**
   * One ObservableJobScheduler per app component. The residence component hands it out as
   * JobScheduler and as JobCompletionListener, and the activity feed delegates receive it too, so
   * job submission and completion go through one object.
   */
  private Provider<ObservableJobScheduler> jobSchedulerProvider;

  /**
   * Unscoped factory. Every get() returns a new MixpanelAnalyticsManager over the shared
   * MixpanelAPI.
   */
  private Provider<MixpanelAnalyticsManager> mixpanelAnalyticsManagerProvider;

  /**
   * Stream of pending-job snapshots paired with the scheduler event that produced them. It is
   * unscoped, so each get() re-derives the stream from the single job scheduler.
   */
  private Provider<Observable<Pair<List<JobInfo>, JobSchedulerEvent>>> pendingJobChangesProvider;

  /**
   * Unscoped. Each get() asks AppModule for the NotificationManager using the application.
   */
  private Provider<NotificationManager> provideNotificationManagerProvider;

  /**
   * Memoized PlacesClient. It is used only by GeoCodeAddressTransformer during residence creation.
   */
  private Provider<PlacesClient> providePlacesClientProvider;

  /**
   * Kept after initialize because several methods call AppModule directly instead of through a
   * provider: provideApp, firebaseCode, provideFileWarnSize and provideFileMaxSize.
   */
  private AppModule appModule;

  /**
   * Reached only through Builder.build(), which has already rejected a missing AppModule or
   * OkHttpInterceptorsModule. initialize therefore never sees a null module.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point. Each call returns an empty Builder, and both modules must be set on it before
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new handler on every call. All handlers share the memoized FirebaseAnalytics, so only
   * the wrapper object differs between DvrActivity injections and the analytics river.
   */
  private DvrAnalyticsHandler getDvrAnalyticsHandler() {
    return new DvrAnalyticsHandler(provideFirebaseAnalyticsProvider.get());
  }

  /**
   * Two-step construction: the river is built from FirebaseAnalytics and then its DvrHandler field
   * is filled by injectFirebaseAnalyticsRiver. Skipping the second step would leave that field
   * unset.
   */
  private FirebaseAnalyticsRiver getFirebaseAnalyticsRiver() {
    return injectFirebaseAnalyticsRiver(
        FirebaseAnalyticsRiver_Factory.newFirebaseAnalyticsRiver(
            provideFirebaseAnalyticsProvider.get()));
  }

  /**
   * Not cached. Each screen that asks gets its own manager, and all of them delegate to the one
   * MixpanelAPI.
   */
  private MixpanelAnalyticsManager getMixpanelAnalyticsManager() {
    return new MixpanelAnalyticsManager(provideMixpanelAPIProvider.get());
  }

  /**
   * Re-evaluated on every call, so a referral code stored in Prefs after startup is picked up by
   * the next ResidenceCreationReducer. A null from firebaseCode aborts the injection with a
   * NullPointerException carrying the message below.
   */
  private ReferralCode getReferralCode() {
    return Preconditions.checkNotNull(
        appModule.firebaseCode(prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Order matters here. Each create() call captures the provider objects passed to it at that
   * moment, so a field must be assigned before any line that passes it on. Passing a field not yet
   * set would capture null and fail later on get(). The unchecked warnings come from the raw
   * Provider casts.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck makes the provider lazy and thread-safe. The module runs on the first get()
    // only, and later calls return the cached cookie jar.
    this.providePersistentCookieJarProvider =
        DoubleCheck.provider(
            AppModule_ProvidePersistentCookieJarFactory.create(builder.appModule));

    this.provideDvrPersistentDataManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideDvrPersistentDataManagerFactory.create(builder.appModule));

    // Deliberately left bare. Every get() returns whatever AppModule.provideApp() returns, with no
    // caching in this component.
    this.provideAppProvider = AppModule_ProvideAppFactory.create(builder.appModule);

    // Prefs depends on provideAppProvider, which must therefore be assigned first. The double cast
    // through raw Provider is needed because Java generics do not treat Provider<App> as
    // Provider<Application>.
    this.prefsProvider =
        DoubleCheck.provider(
            Prefs_Factory.create((Provider<Application>) (Provider) provideAppProvider));

    // Memoized, so the App, sign-in screens and account settings share one GoogleApiClient.
    this.provideGoogleApiClientProvider =
        DoubleCheck.provider(AppModule_ProvideGoogleApiClientFactory.create(builder.appModule));

    // Built lazily from the application on first use. Later gets, including those from every
    // subcomponent, return the same base-URL provider.
    this.streetyBaseUrlProviderSharedPrefsImlProvider =
        DoubleCheck.provider(
            StreetyBaseUrlProviderSharedPrefsIml_Factory.create(
                (Provider<Application>) (Provider) provideAppProvider));

    // FirebaseAnalytics needs both the module and the application. It is memoized so the DVR
    // handler and the river report through one instance.
    this.provideFirebaseAnalyticsProvider =
        DoubleCheck.provider(
            AppModule_ProvideFirebaseAnalyticsFactory.create(
                builder.appModule, (Provider<Application>) (Provider) provideAppProvider));

    this.provideMixpanelAPIProvider =
        DoubleCheck.provider(AppModule_ProvideMixpanelAPIFactory.create(builder.appModule));

    // Plain factory from OkHttpInterceptorsModule. It is the only interceptor contributed to the
    // network set.
    this.instabugProvider =
        OkHttpInterceptorsModule_InstabugFactory.create(builder.okHttpInterceptorsModule);

    // builder(1, 0) declares one single-element contribution and no whole-set contributions. The
    // resulting set always has exactly one interceptor, the one from instabugProvider.
    this.networkInterceptorSetOfInterceptorProvider =
        SetFactory.<Interceptor>builder(1, 0).addProvider(instabugProvider).build();

    // The base client gets the one-element network set and an empty second set. Because it is
    // memoized, the sets are built only once, when the client is first requested.
    this.provideBaseOkClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideBaseOkClientFactory.create(
                builder.appModule,
                networkInterceptorSetOfInterceptorProvider,
                SetFactory.<Interceptor>empty()));

    // Returns a new builder on every get(). DispatchingAndroidInjector asks for one per injected
    // activity, so each QAHostSwitchActivity gets its own short-lived component.
    this.qAHostSwitchActivityComponentBuilderProvider =
        new Provider<QAHostSwitchActivityComponent.Builder>() {
          @Override
          public QAHostSwitchActivityComponent.Builder get() {
            return new QAHostSwitchActivityComponentBuilder();
          }
        };

    // Same pattern as above: one fresh OssActivity component builder per injection.
    this.ossActivityComponentBuilderProvider =
        new Provider<OssActivityComponent.Builder>() {
          @Override
          public OssActivityComponent.Builder get() {
            return new OssActivityComponentBuilder();
          }
        };

    // Stored only now, after the module-backed factories above were built from builder.appModule.
    // Methods that read this.appModule, such as getReferralCode, rely on initialize having
    // completed, which the constructor guarantees.
    this.appModule = builder.appModule;

    // The subject is memoized so every reader and writer shares it. A bare factory here would give
    // each consumer a separate subject and events would not reach the managers.
    this.providePushSubjectProvider =
        DoubleCheck.provider(
            AppModule_ProvidePushSubjectFactory.create(builder.appModule));

    // Depends on the push subject provider assigned just above. It stays unscoped because the
    // subject it wraps is already a singleton.
    this.providePushObservableProvider =
        AppModule_ProvidePushObservableFactory.create(builder.appModule, providePushSubjectProvider);

    // Job scheduler singleton. It must exist before pendingJobChangesProvider, which captures it
    // below.
    this.jobSchedulerProvider =
        DoubleCheck.provider(AppModule_JobSchedulerFactory.create(builder.appModule));

    // Used where a Provider of the analytics manager is required, such as notification builders
    // and feed delegates. Each get() yields a new wrapper.
    this.mixpanelAnalyticsManagerProvider =
        MixpanelAnalyticsManager_Factory.create(provideMixpanelAPIProvider);

    // Captures jobSchedulerProvider, so this line must follow its assignment.
    this.pendingJobChangesProvider =
        AppModule_PendingJobChangesFactory.create(builder.appModule, jobSchedulerProvider);

    // Bare factory. It is consumed by the message retry notification builders in the receiver
    // components.
    this.provideNotificationManagerProvider =
        AppModule_ProvideNotificationManagerFactory.create(
            builder.appModule, (Provider<Application>) (Provider) provideAppProvider);

    // Memoized on first use by residence creation's geocoding.
    this.providePlacesClientProvider =
        DoubleCheck.provider(AppModule_ProvidePlacesClientFactory.create(builder.appModule));
  }

  /**
   * Fills the App's fields through injectApp. The App instance itself is created by the platform,
   * not by this component.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * Returns a new builder each time. Each ApiComponentImpl it builds owns its own cookie jar, API
   * client, account manager and auth, and shares none of them with other ApiComponents or user
   * components.
   */
  @Override
  public ApiComponent.Builder apiComponent() {
    return new ApiComponentBuilder();
  }

  /**
   * Same memoized client that underlies the API and DVR clients, so a caller using it shares its
   * connection pool and interceptors.
   */
  @Override
  public OkHttpClient httpClient() {
    return provideBaseOkClientProvider.get();
  }

  /**
   * No caching here: every call builds a new UserComponentImpl with its own memoized user-scoped
   * objects. The caller must hold on to the result to keep those objects alive and shared.
   */
  @Override
  public UserComponent userComponent(UserModule userModule) {
    return new UserComponentImpl(userModule);
  }

  /**
   * Sets the river's DvrHandler to a newly built DvrAnalyticsHandler. The river is returned so the
   * call can sit inline in getFirebaseAnalyticsRiver.
   */
  private FirebaseAnalyticsRiver injectFirebaseAnalyticsRiver(FirebaseAnalyticsRiver instance) {
    FirebaseAnalyticsRiver_MembersInjector.injectDvrHandler(instance, getDvrAnalyticsHandler());
    return instance;
  }

  /**
   * The cookie jar, DVR data, prefs, Google client and base-URL provider are app singletons. The
   * analytics river and Mixpanel manager are built fresh for this one injection.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectPersistentCookieJar(
        instance, providePersistentCookieJarProvider.get());
    App_MembersInjector.injectDvrData(
        instance, provideDvrPersistentDataManagerProvider.get());
    App_MembersInjector.injectPrefs(instance, prefsProvider.get());
    App_MembersInjector.injectGoogleApiClient(instance, provideGoogleApiClientProvider.get());
    App_MembersInjector.injectStreetyBaseUrlProvider(
        instance, streetyBaseUrlProviderSharedPrefsImlProvider.get());
    App_MembersInjector.injectFirebaseAnalyticsRiver(instance, getFirebaseAnalyticsRiver());
    App_MembersInjector.injectAnalyticsManager(instance, getMixpanelAnalyticsManager());
    return instance;
  }

  /**
   * Component for the signed-out phase: it provides API access and the sign-in flow without a
   * user. Its cookie jar, API client, account manager, auth and session subscriptions are memoized
   * per instance.
   */
  private final class ApiComponentImpl implements ApiComponent {
    /**
     * Cookie jar that can be cleared, memoized per ApiComponent. The sign-in authenticator
     * receives it.
     */
    private Provider<ClearableCookieJar> provideClearableCookieJarProvider;

    /**
     * One CompositeDisposable per ApiComponent, returned by getSessionSubscriptions.
     */
    private Provider<CompositeDisposable> sessionSubscriptionsProvider;

    /**
     * API client derived from the shared base client, memoized per ApiComponent.
     */
    private Provider<OkHttpClient> provideApiClientProvider;

    /**
     * StreetWatchAPI factory built on the API client above, memoized per ApiComponent.
     */
    private Provider<StreetWatchAPI.Factory> provideStreetWatchAPIProvider;

    private Provider<EmailPhoneIdentityProvider> provideEmailPhoneIdentityProvider;

    /**
     * The account manager used by every screen injected under this component. A UserComponentImpl
     * holds a separate instance.
     */
    private Provider<BackendAccountManager> backendAccountManagerProvider;

    private Provider<Auth> provideAuthProvider;

    /**
     * Builder provider for RootActivity, the only activity type this component adds beyond the
     * app-level QA and Oss screens.
     */
    private Provider<RootActivityComponent.Builder> rootActivityComponentBuilderProvider;

    /**
     * Only ApiComponentBuilder calls this, after checking that an ApiModule was supplied.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private ApiComponentImpl(ApiComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The API client must be assigned before the StreetWatchAPI factory and Auth, and the
     * StreetWatchAPI factory before the account manager. Each create() captures the fields passed
     * to it when the line runs.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApiComponentBuilder builder) {

      // Fresh builder per RootActivity injection.
      this.rootActivityComponentBuilderProvider =
          new Provider<RootActivityComponent.Builder>() {
            @Override
            public RootActivityComponent.Builder get() {
              return new RootActivityComponentBuilder();
            }
          };

      this.provideClearableCookieJarProvider =
          DoubleCheck.provider(ApiModule_ProvideClearableCookieJarFactory.create(builder.apiModule));

      this.sessionSubscriptionsProvider =
          DoubleCheck.provider(ApiModule_SessionSubscriptionsFactory.create(builder.apiModule));

      // The API client layers on the app's base client, the application and the base-URL provider.
      // The raw casts let those Provider types meet the factory's declared parameter types.
      this.provideApiClientProvider =
          DoubleCheck.provider(
              ApiModule_ProvideApiClientFactory.create(
                  builder.apiModule,
                  provideBaseOkClientProvider,
                  (Provider) provideAppProvider,
                  (Provider) streetyBaseUrlProviderSharedPrefsImlProvider));

      // Needs provideApiClientProvider, assigned just above, and the base-URL provider, so
      // requests go to the host that provider reports.
      this.provideStreetWatchAPIProvider =
          DoubleCheck.provider(
              ApiModule_ProvideStreetWatchAPIFactory.create(
                  builder.apiModule,
                  provideApiClientProvider,
                  (Provider) streetyBaseUrlProviderSharedPrefsImlProvider));

      // The account manager wraps the StreetWatchAPI factory and the application, and so depends
      // on the two lines above.
      this.backendAccountManagerProvider =
          DoubleCheck.provider(
              BackendAccountManager_Factory.create(provideStreetWatchAPIProvider, (Provider) provideAppProvider));

      // Email and phone identity provider, memoized for SignInOptionsFragment.
      this.provideEmailPhoneIdentityProvider =
          DoubleCheck.provider(
              ApiModule_ProvideEmailPhoneIdentityProviderFactory.create(builder.apiModule));

      // Auth shares the API client built above and the application, so authentication traffic uses
      // the same client as the account manager.
      this.provideAuthProvider =
          DoubleCheck.provider(
              ApiModule_ProvideAuthFactory.create(builder.apiModule, provideApiClientProvider, (Provider) DaggerAppComponent.this.provideAppProvider));
    }

    /**
     * Returns the memoized manager, so repeated calls and all injected screens get the same
     * instance.
     */
    @Override
    public AccountManager accountManager() {
      return backendAccountManagerProvider.get();
    }

    /**
     * One CompositeDisposable per component. Every call returns the same object, so disposing it
     * affects every subscription added through any caller.
     */
    @Override
    public CompositeDisposable getSessionSubscriptions() {
      return sessionSubscriptionsProvider.get();
    }

    /**
     * Delegates to the app-level memoized client.
     */
    @Override
    public OkHttpClient baseClient() {
      return provideBaseOkClientProvider.get();
    }

    /**
     * Returns the app-level base-URL provider, typed through its StreetyBaseUrlProvider interface.
     */
    @Override
    public StreetyBaseUrlProvider baseUrlProvider() {
      return streetyBaseUrlProviderSharedPrefsImlProvider.get();
    }

    /**
     * A new composite transformer per call. Its cameras-status and Arlo-status parts both use this
     * component's account manager, and the DVR-status part takes no dependencies.
     */
    @Override
    public CamerasInfoTransformer camerasInfoTransformer() {
      return new CamerasInfoTransformer(getStreetyCamerasStatusTransformer(), new StreetyDvrStatusTransformer(), getArloCameraStatusTransformer());
    }

    /**
     * New per call, backed by the memoized account manager.
     */
    private StreetyCamerasStatusTransformer getStreetyCamerasStatusTransformer() {
      return new StreetyCamerasStatusTransformer(backendAccountManagerProvider.get());
    }

    /**
     * New per call, backed by the memoized account manager.
     */
    private ArloCameraStatusTransformer getArloCameraStatusTransformer() {
      return new ArloCameraStatusTransformer(backendAccountManagerProvider.get());
    }

    /**
     * Three entries: the two app-level screens plus RootActivity. Activities not listed cannot be
     * injected through this component's activity injector.
     */
    private
    Map<Class<? extends Activity>,
            Provider<AndroidInjector.Factory<? extends Activity>>>
    getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
              .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
                      newMapBuilder(3)
              .put(
                      QAHostSwitchActivity.class,
                      (Provider) qAHostSwitchActivityComponentBuilderProvider)
              .put(OssActivity.class, (Provider) ossActivityComponentBuilderProvider)
              .put(
                      RootActivity.class,
                      (Provider) rootActivityComponentBuilderProvider)
              .build();
    }

    /**
     * Builds a new injector from a freshly built map on every call. The caller should keep the
     * result instead of asking repeatedly.
     */
    @SuppressWarnings("unchecked")
    @Override
    public DispatchingAndroidInjector<Activity> activityInjector() {
      return DispatchingAndroidInjector_Factory.<Activity>newDispatchingAndroidInjector(
              getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Nothing is registered, so any attempt to inject a support fragment through this injector
     * fails. Fragments here go through RootActivity's own fragment injector instead.
     */
    @SuppressWarnings("unchecked")
    @Override
    public DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
              Collections.<Class<? extends Fragment>,
                      Provider<AndroidInjector.Factory<? extends Fragment>>>
                      emptyMap());
    }

    /**
     * Empty map: no service can be injected while only this component exists.
     */
    @SuppressWarnings("unchecked")
    @Override
    public DispatchingAndroidInjector<android.app.Service> serviceInjector() {
      return DispatchingAndroidInjector_Factory
              .<android.app.Service>newDispatchingAndroidInjector(
                      Collections.<Class<? extends android.app.Service>,
                              Provider<AndroidInjector.Factory<? extends android.app.Service>>>
                              emptyMap());
    }

    /**
     * Empty map: no broadcast receiver can be injected at this level.
     */
    @SuppressWarnings("unchecked")
    @Override
    public DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
      return DispatchingAndroidInjector_Factory
              .<BroadcastReceiver>newDispatchingAndroidInjector(
                      Collections
                              .<Class<? extends BroadcastReceiver>,
                                      Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
                      emptyMap());
    }

    /**
     * Per-RootActivity component under the signed-out ApiComponent. It supplies the activity's
     * fragment injector and the two sign-in fragment components.
     */
    private final class RootActivityComponentImpl implements RootActivityComponent {
      private Provider<SignInOptionsFragmentComponent.Builder>
          signInOptionsFragmentComponentBuilderProvider;

      private Provider<SignInFragmentComponent.Builder> signInFragmentComponentBuilderProvider;

      /**
       * The injected RootActivity. Child fragment components use it as their listener and progress
       * dialog host, which ties those fragments to this activity instance.
       */
      private RootActivity seedInstance;

      @SuppressWarnings("unchecked")
      private RootActivityComponentImpl(RootActivityComponentBuilder builder) {
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final RootActivityComponentBuilder builder) {
        // Fresh builder for each SignInOptionsFragment injection.
        this.signInOptionsFragmentComponentBuilderProvider =
            new Provider<SignInOptionsFragmentComponent.Builder>() {
              @Override
              public SignInOptionsFragmentComponent.Builder get() {
                return new SignInOptionsFragmentComponentBuilder();
              }
            };

        // Fresh builder for each SignInFragment injection. SignInFragment's own nested map reuses
        // this provider.
        this.signInFragmentComponentBuilderProvider =
            new Provider<SignInFragmentComponent.Builder>() {
              @Override
              public SignInFragmentComponent.Builder get() {
                return new SignInFragmentComponentBuilder();
              }
            };

        // The activity is copied from the builder last. Nothing above reads it during initialize.
        this.seedInstance = builder.seedInstance;
      }

      /**
       * Two entries, the two sign-in fragments. Other fragment types added to RootActivity cannot
       * be injected through this map.
       */
      private
      Map<Class<? extends Fragment>,
              Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
        return MapBuilder
                .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
                        newMapBuilder(2)
                .put(SignInFragment.class, (Provider) signInFragmentComponentBuilderProvider)
                .put(
                        SignInOptionsFragment.class,
                        (Provider) signInOptionsFragmentComponentBuilderProvider)
                .build();
      }

      /**
       * Built per RootActivity injection and kept by the activity, so its map reflects this
       * component's providers.
       */
      private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf());
      }

      /**
       * The session manager is the object returned by AppModule.provideApp(), so the app object
       * doubles as the SessionManager. A null there throws a NullPointerException with the message
       * shown. The analytics manager is a new wrapper for this activity.
       */
      private RootActivity injectRootActivity(RootActivity instance) {
        RootActivity_MembersInjector.injectSessionManager(
                instance, Preconditions.checkNotNull(
                        appModule.provideApp(),
                        "Cannot return null from a non-@Nullable @Provides method"));
        RootActivity_MembersInjector.injectFragmentInjector(
                instance, getDispatchingAndroidInjectorOfFragment());
        RootActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
        RootActivity_MembersInjector.injectAnalyticsManager(instance, getMixpanelAnalyticsManager());
        return instance;
      }

      /**
       * The only path into injectRootActivity. The helper's return value is unused here.
       */
      @Override
      public void inject(RootActivity target) {
        injectRootActivity(target);
      }

      /**
       * Stateless component. It reads everything it injects from the enclosing RootActivity
       * component, ApiComponent and app component.
       */
      private final class SignInOptionsFragmentComponentImpl
          implements SignInOptionsFragmentComponent {
        private SignInOptionsFragmentComponentImpl(SignInOptionsFragmentComponentBuilder builder) {}

        @Override
        public void inject(SignInOptionsFragment target) {
          injectSignInOptionsFragment(target);
        }

        /**
         * The same RootActivity is passed as both sign-in listener and progress dialog host, so
         * that activity type has to implement both roles. The Google client and identity provider
         * are memoized, and the analytics manager is new per fragment.
         */
        private SignInOptionsFragment injectSignInOptionsFragment(SignInOptionsFragment instance) {
          SignInOptionsFragment_MembersInjector.injectGoogleApiClient(instance, DaggerAppComponent.this.provideGoogleApiClientProvider.get());
          SignInOptionsFragment_MembersInjector.injectAccountManager(instance, ApiComponentImpl.this.backendAccountManagerProvider.get());
          SignInOptionsFragment_MembersInjector.injectSignInListener(instance, RootActivityComponentImpl.this.seedInstance);
          SignInOptionsFragment_MembersInjector.injectEmailPhoneIdentityProvider(instance, ApiComponentImpl.this.provideEmailPhoneIdentityProvider.get());
          SignInOptionsFragment_MembersInjector.injectSessionManager(instance, Preconditions.checkNotNull(DaggerAppComponent.this.appModule.provideApp(), "Cannot return null from a non-@Nullable @Provides method"));
          SignInOptionsFragment_MembersInjector.injectProgressDialogHost(instance, RootActivityComponentImpl.this.seedInstance);
          SignInOptionsFragment_MembersInjector.injectAnalytics(instance, DaggerAppComponent.this.getMixpanelAnalyticsManager());
          return instance;
        }
      }

      /**
       * Rejects build() without a fragment so every SignInFragment component has a seed. The seed
       * setter also rejects null immediately.
       */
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

      /**
       * Per-SignInFragment component. It adds a CredentialPickerDialog component and builds the
       * login transformer chain.
       */
      private final class SignInFragmentComponentImpl implements SignInFragmentComponent {
        /**
         * The SignInFragment being injected. The credential picker dialog uses it as its listener.
         */
        private SignInFragment seedInstance;

        /**
         * Fresh builder per CredentialPickerDialog injection.
         */
        private Provider<CredentialPickerDialogComponent.Builder> credentialPickerDialogComponentBuilderProvider;

        private SignInFragmentComponentImpl(SignInFragmentComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * Three entries. The parent's two sign-in builder providers are reused and the credential
         * picker is added, so any of these three can be injected as a child of a SignInFragment.
         */
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
          return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3)
          .put(SignInFragment.class, (Provider) RootActivityComponentImpl.this.signInFragmentComponentBuilderProvider)
          .put(SignInOptionsFragment.class, RootActivityComponentImpl.this.signInOptionsFragmentComponentBuilderProvider)
          .put(CredentialPickerDialog.class, credentialPickerDialogComponentBuilderProvider)
          .build();
        }

        /**
         * Rebuilt per SignInFragment injection from the map above.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
          return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * Handshake transformer over this ApiComponent's account manager. It is new for each
         * authenticator.
         */
        private AuthHandshakeTransformer getAuthHandshakeTransformer() {
          return new AuthHandshakeTransformer(ApiComponentImpl.this.backendAccountManagerProvider.get());
        }

        /**
         * Bundles the StreetWatchAPI factory, account manager, Auth, clearable cookie jar,
         * base-URL provider and a handshake transformer, all from the signed-out component. Every
         * call builds a new authenticator.
         */
        private StreetWatchAuthenticator getStreetWatchAuthenticator() {
          return new StreetWatchAuthenticator(ApiComponentImpl.this.provideStreetWatchAPIProvider.get(), ApiComponentImpl.this.backendAccountManagerProvider.get(), ApiComponentImpl.this.provideAuthProvider.get(), ApiComponentImpl.this.provideClearableCookieJarProvider.get(), DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider.get(), getAuthHandshakeTransformer());
        }

        /**
         * Wraps a new StreetWatchAuthenticator, so each SignInFragment gets its own login
         * pipeline.
         */
        private StreetyLoginStatusTransformer getStreetyLoginStatusTransformer() {
          return new StreetyLoginStatusTransformer(getStreetWatchAuthenticator());
        }

        /**
         * The credential picker builder provider must exist before any child dialog is injected,
         * and the fragment seed is stored for the dialog's listener.
         */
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
        public void inject(SignInFragment signInFragment) {
          injectSignInFragment(signInFragment);
        }

        /**
         * The listener is the RootActivity, not the fragment. The fragment injector and login
         * transformer are built new for this fragment.
         */
        private SignInFragment injectSignInFragment(SignInFragment instance) {
          SignInFragment_MembersInjector.injectAccountManager(instance, ApiComponentImpl.this.backendAccountManagerProvider.get());
          SignInFragment_MembersInjector.injectListener(instance, RootActivityComponentImpl.this.seedInstance);
          SignInFragment_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
          SignInFragment_MembersInjector.injectLoginTransformer(instance, getStreetyLoginStatusTransformer());
          return instance;
        }

        /**
         * Requires the dialog instance before build(), and rejects null at seedInstance.
         */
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

        /**
         * Stateless. Its only injection reads the enclosing SignInFragment component's seed.
         */
        private final class CredentialPickerDialogComponentImpl implements CredentialPickerDialogComponent {
          private CredentialPickerDialogComponentImpl(CredentialPickerDialogComponentBuilder builder) {

          }

          @Override
          public void inject(CredentialPickerDialog credentialPickerDialog) {
            injectCredentialPickerDialog(credentialPickerDialog);
          }

          /**
           * The dialog reports back to the SignInFragment that hosts it, taken from the enclosing
           * component's seed.
           */
          private CredentialPickerDialog injectCredentialPickerDialog(CredentialPickerDialog instance) {
            CredentialPickerDialog_MembersInjector.injectListener(instance, SignInFragmentComponentImpl.this.seedInstance);
            return instance;
          }
        }
      }

      /**
       * Requires the SignInOptionsFragment instance before build().
       */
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
    }

    /**
     * Builder for the signed-out RootActivity component. A missing activity throws
     * IllegalStateException naming the RootActivity class.
     */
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
  }

  /**
   * OssActivityComponent.ActivityModule is optional: build() creates a default one when none was
   * set. The activity itself is required.
   */
  private final class OssActivityComponentBuilder extends OssActivityComponent.Builder {
    private OssActivityComponent.ActivityModule activityModule;

    private OssActivity seedInstance;

    @Override
    public OssActivityComponent build() {
      if (activityModule == null) {
        this.activityModule = new OssActivityComponent.ActivityModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(OssActivity.class.getCanonicalName() + " must be set");
      }
      return new OssActivityComponentImpl(this);
    }

    @Override
    public void seedInstance(OssActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Per-OssActivity component that only supplies the screen's adapter.
   */
  private final class OssActivityComponentImpl implements OssActivityComponent {
    private OssActivityComponent.ActivityModule activityModule;

    private OssActivityComponentImpl(OssActivityComponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final OssActivityComponentBuilder builder) {
      // Copies the module the builder guaranteed non-null.
      this.activityModule = builder.activityModule;
    }

    @Override
    public void inject(OssActivity target) {
      injectOssActivity(target);
    }

    /**
     * The adapter comes from the activity module with no arguments, and a null result throws
     * NullPointerException.
     */
    private OssActivity injectOssActivity(OssActivity instance) {
      OssActivity_MembersInjector.injectAdapter(
          instance,
          Preconditions.checkNotNull(
              activityModule.adapter(),
              "Cannot return null from a non-@Nullable @Provides method"));
      return instance;
    }
  }

  /**
   * Requires the QAHostSwitchActivity instance before build().
   */
  private final class QAHostSwitchActivityComponentBuilder
      extends QAHostSwitchActivityComponent.Builder {
    private QAHostSwitchActivity seedInstance;

    @Override
    public QAHostSwitchActivityComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            QAHostSwitchActivity.class.getCanonicalName() + " must be set");
      }
      return new QAHostSwitchActivityComponentImpl(this);
    }

    @Override
    public void seedInstance(QAHostSwitchActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Stateless. Its one injection reads the app-level base-URL provider.
   */
  private final class QAHostSwitchActivityComponentImpl implements QAHostSwitchActivityComponent {
    private QAHostSwitchActivityComponentImpl(QAHostSwitchActivityComponentBuilder builder) {}

    @Override
    public void inject(QAHostSwitchActivity target) {
      injectQAHostSwitchActivity(target);
    }

    /**
     * The injected provider is the same app-wide base-URL object every API client was built with.
     */
    private QAHostSwitchActivity injectQAHostSwitchActivity(QAHostSwitchActivity instance) {
      QAHostSwitchActivity_MembersInjector.injectUrlProvider(
          instance, streetyBaseUrlProviderSharedPrefsImlProvider.get());
      return instance;
    }
  }

  /**
   * Signed-in component, created once per call to userComponent with a UserModule. It memoizes its
   * own API client, account manager, auth, user observable and invalidation bus. Its activity map
   * covers screens usable before a residence exists, and it creates residence components on
   * demand.
   */
  private final class UserComponentImpl implements UserComponent {
    /**
     * The account manager for this user. It is separate from any ApiComponent's instance, though
     * built the same way from this component's own StreetWatchAPI.
     */
    private Provider<BackendAccountManager> backendAccountManagerProvider;

    /**
     * Builder provider for AccountSettingsActivity's subcomponent.
     */
    private Provider<AccountSettingsActivityBindingModule_ContributesInjector.AccountSettingsActivitySubcomponent.Builder> accountSettingsActivitySubcomponentBuilderProvider;

    private Provider<EditProfileImageActivityComponent.Builder> editProfileImageActivityComponentBuilderProvider;

    private Provider<OkHttpClient> provideApiClientProvider;

    private Provider<StreetWatchAPI.Factory> provideStreetWatchAPIProvider;

    /**
     * Unscoped: each get() asks the module for a new IncidentInstanceManager factory.
     */
    private Provider<IncidentInstanceManager.Factory> provideIncidentInstanceManagerProvider;

    private Provider<Auth> provideAuthProvider;

    /**
     * The signed-in user's id, memoized per user component.
     */
    private Provider<String> provideUserIdProvider;

    /**
     * Cookie jar for this user, memoized per user component.
     */
    private Provider<ClearableCookieJar> provideClearableCookieJarProvider;

    private Provider<EmailPhoneIdentityProvider> provideEmailPhoneIdentityProvider;

    /**
     * Memoized invalidation bus, shared by account settings, profile editing, residence
     * configuration and BackendResidenceManager. A signal sent through it by one reaches the
     * others.
     */
    private Provider<UserInvalidationBus> provideUserInvalidationBusProvider;

    /**
     * Memoized stream of the current user, shared by every screen and manager built under this
     * component.
     */
    private Provider<Observable<User>> provideUserObservableProvider;

    private Provider<ResidenceCreationActivityComponent.Builder> residenceCreationActivityComponentBuilderProvider;

    private Provider<RootActivityComponent.Builder> rootActivityComponentBuilderProvider;

    /**
     * One CompositeDisposable per user component. The incident instance manager factory receives
     * it, and getSessionSubscriptions returns it.
     */
    private Provider<CompositeDisposable> sessionSubscriptionsProvider;

    /**
     * Kept for the module-backed factories created in initialize.
     */
    private final UserModule userModule;

    /**
     * A null UserModule is rejected before any provider is built.
     */
    private UserComponentImpl(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      initialize();
    }

    /**
     * Six entries: the app-level QA and Oss screens plus four user-level screens. Residence-level
     * activities are not reachable through this injector.
     */
    private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(6)
      .put(QAHostSwitchActivity.class, (Provider) DaggerAppComponent.this.qAHostSwitchActivityComponentBuilderProvider)
      .put(OssActivity.class, DaggerAppComponent.this.ossActivityComponentBuilderProvider)
      .put(ResidenceCreationActivity.class, residenceCreationActivityComponentBuilderProvider)
      .put(EditProfileImageActivity.class, editProfileImageActivityComponentBuilderProvider)
      .put(RootActivity.class, rootActivityComponentBuilderProvider)
      .put(AccountSettingsActivity.class, accountSettingsActivitySubcomponentBuilderProvider)
      .build();
    }

    /**
     * Builder providers come first. Then the API client, StreetWatchAPI factory and account
     * manager are built in dependency order, and the session subscriptions before the incident
     * instance manager factory that captures them.
     */
    private void initialize() {
      this.residenceCreationActivityComponentBuilderProvider = new Provider<ResidenceCreationActivityComponent.Builder>() {
        @Override
        public ResidenceCreationActivityComponent.Builder get() {
          return new ResidenceCreationActivityComponentBuilder();
        }
      };
      this.editProfileImageActivityComponentBuilderProvider = new Provider<EditProfileImageActivityComponent.Builder>() {
        @Override
        public EditProfileImageActivityComponent.Builder get() {
          return new EditProfileImageActivityComponentBuilder();
        }
      };
      this.rootActivityComponentBuilderProvider = new Provider<RootActivityComponent.Builder>() {
        @Override
        public RootActivityComponent.Builder get() {
          return new RootActivityComponentBuilder();
        }
      };
      this.accountSettingsActivitySubcomponentBuilderProvider = new Provider<AccountSettingsActivityBindingModule_ContributesInjector.AccountSettingsActivitySubcomponent.Builder>() {
        @Override
        public AccountSettingsActivityBindingModule_ContributesInjector.AccountSettingsActivitySubcomponent.Builder get() {
          return new AccountSettingsActivitySubcomponentBuilder();
        }
      };
      // A user-scoped API client on the same base client and base-URL provider as the app. It is
      // memoized here, so the ApiComponent's client is not reused.
      this.provideApiClientProvider = DoubleCheck.provider(ApiModule_ProvideApiClientFactory.create(userModule, DaggerAppComponent.this.provideBaseOkClientProvider, (Provider) DaggerAppComponent.this.provideAppProvider, (Provider) DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider));
      this.provideStreetWatchAPIProvider = DoubleCheck.provider(ApiModule_ProvideStreetWatchAPIFactory.create(userModule, provideApiClientProvider, (Provider) DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider));
      // Depends on the StreetWatchAPI factory assigned on the line above.
      this.backendAccountManagerProvider = DoubleCheck.provider(BackendAccountManager_Factory.create(provideStreetWatchAPIProvider, (Provider) DaggerAppComponent.this.provideAppProvider));
      this.sessionSubscriptionsProvider = DoubleCheck.provider(ApiModule_SessionSubscriptionsFactory.create(userModule));
      this.provideUserObservableProvider = DoubleCheck.provider(UserModule_ProvideUserObservableFactory.create(userModule));
      this.provideUserInvalidationBusProvider = DoubleCheck.provider(UserModule_ProvideUserInvalidationBusFactory.create(userModule));
      // Captures the app's push observable and this component's session subscriptions. Because it
      // is unscoped, each get() produces a new IncidentInstanceManager factory.
      this.provideIncidentInstanceManagerProvider = ApiModule_ProvideIncidentInstanceManagerFactory.create(userModule, DaggerAppComponent.this.providePushObservableProvider, sessionSubscriptionsProvider);
      // Auth shares this component's API client.
      this.provideAuthProvider = DoubleCheck.provider(ApiModule_ProvideAuthFactory.create(userModule, provideApiClientProvider, (Provider) DaggerAppComponent.this.provideAppProvider));
      this.provideUserIdProvider = DoubleCheck.provider(UserModule_ProvideUserIdFactory.create(userModule));
      this.provideClearableCookieJarProvider = DoubleCheck.provider(ApiModule_ProvideClearableCookieJarFactory.create(userModule));
      this.provideEmailPhoneIdentityProvider = DoubleCheck.provider(ApiModule_ProvideEmailPhoneIdentityProviderFactory.create(userModule));
    }

    /**
     * A new injector per call over the six-entry map.
     */
    @Override
    public DispatchingAndroidInjector<Activity> activityInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
      // Empty map: no broadcast receiver can be injected until a residence component exists.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    @Override
    public DispatchingAndroidInjector<Service> serviceInjector() {
      // Empty map: no service injection at the user level.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    @Override
    public DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
      // Empty map. Fragments are injected through their host activity's fragment injector instead.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    /**
     * The memoized user-scoped account manager.
     */
    @Override
    public AccountManager accountManager() {
      return backendAccountManagerProvider.get();
    }

    /**
     * The app-level base client.
     */
    @Override
    public OkHttpClient baseClient() {
      return DaggerAppComponent.this.provideBaseOkClientProvider.get();
    }

    /**
     * The app-level base-URL provider.
     */
    @Override
    public StreetyBaseUrlProvider baseUrlProvider() {
      return DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider.get();
    }

    /**
     * The same CompositeDisposable on every call.
     */
    @Override
    public CompositeDisposable getSessionSubscriptions() {
      return sessionSubscriptionsProvider.get();
    }

    /**
     * The memoized current-user stream.
     */
    @Override
    public Observable<User> userObservable() {
      return provideUserObservableProvider.get();
    }

    /**
     * Same app object used as SessionManager everywhere else. A null from provideApp throws
     * NullPointerException.
     */
    @Override
    public SessionManager sessionManager() {
      return Preconditions.checkNotNull(DaggerAppComponent.this.appModule.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * A new residence component per call, with its own memoized residence-scoped objects. The
     * caller must keep it to keep them shared.
     */
    @Override
    public ResidenceComponent residenceComponent(ResidenceModule residenceModule, DvrModule dvrModule) {
      return new ResidenceComponentImpl(residenceModule, dvrModule);
    }

    /**
     * Per-AccountSettingsActivity component. It builds the reducer and the adapter each time the
     * activity is injected.
     */
    private final class AccountSettingsActivitySubcomponentImpl implements AccountSettingsActivityBindingModule_ContributesInjector.AccountSettingsActivitySubcomponent {
      /**
       * Module supplied by the builder, or a default one it created.
       */
      private AccountSettingsActivityModule accountSettingsActivityModule;

      private AccountSettingsActivity seedInstance;

      private AccountSettingsActivitySubcomponentImpl(AccountSettingsActivitySubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * New per call over the user's account manager.
       */
      private GetUserTransformer getGetUserTransformer() {
        return new GetUserTransformer(UserComponentImpl.this.backendAccountManagerProvider.get());
      }

      /**
       * New per call over the user's account manager.
       */
      private IdpAssociateTransformer getIdpAssociateTransformer() {
        return new IdpAssociateTransformer(UserComponentImpl.this.backendAccountManagerProvider.get());
      }

      /**
       * New per call over the user's account manager.
       */
      private IdpLoadingTransformer getIdpLoadingTransformer() {
        return new IdpLoadingTransformer(UserComponentImpl.this.backendAccountManagerProvider.get());
      }

      /**
       * New per call over the user's account manager.
       */
      private AssociateHeadersTransformer getAssociateHeadersTransformer() {
        return new AssociateHeadersTransformer(UserComponentImpl.this.backendAccountManagerProvider.get());
      }

      /**
       * The module assembles the reducer from the activity, the current-user stream, the
       * invalidation bus and four new transformers. All four transformers share the one
       * user-scoped account manager. A null reducer throws NullPointerException.
       */
      private ReducerWithSideEffects<AccountSettingsActivity.Interaction, AccountSettingsActivity.UiModel, AccountSettingsActivity.SideEffect> getReducerWithSideEffectsOfInteractionAndUiModelAndSideEffect() {
        return Preconditions.checkNotNull(
            accountSettingsActivityModule.reducer(seedInstance, UserComponentImpl.this.provideUserObservableProvider.get(), UserComponentImpl.this.provideUserInvalidationBusProvider.get(), getGetUserTransformer(), getIdpAssociateTransformer(), getIdpLoadingTransformer(), getAssociateHeadersTransformer()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      /**
       * The adapter is built from a new AssociatedAccountDelegate and the activity.
       */
      private DelegateListAdapter getDelegateListAdapter() {
        return Preconditions.checkNotNull(
            accountSettingsActivityModule.adapter(new AssociatedAccountDelegate(), seedInstance),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      /**
       * Copies the activity and the module.
       */
      private void initialize(final AccountSettingsActivitySubcomponentBuilder builder) {
        this.seedInstance = builder.seedInstance;
        this.accountSettingsActivityModule = builder.accountSettingsActivityModule;
      }

      @Override
      public void inject(AccountSettingsActivity instance) {
        injectAccountSettingsActivity(instance);
      }

      /**
       * Reducer, adapter and Google client, in that order. Only the Google client is a shared
       * singleton.
       */
      private AccountSettingsActivity injectAccountSettingsActivity(AccountSettingsActivity instance) {
        AccountSettingsActivity_MembersInjector.injectReducer(instance, getReducerWithSideEffectsOfInteractionAndUiModelAndSideEffect());
        AccountSettingsActivity_MembersInjector.injectRecAdapter(instance, getDelegateListAdapter());
        AccountSettingsActivity_MembersInjector.injectGoogleApiClient(instance, DaggerAppComponent.this.provideGoogleApiClientProvider.get());
        return instance;
      }
    }

    /**
     * The module is optional and the activity is required.
     */
    private final class AccountSettingsActivitySubcomponentBuilder extends AccountSettingsActivityBindingModule_ContributesInjector.AccountSettingsActivitySubcomponent.Builder {
      private AccountSettingsActivity seedInstance;

      private AccountSettingsActivityModule accountSettingsActivityModule;

      @Override
      public AccountSettingsActivityBindingModule_ContributesInjector.AccountSettingsActivitySubcomponent build() {
        if (accountSettingsActivityModule == null) {
          this.accountSettingsActivityModule = new AccountSettingsActivityModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(AccountSettingsActivity.class.getCanonicalName() + " must be set");
        }
        return new AccountSettingsActivitySubcomponentImpl(this);
      }

      @Override
      public void seedInstance(AccountSettingsActivity instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Builder for the signed-in RootActivity component. A missing activity throws
     * IllegalStateException.
     */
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

    /**
     * Signed-in counterpart of the ApiComponent's RootActivity component. The wiring is the same,
     * but the account manager, API factory, auth, cookie jar and identity provider come from
     * UserComponentImpl.
     */
    private final class RootActivityComponentImpl implements RootActivityComponent {
      private RootActivity seedInstance;

      private Provider<SignInFragmentComponent.Builder> signInFragmentComponentBuilderProvider;

      private Provider<SignInOptionsFragmentComponent.Builder> signInOptionsFragmentComponentBuilderProvider;

      private RootActivityComponentImpl(RootActivityComponentBuilder builder) {
        initialize(builder);

      }

      /**
       * Maps the two sign-in fragments to this component's builder providers. The doubled raw cast
       * only erases the generic type.
       */
      private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
        return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(2).put(SignInFragment.class, ((Provider) (Provider) signInFragmentComponentBuilderProvider)).put(SignInOptionsFragment.class, ((Provider) (Provider) signInOptionsFragmentComponentBuilderProvider)).build();
      }

      /**
       * Rebuilt per RootActivity injection.
       */
      private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
      }

      /**
       * Builder providers first, then the activity seed that child components read.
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

      /**
       * Session manager from the app object, a new fragment injector, the shared Prefs and a new
       * analytics wrapper.
       */
      private RootActivity injectRootActivity(RootActivity instance) {
        RootActivity_MembersInjector.injectSessionManager(instance, Preconditions.checkNotNull(
            DaggerAppComponent.this.appModule.provideApp(),
            "Cannot return null from a non-@Nullable @Provides method"));
        RootActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        RootActivity_MembersInjector.injectPrefs(instance, DaggerAppComponent.this.prefsProvider.get());
        RootActivity_MembersInjector.injectAnalyticsManager(instance, DaggerAppComponent.this.getMixpanelAnalyticsManager());
        return instance;
      }

      /**
       * Requires the SignInFragment instance before build().
       */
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

      /**
       * Per-SignInFragment component under the signed-in RootActivity, mirroring the signed-out
       * version with user-scoped dependencies.
       */
      private final class SignInFragmentComponentImpl implements SignInFragmentComponent {
        private SignInFragment seedInstance;

        private Provider<CredentialPickerDialogComponent.Builder> credentialPickerDialogComponentBuilderProvider;

        private SignInFragmentComponentImpl(SignInFragmentComponentBuilder builder) {
          initialize(builder);

        }

        /**
         * Three entries: the parent's two sign-in builders plus the credential picker.
         */
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
          return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3).put(SignInFragment.class, ((Provider) (Provider) RootActivityComponentImpl.this.signInFragmentComponentBuilderProvider)).put(SignInOptionsFragment.class, ((Provider) (Provider) RootActivityComponentImpl.this.signInOptionsFragmentComponentBuilderProvider)).put(CredentialPickerDialog.class, ((Provider) (Provider) credentialPickerDialogComponentBuilderProvider)).build();
        }

        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
          return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * Handshake transformer over the user-scoped account manager.
         */
        private AuthHandshakeTransformer getAuthHandshakeTransformer() {
          return new AuthHandshakeTransformer(UserComponentImpl.this.backendAccountManagerProvider.get());
        }

        /**
         * Bundles the user component's StreetWatchAPI factory, account manager, Auth and cookie
         * jar with the app's base-URL provider and a new handshake transformer.
         */
        private StreetWatchAuthenticator getStreetWatchAuthenticator() {
          return new StreetWatchAuthenticator(UserComponentImpl.this.provideStreetWatchAPIProvider.get(), UserComponentImpl.this.backendAccountManagerProvider.get(), UserComponentImpl.this.provideAuthProvider.get(), UserComponentImpl.this.provideClearableCookieJarProvider.get(), DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider.get(), getAuthHandshakeTransformer());
        }

        /**
         * New login pipeline per fragment, wrapping a new authenticator.
         */
        private StreetyLoginStatusTransformer getStreetyLoginStatusTransformer() {
          return new StreetyLoginStatusTransformer(getStreetWatchAuthenticator());
        }

        /**
         * Creates the credential picker builder provider and stores the fragment seed for the
         * dialog.
         */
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

        /**
         * The listener is the enclosing RootActivity, and the other two values are built for this
         * fragment.
         */
        private SignInFragment injectSignInFragment(SignInFragment instance) {
          SignInFragment_MembersInjector.injectAccountManager(instance, UserComponentImpl.this.backendAccountManagerProvider.get());
          SignInFragment_MembersInjector.injectListener(instance, RootActivityComponentImpl.this.seedInstance);
          SignInFragment_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
          SignInFragment_MembersInjector.injectLoginTransformer(instance, getStreetyLoginStatusTransformer());
          return instance;
        }

        /**
         * Requires the dialog instance before build().
         */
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

        /**
         * Stateless. Its one injection reads the enclosing fragment seed.
         */
        private final class CredentialPickerDialogComponentImpl implements CredentialPickerDialogComponent {
          private CredentialPickerDialogComponentImpl(CredentialPickerDialogComponentBuilder builder) {


          }

          @Override
          public void inject(CredentialPickerDialog instance) {
            injectCredentialPickerDialog(instance);
          }

          /**
           * The dialog's listener is the SignInFragment this component was built for.
           */
          private CredentialPickerDialog injectCredentialPickerDialog(CredentialPickerDialog instance) {
            CredentialPickerDialog_MembersInjector.injectListener(instance, SignInFragmentComponentImpl.this.seedInstance);
            return instance;
          }
        }
      }

      /**
       * Requires the SignInOptionsFragment instance before build().
       */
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

      /**
       * Stateless. All injected values come from enclosing components.
       */
      private final class SignInOptionsFragmentComponentImpl implements SignInOptionsFragmentComponent {
        private SignInOptionsFragmentComponentImpl(SignInOptionsFragmentComponentBuilder builder) {


        }

        @Override
        public void inject(SignInOptionsFragment instance) {
          injectSignInOptionsFragment(instance);
        }

        /**
         * The RootActivity seed serves as both listener and progress dialog host. The identity
         * provider and account manager are user-scoped.
         */
        private SignInOptionsFragment injectSignInOptionsFragment(SignInOptionsFragment instance) {
          SignInOptionsFragment_MembersInjector.injectGoogleApiClient(instance, DaggerAppComponent.this.provideGoogleApiClientProvider.get());
          SignInOptionsFragment_MembersInjector.injectAccountManager(instance, UserComponentImpl.this.backendAccountManagerProvider.get());
          SignInOptionsFragment_MembersInjector.injectSignInListener(instance, RootActivityComponentImpl.this.seedInstance);
          SignInOptionsFragment_MembersInjector.injectEmailPhoneIdentityProvider(instance, UserComponentImpl.this.provideEmailPhoneIdentityProvider.get());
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
     * Per-ResidenceCreationActivity component. It builds the creation reducer and five fragment
     * components, four of which report straight to the activity.
     */
    private final class ResidenceCreationActivityComponentImpl implements ResidenceCreationActivityComponent {
      private Provider<NameEntryFragmentComponent.Builder> nameEntryFragmentComponentBuilderProvider;

      private Provider<ImageSelectionFragmentComponent.Builder> imageSelectionFragmentComponentBuilderProvider;

      /**
       * Supplied by the builder, or a default created there.
       */
      private ResidenceCreationActivityComponent.ActivityModule activityModule;

      private Provider<PinPlacementFragmentComponent.Builder> pinPlacementFragmentComponentBuilderProvider;

      private Provider<ReferralCodeFragmentComponent.Builder> referralCodeFragmentComponentBuilderProvider;

      private Provider<SystemSelectFragmentComponent.Builder> systemSelectFragmentComponentBuilderProvider;

      /**
       * The activity being injected. Fragment components without their own seed field refer to
       * this one when they use the name seedInstance.
       */
      private ResidenceCreationActivity seedInstance;

      private ResidenceCreationActivityComponentImpl(ResidenceCreationActivityComponentBuilder builder) {
        initialize(builder);
      }

      /**
       * Five entries, one per residence-creation step fragment.
       */
      private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
          getMapOfClassOfAndProviderOfFactoryOf() {
        return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(5)
            .put(ReferralCodeFragment.class, (Provider) referralCodeFragmentComponentBuilderProvider)
            .put(SystemSelectFragment.class, (Provider) systemSelectFragmentComponentBuilderProvider)
            .put(NameEntryFragment.class, (Provider) nameEntryFragmentComponentBuilderProvider)
            .put(ImageSelectionFragment.class, (Provider) imageSelectionFragmentComponentBuilderProvider)
            .put(PinPlacementFragment.class, (Provider) pinPlacementFragmentComponentBuilderProvider)
            .build();
      }

      /**
       * Rebuilt per activity injection.
       */
      private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
            getMapOfClassOfAndProviderOfFactoryOf());
      }

      /**
       * Loads systems using the user's account manager and the current-user stream.
       */
      private BranetraSystemLoadTransformer getBranetraSystemLoadTransformer() {
        return new BranetraSystemLoadTransformer(backendAccountManagerProvider.get(), provideUserObservableProvider.get());
      }

      /**
       * Camera count transformer over the user's account manager.
       */
      private SplatCamCountTransformer getSplatCamCountTransformer() {
        return new SplatCamCountTransformer(backendAccountManagerProvider.get());
      }

      /**
       * Uploads referral codes with the account manager and the shared Prefs.
       */
      private ReferralCodeUploadTransformer getReferralCodeUploadTransformer() {
        return new ReferralCodeUploadTransformer(backendAccountManagerProvider.get(), prefsProvider.get());
      }

      /**
       * Updates the user's name with the account manager and the current-user stream.
       */
      private UserNameUpdateTransformer getUserNameUpdateTransformer() {
        return new UserNameUpdateTransformer(backendAccountManagerProvider.get(), provideUserObservableProvider.get());
      }

      /**
       * New per reducer, over the account manager.
       */
      private UserImageUploadTransformer getUserImageUploadTransformer() {
        return new UserImageUploadTransformer(backendAccountManagerProvider.get());
      }

      /**
       * New per reducer, over the account manager.
       */
      private ResidenceCreationTransformer getResidenceCreationTransformer() {
        return new ResidenceCreationTransformer(backendAccountManagerProvider.get());
      }

      /**
       * Geocodes with the app object and the memoized PlacesClient. A null from provideApp throws.
       */
      private GeoCodeAddressTransformer getGeoCodeAddressTransformer() {
        return new GeoCodeAddressTransformer(Preconditions.checkNotNull(appModule.provideApp(), "Cannot return null from a non-@Nullable @Provides method"), providePlacesClientProvider.get());
      }

      /**
       * Every transformer is new for this reducer, and all share one user-scoped account manager.
       * The referral code argument is read from Prefs at this moment, so it reflects whatever
       * Prefs holds when the activity is injected.
       */
      private ResidenceCreationReducer getResidenceCreationReducer() {
        return new ResidenceCreationReducer(provideUserObservableProvider.get(), getBranetraSystemLoadTransformer(), getSplatCamCountTransformer(), getReferralCodeUploadTransformer(), getUserNameUpdateTransformer(), getUserImageUploadTransformer(), getResidenceCreationTransformer(), getGeoCodeAddressTransformer(), DaggerAppComponent.this.getMixpanelAnalyticsManager(), DaggerAppComponent.this.getReferralCode());
      }

      /**
       * The module wraps the concrete reducer together with the activity. A null result throws
       * NullPointerException.
       */
      private Reducer<ResidenceCreationActivity.Interaction, ResidenceCreationActivity.UiModel> getReducerOfInteractionAndUiModel() {
        return Preconditions.checkNotNull(activityModule.residenceCreationReducer(getResidenceCreationReducer(), seedInstance), "Cannot return null from a non-@Nullable @Provides method");
      }

      /**
       * All five fragment builder providers are created before the activity and module are copied.
       * None of them is used until a fragment is injected.
       */
      private void initialize(final ResidenceCreationActivityComponentBuilder builder) {
        this.referralCodeFragmentComponentBuilderProvider = new Provider<ReferralCodeFragmentComponent.Builder>() {
          @Override
          public ReferralCodeFragmentComponent.Builder get() {
            return new ReferralCodeFragmentComponentBuilder();
          }
        };
        this.systemSelectFragmentComponentBuilderProvider = new Provider<SystemSelectFragmentComponent.Builder>() {
          @Override
          public SystemSelectFragmentComponent.Builder get() {
            return new SystemSelectFragmentComponentBuilder();
          }
        };
        this.nameEntryFragmentComponentBuilderProvider = new Provider<NameEntryFragmentComponent.Builder>() {
          @Override
          public NameEntryFragmentComponent.Builder get() {
            return new NameEntryFragmentComponentBuilder();
          }
        };
        this.imageSelectionFragmentComponentBuilderProvider = new Provider<ImageSelectionFragmentComponent.Builder>() {
          @Override
          public ImageSelectionFragmentComponent.Builder get() {
            return new ImageSelectionFragmentComponentBuilder();
          }
        };
        this.pinPlacementFragmentComponentBuilderProvider = new Provider<PinPlacementFragmentComponent.Builder>() {
          @Override
          public PinPlacementFragmentComponent.Builder get() {
            return new PinPlacementFragmentComponentBuilder();
          }
        };
        this.seedInstance = builder.seedInstance;
        this.activityModule = builder.activityModule;
      }

      @Override
      public void inject(ResidenceCreationActivity activity) {
        injectResidenceCreationActivity(activity);
      }

      /**
       * Fragment injector, reducer and user id. The reducer and its transformers are new for each
       * activity injection.
       */
      private ResidenceCreationActivity injectResidenceCreationActivity(ResidenceCreationActivity instance) {
        ResidenceCreationActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        ResidenceCreationActivity_MembersInjector.injectReducer(instance, getReducerOfInteractionAndUiModel());
        ResidenceCreationActivity_MembersInjector.injectUserId(instance, provideUserIdProvider.get());
        return instance;
      }

      /**
       * FragmentModule is optional and the fragment is required.
       */
      private final class PinPlacementFragmentComponentBuilder extends PinPlacementFragmentComponent.Builder {
        private PinPlacementFragmentComponent.FragmentModule fragmentModule;

        private PinPlacementFragment seedInstance;

        @Override
        public PinPlacementFragmentComponent build() {
          if (fragmentModule == null) {
            this.fragmentModule = new PinPlacementFragmentComponent.FragmentModule();
          }
          if (seedInstance == null) {
            throw new IllegalStateException(PinPlacementFragment.class.getCanonicalName() + " must be set");
          }
          return new PinPlacementFragmentComponentImpl(this);
        }

        @Override
        public void seedInstance(PinPlacementFragment seedInstance) {
          this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
      }

      /**
       * Holds only the module. Unqualified seedInstance references in this class therefore resolve
       * to the enclosing ResidenceCreationActivity, not to the fragment.
       */
      private final class PinPlacementFragmentComponentImpl implements PinPlacementFragmentComponent {
        private PinPlacementFragmentComponent.FragmentModule fragmentModule;

        private PinPlacementFragmentComponentImpl(PinPlacementFragmentComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * Built from the activity, not the fragment, because seedInstance here is the enclosing
         * activity's.
         */
        private RxPermissions getRxPermissions() {
          return Preconditions.checkNotNull(fragmentModule.rxPermissions(seedInstance), "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * The location client is built from the app object. Both the module result and provideApp
         * are null-checked.
         */
        private FusedLocationProviderClient getFusedLocationProviderClient() {
          return Preconditions.checkNotNull(fragmentModule.locationProvider(Preconditions.checkNotNull(appModule.provideApp(), "Cannot return null from a non-@Nullable @Provides method")), "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * Copies the module the builder guaranteed.
         */
        private void initialize(final PinPlacementFragmentComponentBuilder builder) {
          this.fragmentModule = builder.fragmentModule;
        }

        @Override
        public void inject(PinPlacementFragment fragment) {
          injectPinPlacementFragment(fragment);
        }

        /**
         * The listener is the ResidenceCreationActivity. The handler and location request come
         * fresh from the module on each injection.
         */
        private PinPlacementFragment injectPinPlacementFragment(PinPlacementFragment instance) {
          PinPlacementFragment_MembersInjector.injectListener(instance, seedInstance);
          PinPlacementFragment_MembersInjector.injectRxPermissions(instance, getRxPermissions());
          PinPlacementFragment_MembersInjector.injectHandler(instance, Preconditions.checkNotNull(fragmentModule.handler(), "Cannot return null from a non-@Nullable @Provides method"));
          PinPlacementFragment_MembersInjector.injectFusedLocationClient(instance, getFusedLocationProviderClient());
          PinPlacementFragment_MembersInjector.injectLocationRequest(instance, Preconditions.checkNotNull(fragmentModule.locationRequest(), "Cannot return null from a non-@Nullable @Provides method"));
          return instance;
        }
      }

      /**
       * Requires the fragment before build().
       */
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
        public void seedInstance(ImageSelectionFragment seedInstance) {
          this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
      }

      /**
       * Stateless. Its injection uses the enclosing activity as listener.
       */
      private final class ImageSelectionFragmentComponentImpl implements ImageSelectionFragmentComponent {
        private ImageSelectionFragmentComponentImpl(ImageSelectionFragmentComponentBuilder builder) {
        }

        @Override
        public void inject(ImageSelectionFragment fragment) {
          injectImageSelectionFragment(fragment);
        }

        /**
         * The seedInstance here is the ResidenceCreationActivity, so image choices go to the
         * activity.
         */
        private ImageSelectionFragment injectImageSelectionFragment(ImageSelectionFragment instance) {
          ImageSelectionFragment_MembersInjector.injectListener(instance, seedInstance);
          return instance;
        }
      }

      /**
       * Requires the fragment before build().
       */
      private final class NameEntryFragmentComponentBuilder extends NameEntryFragmentComponent.Builder {
        private NameEntryFragment seedInstance;

        @Override
        public NameEntryFragmentComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(NameEntryFragment.class.getCanonicalName() + " must be set");
          }
          return new NameEntryFragmentComponentImpl(this);
        }

        @Override
        public void seedInstance(NameEntryFragment seedInstance) {
          this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
      }

      /**
       * Stateless. Its injection uses the enclosing activity.
       */
      private final class NameEntryFragmentComponentImpl implements NameEntryFragmentComponent {
        private NameEntryFragmentComponentImpl(NameEntryFragmentComponentBuilder builder) {
        }

        @Override
        public void inject(NameEntryFragment fragment) {
          injectNameEntryFragment(fragment);
        }

        /**
         * The name entry reports to the ResidenceCreationActivity.
         */
        private NameEntryFragment injectNameEntryFragment(NameEntryFragment instance) {
          NameEntryFragment_MembersInjector.injectListener(instance, seedInstance);
          return instance;
        }
      }

      /**
       * The module is optional and the fragment is required.
       */
      private final class SystemSelectFragmentComponentBuilder extends SystemSelectFragmentComponent.Builder {
        private SystemSelectFragmentComponent.FragmentModule fragmentModule;

        private SystemSelectFragment seedInstance;

        @Override
        public SystemSelectFragmentComponent build() {
          if (fragmentModule == null) {
            this.fragmentModule = new SystemSelectFragmentComponent.FragmentModule();
          }
          if (seedInstance == null) {
            throw new IllegalStateException(SystemSelectFragment.class.getCanonicalName() + " must be set");
          }
          return new SystemSelectFragmentComponentImpl(this);
        }

        @Override
        public void seedInstance(SystemSelectFragment seedInstance) {
          this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
      }

      /**
       * Unlike its siblings it keeps its own seedInstance, the fragment. That field shadows the
       * activity's, so the activity has to be named explicitly through
       * ResidenceCreationActivityComponentImpl.this.
       */
      private final class SystemSelectFragmentComponentImpl implements SystemSelectFragmentComponent {
        private SystemSelectFragmentComponent.FragmentModule fragmentModule;

        private SystemSelectFragment seedInstance;

        private SystemSelectFragmentComponentImpl(SystemSelectFragmentComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * The dialog adapter receives both the fragment and the activity.
         */
        private DelegateListAdapter getDelegateListAdapter() {
          return Preconditions.checkNotNull(fragmentModule.dialogAdapter(seedInstance, ResidenceCreationActivityComponentImpl.this.seedInstance), "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * Stores the fragment and the module.
         */
        private void initialize(final SystemSelectFragmentComponentBuilder builder) {
          this.seedInstance = builder.seedInstance;
          this.fragmentModule = builder.fragmentModule;
        }

        @Override
        public void inject(SystemSelectFragment fragment) {
          injectSystemSelectFragment(fragment);
        }

        /**
         * Only the recycler adapter is injected.
         */
        private SystemSelectFragment injectSystemSelectFragment(SystemSelectFragment instance) {
          SystemSelectFragment_MembersInjector.injectRecyclerAdapter(instance, getDelegateListAdapter());
          return instance;
        }
      }

      /**
       * Requires the fragment before build().
       */
      private final class ReferralCodeFragmentComponentBuilder extends ReferralCodeFragmentComponent.Builder {
        private ReferralCodeFragment seedInstance;

        @Override
        public ReferralCodeFragmentComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(ReferralCodeFragment.class.getCanonicalName() + " must be set");
          }
          return new ReferralCodeFragmentComponentImpl(this);
        }

        @Override
        public void seedInstance(ReferralCodeFragment seedInstance) {
          this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
      }

      /**
       * Stateless. The listener comes from the enclosing activity.
       */
      private final class ReferralCodeFragmentComponentImpl implements ReferralCodeFragmentComponent {
        private ReferralCodeFragmentComponentImpl(ReferralCodeFragmentComponentBuilder builder) {
        }

        @Override
        public void inject(ReferralCodeFragment fragment) {
          injectReferralCodeFragment(fragment);
        }

        /**
         * Referral code entry reports to the ResidenceCreationActivity.
         */
        private ReferralCodeFragment injectReferralCodeFragment(ReferralCodeFragment instance) {
          ReferralCodeFragment_MembersInjector.injectListener(instance, seedInstance);
          return instance;
        }
      }
    }

    /**
     * Requires the EditProfileImageActivity before build().
     */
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

    /**
     * Per-EditProfileImageActivity component. It reuses ImageSelectionFragment with this activity
     * as listener.
     */
    private final class EditProfileImageActivityComponentImpl implements EditProfileImageActivityComponent {
      /**
       * The activity being injected. The image selection fragment reports to it.
       */
      private EditProfileImageActivity seedInstance;

      private Provider<ImageSelectionFragmentComponent.Builder> imageSelectionFragmentComponentBuilderProvider;

      private EditProfileImageActivityComponentImpl(EditProfileImageActivityComponentBuilder builder) {
        initialize(builder);

      }

      /**
       * A single entry. Only ImageSelectionFragment can be injected as a child of this activity.
       */
      private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
        return Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>singletonMap(ImageSelectionFragment.class, ((Provider) (Provider) imageSelectionFragmentComponentBuilderProvider));
      }

      /**
       * Rebuilt per activity injection.
       */
      private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
      }

      /**
       * Creates the image selection builder provider and stores the activity.
       */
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
       * Account manager, invalidation bus and user stream are the user-scoped singletons, so an
       * invalidation raised here reaches every other holder of the bus.
       */
      private EditProfileImageActivity injectEditProfileImageActivity(EditProfileImageActivity instance) {
        EditProfileImageActivity_MembersInjector.injectAccountManager(instance, UserComponentImpl.this.backendAccountManagerProvider.get());
        EditProfileImageActivity_MembersInjector.injectUserInvalidator(instance, UserComponentImpl.this.provideUserInvalidationBusProvider.get());
        EditProfileImageActivity_MembersInjector.injectCurrentUser(instance, UserComponentImpl.this.provideUserObservableProvider.get());
        EditProfileImageActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        return instance;
      }

      /**
       * Requires the fragment before build().
       */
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

      /**
       * Stateless. Its injection reads the enclosing activity.
       */
      private final class ImageSelectionFragmentComponentImpl implements ImageSelectionFragmentComponent {
        private ImageSelectionFragmentComponentImpl(ImageSelectionFragmentComponentBuilder builder) {


        }

        @Override
        public void inject(ImageSelectionFragment instance) {
          injectImageSelectionFragment(instance);
        }

        /**
         * The listener is the EditProfileImageActivity, qualified explicitly.
         */
        private ImageSelectionFragment injectImageSelectionFragment(ImageSelectionFragment instance) {
          ImageSelectionFragment_MembersInjector.injectListener(instance, EditProfileImageActivityComponentImpl.this.seedInstance);
          return instance;
        }
      }
    }

    /**
     * The ActivityModule is optional and defaulted. The activity is required.
     */
    private final class ResidenceCreationActivityComponentBuilder extends ResidenceCreationActivityComponent.Builder {
      private ResidenceCreationActivityComponent.ActivityModule activityModule;

      private ResidenceCreationActivity seedInstance;

      @Override
      public ResidenceCreationActivityComponent build() {
        if (activityModule == null) {
          this.activityModule = new ResidenceCreationActivityComponent.ActivityModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(ResidenceCreationActivity.class.getCanonicalName() + " must be set");
        }
        return new ResidenceCreationActivityComponentImpl(this);
      }

      @Override
      public void seedInstance(ResidenceCreationActivity seedInstance) {
        this.seedInstance = Preconditions.checkNotNull(seedInstance);
      }
    }

    /**
     * Residence-scoped component, created per residenceComponent call. It memoizes the residence
     * id, residence stream, managers, camera status streams and the DVR client chain. Its
     * injectors cover 21 activities, 4 notification receivers and 2 services.
     */
    private final class ResidenceComponentImpl implements ResidenceComponent {
      private Provider<FirebaseNotificationServiceComponent.Builder> firebaseNotificationServiceComponentBuilderProvider;

      private Provider<ConfigureBranetraAccountActivityComponent.Builder> configureBranetraAccountActivityComponentBuilderProvider;

      private Provider<CameraDetailActivityComponent.Builder> cameraDetailActivityComponentBuilderProvider;

      private Provider<CameraApprovalActivityComponent.Builder> cameraApprovalActivityComponentBuilderProvider;

      private Provider<ClipViewActivityComponent.Builder> clipViewActivityComponentBuilderProvider;

      private Provider<CreateIncidentActivityComponent.Builder> createIncidentActivityComponentBuilderProvider;

      private Provider<DvrActivityComponent.Builder> dvrActivityComponentBuilderProvider;

      private Provider<EditLocationActivityComponent.Builder> editLocationActivityComponentBuilderProvider;

      private Provider<BackendResidenceManager> backendResidenceManagerProvider;

      private Provider<BackendIncidentManager> backendIncidentManagerProvider;

      private Provider<BackendSharedCamerasManager> backendSharedCamerasManagerProvider;

      private Provider<BackendArloSharedCamerasManager> backendArloSharedCamerasManagerProvider;

      private Provider<BackendBranetraSharedCamerasManager> backendBranetraSharedCamerasManagerProvider;

      private Provider<BackendNeighborhoodManager> backendNeighborhoodManagerProvider;

      private Provider<BackendIntroductionManager> backendIntroductionManagerProvider;

      private Provider<BackendCameraWhitelistManager> backendCameraWhitelistManagerProvider;

      /**
       * Unscoped. Each get() asks ResidenceModule for the DVR status again.
       */
      private Provider<DvrStatus> getDvrStatusProvider;

      /**
       * The current residence id, memoized per residence component. Many managers and delegates
       * key on it.
       */
      private Provider<String> provideUserResidenceIdProvider;

      private Provider<ArloStatusInvalidationBus> provideArloStatusInvalidationBusProvider;

      private Provider<CamerasStatusInvalidationBus> provideCamerasStatusInvalidationBusProvider;

      /**
       * Memoized clip download transformer shared by every ClipViewActivity under this residence.
       */
      private Provider<ObservableTransformer<ClipDownloadTransformer.Request, ClipDownloadTransformer.Status>> provideClipDownloadTransformerProvider;

      /**
       * Memoized media download transformer shared by every ClipViewActivity.
       */
      private Provider<ObservableTransformer<MediaDownloadTransformer.Request, MediaDownloadTransformer.Status>> provideMediaDownloadTransformerProvider;

      /**
       * Memoized stream of the current residence, derived from the user stream.
       */
      private Provider<Observable<UserResidence>> provideUserResidenceObservableProvider;

      private Provider<Observable<CamerasStatus>> provideCamerasStatusProvider;

      private Provider<Observable<ArloCamerasStatus>> provideArloStatusProvider;

      /**
       * Memoized accounts client built on the user component's API client.
       */
      private Provider<SpaceMonkeyAccounts> provideSMASProvider;

      private Provider<DvrServiceIdProvider> provideDvrServiceIdProvider$app_productionReleaseProvider;

      /**
       * Wrapped in SingleCheck: cached after the first get(), but without locking, so concurrent
       * first calls might each build one. It is held per residence component, not app-wide.
       */
      private Provider<NetworkTimeoutSpec> provideNetworkTimeoutSpecProvider;

      private Provider<SMClientInfo> provideClientInfo$app_productionReleaseProvider;

      private Provider<OkHttpClient> provideBaseClient$app_productionReleaseProvider;

      private Provider<SpaceMonkeyDirectory> provideSMDirectory$app_productionReleaseProvider;

      private Provider<OkHttpClient> provideAuthenticatedSMOKClient$app_productionReleaseProvider;

      private Provider<DvrFactory> provideDVRFactory$app_productionReleaseProvider;

      /**
       * Memoized playback coordinator, built on the DVR factory. Notifications, feed delegates,
       * camera screens and DvrActivity all share it.
       */
      private Provider<PlaybackComponentCoordinator> providePlaybackComponentCoordinatorProvider;

      /**
       * Memoized sharer. Every screen that shares under this residence uses one instance.
       */
      private Provider<StreetySharer> streetySharerProvider;

      private Provider<MessageNotificationReceiverComponent.Builder> messageNotificationReceiverComponentBuilderProvider;

      private Provider<MessageRetryNotificationReceiverComponent.Builder> messageRetryNotificationReceiverComponentBuilderProvider;

      private Provider<VideoRequestNotificationReceiverComponent.Builder> videoRequestNotificationReceiverComponentBuilderProvider;

      private Provider<WelcomeNotificationReceiverComponent.Builder> welcomeNotificationReceiverComponentBuilderProvider;

      private Provider<VideoCompressionJobComponent.Builder> videoCompressionJobComponentBuilderProvider;

      private Provider<ImageViewActivityComponent.Builder> imageViewActivityComponentBuilderProvider;

      private Provider<IntroductionActivityComponent.Builder> introductionActivityComponentBuilderProvider;

      private Provider<MainActivityComponent.Builder> mainActivityComponentBuilderProvider;

      private Provider<NeighborSelectionActivityComponent.Builder> neighborSelectionActivityComponentBuilderProvider;

      private Provider<ProfileActivityComponent.Builder> profileActivityComponentBuilderProvider;

      private Provider<UserListActivityComponent.Builder> userListActivityComponentBuilderProvider;

      private Provider<VideoResponseCameraPreviewActivityComponent.Builder> videoResponseCameraPreviewActivityComponentBuilderProvider;

      private Provider<WhitelistSetupActivityComponent.Builder> whitelistSetupActivityComponentBuilderProvider;

      /**
       * Kept for factories and for dvrStatus(), which calls the module directly.
       */
      private final ResidenceModule residenceModule;

      private final DvrModule dvrModule;

      /**
       * Null modules are rejected before initialize runs.
       */
      private ResidenceComponentImpl(ResidenceModule residenceModuleParam,
          DvrModule dvrModuleParam) {
        this.residenceModule = Preconditions.checkNotNull(residenceModuleParam);
        this.dvrModule = Preconditions.checkNotNull(dvrModuleParam);
        initialize();
      }

      /**
       * Twenty-one entries: the app-level QA and Oss screens, the four user-level screens and
       * fifteen residence-level screens. Each value is a provider that builds a new component
       * builder per injection.
       */
      private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getMapOfClassOfAndProviderOfFactoryOf(
          ) {
        return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(21).put(QAHostSwitchActivity.class, (Provider) qAHostSwitchActivityComponentBuilderProvider).put(OssActivity.class, (Provider) ossActivityComponentBuilderProvider).put(ResidenceCreationActivity.class, (Provider) residenceCreationActivityComponentBuilderProvider).put(EditProfileImageActivity.class, (Provider) editProfileImageActivityComponentBuilderProvider).put(RootActivity.class, (Provider) rootActivityComponentBuilderProvider).put(AccountSettingsActivity.class, (Provider) accountSettingsActivitySubcomponentBuilderProvider).put(CameraApprovalActivity.class, (Provider) cameraApprovalActivityComponentBuilderProvider).put(CameraDetailActivity.class, (Provider) cameraDetailActivityComponentBuilderProvider).put(ClipViewActivity.class, (Provider) clipViewActivityComponentBuilderProvider).put(ConfigureBranetraActivity.class, (Provider) configureBranetraAccountActivityComponentBuilderProvider).put(CreateIncidentActivity.class, (Provider) createIncidentActivityComponentBuilderProvider).put(DvrActivity.class, (Provider) dvrActivityComponentBuilderProvider).put(EditLocationActivity.class, (Provider) editLocationActivityComponentBuilderProvider).put(ImageViewActivity.class, (Provider) imageViewActivityComponentBuilderProvider).put(IntroductionActivity.class, (Provider) introductionActivityComponentBuilderProvider).put(MainActivity.class, (Provider) mainActivityComponentBuilderProvider).put(NeighborSelectionActivity.class, (Provider) neighborSelectionActivityComponentBuilderProvider).put(ProfileActivity.class, (Provider) profileActivityComponentBuilderProvider).put(UserListActivity.class, (Provider) userListActivityComponentBuilderProvider).put(VideoResponseCameraPreviewActivity.class, (Provider) videoResponseCameraPreviewActivityComponentBuilderProvider).put(WhitelistSetupActivity.class, (Provider) whitelistSetupActivityComponentBuilderProvider).build();
      }

      /**
       * Four receivers, one per notification action handler. Receivers not listed cannot be
       * injected.
       */
      private Map<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>> getMapOfClassOfAndProviderOfFactoryOf2(
          ) {
        // The messaging receivers map to separate components, even though both message receiver
        // components inject the same kinds of values.
        return MapBuilder.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>newMapBuilder(4).put(MessageNotification.Receiver.class, (Provider) messageNotificationReceiverComponentBuilderProvider).put(MessageRetryNotification.Receiver.class, (Provider) messageRetryNotificationReceiverComponentBuilderProvider).put(VideoRequestNotification.Receiver.class, (Provider) videoRequestNotificationReceiverComponentBuilderProvider).put(WelcomeNotification.Receiver.class, (Provider) welcomeNotificationReceiverComponentBuilderProvider).build();
      }

      /**
       * Two services: the push notification service and the video compression job.
       */
      private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>> getMapOfClassOfAndProviderOfFactoryOf3(
          ) {
        return MapBuilder.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>newMapBuilder(2).put(FirebaseNotificationService.class, (Provider) firebaseNotificationServiceComponentBuilderProvider).put(VideoCompressionJob.class, (Provider) videoCompressionJobComponentBuilderProvider).build();
      }

      /**
       * A new incident creation scheduler per call, built from the app object, the shared job
       * scheduler and the current residence id. The cast only restates the scheduler's static
       * type.
       */
      private IncidentCreationJob.SchedulerImpl getSchedulerImpl() {
        return new IncidentCreationJob.SchedulerImpl(Preconditions.checkNotNull(DaggerAppComponent.this.appModule.provideApp(), "Cannot return null from a non-@Nullable @Provides method"), (JobScheduler) jobSchedulerProvider.get(), provideUserResidenceIdProvider.get());
      }

      /**
       * Same construction as getSchedulerImpl, but for incident responses.
       */
      private IncidentResponseJob.SchedulerImpl getSchedulerImpl2() {
        return new IncidentResponseJob.SchedulerImpl(Preconditions.checkNotNull(DaggerAppComponent.this.appModule.provideApp(), "Cannot return null from a non-@Nullable @Provides method"), (JobScheduler) jobSchedulerProvider.get(), provideUserResidenceIdProvider.get());
      }

      // Wires up the residence-scoped providers and the subcomponent builder providers.
      @SuppressWarnings("unchecked")
      private void initialize() {
        // Each builder provider returns a fresh builder, so every activity injection gets a new
        // short-lived component.
        this.cameraApprovalActivityComponentBuilderProvider = new Provider<CameraApprovalActivityComponent.Builder>() {
          @Override
          public CameraApprovalActivityComponent.Builder get() {
            return new CameraApprovalActivityComponentBuilder();
          }
        };
        this.cameraDetailActivityComponentBuilderProvider = new Provider<CameraDetailActivityComponent.Builder>() {
          @Override
          public CameraDetailActivityComponent.Builder get() {
            return new CameraDetailActivityComponentBuilder();
          }
        };
        this.clipViewActivityComponentBuilderProvider = new Provider<ClipViewActivityComponent.Builder>() {
          @Override
          public ClipViewActivityComponent.Builder get() {
            return new ClipViewActivityComponentBuilder();
          }
        };
        this.configureBranetraAccountActivityComponentBuilderProvider = new Provider<ConfigureBranetraAccountActivityComponent.Builder>() {
          @Override
          public ConfigureBranetraAccountActivityComponent.Builder get() {
            return new ConfigureBranetraAccountActivityComponentBuilder();
          }
        };
        this.createIncidentActivityComponentBuilderProvider = new Provider<CreateIncidentActivityComponent.Builder>() {
          @Override
          public CreateIncidentActivityComponent.Builder get() {
            return new CreateIncidentActivityComponentBuilder();
          }
        };
        this.dvrActivityComponentBuilderProvider = new Provider<DvrActivityComponent.Builder>() {
          @Override
          public DvrActivityComponent.Builder get() {
            return new DvrActivityComponentBuilder();
          }
        };
        this.editLocationActivityComponentBuilderProvider = new Provider<EditLocationActivityComponent.Builder>() {
          @Override
          public EditLocationActivityComponent.Builder get() {
            return new EditLocationActivityComponentBuilder();
          }
        };
        this.imageViewActivityComponentBuilderProvider = new Provider<ImageViewActivityComponent.Builder>() {
          @Override
          public ImageViewActivityComponent.Builder get() {
            return new ImageViewActivityComponentBuilder();
          }
        };
        this.introductionActivityComponentBuilderProvider = new Provider<IntroductionActivityComponent.Builder>() {
          @Override
          public IntroductionActivityComponent.Builder get() {
            return new IntroductionActivityComponentBuilder();
          }
        };
        this.mainActivityComponentBuilderProvider = new Provider<MainActivityComponent.Builder>() {
          @Override
          public MainActivityComponent.Builder get() {
            return new MainActivityComponentBuilder();
          }
        };
        this.neighborSelectionActivityComponentBuilderProvider = new Provider<NeighborSelectionActivityComponent.Builder>() {
          @Override
          public NeighborSelectionActivityComponent.Builder get() {
            return new NeighborSelectionActivityComponentBuilder();
          }
        };
        this.profileActivityComponentBuilderProvider = new Provider<ProfileActivityComponent.Builder>() {
          @Override
          public ProfileActivityComponent.Builder get() {
            return new ProfileActivityComponentBuilder();
          }
        };
        // Camera status stream, memoized so the notifier, receivers and feed see one stream.
        this.provideCamerasStatusProvider = DoubleCheck.provider(ResidenceModule_ProvideCamerasStatusFactory.create(residenceModule));
        // Residence id must be assigned before the residence manager, shared-camera managers and
        // every other create() call below that captures it.
        this.provideUserResidenceIdProvider = DoubleCheck.provider(ResidenceModule_ProvideUserResidenceIdFactory.create(residenceModule));
        // The residence manager combines the residence id, the user stream, the user's
        // StreetWatchAPI factory and the invalidation bus, so it depends on the line above.
        this.backendResidenceManagerProvider = DoubleCheck.provider(BackendResidenceManager_Factory.create(provideUserResidenceIdProvider, provideUserObservableProvider, UserComponentImpl.this.provideStreetWatchAPIProvider, provideUserInvalidationBusProvider));
        // Derived from the user stream. It must precede the incident, introduction and
        // neighborhood managers, the sharer and the whitelist manager, which all capture it.
        this.provideUserResidenceObservableProvider = DoubleCheck.provider(ResidenceModule_ProvideUserResidenceObservableFactory.create(residenceModule, provideUserObservableProvider));
        // The incident manager takes the residence stream, API factory, incident instance manager
        // factory, push observable and session subscriptions. Incoming pushes therefore reach it
        // through the shared subject.
        this.backendIncidentManagerProvider = DoubleCheck.provider(BackendIncidentManager_Factory.create(provideUserResidenceObservableProvider, UserComponentImpl.this.provideStreetWatchAPIProvider, provideIncidentInstanceManagerProvider, providePushObservableProvider, sessionSubscriptionsProvider));
        // Start of the DVR client chain. The DVR base client derives from the app's base
        // OkHttpClient.
        this.provideBaseClient$app_productionReleaseProvider = DoubleCheck.provider(DvrModule_ProvideBaseClient$app_productionReleaseFactory.create(dvrModule, provideBaseOkClientProvider));
        // Client info built from the application.
        this.provideClientInfo$app_productionReleaseProvider = DoubleCheck.provider(DvrModule_ProvideClientInfo$app_productionReleaseFactory.create(dvrModule, (Provider) provideAppProvider));
        // Needs the two providers above, the DVR base client and the client info.
        this.provideAuthenticatedSMOKClient$app_productionReleaseProvider = DoubleCheck.provider(DvrModule_ProvideAuthenticatedSMOKClient$app_productionReleaseFactory.create(dvrModule, provideBaseClient$app_productionReleaseProvider, provideClientInfo$app_productionReleaseProvider));
        // The directory uses the authenticated client, so it must follow it.
        this.provideSMDirectory$app_productionReleaseProvider = DoubleCheck.provider(DvrModule_ProvideSMDirectory$app_productionReleaseFactory.create(dvrModule, provideAuthenticatedSMOKClient$app_productionReleaseProvider, (Provider) DaggerAppComponent.this.provideAppProvider));
        // Built on the user component's API client, not on the DVR chain.
        this.provideSMASProvider = DoubleCheck.provider(ResidenceModule_ProvideSMASFactory.create(residenceModule, UserComponentImpl.this.provideApiClientProvider, (Provider) DaggerAppComponent.this.provideAppProvider));
        // Bare factory, so each consumer's get() asks ResidenceModule again.
        this.getDvrStatusProvider = ResidenceModule_GetDvrStatusFactory.create(residenceModule);
        // Service id provider memoized on top of the unscoped DVR status provider.
        this.provideDvrServiceIdProvider$app_productionReleaseProvider = DoubleCheck.provider(DvrModule_ProvideDvrServiceIdProvider$app_productionReleaseFactory.create(dvrModule, getDvrStatusProvider));
        // AppModule supplies the timeout spec, cached per residence through SingleCheck.
        this.provideNetworkTimeoutSpecProvider = SingleCheck.provider(AppModule_ProvideNetworkTimeoutSpecFactory.create(appModule));
        // Collects seven providers assigned above. Moving any of their assignments below this line
        // would hand the factory a null.
        this.provideDVRFactory$app_productionReleaseProvider = DoubleCheck.provider(DvrModule_ProvideDVRFactory$app_productionReleaseFactory.create(dvrModule, (Provider) provideAppProvider, provideBaseClient$app_productionReleaseProvider, provideSMDirectory$app_productionReleaseProvider, provideSMASProvider, provideDvrServiceIdProvider$app_productionReleaseProvider, provideClientInfo$app_productionReleaseProvider, provideNetworkTimeoutSpecProvider));
        // The coordinator wraps the DVR factory, so it must follow it.
        this.providePlaybackComponentCoordinatorProvider = DoubleCheck.provider(DvrModule_ProvidePlaybackComponentCoordinatorFactory.create(dvrModule, provideDVRFactory$app_productionReleaseProvider, (Provider) provideAppProvider));
        // Memoized camera status stream for the other camera type.
        this.provideArloStatusProvider = DoubleCheck.provider(ResidenceModule_ProvideArloStatusFactory.create(residenceModule));
        // Memoized bus for invalidating camera status. The camera whitelist delegates receive it.
        this.provideCamerasStatusInvalidationBusProvider = DoubleCheck.provider(ResidenceModule_ProvideCamerasStatusInvalidationBusFactory.create(residenceModule));
        // Shared-camera manager keyed by the residence id.
        this.backendBranetraSharedCamerasManagerProvider = DoubleCheck.provider(BackendBranetraSharedCamerasManager_Factory.create(UserComponentImpl.this.provideStreetWatchAPIProvider, provideUserResidenceIdProvider));
        // Second shared-camera manager, also keyed by the residence id.
        this.backendArloSharedCamerasManagerProvider = DoubleCheck.provider(BackendArloSharedCamerasManager_Factory.create(UserComponentImpl.this.provideStreetWatchAPIProvider, provideUserResidenceIdProvider));
        // The raw casts expose the concrete managers through their interface types. This
        // transformer needs both the shared-camera and incident managers, which are assigned
        // above.
        this.provideClipDownloadTransformerProvider = DoubleCheck.provider(ResidenceModule_ProvideClipDownloadTransformerFactory.create(residenceModule, (Provider<BranetraSharedCamerasManager>) (Provider) backendBranetraSharedCamerasManagerProvider, (Provider<IncidentManager>) (Provider) backendIncidentManagerProvider, (Provider) provideAppProvider));
        // Media download depends only on the incident manager and the application.
        this.provideMediaDownloadTransformerProvider = DoubleCheck.provider(ResidenceModule_ProvideMediaDownloadTransformerFactory.create(residenceModule, (Provider<IncidentManager>) (Provider) backendIncidentManagerProvider, (Provider) provideAppProvider));
        // Memoized bus for invalidating the other camera status.
        this.provideArloStatusInvalidationBusProvider = DoubleCheck.provider(ResidenceModule_ProvideArloStatusInvalidationBusFactory.create(residenceModule));
        // The introduction manager listens to the shared push observable, like the incident
        // manager.
        this.backendIntroductionManagerProvider = DoubleCheck.provider(BackendIntroductionManager_Factory.create(provideUserResidenceObservableProvider, UserComponentImpl.this.provideStreetWatchAPIProvider, providePushObservableProvider));
        // The neighborhood manager also listens to the shared push observable.
        this.backendNeighborhoodManagerProvider = DoubleCheck.provider(BackendNeighborhoodManager_Factory.create(provideUserResidenceObservableProvider, UserComponentImpl.this.provideStreetWatchAPIProvider, providePushObservableProvider));
        // The sharer takes the residence stream and the unscoped Mixpanel manager factory, so it
        // is given one analytics wrapper when first built.
        this.streetySharerProvider = DoubleCheck.provider(StreetySharer_Factory.create(provideUserResidenceObservableProvider, (Provider) mixpanelAnalyticsManagerProvider));
        // General shared-camera manager keyed by residence id.
        this.backendSharedCamerasManagerProvider = DoubleCheck.provider(BackendSharedCamerasManager_Factory.create(UserComponentImpl.this.provideStreetWatchAPIProvider, provideUserResidenceIdProvider));
        // The whitelist manager is keyed by the residence stream rather than the id.
        this.backendCameraWhitelistManagerProvider = DoubleCheck.provider(BackendCameraWhitelistManager_Factory.create(UserComponentImpl.this.provideStreetWatchAPIProvider, provideUserResidenceObservableProvider));
        // The remaining builder providers only create builders, so their order relative to the
        // managers above does not matter.
        this.userListActivityComponentBuilderProvider = new Provider<UserListActivityComponent.Builder>() {
          @Override
          public UserListActivityComponent.Builder get() {
            return new UserListActivityComponentBuilder();
          }
        };
        this.videoResponseCameraPreviewActivityComponentBuilderProvider = new Provider<VideoResponseCameraPreviewActivityComponent.Builder>() {
          @Override
          public VideoResponseCameraPreviewActivityComponent.Builder get() {
            return new VideoResponseCameraPreviewActivityComponentBuilder();
          }
        };
        this.whitelistSetupActivityComponentBuilderProvider = new Provider<WhitelistSetupActivityComponent.Builder>() {
          @Override
          public WhitelistSetupActivityComponent.Builder get() {
            return new WhitelistSetupActivityComponentBuilder();
          }
        };
        // Receiver components are built per broadcast through the receiver injector map.
        this.messageNotificationReceiverComponentBuilderProvider = new Provider<MessageNotificationReceiverComponent.Builder>() {
          @Override
          public MessageNotificationReceiverComponent.Builder get() {
            return new MessageNotificationReceiverComponentBuilder();
          }
        };
        this.messageRetryNotificationReceiverComponentBuilderProvider = new Provider<MessageRetryNotificationReceiverComponent.Builder>() {
          @Override
          public MessageRetryNotificationReceiverComponent.Builder get() {
            return new MessageRetryNotificationReceiverComponentBuilder();
          }
        };
        this.videoRequestNotificationReceiverComponentBuilderProvider = new Provider<VideoRequestNotificationReceiverComponent.Builder>() {
          @Override
          public VideoRequestNotificationReceiverComponent.Builder get() {
            return new VideoRequestNotificationReceiverComponentBuilder();
          }
        };
        this.welcomeNotificationReceiverComponentBuilderProvider = new Provider<WelcomeNotificationReceiverComponent.Builder>() {
          @Override
          public WelcomeNotificationReceiverComponent.Builder get() {
            return new WelcomeNotificationReceiverComponentBuilder();
          }
        };
        // One component per injection of the push notification service.
        this.firebaseNotificationServiceComponentBuilderProvider = new Provider<FirebaseNotificationServiceComponent.Builder>() {
          @Override
          public FirebaseNotificationServiceComponent.Builder get() {
            return new FirebaseNotificationServiceComponentBuilder();
          }
        };
        this.videoCompressionJobComponentBuilderProvider = new Provider<VideoCompressionJobComponent.Builder>() {
          @Override
          public VideoCompressionJobComponent.Builder get() {
            return new VideoCompressionJobComponentBuilder();
          }
        };
      }

      /**
       * The service requires its instance before build(). The message is a fixed string rather
       * than one built from the class name.
       */
      private final class VideoCompressionJobComponentBuilder
          extends VideoCompressionJobComponent.Builder {
        private VideoCompressionJob seedInstance;

        @Override
        public VideoCompressionJobComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(
                "com.branetra.streety.jobs.VideoCompressionJob must be set");
          }
          return new VideoCompressionJobComponentImpl(this);
        }

        @Override
        public void seedInstance(VideoCompressionJob instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      private final class VideoCompressionJobComponentImpl
          implements VideoCompressionJobComponent {
        private VideoCompressionJobComponentImpl(VideoCompressionJobComponentBuilder builder) {
        }

        @Override
        public void inject(VideoCompressionJob job) {
        }
      }

      /**
       * Requires the FirebaseNotificationService instance before build().
       */
      private final class FirebaseNotificationServiceComponentBuilder
          extends FirebaseNotificationServiceComponent.Builder {
        private FirebaseNotificationService seedInstance;

        @Override
        public FirebaseNotificationServiceComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(
                "com.branetra.streety.notification.FirebaseNotificationService must be set");
          }
          return new FirebaseNotificationServiceComponentImpl(this);
        }

        @Override
        public void seedInstance(FirebaseNotificationService instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * Per-service-instance component. It gathers every NotificationDispatcher and hands the
       * service the shared push subject.
       */
      private final class FirebaseNotificationServiceComponentImpl
          implements FirebaseNotificationServiceComponent {
        /**
         * Unscoped notification builder providers. The notifiers receive the providers themselves,
         * so they can create a fresh builder for each notification.
         */
        private Provider<IncidentResolvedNotification.Builder> builderProvider;

        private Provider<MessageNotification.Builder> builderProvider2;

        private Provider<WelcomeNotification.Builder> builderProvider3;

        private Provider<WelcomeResponseNotification.Builder> builderProvider4;

        private Provider<VideoRequestNotification.Builder> builderProvider5;

        private Provider<VideoResponseNotification.Builder> builderProvider6;

        private Provider<SharedCameraNotification.Builder> builderProvider7;

        private FirebaseNotificationServiceComponentImpl(
            FirebaseNotificationServiceComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * Builds the seven builder factories. The ones that need playback capture the residence's
         * memoized coordinator, and the message builder captures the residence stream.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final FirebaseNotificationServiceComponentBuilder builder) {
          // Incident-resolved notifications need only the application.
          this.builderProvider =
              IncidentResolvedNotification_Builder_Factory.create(
                  (Provider) DaggerAppComponent.this.provideAppProvider);

          // Message notifications are shared by three notifiers: InfoRequest, InfoResponse and
          // VideoRequest.
          this.builderProvider2 =
              MessageNotification_Builder_Factory.create(
                  (Provider) DaggerAppComponent.this.provideAppProvider,
                  ResidenceComponentImpl.this.provideUserResidenceObservableProvider);

          // Welcome notifications get the app and the unscoped analytics manager factory.
          this.builderProvider3 =
              WelcomeNotification_Builder_Factory.create(
                  (Provider) DaggerAppComponent.this.provideAppProvider,
                  (Provider) DaggerAppComponent.this.mixpanelAnalyticsManagerProvider);

          this.builderProvider4 =
              WelcomeResponseNotification_Builder_Factory.create(
                  (Provider) DaggerAppComponent.this.provideAppProvider);

          this.builderProvider5 =
              VideoRequestNotification_Builder_Factory.create(
                  (Provider) DaggerAppComponent.this.provideAppProvider,
                  ResidenceComponentImpl.this.providePlaybackComponentCoordinatorProvider);

          this.builderProvider6 =
              VideoResponseNotification_Builder_Factory.create(
                  (Provider) DaggerAppComponent.this.provideAppProvider,
                  ResidenceComponentImpl.this.providePlaybackComponentCoordinatorProvider);

          this.builderProvider7 =
              SharedCameraNotification_Builder_Factory.create(
                  (Provider) DaggerAppComponent.this.provideAppProvider,
                  ResidenceComponentImpl.this.providePlaybackComponentCoordinatorProvider);
        }

        /**
         * Each notifier is new per service injection, and all share the residence's memoized
         * incident manager.
         */
        private IncidentResolutionNotifier getIncidentResolutionNotifier() {
          return new IncidentResolutionNotifier(
              ResidenceComponentImpl.this.backendIncidentManagerProvider.get(), builderProvider);
        }

        /**
         * Uses the message notification builder provider, as does InfoResponseNotifier.
         */
        private InfoRequestNotifier getInfoRequestNotifier() {
          return new InfoRequestNotifier(
              ResidenceComponentImpl.this.backendIncidentManagerProvider.get(), builderProvider2);
        }

        private InfoResponseNotifier getInfoResponseNotifier() {
          return new InfoResponseNotifier(
              ResidenceComponentImpl.this.backendIncidentManagerProvider.get(), builderProvider2);
        }

        /**
         * Introduction notifiers read the memoized introduction manager.
         */
        private IntroductionIncomingNotifier getIntroductionIncomingNotifier() {
          return new IntroductionIncomingNotifier(
              ResidenceComponentImpl.this.backendIntroductionManagerProvider.get(), builderProvider3);
        }

        private IntroductionResponseNotifier getIntroductionResponseNotifier() {
          return new IntroductionResponseNotifier(
              ResidenceComponentImpl.this.backendIntroductionManagerProvider.get(), builderProvider4);
        }

        /**
         * Needs the incident manager, two builder providers and both camera status streams.
         */
        private VideoRequestNotifier getVideoRequestNotifier() {
          return new VideoRequestNotifier(
              ResidenceComponentImpl.this.backendIncidentManagerProvider.get(),
              builderProvider5,
              builderProvider2,
              ResidenceComponentImpl.this.provideCamerasStatusProvider.get(),
              ResidenceComponentImpl.this.provideArloStatusProvider.get());
        }

        private VideoResponseNotifier getVideoResponseNotifier() {
          return new VideoResponseNotifier(
              ResidenceComponentImpl.this.backendIncidentManagerProvider.get(), builderProvider6);
        }

        /**
         * Uses the shared-camera manager and its own builder provider.
         */
        private SharedCameraNotifier getSharedCameraNotifier() {
          return new SharedCameraNotifier(
              ResidenceComponentImpl.this.backendBranetraSharedCamerasManagerProvider.get(),
              builderProvider7);
        }

        /**
         * Nine dispatchers, in the order added. InstabugDispatcher is constructed bare. The set
         * passes to the service, which routes incoming messages to these dispatchers.
         */
        private Set<NotificationDispatcher<?>> getSetOfNotificationDispatcherOf() {
          return SetBuilder.<NotificationDispatcher<?>>newSetBuilder(9)
              .add(getIncidentResolutionNotifier())
              .add(getInfoRequestNotifier())
              .add(getInfoResponseNotifier())
              .add(new InstabugDispatcher())
              .add(getIntroductionIncomingNotifier())
              .add(getIntroductionResponseNotifier())
              .add(getVideoRequestNotifier())
              .add(getVideoResponseNotifier())
              .add(getSharedCameraNotifier())
              .build();
        }

        @Override
        public void inject(FirebaseNotificationService instance) {
          injectFirebaseNotificationService(instance);
        }

        /**
         * The service gets the app-wide push subject, the same one whose observable the managers
         * consume. It also gets a new dispatcher set built for this injection.
         */
        private FirebaseNotificationService injectFirebaseNotificationService(
            FirebaseNotificationService instance) {
          FirebaseNotificationService_MembersInjector.injectPushSubject(
              instance, DaggerAppComponent.this.providePushSubjectProvider.get());
          FirebaseNotificationService_MembersInjector.injectDispatchers(
              instance, getSetOfNotificationDispatcherOf());
          return instance;
        }
      }

      /**
       * Requires the receiver instance before build().
       */
      private final class MessageRetryNotificationReceiverComponentBuilder
          extends MessageRetryNotificationReceiverComponent.Builder {
        private MessageRetryNotification.Receiver seedInstance;

        @Override
        public MessageRetryNotificationReceiverComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(
                "com.branetra.streety.ui.notification.MessageRetryNotification.Receiver must be set");
          }
          return new MessageRetryNotificationReceiverComponentImpl(this);
        }

        @Override
        public void seedInstance(MessageRetryNotification.Receiver instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * Per-broadcast component for the message retry receiver.
       */
      private final class MessageRetryNotificationReceiverComponentImpl
          implements MessageRetryNotificationReceiverComponent {
        private Provider<MessageRetryNotification.Builder> builderProvider;

        /**
         * Builds the retry notification builder provider at construction.
         */
        private MessageRetryNotificationReceiverComponentImpl(
            MessageRetryNotificationReceiverComponentBuilder builder) {
          initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final MessageRetryNotificationReceiverComponentBuilder builder) {
          // Retry notifications need the application and the NotificationManager provider.
          this.builderProvider =
              MessageRetryNotification_Builder_Factory.create(
                  (Provider) DaggerAppComponent.this.provideAppProvider,
                  DaggerAppComponent.this.provideNotificationManagerProvider);
        }

        @Override
        public void inject(MessageRetryNotification.Receiver instance) {
          injectReceiver(instance);
        }

        /**
         * The receiver gets the residence's incident manager and the retry builder provider, so it
         * can post a retry notification.
         */
        private MessageRetryNotification.Receiver injectReceiver(
            MessageRetryNotification.Receiver instance) {
          MessageRetryNotification_Receiver_MembersInjector.injectIncidentManager(
              instance, ResidenceComponentImpl.this.backendIncidentManagerProvider.get());
          MessageRetryNotification_Receiver_MembersInjector.injectRetryNotificationFactory(
              instance, builderProvider);
          return instance;
        }
      }

      /**
       * Requires the receiver instance before build().
       */
      private final class MessageNotificationReceiverComponentBuilder
          extends MessageNotificationReceiverComponent.Builder {
        private MessageNotification.Receiver seedInstance;

        @Override
        public MessageNotificationReceiverComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(
                "com.branetra.streety.ui.notification.MessageNotification.Receiver must be set");
          }
          return new MessageNotificationReceiverComponentImpl(this);
        }

        @Override
        public void seedInstance(MessageNotification.Receiver instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * Per-broadcast component for the message receiver. It injects the same kinds of values as
       * the retry receiver's component.
       */
      private final class MessageNotificationReceiverComponentImpl
          implements MessageNotificationReceiverComponent {
        private Provider<MessageRetryNotification.Builder> builderProvider;

        private MessageNotificationReceiverComponentImpl(
            MessageNotificationReceiverComponentBuilder builder) {
          initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final MessageNotificationReceiverComponentBuilder builder) {
          // This receiver also gets a MessageRetryNotification builder factory.
          this.builderProvider =
              MessageRetryNotification_Builder_Factory.create(
                  (Provider) DaggerAppComponent.this.provideAppProvider,
                  DaggerAppComponent.this.provideNotificationManagerProvider);
        }

        @Override
        public void inject(MessageNotification.Receiver instance) {
          injectReceiver(instance);
        }

        /**
         * Incident manager and retry notification builder provider.
         */
        private MessageNotification.Receiver injectReceiver(MessageNotification.Receiver instance) {
          MessageNotification_Receiver_MembersInjector.injectIncidentManager(
              instance, ResidenceComponentImpl.this.backendIncidentManagerProvider.get());
          MessageNotification_Receiver_MembersInjector.injectRetryNotificationFactory(
              instance, builderProvider);
          return instance;
        }
      }

      /**
       * Requires the receiver instance before build().
       */
      private final class WelcomeNotificationReceiverComponentBuilder
          extends WelcomeNotificationReceiverComponent.Builder {
        private WelcomeNotification.Receiver seedInstance;

        @Override
        public WelcomeNotificationReceiverComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(
                "com.branetra.streety.ui.notification.WelcomeNotification.Receiver must be set");
          }
          return new WelcomeNotificationReceiverComponentImpl(this);
        }

        @Override
        public void seedInstance(WelcomeNotification.Receiver instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * Stateless. Its injection reads the residence's introduction manager.
       */
      private final class WelcomeNotificationReceiverComponentImpl
          implements WelcomeNotificationReceiverComponent {
        private WelcomeNotificationReceiverComponentImpl(
            WelcomeNotificationReceiverComponentBuilder builder) {
        }

        @Override
        public void inject(WelcomeNotification.Receiver instance) {
          injectReceiver(instance);
        }

        /**
         * Only the introduction manager is injected.
         */
        private WelcomeNotification.Receiver injectReceiver(WelcomeNotification.Receiver instance) {
          WelcomeNotification_Receiver_MembersInjector.injectIntroMan(
              instance, ResidenceComponentImpl.this.backendIntroductionManagerProvider.get());
          return instance;
        }
      }

      /**
       * Requires the receiver instance before build().
       */
      private final class VideoRequestNotificationReceiverComponentBuilder
          extends VideoRequestNotificationReceiverComponent.Builder {
        private VideoRequestNotification.Receiver seedInstance;

        @Override
        public VideoRequestNotificationReceiverComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(
                "com.branetra.streety.ui.notification.VideoRequestNotification.Receiver must be set");
          }
          return new VideoRequestNotificationReceiverComponentImpl(this);
        }

        @Override
        public void seedInstance(VideoRequestNotification.Receiver instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * Stateless. Its injection reads residence singletons.
       */
      private final class VideoRequestNotificationReceiverComponentImpl
          implements VideoRequestNotificationReceiverComponent {
        private VideoRequestNotificationReceiverComponentImpl(
            VideoRequestNotificationReceiverComponentBuilder builder) {
        }

        @Override
        public void inject(VideoRequestNotification.Receiver instance) {
          injectReceiver(instance);
        }

        /**
         * The incident manager plus both camera status streams.
         */
        private VideoRequestNotification.Receiver injectReceiver(
            VideoRequestNotification.Receiver instance) {
          VideoRequestNotification_Receiver_MembersInjector.injectIncidentManager(
              instance, ResidenceComponentImpl.this.backendIncidentManagerProvider.get());
          VideoRequestNotification_Receiver_MembersInjector.injectCamerasStatus(
              instance, ResidenceComponentImpl.this.provideCamerasStatusProvider.get());
          VideoRequestNotification_Receiver_MembersInjector.injectArloStatus(
              instance, ResidenceComponentImpl.this.provideArloStatusProvider.get());
          return instance;
        }
      }

      /**
       * A new injector per call over the 21-entry map.
       */
      @Override
      public DispatchingAndroidInjector<Activity> activityInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
            getMapOfClassOfAndProviderOfFactoryOf());
      }

      /**
       * A new injector per call over the four-receiver map.
       */
      @Override
      public DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
            getMapOfClassOfAndProviderOfFactoryOf2());
      }

      /**
       * A new injector per call over the two-service map.
       */
      @Override
      public DispatchingAndroidInjector<Service> serviceInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
            getMapOfClassOfAndProviderOfFactoryOf3());
      }

      /**
       * Empty map. Fragments are injected through their host activity's injector.
       */
      @Override
      public DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
            Collections.emptyMap());
      }

      /**
       * The user component's account manager, exposed again at residence level.
       */
      @Override
      public AccountManager accountManager() {
        return UserComponentImpl.this.backendAccountManagerProvider.get();
      }

      /**
       * The app-level base client.
       */
      @Override
      public OkHttpClient baseClient() {
        return DaggerAppComponent.this.provideBaseOkClientProvider.get();
      }

      /**
       * The app-level base-URL provider.
       */
      @Override
      public StreetyBaseUrlProvider baseUrlProvider() {
        return DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider.get();
      }

      /**
       * The user component's session subscriptions, so disposing them ends subscriptions made at
       * user and residence level alike.
       */
      @Override
      public CompositeDisposable getSessionSubscriptions() {
        return UserComponentImpl.this.sessionSubscriptionsProvider.get();
      }

      /**
       * Calls ResidenceModule directly, bypassing getDvrStatusProvider. A null status throws
       * NullPointerException.
       */
      @Override
      public DvrStatus dvrStatus() {
        return Preconditions.checkNotNull(
            residenceModule.getDvrStatus(), "Cannot return null from a non-@Nullable @Provides method");
      }

      /**
       * The memoized camera status stream.
       */
      @Override
      public Observable<CamerasStatus> camerasStatus() {
        return provideCamerasStatusProvider.get();
      }

      /**
       * The memoized residence manager.
       */
      @Override
      public ResidenceManager residenceManager() {
        return backendResidenceManagerProvider.get();
      }

      /**
       * The memoized incident manager.
       */
      @Override
      public IncidentManager incidentManager() {
        return backendIncidentManagerProvider.get();
      }

      /**
       * The same ObservableJobScheduler as jobScheduler(), seen through its completion listener
       * interface.
       */
      @Override
      public JobCompletionListener jobCompletionListener() {
        return DaggerAppComponent.this.jobSchedulerProvider.get();
      }

      /**
       * The same ObservableJobScheduler, seen through the platform JobScheduler type.
       */
      @Override
      public JobScheduler jobScheduler() {
        return DaggerAppComponent.this.jobSchedulerProvider.get();
      }

      /**
       * A new scheduler per call.
       */
      @Override
      public IncidentCreationJob.Scheduler incidentCreationScheduler() {
        return getSchedulerImpl();
      }

      /**
       * A new scheduler per call.
       */
      @Override
      public IncidentResponseJob.Scheduler incidentResponseScheduler() {
        return getSchedulerImpl2();
      }

      /**
       * Per-WhitelistSetupActivity component. The reducer is memoized, so the activity and the
       * list delegate drive one shared reducer.
       */
      private final class WhitelistSetupActivityComponentImpl
          implements WhitelistSetupActivityComponent {
        private WhitelistSetupActivity seedInstance;

        private WhitelistSetupActivityComponent.ActivityModule activityModule;

        /**
         * Unscoped transformer provider, consumed once by the memoized reducer.
         */
        private Provider<BranetraOwnedCameraLoadingTransformer> branetraOwnedCameraLoadingTransformerProvider;

        private Provider<StreetyWhitelistChangeTransformer> streetyWhitelistChangeTransformerProvider;

        /**
         * Memoized. The activity and the whitelist delegate both receive this one reducer.
         */
        private Provider<WhitelistSetupReducer> whitelistSetupReducerProvider;

        /**
         * Memoized delegate that the adapter receives.
         */
        private Provider<WhitelistSetupDelegate> whitelistSetupDelegateProvider;

        private WhitelistSetupActivityComponentImpl(
            WhitelistSetupActivityComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * The adapter takes the memoized delegate and the activity. A null from the module throws.
         */
        private DelegateListAdapter getDelegateListAdapter() {
          return Preconditions.checkNotNull(
              activityModule.adapter(whitelistSetupDelegateProvider.get(), seedInstance),
              "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * Transformer providers first, then the reducer that captures them, then the delegate that
         * captures the reducer. Each create() needs the providers already assigned.
         */
        private void initialize(final WhitelistSetupActivityComponentBuilder builder) {
          this.branetraOwnedCameraLoadingTransformerProvider =
              BranetraOwnedCameraLoadingTransformer_Factory.create(
                  (Provider) ResidenceComponentImpl.this.backendBranetraSharedCamerasManagerProvider);

          this.streetyWhitelistChangeTransformerProvider =
              StreetyWhitelistChangeTransformer_Factory.create(
                  (Provider) ResidenceComponentImpl.this.backendCameraWhitelistManagerProvider);

          // The reducer is built from the two transformer providers. Raw casts adjust their
          // generic types.
          this.whitelistSetupReducerProvider =
              DoubleCheck.provider(
                  WhitelistSetupReducer_Factory.create(
                      (Provider)branetraOwnedCameraLoadingTransformerProvider,
                      (Provider)streetyWhitelistChangeTransformerProvider));

          // The delegate gets the base-URL provider, the residence id and the reducer provider. It
          // therefore feeds events into the same reducer instance the activity holds.
          this.whitelistSetupDelegateProvider =
              DoubleCheck.provider(
                  WhitelistSetupDelegate_Factory.create(
                      (Provider) streetyBaseUrlProviderSharedPrefsImlProvider,
                      provideUserResidenceIdProvider,
                      (Provider)whitelistSetupReducerProvider));

          this.seedInstance = builder.seedInstance;
          this.activityModule = builder.activityModule;
        }

        @Override
        public void inject(WhitelistSetupActivity activity) {
          injectWhitelistSetupActivity(activity);
        }

        /**
         * Reducer, adapter and session manager. Both the reducer and the adapter's delegate
         * resolve to the memoized instances.
         */
        private WhitelistSetupActivity injectWhitelistSetupActivity(
            WhitelistSetupActivity instance) {
          WhitelistSetupActivity_MembersInjector.injectReducer(instance,
              whitelistSetupReducerProvider.get());
          WhitelistSetupActivity_MembersInjector.injectRvAdapter(instance,
              getDelegateListAdapter());
          WhitelistSetupActivity_MembersInjector.injectSessionManager(instance,
              Preconditions.checkNotNull(
                  appModule.provideApp(),
                  "Cannot return null from a non-@Nullable @Provides method"));

          return instance;
        }
      }

      /**
       * Per-VideoResponseCameraPreviewActivity component. It builds the preview list adapter and
       * reducer.
       */
      private final class VideoResponseCameraPreviewActivityComponentImpl
          implements VideoResponseCameraPreviewActivityComponent {
        private VideoResponseCameraPreviewActivity seedInstance;

        private VideoResponseCameraPreviewActivityComponent.ActivityModule activityModule;

        /**
         * The memoized header delegate.
         */
        private Provider<VideoRequesterHeaderDelegate> videoRequesterHeaderDelegateProvider;

        private VideoResponseCameraPreviewActivityComponentImpl(
            VideoResponseCameraPreviewActivityComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * A new thumbnail URL builder from the base-URL provider and the residence id.
         */
        private VideoShareThumbnailUrlBuilder getVideoShareThumbnailUrlBuilder() {
          return new VideoShareThumbnailUrlBuilder(
              streetyBaseUrlProviderSharedPrefsImlProvider.get(),
              provideUserResidenceIdProvider.get());
        }

        /**
         * The preview delegate gets the activity and a new URL builder.
         */
        private VideoSharePreviewItemDelegate getVideoSharePreviewItemDelegate() {
          return new VideoSharePreviewItemDelegate(seedInstance, getVideoShareThumbnailUrlBuilder());
        }

        /**
         * The adapter combines a new preview delegate with the memoized header delegate.
         */
        private DelegateListAdapter getDelegateListAdapter() {
          return Preconditions.checkNotNull(
              activityModule.adapter(
                  getVideoSharePreviewItemDelegate(), videoRequesterHeaderDelegateProvider.get()),
              "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * The reducer comes from the module, using only the activity.
         */
        private Reducer<VideoResponseCameraPreviewActivity.Interaction, VideoResponseCameraPreviewActivity.UiModel> getReducerOfInteractionAndUiModel() {
          return Preconditions.checkNotNull(
              activityModule.reducer(seedInstance),
              "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * The activity seed is stored before anything reads it, and the header delegate is
         * memoized.
         */
        private void initialize(final VideoResponseCameraPreviewActivityComponentBuilder builder) {
          this.seedInstance = builder.seedInstance;
          this.videoRequesterHeaderDelegateProvider =
              DoubleCheck.provider(VideoRequesterHeaderDelegate_Factory.create());
          this.activityModule = builder.activityModule;
        }

        @Override
        public void inject(VideoResponseCameraPreviewActivity activity) {
          injectVideoResponseCameraPreviewActivity(activity);
        }

        /**
         * The adapter and reducer are both built for this injection.
         */
        private VideoResponseCameraPreviewActivity injectVideoResponseCameraPreviewActivity(
            VideoResponseCameraPreviewActivity instance) {
          VideoResponseCameraPreviewActivity_MembersInjector.injectRecAdapter(
              instance, getDelegateListAdapter());
          VideoResponseCameraPreviewActivity_MembersInjector.injectReducer(
              instance, getReducerOfInteractionAndUiModel());
          return instance;
        }
      }

      /**
       * Per-UserListActivity component. The reducer is memoized, so the activity and its adapter
       * share it.
       */
      private final class UserListActivityComponentImpl implements UserListActivityComponent {
        private UserListActivityComponent.ActivityModule activityModule;

        /**
         * Wraps the already-known activity as a Provider for the module factory.
         */
        private Provider<UserListActivity> seedInstanceProvider;

        private Provider<SharedCameraUpdateTransformer> sharedCameraUpdateTransformerProvider;

        /**
         * Memoized. The activity and the adapter both receive this reducer.
         */
        private Provider<ReducerWithSideEffects<UserListActivity.Interaction, UserListActivity.UiModel, UserListActivity.SideEffect>> reducerProvider;

        private UserListActivityComponentImpl(UserListActivityComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * The adapter is built around the memoized reducer.
         */
        private DelegateListAdapter getUserListAdapterDelegateListAdapter() {
          return Preconditions.checkNotNull(
              activityModule.adapter(reducerProvider.get()),
              "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * The activity provider and the transformer provider must exist before the reducer factory
         * captures them.
         */
        private void initialize(final UserListActivityComponentBuilder builder) {
          this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
          // Unscoped, consumed once by the memoized reducer.
          this.sharedCameraUpdateTransformerProvider =
              SharedCameraUpdateTransformer_Factory.create(
                  (Provider) ResidenceComponentImpl.this.backendSharedCamerasManagerProvider);

          this.reducerProvider =
              DoubleCheck.provider(
                  UserListActivityComponent_ActivityModule_ReducerFactory.create(
                      builder.activityModule,
                      seedInstanceProvider,
                      sharedCameraUpdateTransformerProvider));

          this.activityModule = builder.activityModule;
        }

        @Override
        public void inject(UserListActivity activity) {
          injectUserListActivity(activity);
        }

        /**
         * Both calls to reducerProvider.get() return the same instance.
         */
        private UserListActivity injectUserListActivity(UserListActivity instance) {
          UserListActivity_MembersInjector.injectReducer(instance, reducerProvider.get());
          UserListActivity_MembersInjector.injectRvAdapter(instance, getUserListAdapterDelegateListAdapter());
          return instance;
        }
      }

      /**
       * Per-ProfileActivity component that hosts ProfileFragment.
       */
      private final class ProfileActivityComponentImpl implements ProfileActivityComponent {
        /**
         * The ProfileActivity. The profile delegates use it as their host.
         */
        private ProfileActivity seedInstance;

        private Provider<ProfileFragmentComponent.Builder> profileFragmentComponentBuilderProvider;

        private ProfileActivityComponentImpl(ProfileActivityComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * A single entry: only ProfileFragment is injectable as a child here.
         */
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf(
            ) {
          return Collections
              .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>singletonMap(
                  ProfileFragment.class, (Provider)profileFragmentComponentBuilderProvider);
        }

        /**
         * Rebuilt per activity injection.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
          return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
              getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * Creates the profile fragment builder provider and stores the activity.
         */
        private void initialize(final ProfileActivityComponentBuilder builder) {
          this.profileFragmentComponentBuilderProvider =
              new Provider<ProfileFragmentComponent.Builder>() {
                @Override
                public ProfileFragmentComponent.Builder get() {
                  return new ProfileFragmentComponentBuilder();
                }
          };

          this.seedInstance = builder.seedInstance;
        }

        @Override
        public void inject(ProfileActivity activity) {
          injectProfileActivity(activity);
        }

        /**
         * Residence id and fragment injector.
         */
        private ProfileActivity injectProfileActivity(ProfileActivity instance) {
          ProfileActivity_MembersInjector.injectCurrentResidenceId(instance, provideUserResidenceIdProvider.get());
          ProfileActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
          return instance;
        }

        /**
         * Per-ProfileFragment component under ProfileActivity. It assembles the profile reducer
         * and a sixteen-argument adapter. The whitelist delegates are memoized per fragment
         * component.
         */
        private final class ProfileFragmentComponentImpl implements ProfileFragmentComponent {
          private ProfileFragmentComponent.FragmentModule fragmentModule;

          private ProfileFragment seedInstance;

          /**
           * Unscoped, consumed once by the memoized Arlo whitelist delegate.
           */
          private Provider<ArloCameraStatusTransformer> arloCameraStatusTransformerProvider;

          /**
           * Unscoped, consumed once by the memoized camera whitelist delegate.
           */
          private Provider<StreetyCamerasStatusTransformer> streetyCamerasStatusTransformerProvider;

          private Provider<ArloWhitelistDelegate> arloWhitelistDelegateProvider;

          /**
           * Unscoped. Both whitelist delegates capture it, and each of them calls it once, so they
           * hold separate transformer instances.
           */
          private Provider<StreetyWhitelistAddRemoveTransformer> streetyWhitelistAddRemoveTransformerProvider;

          private Provider<CameraWhitelistDelegate> cameraWhitelistDelegateProvider;

          private ProfileFragmentComponentImpl(ProfileFragmentComponentBuilder builder) {
            initialize(builder);
          }

          /**
           * New per reducer, over the user's account manager and invalidation bus.
           */
          private NameEditTransformer getNameEditTransformer() {
            return new NameEditTransformer(
                  backendAccountManagerProvider.get(), provideUserInvalidationBusProvider.get());
          }

          /**
           * New per reducer.
           */
          private BranetraOwnedCameraLoadingTransformer getBranetraOwnedCameraLoadingTransformer() {
            return new BranetraOwnedCameraLoadingTransformer(backendBranetraSharedCamerasManagerProvider.get());
          }

          /**
           * New per reducer.
           */
          private ArloOwnedCameraLoadingTransformer getArloOwnedCameraLoadingTransformer() {
            return new ArloOwnedCameraLoadingTransformer(backendArloSharedCamerasManagerProvider.get());
          }

          /**
           * The module receives the fragment, residence id and stream, base-URL provider, three
           * new transformers, a new analytics wrapper and the neighborhood manager. A null result
           * throws NullPointerException.
           */
          private Reducer<ProfileFragment.Interaction, ProfileFragment.UiModel> getReducerOfInteractionAndUiModel() {
            return Preconditions.checkNotNull(
                fragmentModule.reducer(
                    seedInstance,
                    provideUserResidenceIdProvider.get(),
                    provideUserResidenceObservableProvider.get(),
                    streetyBaseUrlProviderSharedPrefsImlProvider.get(),
                    getNameEditTransformer(),
                    getBranetraOwnedCameraLoadingTransformer(),
                    getArloOwnedCameraLoadingTransformer(),
                    getMixpanelAnalyticsManager(),
                    backendNeighborhoodManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * The add-neighbors delegate takes the app object, the ProfileActivity and the sharer.
           */
          private ProfileAddNeighborsDelegate getProfileAddNeighborsDelegate() {
            return new ProfileAddNeighborsDelegate(
                  Preconditions.checkNotNull(
                      appModule.provideApp(),
                      "Cannot return null from a non-@Nullable @Provides method"),
                  ProfileActivityComponentImpl.this.seedInstance,
                  streetySharerProvider.get());
          }

          /**
           * New per adapter, keyed to the residence id.
           */
          private ProfileAddressDelegate getProfileAddressDelegate() {
            return new ProfileAddressDelegate(provideUserResidenceIdProvider.get());
          }

          /**
           * Takes the introduction manager, the ProfileActivity, the residence stream and the
           * sharer.
           */
          private ProfileButtonDelegate getProfileButtonDelegate() {
            return new ProfileButtonDelegate(
                  backendIntroductionManagerProvider.get(),
                  ProfileActivityComponentImpl.this.seedInstance,
                  provideUserResidenceObservableProvider.get(),
                  streetySharerProvider.get());
          }

          /**
           * Takes the app object, which serves as session manager elsewhere, and the
           * ProfileActivity.
           */
          private ProfileLogoutButtonDelegate getProfileLogoutButtonDelegate() {
            return new ProfileLogoutButtonDelegate(
                  Preconditions.checkNotNull(
                      appModule.provideApp(),
                      "Cannot return null from a non-@Nullable @Provides method"),
                  ProfileActivityComponentImpl.this.seedInstance);
          }

          /**
           * The fragment and module are copied first. Then come the transformer providers, and
           * only after them the memoized delegates that capture them, since create() captures
           * whatever the fields hold.
           */
          @SuppressWarnings("unchecked")
          private void initialize(final ProfileFragmentComponentBuilder builder) {

            this.seedInstance = builder.seedInstance;
            this.fragmentModule = builder.fragmentModule;
            this.streetyCamerasStatusTransformerProvider = StreetyCamerasStatusTransformer_Factory.create((Provider) backendAccountManagerProvider);

            this.streetyWhitelistAddRemoveTransformerProvider = StreetyWhitelistAddRemoveTransformer_Factory.create((Provider) backendCameraWhitelistManagerProvider);

            // The camera whitelist delegate gets the playback coordinator, DVR status, a camera
            // status transformer, the invalidation bus, the residence id, the user stream and the
            // add/remove transformer. The raw casts restate the transformer providers under their
            // ObservableTransformer types.
            this.cameraWhitelistDelegateProvider = DoubleCheck.provider(CameraWhitelistDelegate_Factory.create(providePlaybackComponentCoordinatorProvider,
                getDvrStatusProvider,
                (Provider<ObservableTransformer<StreetyCamerasStatusTransformer.Request, CamerasStatus>>) (Provider) streetyCamerasStatusTransformerProvider,
                provideCamerasStatusInvalidationBusProvider,
                provideUserResidenceIdProvider,
                provideUserObservableProvider,
                (Provider<ObservableTransformer<StreetyWhitelistAddRemoveTransformer.Request, StreetyWhitelistAddRemoveTransformer.Status>>) (Provider) streetyWhitelistAddRemoveTransformerProvider));

            // Assigned before the Arlo delegate, which captures it.
            this.arloCameraStatusTransformerProvider = ArloCameraStatusTransformer_Factory.create((Provider) backendAccountManagerProvider);

            // The Arlo whitelist delegate gets the add/remove transformer, the Arlo status
            // transformer, its invalidation bus and the residence id.
            this.arloWhitelistDelegateProvider = DoubleCheck.provider(ArloWhitelistDelegate_Factory.create((Provider<ObservableTransformer<StreetyWhitelistAddRemoveTransformer.Request, StreetyWhitelistAddRemoveTransformer.Status>>) (Provider) streetyWhitelistAddRemoveTransformerProvider,
                (Provider<ObservableTransformer<ArloCameraStatusTransformer.Request, ArloCamerasStatus>>) (Provider) arloCameraStatusTransformerProvider,
                provideArloStatusInvalidationBusProvider,
                provideUserResidenceIdProvider));
          }

          @Override
          public void inject(ProfileFragment fragment) {
            injectProfileFragment(fragment);
          }

          /**
           * Reducer, adapter and residence id. The adapter reuses the memoized whitelist
           * delegates, so repeated injections into this component share them.
           */
          private ProfileFragment injectProfileFragment(ProfileFragment instance) {
            ProfileFragment_MembersInjector.injectReducer(instance, getReducerOfInteractionAndUiModel());
            ProfileFragment_MembersInjector.injectRecyclerAdapter(instance, getDelegateListAdapter());
            ProfileFragment_MembersInjector.injectCurrentResidenceId(instance, provideUserResidenceIdProvider.get());
            return instance;
          }

          /**
           * The sixteen arguments combine new delegates with the two memoized whitelist delegates,
           * followed by the fragment and the ProfileActivity.
           */
          private DelegateListAdapter getDelegateListAdapter() {
            return Preconditions.checkNotNull(
                fragmentModule.adapter(getProfileAddNeighborsDelegate(),
                    getProfileAddressDelegate(),
                    getProfileButtonDelegate(),
                    new ProfileEmailDelegate(),
                    getProfileLogoutButtonDelegate(),
                    new FloatingPaddingDelegate(),
                    cameraWhitelistDelegateProvider.get(),
                    getPrivacyFaqDelegate(),
                    getProfileLocationDelegate(),
                    new ProfileFooterDelegate(),
                    new ProfileTextItemDelegate(),
                    new ProfileLoadingDelegate(),
                    arloWhitelistDelegateProvider.get(),
                    new ProfileAccountSettingsDelegate(),
                    seedInstance,
                    ProfileActivityComponentImpl.this.seedInstance),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * Built from the ProfileActivity.
           */
          private PrivacyFaqDelegate getPrivacyFaqDelegate() {
            return new PrivacyFaqDelegate(ProfileActivityComponentImpl.this.seedInstance);
          }

          /**
           * Built from the ProfileActivity and the residence id.
           */
          private ProfileLocationDelegate getProfileLocationDelegate() {
            return new ProfileLocationDelegate(ProfileActivityComponentImpl.this.seedInstance, provideUserResidenceIdProvider.get());
          }
        }

        /**
         * The module is optional and the fragment is required. Both checks run in build().
         */
        private final class ProfileFragmentComponentBuilder extends ProfileFragmentComponent.Builder {
          private ProfileFragment seedInstance;

          private ProfileFragmentComponent.FragmentModule fragmentModule;

          @Override
          public void seedInstance(ProfileFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
          }

          @Override
          public ProfileFragmentComponent build() {
            if (this.fragmentModule == null) {
              this.fragmentModule = new ProfileFragmentComponent.FragmentModule();
            }
            if (this.seedInstance == null) {
              throw new IllegalStateException(ProfileFragment.class.getCanonicalName() + " must be set");
            }
            return new ProfileFragmentComponentImpl(this);
          }
        }
      }

      /**
       * The ActivityModule is optional and the activity is required.
       */
      private final class WhitelistSetupActivityComponentBuilder
          extends WhitelistSetupActivityComponent.Builder {
        private WhitelistSetupActivity seedInstance;

        private WhitelistSetupActivityComponent.ActivityModule activityModule;

        @Override
        public WhitelistSetupActivityComponent build() {
          if (activityModule == null) {
            this.activityModule = new WhitelistSetupActivityComponent.ActivityModule();
          }
          if (seedInstance == null) {
            throw new IllegalStateException(WhitelistSetupActivity.class.getCanonicalName()
                + " must be set");
          }
          return new WhitelistSetupActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(WhitelistSetupActivity seedInstance) {
          this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
      }

      /**
       * The ActivityModule is optional and the activity is required.
       */
      private final class VideoResponseCameraPreviewActivityComponentBuilder
          extends VideoResponseCameraPreviewActivityComponent.Builder {
        private VideoResponseCameraPreviewActivity seedInstance;

        private VideoResponseCameraPreviewActivityComponent.ActivityModule activityModule;

        @Override
        public VideoResponseCameraPreviewActivityComponent build() {
          if (activityModule == null) {
            this.activityModule = new VideoResponseCameraPreviewActivityComponent.ActivityModule();
          }
          if (seedInstance == null) {
            throw new IllegalStateException(VideoResponseCameraPreviewActivity.class.getCanonicalName()
                + " must be set");
          }
          return new VideoResponseCameraPreviewActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(VideoResponseCameraPreviewActivity seedInstance) {
          this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
      }

      /**
       * The ActivityModule is optional and the activity is required.
       */
      private final class UserListActivityComponentBuilder
          extends UserListActivityComponent.Builder {
        private UserListActivity seedInstance;

        private UserListActivityComponent.ActivityModule activityModule;

        @Override
        public UserListActivityComponent build() {
          if (activityModule == null) {
            this.activityModule = new UserListActivityComponent.ActivityModule();
          }
          if (seedInstance == null) {
            throw new IllegalStateException(UserListActivity.class.getCanonicalName() + " must be set");
          }
          return new UserListActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(UserListActivity seedInstance) {
          this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
      }

      /**
       * Requires the ProfileActivity before build().
       */
      private final class ProfileActivityComponentBuilder extends ProfileActivityComponent.Builder {
        private ProfileActivity seedInstance;

        @Override
        public ProfileActivityComponent build() {
          if (this.seedInstance == null) {
            throw new IllegalStateException(ProfileActivity.class.getCanonicalName() + " must be set");
          }
          return new ProfileActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(ProfileActivity activity) {
          this.seedInstance = Preconditions.checkNotNull(activity);
        }
      }

      /**
       * The ActivityModule is optional and the activity is required.
       */
      private final class NeighborSelectionActivityComponentBuilder extends NeighborSelectionActivityComponent.Builder {
        private NeighborSelectionActivityComponent.ActivityModule activityModule;

        private NeighborSelectionActivity seedInstance;

        @Override
        public NeighborSelectionActivityComponent build() {
          if (activityModule == null) {
            this.activityModule = new NeighborSelectionActivityComponent.ActivityModule();
          }
          if (seedInstance == null) {
            throw new IllegalStateException(
                NeighborSelectionActivity.class.getCanonicalName() + " must be set");
          }
          return new NeighborSelectionActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(final NeighborSelectionActivity instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * Per-NeighborSelectionActivity component. A memoized data loader and memoized refresh and
       * item streams are shared between the activity and its list and map fragments.
       */
      private final class NeighborSelectionActivityComponentImpl implements NeighborSelectionActivityComponent {
        /**
         * Unscoped, consumed once by the memoized data items stream.
         */
        private Provider<BehaviorSubject<String>> searchQueriesProvider;

        /**
         * Memoized. The list and map fragments both receive this same stream.
         */
        private Provider<Observable<List<SelectableNeighborListItem>>> dataItemsProvider;

        /**
         * Memoized. It feeds both the data items and the activity's selection stream.
         */
        private Provider<NeighborSelectionDataLoader> neighborSelectionDataLoaderProvider;

        /**
         * Unscoped, but only the memoized data loader reads it, so the module is asked once per
         * component.
         */
        private Provider<Set<String>> existingSelectionProvider;

        private Provider<NeighborSelectionActivity> seedInstanceProvider;

        /**
         * Memoized. The list fragment receives the same subject that drives the data items.
         */
        private Provider<PublishSubject<Unit>> refreshEventsProvider;

        private Provider<NeighborSelectionListFragmentComponent.Builder> neighborSelectionListFragmentComponentBuilderProvider;

        private Provider<NeighborSelectionMapFragmentComponent.Builder> neighborSelectionMapFragmentComponentBuilderProvider;

        private NeighborSelectionActivityComponent.ActivityModule activityModule;

        private NeighborSelectionActivity seedInstance;

        private NeighborSelectionActivityComponentImpl(final NeighborSelectionActivityComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * The activity provider must precede every factory that captures it. The data loader must
         * precede the data items. Refresh events and search queries must exist before the data
         * items factory captures them.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final NeighborSelectionActivityComponentBuilder builder) {
          this.neighborSelectionListFragmentComponentBuilderProvider = new Provider<NeighborSelectionListFragmentComponent.Builder>() {
            @Override
            public NeighborSelectionListFragmentComponent.Builder get() {
              return new NeighborSelectionListFragmentComponentBuilder();
            }
          };
          this.neighborSelectionMapFragmentComponentBuilderProvider = new Provider<NeighborSelectionMapFragmentComponent.Builder>() {
            @Override
            public NeighborSelectionMapFragmentComponent.Builder get() {
              return new NeighborSelectionMapFragmentComponentBuilder();
            }
          };
          // Wraps the activity so factories can ask for it as a Provider.
          this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
          this.existingSelectionProvider = NeighborSelectionActivityComponent_ActivityModule_ExistingSelectionFactory.create(builder.activityModule, seedInstanceProvider);
          // The loader combines the neighborhood manager, the residence id and the existing
          // selection.
          this.neighborSelectionDataLoaderProvider = DoubleCheck.provider(NeighborSelectionDataLoader_Factory.create((Provider) backendNeighborhoodManagerProvider, provideUserResidenceIdProvider, existingSelectionProvider));
          this.activityModule = builder.activityModule;
          this.refreshEventsProvider = DoubleCheck.provider((Provider) NeighborSelectionActivityComponent_ActivityModule_RefreshEventsFactory.create(builder.activityModule));
          this.seedInstance = builder.seedInstance;
          this.searchQueriesProvider = NeighborSelectionActivityComponent_ActivityModule_SearchQueriesFactory.create(builder.activityModule, seedInstanceProvider);
          // The data items stream merges the loader, the activity, refresh events and search
          // queries. It is memoized, so both fragments share one stream.
          this.dataItemsProvider = DoubleCheck.provider((Provider) NeighborSelectionActivityComponent_ActivityModule_DataItemsFactory.create(builder.activityModule, (Provider) neighborSelectionDataLoaderProvider, seedInstanceProvider, (Provider) refreshEventsProvider, (Provider) searchQueriesProvider));
        }

        @Override
        public void inject(NeighborSelectionActivity activity) {
          injectNeighborSelectionActivity(activity);
        }

        /**
         * The activity gets its fragment injector and a selection stream from the shared loader.
         */
        private NeighborSelectionActivity injectNeighborSelectionActivity(NeighborSelectionActivity instance) {
          NeighborSelectionActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
          NeighborSelectionActivity_MembersInjector.injectSelected(instance, getObservableOfSetOfString());
          return instance;
        }

        /**
         * Two entries: the list and map selection fragments.
         */
        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
          return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(2).put(NeighborSelectionListFragment.class, (Provider) neighborSelectionListFragmentComponentBuilderProvider).put(NeighborSelectionMapFragment.class, (Provider) neighborSelectionMapFragmentComponentBuilderProvider).build();
        }

        /**
         * Rebuilt per activity injection.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
          return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * The selection stream comes from the memoized loader, so it tracks the same state that
         * feeds the lists.
         */
        private Observable<Set<String>> getObservableOfSetOfString() {
          return Preconditions.checkNotNull(activityModule.selected(neighborSelectionDataLoaderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * Requires the fragment before build().
         */
        private final class NeighborSelectionListFragmentComponentBuilder extends NeighborSelectionListFragmentComponent.Builder {
          private NeighborSelectionListFragment seedInstance;

          @Override
          public void seedInstance(NeighborSelectionListFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
          }

          @Override
          public NeighborSelectionListFragmentComponent build() {
            if (this.seedInstance == null) {
              throw new IllegalStateException(NeighborSelectionListFragment.class.getCanonicalName() + " must be set");
            }
            return new NeighborSelectionListFragmentComponentImpl(this);
          }
        }

        /**
         * The module is optional and the fragment is required.
         */
        private final class NeighborSelectionMapFragmentComponentBuilder extends NeighborSelectionMapFragmentComponent.Builder {
          private NeighborSelectionMapFragmentComponent.FragmentModule fragmentModule;

          private NeighborSelectionMapFragment seedInstance;

          @Override
          public void seedInstance(NeighborSelectionMapFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
          }

          @Override
          public NeighborSelectionMapFragmentComponent build() {
            if (this.fragmentModule == null) {
              this.fragmentModule = new NeighborSelectionMapFragmentComponent.FragmentModule();
            }
            if (this.seedInstance == null) {
              throw new IllegalStateException(NeighborSelectionMapFragment.class.getCanonicalName() + " must be set");
            }
            return new NeighborSelectionMapFragmentComponentImpl(this);
          }
        }

        /**
         * Calls the module on each use. Nothing here caches the result.
         */
        private PublishSubject<String> getPublishSubjectOfString() {
          return Preconditions.checkNotNull(activityModule.itemClickSubject(seedInstance), "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * Also calls the module directly on each use, separately from searchQueriesProvider.
         */
        private BehaviorSubject<String> getBehaviorSubjectOfString() {
          return Preconditions.checkNotNull(activityModule.searchQueries(seedInstance), "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * Stateless. It reads the enclosing activity component's streams.
         */
        private final class NeighborSelectionListFragmentComponentImpl implements NeighborSelectionListFragmentComponent {
          private NeighborSelectionListFragmentComponentImpl(NeighborSelectionListFragmentComponentBuilder builder) {
          }

          @Override
          public void inject(NeighborSelectionListFragment fragment) {
            injectNeighborSelectionListFragment(fragment);
          }

          /**
           * Refresh events and data items are the memoized instances shared with the map fragment.
           * Item clicks and queries come from fresh module calls.
           */
          private NeighborSelectionListFragment injectNeighborSelectionListFragment(NeighborSelectionListFragment instance) {
            NeighborSelectionListFragment_MembersInjector.injectRefreshEvents(instance, refreshEventsProvider.get());
            NeighborSelectionListFragment_MembersInjector.injectItemClicks(instance, getPublishSubjectOfString());
            NeighborSelectionListFragment_MembersInjector.injectDataItems(instance, dataItemsProvider.get());
            NeighborSelectionListFragment_MembersInjector.injectQueries(instance, getBehaviorSubjectOfString());
            NeighborSelectionListFragment_MembersInjector.injectStreetySharer(instance, streetySharerProvider.get());
            return instance;
          }
        }

        /**
         * Per-map-fragment component. It keeps its own fragment seed for the adapter.
         */
        private final class NeighborSelectionMapFragmentComponentImpl implements NeighborSelectionMapFragmentComponent {
          private NeighborSelectionMapFragmentComponent.FragmentModule fragmentModule;

          private NeighborSelectionMapFragment seedInstance;

          private NeighborSelectionMapFragmentComponentImpl(NeighborSelectionMapFragmentComponentBuilder builder) {
            initialize(builder);
          }

          /**
           * Copies the fragment and the module.
           */
          @SuppressWarnings("unchecked")
          private void initialize(final NeighborSelectionMapFragmentComponentBuilder builder) {

            this.seedInstance = builder.seedInstance;
            this.fragmentModule = builder.fragmentModule;
          }

          @Override
          public void inject(NeighborSelectionMapFragment fragment) {
            injectNeighborSelectionMapFragment(fragment);
          }

          /**
           * The map's data is the same memoized stream the list fragment shows.
           */
          private NeighborSelectionMapFragment injectNeighborSelectionMapFragment(NeighborSelectionMapFragment instance) {
            NeighborSelectionMapFragment_MembersInjector.injectListData(instance, dataItemsProvider.get());
            NeighborSelectionMapFragment_MembersInjector.injectCurrentResidenceObservable(instance, provideUserResidenceObservableProvider.get());
            NeighborSelectionMapFragment_MembersInjector.injectMapAdapter(instance, getDelegateMapAdapter());
            return instance;
          }

          /**
           * The map adapter gets the fragment and a module-provided click subject.
           */
          private DelegateMapAdapter getDelegateMapAdapter() {
            return Preconditions.checkNotNull(fragmentModule.adapter(seedInstance, getPublishSubjectOfString()), "Cannot return null from a non-@Nullable @Provides method");
          }
        }
      }

      /**
       * Per-MainActivity component. It hosts the feed, neighborhood list and map, shared cameras,
       * profile and comment dialog components.
       */
      private final class MainActivityComponentImpl implements MainActivityComponent {
        private Provider<ActivityFeedFragmentComponent.Builder>
            activityFeedFragmentComponentBuilderProvider;

        private Provider<CommentDialogComponent.Builder> commentDialogComponentBuilderProvider;

        private Provider<NeighborhoodListFragmentComponent.Builder>
            neighborhoodListFragmentComponentBuilderProvider;

        private Provider<NeighborhoodMapFragmentComponent.Builder>
            neighborhoodMapFragmentComponentBuilderProvider;

        private Provider<ProfileFragmentComponent.Builder> profileFragmentComponentBuilderProvider;

        /**
         * The MainActivity. Profile delegates and map adapters use it as their host.
         */
        private MainActivity seedInstance;

        /**
         * Activity as a Provider, for factories in the feed component that need the host.
         */
        private Provider<MainActivity> seedInstanceProvider;

        private Provider<SharedCamerasFragmentComponent.Builder>
            sharedCamerasFragmentComponentBuilderProvider;

        private MainActivityComponentImpl(MainActivityComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * Six child fragment types. Each maps to a builder provider created in initialize.
         */
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
            getMapOfClassOfAndProviderOfFactoryOf() {
          return MapBuilder
              .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
                  newMapBuilder(6)
              .put(ActivityFeedFragment.class, (Provider) activityFeedFragmentComponentBuilderProvider)
              .put(NeighborhoodMapFragment.class, neighborhoodMapFragmentComponentBuilderProvider)
              .put(NeighborhoodListFragment.class, neighborhoodListFragmentComponentBuilderProvider)
              .put(SharedCamerasFragment.class, sharedCamerasFragmentComponentBuilderProvider)
              .put(ProfileFragment.class, profileFragmentComponentBuilderProvider)
              .put(CommentDialog.class, commentDialogComponentBuilderProvider)
              .build();
        }

        /**
         * Rebuilt per activity injection.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
          return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
              getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * Creates the six builder providers, then wraps and stores the activity so child factories
         * can capture it.
         */
        private void initialize(final MainActivityComponentBuilder builder) {
          this.activityFeedFragmentComponentBuilderProvider =
              new Provider<ActivityFeedFragmentComponent.Builder>() {
                @Override
                public ActivityFeedFragmentComponent.Builder get() {
                  return new ActivityFeedFragmentComponentBuilder();
                }
              };
          this.neighborhoodMapFragmentComponentBuilderProvider =
              new Provider<NeighborhoodMapFragmentComponent.Builder>() {
                @Override
                public NeighborhoodMapFragmentComponent.Builder get() {
                  return new NeighborhoodMapFragmentComponentBuilder();
                }
              };
          this.neighborhoodListFragmentComponentBuilderProvider =
              new Provider<NeighborhoodListFragmentComponent.Builder>() {
                @Override
                public NeighborhoodListFragmentComponent.Builder get() {
                  return new NeighborhoodListFragmentComponentBuilder();
                }
              };
          this.sharedCamerasFragmentComponentBuilderProvider =
              new Provider<SharedCamerasFragmentComponent.Builder>() {
                @Override
                public SharedCamerasFragmentComponent.Builder get() {
                  return new SharedCamerasFragmentComponentBuilder();
                }
              };
          this.profileFragmentComponentBuilderProvider =
              new Provider<ProfileFragmentComponent.Builder>() {
                @Override
                public ProfileFragmentComponent.Builder get() {
                  return new ProfileFragmentComponentBuilder();
                }
              };
          this.commentDialogComponentBuilderProvider =
              new Provider<CommentDialogComponent.Builder>() {
                @Override
                public CommentDialogComponent.Builder get() {
                  return new CommentDialogComponentBuilder();
                }
              };
          this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
          this.seedInstance = builder.seedInstance;
        }

        @Override
        public void inject(MainActivity mainActivity) {
          injectMainActivity(mainActivity);
        }

        /**
         * The casts only restate interface types. Prefs and the neighborhood manager are shared
         * singletons, and the fragment injector is new.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
          MainActivity_MembersInjector.injectPrefs(
              instance, (StreetWatchApiPrefs) DaggerAppComponent.this.prefsProvider.get());
          MainActivity_MembersInjector.injectNeighborhoodManager(
              instance,
              (NeighborhoodManager) ResidenceComponentImpl.this.backendNeighborhoodManagerProvider.get());

          MainActivity_MembersInjector.injectFragmentInjector(
              instance, getDispatchingAndroidInjectorOfFragment());

          MainActivity_MembersInjector.injectCurrentResidenceObs(
              instance, ResidenceComponentImpl.this.provideUserResidenceObservableProvider.get());

          return instance;
        }

        /**
         * Stateless component for the comment dialog.
         */
        private final class CommentDialogComponentImpl implements CommentDialogComponent {
          private CommentDialogComponentImpl(CommentDialogComponentBuilder builder) {}

          /**
           * The file copy transformer gets the app object and AppModule's warning and maximum file
           * sizes, so attachments are checked against those two limits.
           */
          private FileCopyTransformer getFileCopyTransformer() {
            return new FileCopyTransformer(
                Preconditions.checkNotNull(
                    DaggerAppComponent.this.appModule.provideApp(),
                    "Cannot return null from a non-@Nullable @Provides method"),
                DaggerAppComponent.this.appModule.provideFileWarnSize(),
                DaggerAppComponent.this.appModule.provideFileMaxSize());
          }

          @Override
          public void inject(CommentDialog commentDialog) {
            injectCommentDialog(commentDialog);
          }

          /**
           * Only the file copy transformer is injected.
           */
          private CommentDialog injectCommentDialog(CommentDialog instance) {
            CommentDialog_MembersInjector.injectFileCopyTransformer(
                instance, getFileCopyTransformer());
            return instance;
          }
        }

        /**
         * Requires the dialog before build().
         */
        private final class CommentDialogComponentBuilder extends CommentDialogComponent.Builder {
          private CommentDialog seedInstance;

          @Override
          public CommentDialogComponent build() {
            if (seedInstance == null) {
              throw new IllegalStateException(
                  CommentDialog.class.getCanonicalName() + " must be set");
            }
            return new CommentDialogComponentImpl(this);
          }

          @Override
          public void seedInstance(final CommentDialog instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
          }
        }

        /**
         * Per-ProfileFragment component under MainActivity. The wiring mirrors the ProfileActivity
         * version, but the host passed to delegates is the MainActivity.
         */
        private final class ProfileFragmentComponentImpl implements ProfileFragmentComponent {
          private Provider<ArloCameraStatusTransformer> arloCameraStatusTransformerProvider;

          private Provider<ArloWhitelistDelegate> arloWhitelistDelegateProvider;

          private Provider<CameraWhitelistDelegate> cameraWhitelistDelegateProvider;

          private ProfileFragmentComponent.FragmentModule fragmentModule;

          private ProfileFragment seedInstance;

          private Provider<StreetyCamerasStatusTransformer> streetyCamerasStatusTransformerProvider;

          private Provider<StreetyWhitelistAddRemoveTransformer>
              streetyWhitelistAddRemoveTransformerProvider;

          private ProfileFragmentComponentImpl(ProfileFragmentComponentBuilder builder) {
            initialize(builder);
          }

          /**
           * New per reducer. The cast restates the account manager's interface.
           */
          private NameEditTransformer getNameEditTransformer() {
            return new NameEditTransformer(
                (AccountManager) UserComponentImpl.this.backendAccountManagerProvider.get(),
                UserComponentImpl.this.provideUserInvalidationBusProvider.get());
          }

          /**
           * New per reducer.
           */
          private BranetraOwnedCameraLoadingTransformer getBranetraOwnedCameraLoadingTransformer() {
            return new BranetraOwnedCameraLoadingTransformer(
                (BranetraSharedCamerasManager)
                    ResidenceComponentImpl.this.backendBranetraSharedCamerasManagerProvider.get());
          }

          /**
           * New per reducer.
           */
          private ArloOwnedCameraLoadingTransformer getArloOwnedCameraLoadingTransformer() {
            return new ArloOwnedCameraLoadingTransformer(
                (ArloSharedCamerasManager)
                    ResidenceComponentImpl.this.backendArloSharedCamerasManagerProvider.get());
          }

          /**
           * The module receives the fragment, residence values, the base-URL provider, three new
           * transformers, an analytics wrapper and the neighborhood manager.
           */
          private Reducer<ProfileFragment.Interaction, ProfileFragment.UiModel>
              getReducerOfInteractionAndUiModel() {
            return Preconditions.checkNotNull(
                fragmentModule.reducer(
                    seedInstance,
                    ResidenceComponentImpl.this.provideUserResidenceIdProvider.get(),
                    ResidenceComponentImpl.this.provideUserResidenceObservableProvider.get(),
                    (StreetyBaseUrlProvider)
                        DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider.get(),
                    getNameEditTransformer(),
                    getBranetraOwnedCameraLoadingTransformer(),
                    getArloOwnedCameraLoadingTransformer(),
                    getMixpanelAnalyticsManager(),
                    (NeighborhoodManager)
                        ResidenceComponentImpl.this.backendNeighborhoodManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * The MainActivity serves as host here.
           */
          private ProfileAddNeighborsDelegate getProfileAddNeighborsDelegate() {
            return new ProfileAddNeighborsDelegate(
                Preconditions.checkNotNull(
                    DaggerAppComponent.this.appModule.provideApp(),
                    "Cannot return null from a non-@Nullable @Provides method"),
                MainActivityComponentImpl.this.seedInstance,
                ResidenceComponentImpl.this.streetySharerProvider.get());
          }

          /**
           * Keyed to the residence id.
           */
          private ProfileAddressDelegate getProfileAddressDelegate() {
            return new ProfileAddressDelegate(
                ResidenceComponentImpl.this.provideUserResidenceIdProvider.get());
          }

          /**
           * Takes the introduction manager, the MainActivity, the residence stream and the sharer.
           */
          private ProfileButtonDelegate getProfileButtonDelegate() {
            return new ProfileButtonDelegate(
                (IntroductionManager)
                    ResidenceComponentImpl.this.backendIntroductionManagerProvider.get(),
                MainActivityComponentImpl.this.seedInstance,
                ResidenceComponentImpl.this.provideUserResidenceObservableProvider.get(),
                ResidenceComponentImpl.this.streetySharerProvider.get());
          }

          /**
           * Takes the app object and the MainActivity.
           */
          private ProfileLogoutButtonDelegate getProfileLogoutButtonDelegate() {
            return new ProfileLogoutButtonDelegate(
                Preconditions.checkNotNull(
                    DaggerAppComponent.this.appModule.provideApp(),
                    "Cannot return null from a non-@Nullable @Provides method"),
                MainActivityComponentImpl.this.seedInstance);
          }

          private PrivacyFaqDelegate getPrivacyFaqDelegate() {
            return new PrivacyFaqDelegate(MainActivityComponentImpl.this.seedInstance);
          }

          private ProfileLocationDelegate getProfileLocationDelegate() {
            return new ProfileLocationDelegate(
                MainActivityComponentImpl.this.seedInstance,
                ResidenceComponentImpl.this.provideUserResidenceIdProvider.get());
          }

          /**
           * The same sixteen-slot layout as the ProfileActivity variant, with MainActivity in the
           * host positions.
           */
          private DelegateListAdapter getDelegateListAdapter() {
            return Preconditions.checkNotNull(
                fragmentModule.adapter(
                    getProfileAddNeighborsDelegate(),
                    getProfileAddressDelegate(),
                    getProfileButtonDelegate(),
                    new ProfileEmailDelegate(),
                    getProfileLogoutButtonDelegate(),
                    new FloatingPaddingDelegate(),
                    cameraWhitelistDelegateProvider.get(),
                    getPrivacyFaqDelegate(),
                    getProfileLocationDelegate(),
                    new ProfileFooterDelegate(),
                    new ProfileTextItemDelegate(),
                    new ProfileLoadingDelegate(),
                    arloWhitelistDelegateProvider.get(),
                    new ProfileAccountSettingsDelegate(),
                    seedInstance,
                    MainActivityComponentImpl.this.seedInstance),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * The fragment and module come first, then the transformer providers, then the memoized
           * delegates that capture them.
           */
          private void initialize(final ProfileFragmentComponentBuilder builder) {
            this.seedInstance = builder.seedInstance;
            this.fragmentModule = builder.fragmentModule;
            // Unscoped, consumed once by the memoized camera whitelist delegate.
            this.streetyCamerasStatusTransformerProvider =
                StreetyCamerasStatusTransformer_Factory.create(
                    (Provider) UserComponentImpl.this.backendAccountManagerProvider);
            this.streetyWhitelistAddRemoveTransformerProvider =
                StreetyWhitelistAddRemoveTransformer_Factory.create(
                    (Provider) ResidenceComponentImpl.this.backendCameraWhitelistManagerProvider);
            // The transformer providers are passed on under their ObservableTransformer types.
            this.cameraWhitelistDelegateProvider =
                DoubleCheck.provider(
                    CameraWhitelistDelegate_Factory.create(
                        ResidenceComponentImpl.this.providePlaybackComponentCoordinatorProvider,
                        ResidenceComponentImpl.this.getDvrStatusProvider,
                        (Provider<ObservableTransformer<StreetyCamerasStatusTransformer.Request, CamerasStatus>>)
                            (Provider) this.streetyCamerasStatusTransformerProvider,
                        ResidenceComponentImpl.this.provideCamerasStatusInvalidationBusProvider,
                        ResidenceComponentImpl.this.provideUserResidenceIdProvider,
                        UserComponentImpl.this.provideUserObservableProvider,
                        (Provider<ObservableTransformer<StreetyWhitelistAddRemoveTransformer.Request, StreetyWhitelistAddRemoveTransformer.Status>>)
                            (Provider) this.streetyWhitelistAddRemoveTransformerProvider));
            // Must be assigned before the Arlo whitelist delegate captures it.
            this.arloCameraStatusTransformerProvider =
                ArloCameraStatusTransformer_Factory.create(
                    (Provider) UserComponentImpl.this.backendAccountManagerProvider);
            this.arloWhitelistDelegateProvider =
                DoubleCheck.provider(
                    ArloWhitelistDelegate_Factory.create(
                        (Provider<ObservableTransformer<StreetyWhitelistAddRemoveTransformer.Request, StreetyWhitelistAddRemoveTransformer.Status>>)
                            (Provider) this.streetyWhitelistAddRemoveTransformerProvider,
                        (Provider<ObservableTransformer<ArloCameraStatusTransformer.Request, ArloCamerasStatus>>)
                            (Provider) this.arloCameraStatusTransformerProvider,
                        ResidenceComponentImpl.this.provideArloStatusInvalidationBusProvider,
                        ResidenceComponentImpl.this.provideUserResidenceIdProvider));
          }

          @Override
          public void inject(ProfileFragment profileFragment) {
            injectProfileFragment(profileFragment);
          }

          /**
           * Reducer, adapter and residence id.
           */
          private ProfileFragment injectProfileFragment(ProfileFragment instance) {
            ProfileFragment_MembersInjector.injectReducer(
                instance, getReducerOfInteractionAndUiModel());
            ProfileFragment_MembersInjector.injectRecyclerAdapter(
                instance, getDelegateListAdapter());
            ProfileFragment_MembersInjector.injectCurrentResidenceId(
                instance, ResidenceComponentImpl.this.provideUserResidenceIdProvider.get());
            return instance;
          }
        }

        /**
         * Per-ActivityFeedFragment component. Thirteen view delegates feed one memoized adapter,
         * and four feed group providers feed a data loader. The click streams come from the same
         * memoized delegate instances that the adapter renders with.
         */
        private final class ActivityFeedFragmentComponentImpl
            implements ActivityFeedFragmentComponent {
          /**
           * Memoized ticker. Every time-aware delegate shares it, so elapsed times on all cards
           * update from one stream.
           */
          private Provider<Observable<ZonedDateTime>> elapsedTimeTickerProvider;

          private Provider<CommentCreationDelegate> commentCreationDelegateProvider;

          private Provider<FeedDateItemDelegate> feedDateItemDelegateProvider;

          private Provider<ActivityCardHeaderDelegate> activityCardHeaderDelegateProvider;

          private Provider<CameraSetupNotificationDelegate>
              cameraSetupNotificationDelegateProvider;

          /**
           * Memoized adapter, built once from the delegate set.
           */
          private Provider<DelegateListAdapter> adapterProvider;

          private Provider<IncidentCreationDelegate> incidentCreationDelegateProvider;

          private Provider<IncidentMessageDelegate> incidentMessageDelegateProvider;

          private Provider<IncidentReplyButtonDelegate> incidentReplyButtonDelegateProvider;

          private Provider<IncidentResolveButtonDelegate>
              incidentResolveButtonDelegateProvider;

          private Provider<IntroductionReceivedDelegate> introductionReceivedDelegateProvider;

          private Provider<IntroductionResponseDelegate> introductionResponseDelegateProvider;

          /**
           * The ActivityFeedFragment as a Provider. It is separate from MainActivity's
           * seedInstanceProvider.
           */
          private Provider<ActivityFeedFragment> seedInstanceProvider;

          private Provider<VideoRequestDelegate> videoRequestDelegateProvider;

          private Provider<VideoShareThumbnailUrlBuilder>
              videoShareThumbnailUrlBuilderProvider;

          private Provider<VideoResponseDelegate> videoResponseDelegateProvider;

          private Provider<BranetraDisconnectedNotificationDelegate>
              branetraDisconnectedNotificationDelegateProvider;

          /**
           * Set provider over the thirteen delegate providers. The memoized adapter reads it once.
           */
          private Provider<Set<DelegateListAdapter.ViewHolderDelegate<?, ?>>>
              setOfViewHolderDelegateOfAndProvider;

          private ActivityFeedDelegateModule.InstanceModule instanceModule;

          private Provider<IncidentReporterRootDelegate> incidentReporterRootDelegateProvider;

          private Provider<IncidentFeedItemGroupProvider> incidentFeedItemGroupProvider;

          private Provider<IncidentCreationFeedItemGroupProvider>
              incidentCreationFeedItemGroupProvider;

          private Provider<IntroductionFeedItemGroupProvider>
              introductionFeedItemGroupProvider;

          private Provider<NotificationFeedItemGroupProvider>
              notificationFeedItemGroupProvider;

          /**
           * Set provider over four feed group providers. It is rebuilt on every get().
           */
          private Provider<Set<FeedItemGroupProvider<?>>>
              setOfFeedItemGroupProviderOfProvider;

          private Provider<FeedItemDataLoader> feedItemDataLoaderProvider;

          /**
           * Unscoped. The fragment receives the Provider itself.
           */
          private Provider<Observable<List<ActivityFeedListItem>>> listItemsProvider;

          private ActivityFeedFragmentComponentImpl(
              ActivityFeedFragmentComponentBuilder builder) {
            initialize(builder);
          }

          /**
           * Reply clicks come from the memoized reply and resolve button delegates, the same
           * instances inside the adapter.
           */
          private Observable<ActivityFeedClick.Reply> getObservableOfReply() {
            return Preconditions.checkNotNull(
                instanceModule.incidentReplyClicks(
                    incidentReplyButtonDelegateProvider.get(),
                    incidentResolveButtonDelegateProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * Welcome clicks come from the memoized introduction-received delegate.
           */
          private Observable<IntroductionReceivedListItem.Click> getObservableOfClick() {
            return Preconditions.checkNotNull(
                instanceModule.welcomeClicks(introductionReceivedDelegateProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * Guest access clicks come from the memoized video response delegate.
           */
          private Observable<VideoResponseListItem.Click> getObservableOfClick2() {
            return Preconditions.checkNotNull(
                instanceModule.guestAccessClicks(videoResponseDelegateProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * Menu clicks come from the memoized message and reporter-root delegates.
           */
          private Observable<Pair<ActivityFeedListItem, View>>
              getObservableOfPairOfActivityFeedListItemAndView() {
            return Preconditions.checkNotNull(
                instanceModule.menuClicks(
                    incidentMessageDelegateProvider.get(),
                    incidentReporterRootDelegateProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * A new video compression scheduler from the app object, the job scheduler and the
           * residence id.
           */
          private VideoCompressionJob.SchedulerImpl getSchedulerImpl() {
            return new VideoCompressionJob.SchedulerImpl(
                Preconditions.checkNotNull(
                    appModule.provideApp(),
                    "Cannot return null from a non-@Nullable @Provides method"),
                DaggerAppComponent.this.jobSchedulerProvider.get(),
                ResidenceComponentImpl.this.provideUserResidenceIdProvider.get());
          }

          /**
           * The ticker comes first because six delegate factories capture it. The fragment's own
           * seedInstanceProvider is assigned before the video request delegate and the list items
           * factory, which capture it.
           */
          private void initialize(final ActivityFeedFragmentComponentBuilder builder) {
            this.elapsedTimeTickerProvider =
                DoubleCheck.provider(
                    ActivityFeedFragmentComponent_FragmentModule_ElapsedTimeTickerFactory
                        .create(builder.fragmentModule));
            // Unscoped. The adapter set asks for it once, when the memoized adapter is first
            // built.
            this.incidentCreationDelegateProvider =
                IncidentCreationDelegate_Factory.create(
                    (Provider) DaggerAppComponent.this.jobSchedulerProvider, elapsedTimeTickerProvider);
            this.incidentMessageDelegateProvider =
                DoubleCheck.provider(
                    IncidentMessageDelegate_Factory.create(elapsedTimeTickerProvider));
            this.incidentReplyButtonDelegateProvider =
                DoubleCheck.provider(IncidentReplyButtonDelegate_Factory.create());
            this.commentCreationDelegateProvider =
                CommentCreationDelegate_Factory.create(
                    (Provider) DaggerAppComponent.this.jobSchedulerProvider, elapsedTimeTickerProvider);
            this.incidentResolveButtonDelegateProvider =
                DoubleCheck.provider(
                    IncidentResolveButtonDelegate_Factory.create(
                        ResidenceComponentImpl.this.provideUserResidenceIdProvider));
            // Unscoped, and like the other unscoped delegates it is created once through the
            // memoized adapter.
            this.activityCardHeaderDelegateProvider =
                ActivityCardHeaderDelegate_Factory.create(
                    (Provider) MainActivityComponentImpl.this.seedInstanceProvider);
            this.introductionReceivedDelegateProvider =
                DoubleCheck.provider(
                    IntroductionReceivedDelegate_Factory.create(
                        elapsedTimeTickerProvider,
                        (Provider) MainActivityComponentImpl.this.seedInstanceProvider,
                        (Provider) DaggerAppComponent.this.mixpanelAnalyticsManagerProvider));
            this.introductionResponseDelegateProvider =
                DoubleCheck.provider(
                    IntroductionResponseDelegate_Factory.create(
                        elapsedTimeTickerProvider,
                        (Provider) MainActivityComponentImpl.this.seedInstanceProvider));
            // This is the fragment's provider. Earlier lines named MainActivity's provider
            // explicitly, which is why those calls could run before this assignment.
            this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
            // The video request delegate receives both the MainActivity and the feed fragment.
            this.videoRequestDelegateProvider =
                DoubleCheck.provider(
                    VideoRequestDelegate_Factory.create(
                        (Provider) MainActivityComponentImpl.this.seedInstanceProvider,
                        seedInstanceProvider,
                        ResidenceComponentImpl.this.provideUserResidenceIdProvider));
            // Unscoped, consumed once by the memoized video response delegate.
            this.videoShareThumbnailUrlBuilderProvider =
                VideoShareThumbnailUrlBuilder_Factory.create(
                    (Provider) DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider,
                    ResidenceComponentImpl.this.provideUserResidenceIdProvider);
            this.videoResponseDelegateProvider =
                DoubleCheck.provider(
                    VideoResponseDelegate_Factory.create(
                        ResidenceComponentImpl.this.providePlaybackComponentCoordinatorProvider,
                        videoShareThumbnailUrlBuilderProvider,
                        (Provider) MainActivityComponentImpl.this.seedInstanceProvider));
            this.cameraSetupNotificationDelegateProvider =
                DoubleCheck.provider(
                    CameraSetupNotificationDelegate_Factory.create(
                        (Provider) MainActivityComponentImpl.this.seedInstanceProvider));
            this.branetraDisconnectedNotificationDelegateProvider =
                DoubleCheck.provider(
                    BranetraDisconnectedNotificationDelegate_Factory.create(
                        (Provider) MainActivityComponentImpl.this.seedInstanceProvider));
            this.feedDateItemDelegateProvider =
                DoubleCheck.provider(
                    FeedDateItemDelegate_Factory.create(
                        (Provider) MainActivityComponentImpl.this.seedInstanceProvider));
            // builder(13, 0) declares thirteen single-element contributions and no whole-set ones.
            this.setOfViewHolderDelegateOfAndProvider =
                SetFactory.<DelegateListAdapter.ViewHolderDelegate<?, ?>>builder(13, 0)
                    .addProvider(incidentCreationDelegateProvider)
                    .addProvider(incidentMessageDelegateProvider)
                    .addProvider(incidentReplyButtonDelegateProvider)
                    .addProvider(commentCreationDelegateProvider)
                    .addProvider(incidentResolveButtonDelegateProvider)
                    .addProvider(activityCardHeaderDelegateProvider)
                    .addProvider(introductionReceivedDelegateProvider)
                    .addProvider(introductionResponseDelegateProvider)
                    .addProvider(videoRequestDelegateProvider)
                    .addProvider(videoResponseDelegateProvider)
                    .addProvider(cameraSetupNotificationDelegateProvider)
                    .addProvider(branetraDisconnectedNotificationDelegateProvider)
                    .addProvider(feedDateItemDelegateProvider)
                    .build();
            // The adapter combines the delegate set and the MainActivity.
            this.adapterProvider =
                DoubleCheck.provider(
                    ActivityFeedDelegateModule_InstanceModule_AdapterFactory.create(
                        builder.instanceModule,
                        setOfViewHolderDelegateOfAndProvider,
                        (Provider) MainActivityComponentImpl.this.seedInstanceProvider));
            this.instanceModule = builder.instanceModule;
            // Memoized. It supplies menu clicks together with the message delegate.
            this.incidentReporterRootDelegateProvider =
                DoubleCheck.provider(
                    IncidentReporterRootDelegate_Factory.create(
                        elapsedTimeTickerProvider,
                        (Provider) MainActivityComponentImpl.this.seedInstanceProvider,
                        (Provider) ResidenceComponentImpl.this.backendIncidentManagerProvider));
            // The incident group combines the incident manager, residence stream, both camera
            // status streams, DVR status, the playback coordinator and pending job changes.
            this.incidentFeedItemGroupProvider =
                IncidentFeedItemGroupProvider_Factory.create(
                    (Provider) ResidenceComponentImpl.this.backendIncidentManagerProvider,
                    ResidenceComponentImpl.this.provideUserResidenceObservableProvider,
                    ResidenceComponentImpl.this.provideCamerasStatusProvider,
                    ResidenceComponentImpl.this.provideArloStatusProvider,
                    ResidenceComponentImpl.this.getDvrStatusProvider,
                    ResidenceComponentImpl.this.providePlaybackComponentCoordinatorProvider,
                    DaggerAppComponent.this.pendingJobChangesProvider);
            // Groups for incidents still being created come only from pending job changes.
            this.incidentCreationFeedItemGroupProvider =
                IncidentCreationFeedItemGroupProvider_Factory.create(
                    DaggerAppComponent.this.pendingJobChangesProvider);
            this.introductionFeedItemGroupProvider =
                IntroductionFeedItemGroupProvider_Factory.create(
                    (Provider) ResidenceComponentImpl.this.backendIntroductionManagerProvider,
                    ResidenceComponentImpl.this.provideUserResidenceObservableProvider);
            this.notificationFeedItemGroupProvider =
                NotificationFeedItemGroupProvider_Factory.create(
                    ResidenceComponentImpl.this.provideUserResidenceIdProvider,
                    (Provider) UserComponentImpl.this.backendAccountManagerProvider);
            // Four providers. Order follows insertion, and the set is rebuilt on each get().
            this.setOfFeedItemGroupProviderOfProvider =
                SetFactory.<FeedItemGroupProvider<?>>builder(4, 0)
                    .addProvider(incidentFeedItemGroupProvider)
                    .addProvider(incidentCreationFeedItemGroupProvider)
                    .addProvider(introductionFeedItemGroupProvider)
                    .addProvider(notificationFeedItemGroupProvider)
                    .build();
            // Unscoped loader over the group set.
            this.feedItemDataLoaderProvider =
                FeedItemDataLoader_Factory.create(setOfFeedItemGroupProviderOfProvider);
            // Each get() builds a new list stream from a new loader, using the module and the
            // fragment.
            this.listItemsProvider =
                ActivityFeedDataLoadingModule_InstanceModule_ListItemsFactory.create(
                    builder.instanceModule2,
                    feedItemDataLoaderProvider,
                    seedInstanceProvider);
          }

          @Override
          public void inject(ActivityFeedFragment fragment) {
            injectActivityFeedFragment(fragment);
          }

          /**
           * Most values are residence or user singletons. The two schedulers and the analytics
           * wrapper are new, and the data loader is passed as a Provider for later gets.
           */
          private ActivityFeedFragment injectActivityFeedFragment(
              ActivityFeedFragment instance) {
            ActivityFeedFragment_MembersInjector.injectAdapter(
                instance, adapterProvider.get());
            ActivityFeedFragment_MembersInjector.injectIncidentReplyClicks(
                instance, getObservableOfReply());
            ActivityFeedFragment_MembersInjector.injectWelcomeClicks(
                instance, getObservableOfClick());
            ActivityFeedFragment_MembersInjector.injectGuestAccessClicks(
                instance, getObservableOfClick2());
            ActivityFeedFragment_MembersInjector.injectListItemMenuClicks(
                instance, getObservableOfPairOfActivityFeedListItemAndView());
            ActivityFeedFragment_MembersInjector.injectIncidentManager(
                instance, backendIncidentManagerProvider.get());
            ActivityFeedFragment_MembersInjector.injectPlaybackComponentCoordinator(
                instance, providePlaybackComponentCoordinatorProvider.get());
            ActivityFeedFragment_MembersInjector.injectUserId(
                instance, provideUserIdProvider.get());
            ActivityFeedFragment_MembersInjector.injectIntroductionManager(
                instance, backendIntroductionManagerProvider.get());
            ActivityFeedFragment_MembersInjector.injectAccountManager(
                instance, backendAccountManagerProvider.get());
            ActivityFeedFragment_MembersInjector.injectFeedItemDataLoader(
                instance, listItemsProvider);
            ActivityFeedFragment_MembersInjector.injectIncidentResponseScheduler(
                instance, ResidenceComponentImpl.this.getSchedulerImpl2());
            ActivityFeedFragment_MembersInjector.injectVideoCompressionJobScheduler(
                instance, getSchedulerImpl());
            ActivityFeedFragment_MembersInjector.injectStreetySharer(
                instance, streetySharerProvider.get());
            ActivityFeedFragment_MembersInjector.injectAnalyticsManager(
                instance, DaggerAppComponent.this.getMixpanelAnalyticsManager());
            return instance;
          }
        }

        /**
         * The module is optional and the fragment is required.
         */
        private final class ProfileFragmentComponentBuilder
            extends ProfileFragmentComponent.Builder {
          private ProfileFragment seedInstance;

          private ProfileFragmentComponent.FragmentModule fragmentModule;

          @Override
          public ProfileFragmentComponent build() {
            if (fragmentModule == null) {
              fragmentModule = new ProfileFragmentComponent.FragmentModule();
            }
            if (seedInstance == null) {
              throw new IllegalStateException(
                  ProfileFragment.class.getCanonicalName() + " must be set");
            }
            return new ProfileFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(ProfileFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
          }
        }

        /**
         * The module is optional and the fragment is required.
         */
        private final class SharedCamerasFragmentComponentBuilder
            extends SharedCamerasFragmentComponent.Builder {
          private SharedCamerasFragmentComponent.FragmentModule fragmentModule;

          private SharedCamerasFragment seedInstance;

          @Override
          public SharedCamerasFragmentComponent build() {
            if (fragmentModule == null) {
              fragmentModule = new SharedCamerasFragmentComponent.FragmentModule();
            }
            if (seedInstance == null) {
              throw new IllegalStateException(
                  SharedCamerasFragment.class.getCanonicalName() + " must be set");
            }
            return new SharedCamerasFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(SharedCamerasFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
          }
        }

        /**
         * Per-SharedCamerasFragment component. It builds the shared cameras reducer and an adapter
         * over memoized item delegates.
         */
        private final class SharedCamerasFragmentComponentImpl
            implements SharedCamerasFragmentComponent {
          private SharedCamerasFragmentComponent.FragmentModule fragmentModule;

          private SharedCamerasFragment seedInstance;

          private Provider<SharedCameraBranetraItemDelegate> sharedCameraBranetraItemDelegateProvider;

          private Provider<SharedCameraArloItemDelegate> sharedCameraArloItemDelegateProvider;

          private Provider<SharedCameraAddCamerasItemDelegate>
              sharedCameraAddCamerasItemDelegateProvider;

          private Provider<SharedCameraReconnectBranetraItemDelegate>
              sharedCameraReconnectBranetraItemDelegateProvider;

          private SharedCamerasFragmentComponentImpl(
              SharedCamerasFragmentComponentBuilder builder) {
            initialize(builder);
          }

          /**
           * New per reducer.
           */
          private BranetraOwnedCameraLoadingTransformer getBranetraOwnedCameraLoadingTransformer() {
            return new BranetraOwnedCameraLoadingTransformer(
                ResidenceComponentImpl.this.backendBranetraSharedCamerasManagerProvider.get());
          }

          /**
           * New per reducer.
           */
          private BranetraGuestCameraLoadingTransformer getBranetraGuestCameraLoadingTransformer() {
            return new BranetraGuestCameraLoadingTransformer(
                ResidenceComponentImpl.this.backendBranetraSharedCamerasManagerProvider.get());
          }

          /**
           * New per reducer.
           */
          private ArloOwnedCameraLoadingTransformer getArloOwnedCameraLoadingTransformer() {
            return new ArloOwnedCameraLoadingTransformer(
                ResidenceComponentImpl.this.backendArloSharedCamerasManagerProvider.get());
          }

          /**
           * New per reducer.
           */
          private ArloGuestCameraLoadingTransformer getArloGuestCameraLoadingTransformer() {
            return new ArloGuestCameraLoadingTransformer(
                ResidenceComponentImpl.this.backendArloSharedCamerasManagerProvider.get());
          }

          /**
           * New per reducer, over the general shared-camera manager.
           */
          private SharedCameraUpdateTransformer getSharedCameraUpdateTransformer() {
            return new SharedCameraUpdateTransformer(
                ResidenceComponentImpl.this.backendSharedCamerasManagerProvider.get());
          }

          /**
           * The reducer combines the residence stream, five new transformers, the app-wide push
           * subject and an analytics wrapper. The shared cameras screen thus sees the same push
           * events as the managers.
           */
          private ReducerWithSideEffects<
                  SharedCamerasFragment.Interaction,
                  SharedCamerasFragment.UiModel,
                  SharedCamerasFragment.SideEffect>
              getReducerWithSideEffectsOfInteractionAndUiModelAndSideEffect() {
            return Preconditions.checkNotNull(
                fragmentModule.reducer(
                    ResidenceComponentImpl.this.provideUserResidenceObservableProvider.get(),
                    getBranetraOwnedCameraLoadingTransformer(),
                    getBranetraGuestCameraLoadingTransformer(),
                    getArloOwnedCameraLoadingTransformer(),
                    getArloGuestCameraLoadingTransformer(),
                    getSharedCameraUpdateTransformer(),
                    providePushSubjectProvider.get(),
                    DaggerAppComponent.this.getMixpanelAnalyticsManager()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * Four memoized delegates plus a new skeleton delegate, and the fragment.
           */
          private DelegateListAdapter getDelegateListAdapter() {
            return Preconditions.checkNotNull(
                fragmentModule.adapter(
                    sharedCameraBranetraItemDelegateProvider.get(),
                    sharedCameraArloItemDelegateProvider.get(),
                    new SharedCameraSkeletonItemDelegate(),
                    sharedCameraAddCamerasItemDelegateProvider.get(),
                    sharedCameraReconnectBranetraItemDelegateProvider.get(),
                    seedInstance),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          private void initialize(final SharedCamerasFragmentComponentBuilder builder) {
            this.fragmentModule = builder.fragmentModule;
            // The Branetra item delegate is keyed to the current residence id and base URL; memoized
            // here, it keeps the residence id it was created with for as long as this component
            // lives.
            this.sharedCameraBranetraItemDelegateProvider =
                DoubleCheck.provider(
                    SharedCameraBranetraItemDelegate_Factory.create(
                        (Provider) streetyBaseUrlProviderSharedPrefsImlProvider,
                        ResidenceComponentImpl.this.provideUserResidenceIdProvider));
            // Memoized and built without dependencies.
            this.sharedCameraArloItemDelegateProvider =
                DoubleCheck.provider(SharedCameraArloItemDelegate_Factory.create());
            // Memoized, driven by the residence stream.
            this.sharedCameraAddCamerasItemDelegateProvider =
                DoubleCheck.provider(
                    SharedCameraAddCamerasItemDelegate_Factory.create(
                        ResidenceComponentImpl.this.provideUserResidenceObservableProvider));
            // Memoized, driven by the residence stream.
            this.sharedCameraReconnectBranetraItemDelegateProvider =
                DoubleCheck.provider(
                    SharedCameraReconnectBranetraItemDelegate_Factory.create(
                        ResidenceComponentImpl.this.provideUserResidenceObservableProvider));
            this.seedInstance = builder.seedInstance;
          }

          @Override
          public void inject(SharedCamerasFragment fragment) {
            injectSharedCamerasFragment(fragment);
          }

          /**
           * Reducer, adapter and residence stream.
           */
          private SharedCamerasFragment injectSharedCamerasFragment(
              SharedCamerasFragment instance) {
            SharedCamerasFragment_MembersInjector.injectReducer(
                instance, getReducerWithSideEffectsOfInteractionAndUiModelAndSideEffect());
            SharedCamerasFragment_MembersInjector.injectAdapter(
                instance, getDelegateListAdapter());
            SharedCamerasFragment_MembersInjector.injectCurrentResidenceObservable(
                instance, ResidenceComponentImpl.this.provideUserResidenceObservableProvider.get());
            return instance;
          }
        }

        /**
         * InstanceModule is optional and the fragment is required.
         */
        private final class NeighborhoodListFragmentComponentBuilder
            extends NeighborhoodListFragmentComponent.Builder {
          private NeighborhoodListModule.InstanceModule instanceModule;

          private NeighborhoodListFragment seedInstance;

          @Override
          public NeighborhoodListFragmentComponent build() {
            if (instanceModule == null) {
              instanceModule = new NeighborhoodListModule.InstanceModule();
            }
            if (seedInstance == null) {
              throw new IllegalStateException(
                  NeighborhoodListFragment.class.getCanonicalName() + " must be set");
            }
            return new NeighborhoodListFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(NeighborhoodListFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
          }
        }

        /**
         * Per-NeighborhoodListFragment component. The adapter and the click stream read the same
         * memoized neighbor delegate.
         */
        private final class NeighborhoodListFragmentComponentImpl
            implements NeighborhoodListFragmentComponent {
          private NeighborhoodListModule.InstanceModule instanceModule;

          private Provider<NeighborDelegate> neighborDelegateProvider;

          private Provider<NeighborHeaderDelegate> neighborHeaderDelegateProvider;

          private Provider<NeighborhoodItemDataLoader> neighborhoodItemDataLoaderProvider;

          private Provider<Observable<List<UserListItem>>> listItemsProvider;

          private NeighborhoodListFragmentComponentImpl(
              NeighborhoodListFragmentComponentBuilder builder) {
            initialize(builder);
          }

          /**
           * A two-element set of the memoized delegates.
           */
          private Set<DelegateListAdapter.ViewHolderDelegate<?, ?>> getSetOfViewHolderDelegateOfAnd() {
            return SetBuilder.<DelegateListAdapter.ViewHolderDelegate<?, ?>>newSetBuilder(2)
                .add(neighborDelegateProvider.get())
                .add(neighborHeaderDelegateProvider.get())
                .build();
          }

          /**
           * The adapter comes from the module over the delegate set.
           */
          private DelegateListAdapter getDelegateListAdapter() {
            return Preconditions.checkNotNull(
                instanceModule.neighborhoodAdapter(getSetOfViewHolderDelegateOfAnd()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * Clicks come from the same neighbor delegate the adapter holds.
           */
          private Observable<NeighborListItem> getObservableOfNeighborListItem() {
            return Preconditions.checkNotNull(
                instanceModule.itemClickEvents(neighborDelegateProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * The delegates come first, then the module and loader. The list items factory captures
           * the loader.
           */
          private void initialize(final NeighborhoodListFragmentComponentBuilder builder) {
            this.neighborDelegateProvider =
                DoubleCheck.provider(NeighborDelegate_Factory.create());
            this.neighborHeaderDelegateProvider =
                DoubleCheck.provider(NeighborHeaderDelegate_Factory.create());
            this.instanceModule = builder.instanceModule;
            this.neighborhoodItemDataLoaderProvider =
                DoubleCheck.provider(
                    NeighborhoodItemDataLoader_Factory.create(
                        ResidenceComponentImpl.this.provideUserResidenceObservableProvider,
                        (Provider) ResidenceComponentImpl.this.backendNeighborhoodManagerProvider));
            // Unscoped. The fragment receives the Provider.
            this.listItemsProvider =
                NeighborhoodListModule_InstanceModule_ListItemsFactory.create(
                    builder.instanceModule, neighborhoodItemDataLoaderProvider);
          }

          @Override
          public void inject(NeighborhoodListFragment fragment) {
            injectNeighborhoodListFragment(fragment);
          }

          /**
           * Adapter, click stream and list items provider.
           */
          private NeighborhoodListFragment injectNeighborhoodListFragment(
              NeighborhoodListFragment instance) {
            NeighborhoodListFragment_MembersInjector.injectAdapter(
                instance, getDelegateListAdapter());
            NeighborhoodListFragment_MembersInjector.injectItemClicks(
                instance, getObservableOfNeighborListItem());
            NeighborhoodListFragment_MembersInjector.injectDataLoader(
                instance, listItemsProvider);
            return instance;
          }
        }

        /**
         * The module is optional and the fragment is required.
         */
        private final class NeighborhoodMapFragmentComponentBuilder
            extends NeighborhoodMapFragmentComponent.Builder {
          private NeighborhoodMapFragmentComponent.FragmentModule fragmentModule;

          private NeighborhoodMapFragment seedInstance;

          @Override
          public NeighborhoodMapFragmentComponent build() {
            if (fragmentModule == null) {
              fragmentModule = new NeighborhoodMapFragmentComponent.FragmentModule();
            }
            if (seedInstance == null) {
              throw new IllegalStateException(
                  NeighborhoodMapFragment.class.getCanonicalName() + " must be set");
            }
            return new NeighborhoodMapFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(NeighborhoodMapFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
          }
        }

        /**
         * Per-NeighborhoodMapFragment component.
         */
        private final class NeighborhoodMapFragmentComponentImpl
            implements NeighborhoodMapFragmentComponent {
          private NeighborhoodMapFragmentComponent.FragmentModule fragmentModule;

          private NeighborhoodMapFragment seedInstance;

          private NeighborhoodMapFragmentComponentImpl(
              NeighborhoodMapFragmentComponentBuilder builder) {
            initialize(builder);
          }

          /**
           * The adapter gets the fragment, the MainActivity and the user id.
           */
          private DelegateMapAdapter getDelegateMapAdapter() {
            return Preconditions.checkNotNull(
                fragmentModule.adapter(
                    seedInstance, MainActivityComponentImpl.this.seedInstance, provideUserIdProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * Copies the fragment and the module.
           */
          private void initialize(final NeighborhoodMapFragmentComponentBuilder builder) {
            this.seedInstance = builder.seedInstance;
            this.fragmentModule = builder.fragmentModule;
          }

          @Override
          public void inject(NeighborhoodMapFragment fragment) {
            injectNeighborhoodMapFragment(fragment);
          }

          /**
           * Most values are shared singletons. The handler comes from the module, and the
           * analytics wrapper is new.
           */
          private NeighborhoodMapFragment injectNeighborhoodMapFragment(
              NeighborhoodMapFragment instance) {
            NeighborhoodMapFragment_MembersInjector.injectResidenceObservable(
                instance, ResidenceComponentImpl.this.provideUserResidenceObservableProvider.get());
            NeighborhoodMapFragment_MembersInjector.injectIncidentManager(
                instance, ResidenceComponentImpl.this.backendIncidentManagerProvider.get());
            NeighborhoodMapFragment_MembersInjector.injectNeighborhoodManager(
                instance, ResidenceComponentImpl.this.backendNeighborhoodManagerProvider.get());
            NeighborhoodMapFragment_MembersInjector.injectMapAdapter(
                instance, getDelegateMapAdapter());
            NeighborhoodMapFragment_MembersInjector.injectStreetySharer(
                instance, ResidenceComponentImpl.this.streetySharerProvider.get());
            NeighborhoodMapFragment_MembersInjector.injectSharedPrefs(
                instance, prefsProvider.get());
            NeighborhoodMapFragment_MembersInjector.injectHandler(
                instance,
                Preconditions.checkNotNull(
                    fragmentModule.handler(),
                    "Cannot return null from a non-@Nullable @Provides method"));
            NeighborhoodMapFragment_MembersInjector.injectAnalyticsManager(
                instance, getMixpanelAnalyticsManager());
            return instance;
          }
        }

        /**
         * Builder with three optional modules, each defaulted when absent, and a required
         * fragment.
         */
        private final class ActivityFeedFragmentComponentBuilder
            extends ActivityFeedFragmentComponent.Builder {
          private ActivityFeedFragmentComponent.FragmentModule fragmentModule;

          private ActivityFeedDelegateModule.InstanceModule instanceModule;

          private ActivityFeedFragment seedInstance;

          /**
           * The data-loading module, kept separate from the delegate module.
           */
          private ActivityFeedDataLoadingModule.InstanceModule instanceModule2;

          @Override
          public ActivityFeedFragmentComponent build() {
            if (fragmentModule == null) {
              this.fragmentModule = new ActivityFeedFragmentComponent.FragmentModule();
            }
            if (instanceModule == null) {
              this.instanceModule = new ActivityFeedDelegateModule.InstanceModule();
            }
            if (instanceModule2 == null) {
              this.instanceModule2 = new ActivityFeedDataLoadingModule.InstanceModule();
            }
            if (seedInstance == null) {
              throw new IllegalStateException(ActivityFeedFragment.class.getCanonicalName() + " must be set");
            }
            return new ActivityFeedFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(ActivityFeedFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
          }
        }
      }

      /**
       * Requires the MainActivity before build().
       */
      private final class MainActivityComponentBuilder extends MainActivityComponent.Builder {
        private MainActivity seedInstance;

        @Override
        public MainActivityComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
          }
          return new MainActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(MainActivity instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * Requires the IntroductionActivity before build().
       */
      private final class IntroductionActivityComponentBuilder extends IntroductionActivityComponent.Builder {
        private IntroductionActivity seedInstance;

        @Override
        public IntroductionActivityComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(IntroductionActivity.class.getCanonicalName() + " must be set");
          }
          return new IntroductionActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(IntroductionActivity instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * Per-IntroductionActivity component hosting three fragment components.
       */
      private final class IntroductionActivityComponentImpl implements IntroductionActivityComponent {
        private IntroductionActivityComponentImpl(
            IntroductionActivityComponentBuilder introductionActivityComponentBuilder) {
          initialize(introductionActivityComponentBuilder);
        }

        /**
         * Three entries, one per introduction fragment.
         */
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf(
            ) {
          return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3).put(IntroductionFragment.class, (Provider) introductionFragmentComponentBuilderProvider).put(IntroductionStageConfirmFragment.class, (Provider) introductionStageConfirmFragmentComponentBuilderProvider).put(IntroductionInviteFragment.class, (Provider) introductionInviteFragmentComponentBuilderProvider).build();
        }

        /**
         * Rebuilt per activity injection.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment(
            ) {
          return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * Creates the three builder providers. The activity itself is not stored because no child
         * reads it.
         */
        private void initialize(
            final IntroductionActivityComponentBuilder introductionActivityComponentBuilder) {
          this.introductionFragmentComponentBuilderProvider = new Provider<IntroductionFragmentComponent.Builder>() {
            @Override
            public IntroductionFragmentComponent.Builder get() {
              return new IntroductionFragmentComponentBuilder();
            }
          };
          this.introductionStageConfirmFragmentComponentBuilderProvider = new Provider<IntroductionStageConfirmFragmentComponent.Builder>() {
            @Override
            public IntroductionStageConfirmFragmentComponent.Builder get() {
              return new IntroductionStageConfirmFragmentComponentBuilder();
            }
          };
          this.introductionInviteFragmentComponentBuilderProvider = new Provider<IntroductionInviteFragmentComponent.Builder>() {
            @Override
            public IntroductionInviteFragmentComponent.Builder get() {
              return new IntroductionInviteFragmentComponentBuilder();
            }
          };
        }

        @Override
        public void inject(IntroductionActivity activity) {
          injectIntroductionActivity(activity);
        }

        /**
         * Prefs and the fragment injector.
         */
        private IntroductionActivity injectIntroductionActivity(IntroductionActivity instance) {
          IntroductionActivity_MembersInjector.injectPrefs(instance, DaggerAppComponent.this.prefsProvider.get());
          IntroductionActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
          return instance;
        }

        /**
         * Declared after use, which is legal: Java fields are visible throughout their class.
         */
        private Provider<IntroductionFragmentComponent.Builder> introductionFragmentComponentBuilderProvider;

        private Provider<IntroductionStageConfirmFragmentComponent.Builder> introductionStageConfirmFragmentComponentBuilderProvider;

        private Provider<IntroductionInviteFragmentComponent.Builder> introductionInviteFragmentComponentBuilderProvider;

        /**
         * Requires the fragment before build().
         */
        private final class IntroductionFragmentComponentBuilder extends IntroductionFragmentComponent.Builder {
          private IntroductionFragment seedInstance;

          @Override
          public IntroductionFragmentComponent build() {
            if (seedInstance == null) {
              throw new IllegalStateException(IntroductionFragment.class.getCanonicalName() + " must be set");
            }
            return new IntroductionFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(IntroductionFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
          }
        }

        /**
         * Requires the fragment before build().
         */
        private final class IntroductionStageConfirmFragmentComponentBuilder extends IntroductionStageConfirmFragmentComponent.Builder {
          private IntroductionStageConfirmFragment seedInstance;

          @Override
          public IntroductionStageConfirmFragmentComponent build() {
            if (seedInstance == null) {
              throw new IllegalStateException(IntroductionStageConfirmFragment.class.getCanonicalName() + " must be set");
            }
            return new IntroductionStageConfirmFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(IntroductionStageConfirmFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
          }
        }

        /**
         * Requires the fragment before build().
         */
        private final class IntroductionInviteFragmentComponentBuilder extends IntroductionInviteFragmentComponent.Builder {
          private IntroductionInviteFragment seedInstance;

          @Override
          public IntroductionInviteFragmentComponent build() {
            if (seedInstance == null) {
              throw new IllegalStateException(IntroductionInviteFragment.class.getCanonicalName() + " must be set");
            }
            return new IntroductionInviteFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(IntroductionInviteFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
          }
        }

        /**
         * Stateless. It reads residence and app singletons.
         */
        private final class IntroductionFragmentComponentImpl implements IntroductionFragmentComponent {
          private IntroductionFragmentComponentImpl(
              IntroductionFragmentComponentBuilder introductionFragmentComponentBuilder) {
          }

          @Override
          public void inject(IntroductionFragment fragment) {
            injectIntroductionFragment(fragment);
          }

          /**
           * Prefs, introduction and neighborhood managers, the residence stream and a new
           * analytics wrapper.
           */
          private IntroductionFragment injectIntroductionFragment(IntroductionFragment instance) {
            IntroductionFragment_MembersInjector.injectPrefs(instance, DaggerAppComponent.this.prefsProvider.get());
            IntroductionFragment_MembersInjector.injectIntroductionManager(instance, ResidenceComponentImpl.this.backendIntroductionManagerProvider.get());
            IntroductionFragment_MembersInjector.injectNeighborhoodManager(instance, ResidenceComponentImpl.this.backendNeighborhoodManagerProvider.get());
            IntroductionFragment_MembersInjector.injectResidence(instance, ResidenceComponentImpl.this.provideUserResidenceObservableProvider.get());
            IntroductionFragment_MembersInjector.injectAnalyticsManager(instance, DaggerAppComponent.this.getMixpanelAnalyticsManager());
            return instance;
          }
        }

        /**
         * Stateless. It injects only the sharer.
         */
        private final class IntroductionInviteFragmentComponentImpl implements IntroductionInviteFragmentComponent {
          private IntroductionInviteFragmentComponentImpl(
              IntroductionInviteFragmentComponentBuilder introductionInviteFragmentComponentBuilder) {
          }

          @Override
          public void inject(IntroductionInviteFragment fragment) {
            injectIntroductionInviteFragment(fragment);
          }

          private IntroductionInviteFragment injectIntroductionInviteFragment(
              IntroductionInviteFragment instance) {
            IntroductionInviteFragment_MembersInjector.injectStreetySharer(instance, ResidenceComponentImpl.this.streetySharerProvider.get());
            return instance;
          }
        }

        /**
         * Stateless. It exists so the fragment has an injector entry.
         */
        private final class IntroductionStageConfirmFragmentComponentImpl implements IntroductionStageConfirmFragmentComponent {
          private IntroductionStageConfirmFragmentComponentImpl(
              IntroductionStageConfirmFragmentComponentBuilder introductionStageConfirmFragmentComponentBuilder) {
          }

          @Override
          public void inject(IntroductionStageConfirmFragment fragment) {
            // This class has no members to inject.
          }
        }
      }

      /**
       * Requires the EditLocationActivity before build().
       */
      private final class EditLocationActivityComponentBuilder extends EditLocationActivityComponent.Builder {
        private EditLocationActivity seedInstance;

        @Override
        public EditLocationActivityComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(EditLocationActivity.class.getCanonicalName() + " must be set");
          }
          return new EditLocationActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(EditLocationActivity instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * Per-EditLocationActivity component. It reuses PinPlacementFragment with this activity as
       * listener.
       */
      private final class EditLocationActivityComponentImpl implements EditLocationActivityComponent {
        /**
         * The activity. It is both the pin fragment's listener and the source for its permissions
         * helper.
         */
        private EditLocationActivity seedInstance;

        private EditLocationActivityComponentImpl(
            EditLocationActivityComponentBuilder editLocationActivityComponentBuilder) {
          initialize(editLocationActivityComponentBuilder);
        }

        /**
         * A single entry: PinPlacementFragment only.
         */
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf(
            ) {
          return Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>singletonMap(PinPlacementFragment.class, (Provider) pinPlacementFragmentComponentBuilderProvider);
        }

        /**
         * Rebuilt per activity injection.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment(
            ) {
          return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * New transformer over the residence stream and residence manager.
         */
        private LocationEditTransformer getLocationEditTransformer() {
          return new LocationEditTransformer(ResidenceComponentImpl.this.provideUserResidenceObservableProvider.get(), ResidenceComponentImpl.this.backendResidenceManagerProvider.get());
        }

        /**
         * New reducer per activity injection.
         */
        private EditLocationReducer getEditLocationReducer() {
          return new EditLocationReducer(getLocationEditTransformer());
        }

        /**
         * Creates the pin placement builder provider and stores the activity.
         */
        private void initialize(
            final EditLocationActivityComponentBuilder editLocationActivityComponentBuilder) {
          this.pinPlacementFragmentComponentBuilderProvider = new Provider<PinPlacementFragmentComponent.Builder>() {
            @Override
            public PinPlacementFragmentComponent.Builder get() {
              return new PinPlacementFragmentComponentBuilder();
            }
          };
          this.seedInstance = editLocationActivityComponentBuilder.seedInstance;
        }

        @Override
        public void inject(EditLocationActivity activity) {
          injectEditLocationActivity(activity);
        }

        /**
         * Fragment injector and reducer.
         */
        private EditLocationActivity injectEditLocationActivity(EditLocationActivity instance) {
          EditLocationActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
          EditLocationActivity_MembersInjector.injectReducer(instance, getEditLocationReducer());
          return instance;
        }

        /**
         * Declared after its use, which Java allows for fields.
         */
        private Provider<PinPlacementFragmentComponent.Builder> pinPlacementFragmentComponentBuilderProvider;

        /**
         * The module is optional and the fragment is required.
         */
        private final class PinPlacementFragmentComponentBuilder extends PinPlacementFragmentComponent.Builder {
          private PinPlacementFragment seedInstance;

          private PinPlacementFragmentComponent.FragmentModule fragmentModule;

          @Override
          public PinPlacementFragmentComponent build() {
            if (fragmentModule == null) {
              this.fragmentModule = new PinPlacementFragmentComponent.FragmentModule();
            }
            if (seedInstance == null) {
              throw new IllegalStateException(PinPlacementFragment.class.getCanonicalName() + " must be set");
            }
            return new PinPlacementFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(PinPlacementFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
          }
        }

        /**
         * Pin placement under EditLocationActivity.
         */
        private final class PinPlacementFragmentComponentImpl implements PinPlacementFragmentComponent {
          private PinPlacementFragmentComponent.FragmentModule fragmentModule;

          private PinPlacementFragmentComponentImpl(
              PinPlacementFragmentComponentBuilder pinPlacementFragmentComponentBuilder) {
            initialize(pinPlacementFragmentComponentBuilder);
          }

          /**
           * Built from the EditLocationActivity.
           */
          private RxPermissions getRxPermissions() {
            return Preconditions.checkNotNull(fragmentModule.rxPermissions(EditLocationActivityComponentImpl.this.seedInstance), "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * Built from the app object.
           */
          private FusedLocationProviderClient getFusedLocationProviderClient() {
            return Preconditions.checkNotNull(fragmentModule.locationProvider(Preconditions.checkNotNull(appModule.provideApp(), "Cannot return null from a non-@Nullable @Provides method")), "Cannot return null from a non-@Nullable @Provides method");
          }

          /**
           * Copies the module.
           */
          private void initialize(
              final PinPlacementFragmentComponentBuilder pinPlacementFragmentComponentBuilder) {
            this.fragmentModule = pinPlacementFragmentComponentBuilder.fragmentModule;
          }

          @Override
          public void inject(PinPlacementFragment fragment) {
            injectPinPlacementFragment(fragment);
          }

          /**
           * The listener is the EditLocationActivity. The handler and location request come fresh
           * from the module.
           */
          private PinPlacementFragment injectPinPlacementFragment(PinPlacementFragment instance) {
            PinPlacementFragment_MembersInjector.injectListener(instance, EditLocationActivityComponentImpl.this.seedInstance);
            PinPlacementFragment_MembersInjector.injectRxPermissions(instance, getRxPermissions());
            PinPlacementFragment_MembersInjector.injectHandler(instance, Preconditions.checkNotNull(fragmentModule.handler(), "Cannot return null from a non-@Nullable @Provides method"));
            PinPlacementFragment_MembersInjector.injectFusedLocationClient(instance, getFusedLocationProviderClient());
            PinPlacementFragment_MembersInjector.injectLocationRequest(instance, Preconditions.checkNotNull(fragmentModule.locationRequest(), "Cannot return null from a non-@Nullable @Provides method"));
            return instance;
          }
        }
      }

      /**
       * Requires the ImageViewActivity before build().
       */
      private final class ImageViewActivityComponentBuilder extends ImageViewActivityComponent.Builder {
        private ImageViewActivity seedInstance;

        @Override
        public ImageViewActivityComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(ImageViewActivity.class.getCanonicalName() + " must be set");
          }
          return new ImageViewActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(ImageViewActivity instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * Stateless. It provides the injector entry for ImageViewActivity.
       */
      private final class ImageViewActivityComponentImpl implements ImageViewActivityComponent {
        private ImageViewActivityComponentImpl(
            ImageViewActivityComponentBuilder imageViewActivityComponentBuilder) {
        }

        @Override
        public void inject(ImageViewActivity activity) {
          // This class has no members to inject.
        }
      }

      /**
       * Per-DvrActivity component.
       */
      private final class DvrActivityComponentImpl implements DvrActivityComponent {
        private DvrActivityComponentImpl(DvrActivityComponentBuilder dvrActivityComponentBuilder) {
          initialize(dvrActivityComponentBuilder);
        }

        /**
         * A single entry: CreateClipDialogFragment.
         */
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf(
            ) {
          return Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>singletonMap(CreateClipDialogFragment.class, (Provider) createClipDialogFragmentComponentBuilderProvider);
        }

        /**
         * Rebuilt per activity injection.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment(
            ) {
          return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * Creates the clip dialog builder provider.
         */
        private void initialize(final DvrActivityComponentBuilder dvrActivityComponentBuilder) {
          this.createClipDialogFragmentComponentBuilderProvider = new Provider<CreateClipDialogFragmentComponent.Builder>() {
            @Override
            public CreateClipDialogFragmentComponent.Builder get() {
              return new CreateClipDialogFragmentComponentBuilder();
            }
          };
        }

        @Override
        public void inject(DvrActivity activity) {
          injectDvrActivity(activity);
        }

        /**
         * The memoized playback coordinator, the fragment injector and a new DVR analytics
         * handler.
         */
        private DvrActivity injectDvrActivity(DvrActivity instance) {
          DvrActivity_MembersInjector.injectPlaybackComponentCoordinator(instance, ResidenceComponentImpl.this.providePlaybackComponentCoordinatorProvider.get());
          DvrActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
          DvrActivity_MembersInjector.injectDvrAnalyticsHandler(instance, DaggerAppComponent.this.getDvrAnalyticsHandler());
          return instance;
        }

        /**
         * Declared after its use, which Java allows for fields.
         */
        private Provider<CreateClipDialogFragmentComponent.Builder> createClipDialogFragmentComponentBuilderProvider;

        /**
         * Stateless component for the clip dialog.
         */
        private final class CreateClipDialogFragmentComponentImpl
            implements CreateClipDialogFragmentComponent {
          private CreateClipDialogFragmentComponentImpl(
              CreateClipDialogFragmentComponentBuilder builder) {}

          @Override
          public void inject(CreateClipDialogFragment fragment) {}
        }

        /**
         * Requires the fragment before build().
         */
        private final class CreateClipDialogFragmentComponentBuilder
            extends CreateClipDialogFragmentComponent.Builder {
          private CreateClipDialogFragment seedInstance;

          @Override
          public CreateClipDialogFragmentComponent build() {
            if (seedInstance == null) {
              throw new IllegalStateException(
                  CreateClipDialogFragment.class.getCanonicalName() + " must be set");
            }
            return new CreateClipDialogFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(CreateClipDialogFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
          }
        }
      }

      /**
       * Requires the DvrActivity before build().
       */
      private final class DvrActivityComponentBuilder extends DvrActivityComponent.Builder {
        private DvrActivity seedInstance;

        @Override
        public DvrActivityComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(DvrActivity.class.getCanonicalName() + " must be set");
          }
          return new DvrActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(DvrActivity activity) {
          this.seedInstance = Preconditions.checkNotNull(activity);
        }
      }

      /**
       * Per-CreateIncidentActivity component.
       */
      private final class CreateIncidentActivityComponentImpl
          implements CreateIncidentActivityComponent {
        private CreateIncidentActivityComponent.ActivityModule activityModule;

        private Provider<IncidentTypeDelegate> incidentTypeDelegateProvider;

        private CreateIncidentActivity seedInstance;

        /**
         * The activity as a Provider, for the incident type factory.
         */
        private Provider<CreateIncidentActivity> seedInstanceProvider;

        /**
         * Unscoped, consumed once by the memoized delegate.
         */
        private Provider<PublishRelay<IncidentType>> selectedIncidentTypeProvider;

        private CreateIncidentActivityComponentImpl(CreateIncidentActivityComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * The file copy transformer uses AppModule's warning and maximum file sizes.
         */
        private FileCopyTransformer getFileCopyTransformer() {
          return new FileCopyTransformer(
              Preconditions.checkNotNull(
                  DaggerAppComponent.this.appModule.provideApp(),
                  "Cannot return null from a non-@Nullable @Provides method"),
              DaggerAppComponent.this.appModule.provideFileWarnSize(),
              DaggerAppComponent.this.appModule.provideFileMaxSize());
        }

        /**
         * A new video compression scheduler.
         */
        private VideoCompressionJob.SchedulerImpl getSchedulerImpl() {
          return new VideoCompressionJob.SchedulerImpl(
              Preconditions.checkNotNull(
                  DaggerAppComponent.this.appModule.provideApp(),
                  "Cannot return null from a non-@Nullable @Provides method"),
              (JobScheduler) DaggerAppComponent.this.jobSchedulerProvider.get(),
              ResidenceComponentImpl.this.provideUserResidenceIdProvider.get());
        }

        /**
         * The reducer combines a file copy transformer, the residence's incident creation
         * scheduler, a video compression scheduler and the activity.
         */
        private ReducerWithSideEffects<
                CreateIncidentActivity.Interaction,
                CreateIncidentActivity.UiModel,
                CreateIncidentActivity.SideEffect>
            getReducerWithSideEffectsOfInteractionAndUiModelAndSideEffect() {
          return Preconditions.checkNotNull(
              activityModule.reducer(
                  getFileCopyTransformer(),
                  ResidenceComponentImpl.this.getSchedulerImpl(),
                  getSchedulerImpl(),
                  seedInstance),
              "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * The adapter combines the memoized type delegate and the activity.
         */
        private DelegateListAdapter getDelegateListAdapter() {
          return Preconditions.checkNotNull(
              activityModule.incidentTypeAdapter(incidentTypeDelegateProvider.get(), seedInstance),
              "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * The seed and module are stored first. The activity provider is created before the
         * factory that captures it, and the delegate after that.
         */
        private void initialize(final CreateIncidentActivityComponentBuilder builder) {
          this.seedInstance = builder.seedInstance;
          this.activityModule = builder.activityModule;
          this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
          this.selectedIncidentTypeProvider =
              CreateIncidentActivityComponent_ActivityModule_SelectedIncidentTypeFactory.create(
                  builder.activityModule, seedInstanceProvider);
          this.incidentTypeDelegateProvider =
              DoubleCheck.provider(
                  IncidentTypeDelegate_Factory.create(selectedIncidentTypeProvider));
        }

        @Override
        public void inject(CreateIncidentActivity activity) {
          injectCreateIncidentActivity(activity);
        }

        /**
         * Reducer, residence id and adapter.
         */
        private CreateIncidentActivity injectCreateIncidentActivity(CreateIncidentActivity activity) {
          CreateIncidentActivity_MembersInjector.injectReducer(
              activity, getReducerWithSideEffectsOfInteractionAndUiModelAndSideEffect());
          CreateIncidentActivity_MembersInjector.injectCurrentResidenceId(
              activity, ResidenceComponentImpl.this.provideUserResidenceIdProvider.get());
          CreateIncidentActivity_MembersInjector.injectIncidentTypeAdapter(
              activity, getDelegateListAdapter());
          return activity;
        }
      }

      /**
       * The ActivityModule is optional and the activity is required.
       */
      private final class CreateIncidentActivityComponentBuilder
          extends CreateIncidentActivityComponent.Builder {
        private CreateIncidentActivityComponent.ActivityModule activityModule;

        private CreateIncidentActivity seedInstance;

        @Override
        public CreateIncidentActivityComponent build() {
          if (activityModule == null) {
            this.activityModule = new CreateIncidentActivityComponent.ActivityModule();
          }
          if (seedInstance == null) {
            throw new IllegalStateException(
                CreateIncidentActivity.class.getCanonicalName() + " must be set");
          }
          return new CreateIncidentActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(CreateIncidentActivity activity) {
          this.seedInstance = Preconditions.checkNotNull(activity);
        }
      }

      /**
       * Per-ConfigureBranetraActivity component. It hosts SignInFragment and
       * BranetraSystemSelectFragment. Here the login transformer wraps an associator instead of an
       * authenticator.
       */
      private final class ConfigureBranetraAccountActivityComponentImpl
          implements ConfigureBranetraAccountActivityComponent {
        /**
         * The activity. It is the listener for both child fragments.
         */
        private ConfigureBranetraActivity seedInstance;

        private Provider<SignInFragmentComponent.Builder> signInFragmentComponentBuilderProvider;

        private Provider<BranetraSystemSelectFragmentComponent.Builder>
            branetraSystemSelectFragmentComponentBuilderProvider;

        private ConfigureBranetraAccountActivityComponentImpl(
            ConfigureBranetraAccountActivityComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * Two entries.
         */
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
            getMapOfClassOfAndProviderOfFactoryOf() {
          return MapBuilder
              .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
                  newMapBuilder(2)
              .put(SignInFragment.class, (Provider) signInFragmentComponentBuilderProvider)
              .put(BranetraSystemSelectFragment.class, branetraSystemSelectFragmentComponentBuilderProvider)
              .build();
        }

        /**
         * Rebuilt per activity injection.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
          return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
              getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * Creates the two builder providers and stores the activity.
         */
        private void initialize(final ConfigureBranetraAccountActivityComponentBuilder builder) {
          this.signInFragmentComponentBuilderProvider =
              new Provider<SignInFragmentComponent.Builder>() {
                @Override
                public SignInFragmentComponent.Builder get() {
                  return new SignInFragmentComponentBuilder();
                }
              };
          this.branetraSystemSelectFragmentComponentBuilderProvider =
              new Provider<BranetraSystemSelectFragmentComponent.Builder>() {
                @Override
                public BranetraSystemSelectFragmentComponent.Builder get() {
                  return new BranetraSystemSelectFragmentComponentBuilder();
                }
              };
          this.seedInstance = builder.seedInstance;
        }

        @Override
        public void inject(ConfigureBranetraActivity activity) {
          injectConfigureBranetraActivity(activity);
        }

        /**
         * User- and residence-scoped managers and streams, the residence id, the invalidation bus
         * and the app object as session manager.
         */
        private ConfigureBranetraActivity injectConfigureBranetraActivity(
            ConfigureBranetraActivity activity) {
          ConfigureBranetraActivity_MembersInjector.injectAccountManager(
              activity, (AccountManager) UserComponentImpl.this.backendAccountManagerProvider.get());
          ConfigureBranetraActivity_MembersInjector.injectResidenceManager(
              activity,
              (ResidenceManager) ResidenceComponentImpl.this.backendResidenceManagerProvider.get());
          ConfigureBranetraActivity_MembersInjector.injectUserResidenceObservable(
              activity, ResidenceComponentImpl.this.provideUserResidenceObservableProvider.get());
          ConfigureBranetraActivity_MembersInjector.injectFragmentInjector(
              activity, getDispatchingAndroidInjectorOfFragment());
          ConfigureBranetraActivity_MembersInjector.injectCurrentResidenceId(
              activity, ResidenceComponentImpl.this.provideUserResidenceIdProvider.get());
          ConfigureBranetraActivity_MembersInjector.injectUserInvalidator(
              activity, UserComponentImpl.this.provideUserInvalidationBusProvider.get());
          ConfigureBranetraActivity_MembersInjector.injectSessionManager(
              activity,
              Preconditions.checkNotNull(
                  DaggerAppComponent.this.appModule.provideApp(),
                  "Cannot return null from a non-@Nullable @Provides method"));
          return activity;
        }

        /**
         * Stateless component for system selection.
         */
        private final class BranetraSystemSelectFragmentComponentImpl
            implements BranetraSystemSelectFragmentComponent {
          private BranetraSystemSelectFragmentComponentImpl(
              BranetraSystemSelectFragmentComponentBuilder builder) {}

          /**
           * New transformer over the account manager and the user stream.
           */
          private BranetraSystemLoadTransformer getBranetraSystemLoadTransformer() {
            return new BranetraSystemLoadTransformer(
                (AccountManager) UserComponentImpl.this.backendAccountManagerProvider.get(),
                UserComponentImpl.this.provideUserObservableProvider.get());
          }

          /**
           * New reducer per fragment injection.
           */
          private BranetraSystemSelectReducer getBranetraSystemSelectReducer() {
            return new BranetraSystemSelectReducer(getBranetraSystemLoadTransformer());
          }

          @Override
          public void inject(BranetraSystemSelectFragment fragment) {
            injectBranetraSystemSelectFragment(fragment);
          }

          /**
           * The listener is the ConfigureBranetraActivity.
           */
          private BranetraSystemSelectFragment injectBranetraSystemSelectFragment(
              BranetraSystemSelectFragment fragment) {
            BranetraSystemSelectFragment_MembersInjector.injectReducer(
                fragment, getBranetraSystemSelectReducer());
            BranetraSystemSelectFragment_MembersInjector.injectAccountManager(
                fragment, (AccountManager) UserComponentImpl.this.backendAccountManagerProvider.get());
            BranetraSystemSelectFragment_MembersInjector.injectSystemSelectListener(
                fragment, ConfigureBranetraAccountActivityComponentImpl.this.seedInstance);
            return fragment;
          }
        }

        /**
         * Requires the fragment before build().
         */
        private final class BranetraSystemSelectFragmentComponentBuilder
            extends BranetraSystemSelectFragmentComponent.Builder {
          private BranetraSystemSelectFragment seedInstance;

          @Override
          public BranetraSystemSelectFragmentComponent build() {
            if (seedInstance == null) {
              throw new IllegalStateException(
                  BranetraSystemSelectFragment.class.getCanonicalName() + " must be set");
            }
            return new BranetraSystemSelectFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(BranetraSystemSelectFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
          }
        }

        /**
         * SignInFragment under ConfigureBranetraActivity. Unlike the RootActivity versions, its
         * login transformer associates accounts through StreetyBranetraAssociator.
         */
        private final class SignInFragmentComponentImpl implements SignInFragmentComponent {
          private Provider<CredentialPickerDialogComponent.Builder>
              credentialPickerDialogComponentBuilderProvider;

          private SignInFragment seedInstance;

          private SignInFragmentComponentImpl(SignInFragmentComponentBuilder builder) {
            initialize(builder);
          }

          /**
           * Three entries: the parent's two builders plus the credential picker.
           */
          private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              getMapOfClassOfAndProviderOfFactoryOf() {
            return MapBuilder
                .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
                    newMapBuilder(3)
                .put(
                    SignInFragment.class,
                    (Provider) ConfigureBranetraAccountActivityComponentImpl.this.signInFragmentComponentBuilderProvider)
                .put(
                    BranetraSystemSelectFragment.class,
                    ConfigureBranetraAccountActivityComponentImpl.this
                        .branetraSystemSelectFragmentComponentBuilderProvider)
                .put(CredentialPickerDialog.class, credentialPickerDialogComponentBuilderProvider)
                .build();
          }

          /**
           * Rebuilt per fragment injection.
           */
          private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf());
          }

          /**
           * New per associator, over the account manager.
           */
          private AssociateWithBranetraTransformer getAssociateWithBranetraTransformer() {
            return new AssociateWithBranetraTransformer(
                (AccountManager) UserComponentImpl.this.backendAccountManagerProvider.get());
          }

          /**
           * The associator combines the account manager, a new association transformer and the
           * user-scoped Auth.
           */
          private StreetyBranetraAssociator getStreetyBranetraAssociator() {
            return new StreetyBranetraAssociator(
                (AccountManager) UserComponentImpl.this.backendAccountManagerProvider.get(),
                getAssociateWithBranetraTransformer(),
                UserComponentImpl.this.provideAuthProvider.get());
          }

          /**
           * New per fragment.
           */
          private StreetyLoginStatusTransformer getStreetyLoginStatusTransformer() {
            return new StreetyLoginStatusTransformer(getStreetyBranetraAssociator());
          }

          /**
           * Creates the credential picker builder provider and stores the fragment.
           */
          private void initialize(final SignInFragmentComponentBuilder builder) {
            this.credentialPickerDialogComponentBuilderProvider =
                new Provider<CredentialPickerDialogComponent.Builder>() {
                  @Override
                  public CredentialPickerDialogComponent.Builder get() {
                    return new CredentialPickerDialogComponentBuilder();
                  }
                };
            this.seedInstance = builder.seedInstance;
          }

          @Override
          public void inject(SignInFragment fragment) {
            injectSignInFragment(fragment);
          }

          /**
           * The listener is the ConfigureBranetraActivity.
           */
          private SignInFragment injectSignInFragment(SignInFragment fragment) {
            SignInFragment_MembersInjector.injectAccountManager(
                fragment, (AccountManager) UserComponentImpl.this.backendAccountManagerProvider.get());
            SignInFragment_MembersInjector.injectListener(
                fragment, ConfigureBranetraAccountActivityComponentImpl.this.seedInstance);
            SignInFragment_MembersInjector.injectFragmentInjector(
                fragment, getDispatchingAndroidInjectorOfFragment());
            SignInFragment_MembersInjector.injectLoginTransformer(
                fragment, getStreetyLoginStatusTransformer());
            return fragment;
          }

          /**
           * Stateless. The listener comes from the enclosing fragment.
           */
          private final class CredentialPickerDialogComponentImpl
              implements CredentialPickerDialogComponent {
            private CredentialPickerDialogComponentImpl(
                CredentialPickerDialogComponentBuilder builder) {}

            @Override
            public void inject(CredentialPickerDialog dialog) {
              injectCredentialPickerDialog(dialog);
            }

            /**
             * Reports to the SignInFragment.
             */
            private CredentialPickerDialog injectCredentialPickerDialog(
                CredentialPickerDialog dialog) {
              CredentialPickerDialog_MembersInjector.injectListener(
                  dialog, SignInFragmentComponentImpl.this.seedInstance);
              return dialog;
            }
          }

          /**
           * Requires the dialog before build().
           */
          private final class CredentialPickerDialogComponentBuilder
              extends CredentialPickerDialogComponent.Builder {
            private CredentialPickerDialog seedInstance;

            @Override
            public CredentialPickerDialogComponent build() {
              if (seedInstance == null) {
                throw new IllegalStateException(
                    CredentialPickerDialog.class.getCanonicalName() + " must be set");
              }
              return new CredentialPickerDialogComponentImpl(this);
            }

            @Override
            public void seedInstance(CredentialPickerDialog dialog) {
              this.seedInstance = Preconditions.checkNotNull(dialog);
            }
          }
        }

        /**
         * Requires the fragment before build().
         */
        private final class SignInFragmentComponentBuilder extends SignInFragmentComponent.Builder {
          private SignInFragment seedInstance;

          @Override
          public SignInFragmentComponent build() {
            if (seedInstance == null) {
              throw new IllegalStateException(
                  SignInFragment.class.getCanonicalName() + " must be set");
            }
            return new SignInFragmentComponentImpl(this);
          }

          @Override
          public void seedInstance(SignInFragment fragment) {
            this.seedInstance = Preconditions.checkNotNull(fragment);
          }
        }
      }

      /**
       * Requires the activity before build().
       */
      private final class ConfigureBranetraAccountActivityComponentBuilder
          extends ConfigureBranetraAccountActivityComponent.Builder {
        private ConfigureBranetraActivity seedInstance;

        @Override
        public ConfigureBranetraAccountActivityComponent build() {
          if (seedInstance == null) {
            throw new IllegalStateException(
                ConfigureBranetraActivity.class.getCanonicalName() + " must be set");
          }
          return new ConfigureBranetraAccountActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(ConfigureBranetraActivity activity) {
          this.seedInstance = Preconditions.checkNotNull(activity);
        }
      }

      /**
       * Per-ClipViewActivity component with one memoized reducer.
       */
      private final class ClipViewActivityComponentImpl implements ClipViewActivityComponent {
        private Provider<Reducer<ClipViewActivity.Interaction, ClipViewActivity.UiModel>>
            reducerProvider;

        private Provider<ClipViewActivity> seedInstanceProvider;

        private ClipViewActivityComponentImpl(ClipViewActivityComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * The activity provider must precede the reducer factory that captures it.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ClipViewActivityComponentBuilder builder) {
          this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
          // The reducer uses the residence-scoped download transformers and the activity.
          this.reducerProvider =
              DoubleCheck.provider(
                  ClipViewActivityComponent_ActivityModule_ReducerFactory.create(
                      builder.activityModule,
                      provideClipDownloadTransformerProvider,
                      provideMediaDownloadTransformerProvider,
                      seedInstanceProvider));
        }

        @Override
        public void inject(ClipViewActivity activity) {
          injectClipViewActivity(activity);
        }

        /**
         * Only the reducer is injected.
         */
        private ClipViewActivity injectClipViewActivity(ClipViewActivity instance) {
          ClipViewActivity_MembersInjector.injectReducer(instance, reducerProvider.get());
          return instance;
        }
      }

      /**
       * The ActivityModule is optional and the activity is required.
       */
      private final class CameraApprovalActivityComponentBuilder
          extends CameraApprovalActivityComponent.Builder {
        private CameraApprovalActivityComponent.ActivityModule activityModule;

        private CameraApprovalActivity seedInstance;

        @Override
        public CameraApprovalActivityComponent build() {
          if (activityModule == null) {
            this.activityModule = new CameraApprovalActivityComponent.ActivityModule();
          }
          if (seedInstance == null) {
            throw new IllegalStateException(
                CameraApprovalActivity.class.getCanonicalName() + " must be set");
          }
          return new CameraApprovalActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(CameraApprovalActivity instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * The ActivityModule is optional and the activity is required.
       */
      private final class CameraDetailActivityComponentBuilder
          extends CameraDetailActivityComponent.Builder {
        private CameraDetailActivityComponent.ActivityModule activityModule;

        private CameraDetailActivity seedInstance;

        @Override
        public CameraDetailActivityComponent build() {
          if (activityModule == null) {
            this.activityModule = new CameraDetailActivityComponent.ActivityModule();
          }
          if (seedInstance == null) {
            throw new IllegalStateException(
                CameraDetailActivity.class.getCanonicalName() + " must be set");
          }
          return new CameraDetailActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(CameraDetailActivity instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * The ActivityModule is optional and the activity is required.
       */
      private final class ClipViewActivityComponentBuilder
          extends ClipViewActivityComponent.Builder {
        private ClipViewActivityComponent.ActivityModule activityModule;

        private ClipViewActivity seedInstance;

        @Override
        public ClipViewActivityComponent build() {
          if (activityModule == null) {
            this.activityModule = new ClipViewActivityComponent.ActivityModule();
          }
          if (seedInstance == null) {
            throw new IllegalStateException(
                ClipViewActivity.class.getCanonicalName() + " must be set");
          }
          return new ClipViewActivityComponentImpl(this);
        }

        @Override
        public void seedInstance(ClipViewActivity instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }
      }

      /**
       * Per-CameraDetailActivity component. The memoized reducer and playback item share the
       * activity, coordinator, residence id and DVR status providers.
       */
      private final class CameraDetailActivityComponentImpl
          implements CameraDetailActivityComponent {
        private CameraDetailActivity seedInstance;

        private CameraDetailActivityComponent.ActivityModule activityModule;

        private Provider<CameraDetailActivity> seedInstanceProvider;

        private Provider<CameraClipLoadingTransformer> cameraClipLoadingTransformerProvider;

        private Provider<ArloClipLoadingTransformer> arloClipLoadingTransformerProvider;

        private Provider<VideoShareArloClipTransformer> videoShareArloClipTransformerProvider;

        private Provider<VideoShareClipLoadingTransformer>
            videoShareClipLoadingTransformerProvider;

        private Provider<Reducer<CameraDetailActivity.Interaction, CameraDetailActivity.UiModel>>
            reducerProvider;

        /**
         * Memoized playback item.
         */
        private Provider<CameraDetailActivity.PlaybackNeighbor> playbackItemProvider;

        private CameraDetailActivityComponentImpl(CameraDetailActivityComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * New URL builder from the base-URL provider and the residence id.
         */
        private ClipThumbnailUrlBuilder getClipThumbnailUrlBuilder() {
          return new ClipThumbnailUrlBuilder(DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider.get(), provideUserResidenceIdProvider.get());
        }

        /**
         * New URL builder from the same two inputs.
         */
        private VideoShareThumbnailUrlBuilder getVideoShareThumbnailUrlBuilder() {
          return new VideoShareThumbnailUrlBuilder(DaggerAppComponent.this.streetyBaseUrlProviderSharedPrefsImlProvider.get(), provideUserResidenceIdProvider.get());
        }

        /**
         * The adapter combines two new URL builders, a header delegate and the activity.
         */
        private DelegateListAdapter getDelegateListAdapter() {
          return Preconditions.checkNotNull(
              activityModule.adapter(
                  getClipThumbnailUrlBuilder(),
                  new CameraHeaderDelegate(),
                  getVideoShareThumbnailUrlBuilder(),
                  seedInstance),
              "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * The seed, module and activity provider come first, then the four transformer providers
         * that the reducer factory captures.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final CameraDetailActivityComponentBuilder builder) {
          this.seedInstance = builder.seedInstance;
          this.activityModule = builder.activityModule;
          this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
          // Unscoped, consumed once by the memoized reducer.
          this.cameraClipLoadingTransformerProvider = CameraClipLoadingTransformer_Factory.create((Provider) backendBranetraSharedCamerasManagerProvider);
          this.arloClipLoadingTransformerProvider =
              ArloClipLoadingTransformer_Factory.create((Provider) backendArloSharedCamerasManagerProvider);
          this.videoShareArloClipTransformerProvider =
              VideoShareArloClipTransformer_Factory.create((Provider) backendArloSharedCamerasManagerProvider);
          this.videoShareClipLoadingTransformerProvider =
              VideoShareClipLoadingTransformer_Factory.create((Provider) backendIncidentManagerProvider);
          // The reducer combines the activity, four transformers, the coordinator, the residence
          // id and the DVR status.
          this.reducerProvider =
              DoubleCheck.provider(
                  CameraDetailActivityComponent_ActivityModule_ReducerFactory.create(
                      builder.activityModule,
                      seedInstanceProvider,
                      (Provider<ObservableTransformer<CameraClipLoadingTransformer.Request, CameraClipLoadingTransformer.Status>>) (Provider) cameraClipLoadingTransformerProvider,
                      (Provider<ObservableTransformer<ArloClipLoadingTransformer.Request, ArloClipLoadingTransformer.Status>>) (Provider) arloClipLoadingTransformerProvider,
                      (Provider<ObservableTransformer<VideoShareArloClipTransformer.Request, VideoShareArloClipTransformer.Status>>) (Provider) videoShareArloClipTransformerProvider,
                      (Provider<ObservableTransformer<VideoShareClipLoadingTransformer.Request, VideoShareClipLoadingTransformer.Status>>) (Provider) videoShareClipLoadingTransformerProvider,
                      providePlaybackComponentCoordinatorProvider,
                      provideUserResidenceIdProvider,
                      getDvrStatusProvider
                  ));

          // The playback item is built from the same activity, coordinator, residence id and DVR
          // status.
          this.playbackItemProvider =
              DoubleCheck.provider(
                  CameraDetailActivityComponent_ActivityModule_PlaybackItemFactory.create(
                      builder.activityModule,
                      seedInstanceProvider,
                      providePlaybackComponentCoordinatorProvider,
                      provideUserResidenceIdProvider,
                      getDvrStatusProvider)
                  );
        }

        @Override
        public void inject(CameraDetailActivity activity) {
          injectCameraDetailActivity(activity);
        }

        /**
         * Adapter, reducer and playback item.
         */
        private CameraDetailActivity injectCameraDetailActivity(CameraDetailActivity instance) {
          CameraDetailActivity_MembersInjector.injectRecAdapter(instance, getDelegateListAdapter());
          CameraDetailActivity_MembersInjector.injectReducer(instance, reducerProvider.get());
          CameraDetailActivity_MembersInjector.injectPlaybackNeighbor(instance, playbackItemProvider.get());
          return instance;
        }
      }

      /**
       * Per-CameraApprovalActivity component.
       */
      private final class CameraApprovalActivityComponentImpl
          implements CameraApprovalActivityComponent {
        private Provider<CameraApprovalActivity> seedInstanceProvider;

        private Provider<VideoApprovalPreviewDelegate> videoApprovalPreviewDelegateProvider;

        private CameraApprovalActivityComponent.ActivityModule activityModule;

        private Provider<VideoRequesterHeaderDelegate> videoRequesterHeaderDelegateProvider;

        private CameraApprovalActivity seedInstance;

        private CameraApprovalActivityComponentImpl(CameraApprovalActivityComponentBuilder builder) {
          initialize(builder);
        }

        /**
         * The adapter combines the memoized preview and header delegates with the activity.
         */
        private DelegateListAdapter getDelegateListAdapter() {
          return Preconditions.checkNotNull(
              activityModule.adapter(
                  videoApprovalPreviewDelegateProvider.get(),
                      videoRequesterHeaderDelegateProvider.get(),
                      seedInstance
              ),
              "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * New per reducer, over the incident manager.
         */
        private GrantVideoAccessTransformer getGrantVideoAccessTransformer() {
          return new GrantVideoAccessTransformer(backendIncidentManagerProvider.get());
        }

        /**
         * New per reducer, over the incident manager.
         */
        private RevokeVideoAccessTransformer getRevokeVideoAccessTransformer() {
          return new RevokeVideoAccessTransformer(backendIncidentManagerProvider.get());
        }

        /**
         * New per reducer, over the incident manager.
         */
        private CreateVideoResponseTransformer getCreateVideoResponseTransformer() {
          return new CreateVideoResponseTransformer(backendIncidentManagerProvider.get());
        }

        /**
         * The incident comes from the module using the activity. A null result throws
         * NullPointerException.
         */
        private Incident getIncident() {
          return Preconditions.checkNotNull(
              activityModule.incident(seedInstance),
              "Cannot return null from a non-@Nullable @Provides method");
        }

        /**
         * The reducer combines three new transformers, the residence id, both camera status
         * streams, the incident manager and the incident.
         */
        private CameraApprovalReducer getCameraApprovalReducer() {
          return new CameraApprovalReducer(
              getGrantVideoAccessTransformer(),
              getRevokeVideoAccessTransformer(),
              getCreateVideoResponseTransformer(),
              provideUserResidenceIdProvider.get(),
              provideCamerasStatusProvider.get(),
              provideArloStatusProvider.get(),
              backendIncidentManagerProvider.get(),
              getIncident()
          );
        }

        /**
         * The activity provider must precede the preview delegate factory that captures it.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final CameraApprovalActivityComponentBuilder builder) {
          this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
          // The preview delegate combines the coordinator, the DVR status and the activity, cast
          // to its base activity type.
          this.videoApprovalPreviewDelegateProvider =
              DoubleCheck.provider(
                  VideoApprovalPreviewDelegate_Factory.create(
                      providePlaybackComponentCoordinatorProvider,
                      getDvrStatusProvider,
                      (Provider<RxNaviAppCompatActivity>) (Provider) seedInstanceProvider));
          this.videoRequesterHeaderDelegateProvider =
              DoubleCheck.provider(VideoRequesterHeaderDelegate_Factory.create());
          this.seedInstance = builder.seedInstance;
          this.activityModule = builder.activityModule;
        }

        @Override
        public void inject(CameraApprovalActivity activity) {
          injectCameraApprovalActivity(activity);
        }

        /**
         * Adapter and reducer, both built for this injection.
         */
        private CameraApprovalActivity injectCameraApprovalActivity(CameraApprovalActivity instance) {
          CameraApprovalActivity_MembersInjector.injectRecAdapter(
              instance, getDelegateListAdapter());
          CameraApprovalActivity_MembersInjector.injectReducer(
              instance, getCameraApprovalReducer());
          return instance;
        }
      }
    }
  }

  /**
   * Builder for the signed-out component. An ApiModule is required, and there is no default.
   */
  private final class ApiComponentBuilder implements ApiComponent.Builder {
    private ApiModule apiModule;

    /**
     * A missing module throws IllegalStateException naming the module class.
     */
    @Override
    public ApiComponent build() {
      if (apiModule == null) {
        throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
      }
      return new ApiComponentImpl(this);
    }

    /**
     * Returns this builder so calls can be chained. A null module is rejected immediately.
     */
    @Override
    public ApiComponentBuilder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }

  /**
   * Builder for the top-level component. Both modules must be supplied, and none has a default.
   */
  public static final class Builder {
    private AppModule appModule;

    private OkHttpInterceptorsModule okHttpInterceptorsModule;

    private Builder() {}

    /**
     * Checks AppModule first, then OkHttpInterceptorsModule, and throws IllegalStateException
     * naming whichever is missing.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (okHttpInterceptorsModule == null) {
        throw new IllegalStateException(
            OkHttpInterceptorsModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null immediately and returns this builder for chaining.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Rejects null immediately and returns this builder for chaining.
     */
    public Builder okHttpInterceptorsModule(OkHttpInterceptorsModule okHttpInterceptorsModule) {
      this.okHttpInterceptorsModule = Preconditions.checkNotNull(okHttpInterceptorsModule);
      return this;
    }
  }
}
