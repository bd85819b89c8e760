/*
 * Declares one method, implemented by ServiceC in MainApplication_HiltComponents, that injects a
 * GMonitorMessagingService.
 */
package com.sydario.gmonitordemo;

public interface GMonitorMessagingService_GeneratedInjector {
  void injectGMonitorMessagingService(GMonitorMessagingService gMonitorMessagingService);
}
