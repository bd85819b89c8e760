/*
 * Fills the userRepository and sessionManager fields of the nested SendTokenToServerWorker, in the
 * same way as the service's injector. The constructor, or create, stores the two providers, and
 * injectMembers takes a value from each and passes it to a static setter. The setters write the
 * fields directly, so those fields must be non-private. The dependencies themselves come from the
 * root SingletonC component, which implements the worker's WorkerEntryPoint.
 */
package com.sydario.gmonitordemo;

import com.sydario.gmonitordemo.core.data.remote.SessionManager;
import com.sydario.gmonitordemo.feature_auth.domain.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class GMonitorMessagingService_SendTokenToServerWorker_MembersInjector implements MembersInjector<GMonitorMessagingService.SendTokenToServerWorker> {
  // Read once per injectMembers call; whether each call sees the same UserRepository is decided by
  // its binding's scope.
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public GMonitorMessagingService_SendTokenToServerWorker_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<GMonitorMessagingService.SendTokenToServerWorker> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new GMonitorMessagingService_SendTokenToServerWorker_MembersInjector(userRepositoryProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(GMonitorMessagingService.SendTokenToServerWorker instance) {
    // The user repository is set before the session manager, and no null check is made on either
    // value.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  // Static, so the worker's user repository can be assigned without going through the providers.
  public static void injectUserRepository(GMonitorMessagingService.SendTokenToServerWorker instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectSessionManager(GMonitorMessagingService.SendTokenToServerWorker instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
