/*
 * Fills the two injectable fields of an already existing FirebaseNotificationService, the push
 * event Subject and the set of notification dispatchers, instead of constructing the service.
 * injectMembers reads each provider once per call and writes the results through the static
 * helpers, which can also be called on their own to set just one field.
 */
package com.branetra.streety.notification;

import com.branetra.streety.api.backend.data.PushEvent;

import dagger.MembersInjector;

import io.reactivex.subjects.Subject;

import java.util.Set;

import javax.inject.Provider;

public final class FirebaseNotificationService_MembersInjector
    implements MembersInjector<FirebaseNotificationService> {
  private final Provider<Subject<PushEvent>> pushSubjectProvider;

  private final Provider<Set<NotificationDispatcher<?>>> dispatchersProvider;

  public FirebaseNotificationService_MembersInjector(
      Provider<Subject<PushEvent>> pushSubjectProvider,
      Provider<Set<NotificationDispatcher<?>>> dispatchersProvider) {
    this.pushSubjectProvider = pushSubjectProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public static MembersInjector<FirebaseNotificationService> create(
      Provider<Subject<PushEvent>> pushSubjectProvider,
      Provider<Set<NotificationDispatcher<?>>> dispatchersProvider) {
    return new FirebaseNotificationService_MembersInjector(pushSubjectProvider, dispatchersProvider);
  }

  @Override
  public void injectMembers(FirebaseNotificationService instance) {
    // The push subject is written before the dispatcher set; each call asks both providers again
    // and overwrites whatever the fields held before.
    injectPushSubject(instance, pushSubjectProvider.get());
    injectDispatchers(instance, dispatchersProvider.get());
  }

  public static void injectPushSubject(
      FirebaseNotificationService instance, Subject<PushEvent> pushSubject) {
    instance.pushSubject = pushSubject;
  }

  public static void injectDispatchers(
      FirebaseNotificationService instance,
      Set<NotificationDispatcher<?>> dispatchers) {
    instance.dispatchers = dispatchers;
  }
}
