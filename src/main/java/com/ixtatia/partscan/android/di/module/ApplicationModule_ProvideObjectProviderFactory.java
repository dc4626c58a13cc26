/*
 * Adapts ApplicationModule.provideObjectProvider to Dagger's Factory interface and rejects a null
 * result with a NullPointerException.
 */
package com.ixtatia.partscan.android.di.module;

import com.ixtatia.partscan.android.utils.ObjectProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideObjectProviderFactory
    implements Factory<ObjectProvider> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideObjectProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ObjectProvider get() {
    // Each call goes back to the module, and the module builds a new ObjectProvider every time, so
    // this factory on its own gives no single shared instance despite the @Singleton binding.
    return provideObjectProvider(module);
  }

  public static ApplicationModule_ProvideObjectProviderFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideObjectProviderFactory(module);
  }

  public static ObjectProvider provideObjectProvider(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideObjectProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
