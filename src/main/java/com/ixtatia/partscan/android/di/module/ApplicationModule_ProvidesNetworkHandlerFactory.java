/*
 * Produces the NetworkHandler by pulling a Context and a PartScanVolley from their providers and
 * passing both to ApplicationModule.providesNetworkHandler. The module reads the
 * partscan.backend.url system property on each call, so a handler's base URL is fixed when it is
 * built. Null results end in a NullPointerException.
 */
package com.ixtatia.partscan.android.di.module;

import android.content.Context;

import com.ixtatia.partscan.android.handlers.NetworkHandler;
import com.ixtatia.partscan.android.handlers.PartScanVolley;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesNetworkHandlerFactory
    implements Factory<NetworkHandler> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PartScanVolley> partScanVolleyProvider;

  public ApplicationModule_ProvidesNetworkHandlerFactory(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<PartScanVolley> partScanVolleyProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.partScanVolleyProvider = partScanVolleyProvider;
  }

  @Override
  public NetworkHandler get() {
    // Both providers are asked on every call, so a second get() builds a second handler with
    // whatever PartScanVolley that provider returns at that moment, and it rereads the backend URL
    // property.
    return providesNetworkHandler(module, contextProvider.get(), partScanVolleyProvider.get());
  }

  public static ApplicationModule_ProvidesNetworkHandlerFactory create(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<PartScanVolley> partScanVolleyProvider) {
    return new ApplicationModule_ProvidesNetworkHandlerFactory(
        module, contextProvider, partScanVolleyProvider);
  }

  public static NetworkHandler providesNetworkHandler(
      ApplicationModule instance, Context context, PartScanVolley partScanVolley) {
    return Preconditions.checkNotNull(
        instance.providesNetworkHandler(context, partScanVolley),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
