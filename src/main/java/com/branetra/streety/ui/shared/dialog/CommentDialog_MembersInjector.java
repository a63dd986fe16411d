/*
 * Sets the fileCopyTransformer field of a CommentDialog to an ObservableTransformer that turns
 * FileCopyTransformer.Request values into FileCopyTransformer.Status values. Only the Provider is
 * stored, and it is asked for a transformer each time injectMembers runs. Whether that yields a
 * fresh or a shared transformer depends on how the Provider is bound.
 */
package com.branetra.streety.ui.shared.dialog;

import com.branetra.streety.ui.createincident.platform.FileCopyTransformer;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

public final class CommentDialog_MembersInjector implements MembersInjector<CommentDialog> {
  private final Provider<ObservableTransformer<FileCopyTransformer.Request, FileCopyTransformer.Status>>
      fileCopyTransformerProvider;

  public CommentDialog_MembersInjector(
      Provider<ObservableTransformer<FileCopyTransformer.Request, FileCopyTransformer.Status>>
          fileCopyTransformerProvider) {
    this.fileCopyTransformerProvider = fileCopyTransformerProvider;
  }

  public static MembersInjector<CommentDialog> create(
      Provider<ObservableTransformer<FileCopyTransformer.Request, FileCopyTransformer.Status>>
          fileCopyTransformerProvider) {
    return new CommentDialog_MembersInjector(fileCopyTransformerProvider);
  }

  @Override
  public void injectMembers(CommentDialog instance) {
    // The Provider is queried here, at injection time, not when the injector is built; the value
    // is then written through the static setter.
    injectFileCopyTransformer(instance, fileCopyTransformerProvider.get());
  }

  public static void injectFileCopyTransformer(
      CommentDialog instance,
      ObservableTransformer<FileCopyTransformer.Request, FileCopyTransformer.Status>
          fileCopyTransformer) {
    // This is a direct field write. It compiles only while the field is visible from this package,
    // so making it private would break this line.
    instance.fileCopyTransformer = fileCopyTransformer;
  }
}
