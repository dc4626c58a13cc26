/*
 * Adapts ApplicationModule.provideAndroidUtils to Dagger's Factory interface. Each get() calls the
 * module method again, so every call returns a new AndroidUtils, and a null result becomes a
 * NullPointerException.
 */
package com.ixtatia.partscan.android.di.module;

import com.ixtatia.partscan.android.utils.AndroidUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAndroidUtilsFactory implements Factory<AndroidUtils> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAndroidUtilsFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AndroidUtils get() {
    return provideAndroidUtils(module);
  }

  public static ApplicationModule_ProvideAndroidUtilsFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideAndroidUtilsFactory(module);
  }

  /**
   * Throws NullPointerException with the given message if the module ever returns null, and can be
   * called without a factory instance.
   */
  public static AndroidUtils provideAndroidUtils(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAndroidUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
