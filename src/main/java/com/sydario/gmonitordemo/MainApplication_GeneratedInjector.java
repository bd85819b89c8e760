/*
 * Declares one method, implemented by root SingletonC, that injects MainApplication.
 */
package com.sydario.gmonitordemo;

public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
