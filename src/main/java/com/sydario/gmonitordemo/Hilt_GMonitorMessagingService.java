/*
 * Gives the messaging service its injected fields before any of its own code runs. onCreate calls
 * inject, which gets the service component through componentManager and hands the service to that
 * component's injector method. componentManager builds the ServiceComponentManager once, lazily,
 * under a lock, and generatedComponent asks it for the component. The injected flag makes inject
 * do its work only once per service instance.
 */
package com.sydario.gmonitordemo;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of the @AndroidEntryPoint GMonitorMessagingService, in the form Hilt generates. In
 * onCreate it asks the application's component for a service component and injects the service
 * through GMonitorMessagingService_GeneratedInjector, which that service component implements.
 */
public abstract class Hilt_GMonitorMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  /**
   * volatile, so a thread that sees a non-null manager outside the lock also sees it fully built.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so the fields are already set when the base service's
    // start-up code runs.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((GMonitorMessagingService_GeneratedInjector) this.generatedComponent()).injectGMonitorMessagingService(UnsafeCasts.<GMonitorMessagingService>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }
}
