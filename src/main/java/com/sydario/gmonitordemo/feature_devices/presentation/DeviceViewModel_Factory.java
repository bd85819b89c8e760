/*
 * Builds DeviceViewModel instances for Dagger: get pulls a DeviceUseCases from the stored provider
 * on every call and passes it to newInstance, which runs the constructor.
 */
package com.sydario.gmonitordemo.feature_devices.presentation;

import com.sydario.gmonitordemo.feature_devices.domain.use_case.DeviceUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceViewModel_Factory implements Factory<DeviceViewModel> {
  private final Provider<DeviceUseCases> deviceUseCasesProvider;

  public DeviceViewModel_Factory(Provider<DeviceUseCases> deviceUseCasesProvider) {
    this.deviceUseCasesProvider = deviceUseCasesProvider;
  }

  @Override
  public DeviceViewModel get() {
    // Nothing is cached here, so two get calls mean two provider lookups and two separate view
    // models.
    return newInstance(deviceUseCasesProvider.get());
  }

  public static DeviceViewModel_Factory create(Provider<DeviceUseCases> deviceUseCasesProvider) {
    return new DeviceViewModel_Factory(deviceUseCasesProvider);
  }

  public static DeviceViewModel newInstance(DeviceUseCases deviceUseCases) {
    return new DeviceViewModel(deviceUseCases);
  }
}
