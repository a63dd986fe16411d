/*
 * Builds the list adapter for the camera approval screen on request. Each call to get pulls a
 * preview delegate, a requester header delegate and the activity from their providers, then hands
 * all three to the module's adapter method. The result is null-checked before it is returned, so a
 * module method that returns null fails here rather than later in the screen.
 */
package com.branetra.streety.ui.videopreview;

import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.ui.videopreview.adapter.VideoApprovalPreviewDelegate;
import com.branetra.streety.ui.videopreview.adapter.VideoRequesterHeaderDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraApprovalActivityComponent_ActivityModule_AdapterFactory implements Factory<DelegateListAdapter> {
  private final CameraApprovalActivityComponent.ActivityModule module;

  private final Provider<VideoApprovalPreviewDelegate> previewDelegateProvider;

  private final Provider<VideoRequesterHeaderDelegate> headerDelegateProvider;

  private final Provider<CameraApprovalActivity> activityProvider;

  public CameraApprovalActivityComponent_ActivityModule_AdapterFactory(
      CameraApprovalActivityComponent.ActivityModule module,
      Provider<VideoApprovalPreviewDelegate> previewDelegateProvider,
      Provider<VideoRequesterHeaderDelegate> headerDelegateProvider,
      Provider<CameraApprovalActivity> activityProvider) {
    this.module = module;
    this.previewDelegateProvider = previewDelegateProvider;
    this.headerDelegateProvider = headerDelegateProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public DelegateListAdapter get() {
    // This factory keeps no instance of its own and asks every provider again on each call, so
    // whether delegates are shared across calls depends on how those providers are scoped.
    return Preconditions.checkNotNull(
        module.adapter(previewDelegateProvider.get(), headerDelegateProvider.get(), activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only wraps the four arguments. No argument is checked for null here.
   */
  public static Factory<DelegateListAdapter> create(CameraApprovalActivityComponent.ActivityModule module, Provider<VideoApprovalPreviewDelegate> previewDelegateProvider, Provider<VideoRequesterHeaderDelegate> headerDelegateProvider, Provider<CameraApprovalActivity> activityProvider) {
    return new CameraApprovalActivityComponent_ActivityModule_AdapterFactory(module, previewDelegateProvider, headerDelegateProvider, activityProvider);
  }
}
