/*
 * Declares one method, implemented by ActivityC, that injects MainActivity.
 */
package com.sydario.gmonitordemo;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
