/*
 * Implements AppComponent by turning ApplicationModule's provider methods into Provider objects
 * once, then handing their results to each object passed to inject. The Builder demands a module,
 * and the constructor stores it and builds the providers. Each inject call forwards to a private
 * helper that sets fields through the matching MembersInjector classes. Scoped bindings are
 * cached, so every injected object shares one instance per component, while the context,
 * LDSSOInitializer and AndroidUtils come straight from the module on each use. Fields that a base
 * activity declares are set before the subclass's own fields.
 */
package com.ixtatia.partscan.android.di.component;

import android.content.Context;

import com.ixtatia.partscan.android.PartScanApplication;
import com.ixtatia.partscan.android.PartScanApplication_MembersInjector;
import com.ixtatia.partscan.android.activity.AdvancedSettingsActivity;
import com.ixtatia.partscan.android.activity.AdvancedSettingsActivity_MembersInjector;
import com.ixtatia.partscan.android.activity.BarcodeScannerActivity;
import com.ixtatia.partscan.android.activity.BaseActivity_MembersInjector;
import com.ixtatia.partscan.android.activity.CameraOnboardingActivity;
import com.ixtatia.partscan.android.activity.EditActivity;
import com.ixtatia.partscan.android.activity.EditActivity_MembersInjector;
import com.ixtatia.partscan.android.activity.LocaleListActivity;
import com.ixtatia.partscan.android.activity.LocaleListActivity_MembersInjector;
import com.ixtatia.partscan.android.activity.LocaleOverviewActivity;
import com.ixtatia.partscan.android.activity.LocaleOverviewActivity_MembersInjector;
import com.ixtatia.partscan.android.activity.MainActivity;
import com.ixtatia.partscan.android.activity.MainActivity_MembersInjector;
import com.ixtatia.partscan.android.activity.PermissionSettingsActivity;
import com.ixtatia.partscan.android.activity.QrUnlockScannerActivity;
import com.ixtatia.partscan.android.activity.ScanActivity;
import com.ixtatia.partscan.android.activity.ScanActivity_MembersInjector;
import com.ixtatia.partscan.android.activity.SettingsActivity;
import com.ixtatia.partscan.android.activity.StartActivity;
import com.ixtatia.partscan.android.activity.StartActivity_MembersInjector;
import com.ixtatia.partscan.android.di.module.ApplicationModule;
import com.ixtatia.partscan.android.di.module.ApplicationModule_ProvideAndroidUtilsFactory;
import com.ixtatia.partscan.android.di.module.ApplicationModule_ProvideObjectProviderFactory;
import com.ixtatia.partscan.android.di.module.ApplicationModule_ProvideReplacementValidatorFactory;
import com.ixtatia.partscan.android.di.module.ApplicationModule_ProvideSharedPreferenceHandlerFactory;
import com.ixtatia.partscan.android.di.module.ApplicationModule_ProvideVolleyFactory;
import com.ixtatia.partscan.android.di.module.ApplicationModule_ProvidesContextFactory;
import com.ixtatia.partscan.android.di.module.ApplicationModule_ProvidesLDSSOInitializerFactory;
import com.ixtatia.partscan.android.di.module.ApplicationModule_ProvidesNetworkHandlerFactory;
import com.ixtatia.partscan.android.fragment.AdvancedSettingsFragment;
import com.ixtatia.partscan.android.fragment.AdvancedSettingsFragment_MembersInjector;
import com.ixtatia.partscan.android.fragment.PermissionSettingsFragment;
import com.ixtatia.partscan.android.fragment.PermissionSettingsFragment_MembersInjector;
import com.ixtatia.partscan.android.fragment.ReplacementDialogFragment;
import com.ixtatia.partscan.android.fragment.ReplacementDialogFragment_MembersInjector;
import com.ixtatia.partscan.android.handlers.NetworkHandler;
import com.ixtatia.partscan.android.handlers.NetworkHandler_MembersInjector;
import com.ixtatia.partscan.android.handlers.PartScanVolley;
import com.ixtatia.partscan.android.model.validators.ReplacementValidator;
import com.ixtatia.partscan.android.model.viewmodels.EntryViewModel;
import com.ixtatia.partscan.android.model.viewmodels.EntryViewModel_MembersInjector;
import com.ixtatia.partscan.android.utils.LDSSOInitializer;
import com.ixtatia.partscan.android.utils.ObjectProvider;
import com.ixtatia.partscan.android.utils.SharedPreferenceHandler;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached through DoubleCheck in initialize, so MainActivity and ReplacementDialogFragment
   * receive the same ObjectProvider.
   */
  private Provider<ObjectProvider> provideObjectProvider;

  /**
   * Every injection target receives this one cached handler, and three activities receive it
   * twice, once through the base field and once through their own.
   */
  private Provider<SharedPreferenceHandler> provideSharedPreferenceHandlerProvider;

  /**
   * Only feeds the network handler provider; no target receives it directly.
   */
  private Provider<PartScanVolley> provideVolleyProvider;

  /**
   * Left unscoped, so each get goes back to the module's context method instead of returning a
   * cached value.
   */
  private Provider<Context> providesContextProvider;

  /**
   * Built once from the context and the Volley instance, then reused by every target that needs a
   * network handler.
   */
  private Provider<NetworkHandler> providesNetworkHandlerProvider;

  /**
   * Cached once per component; only MainActivity receives it.
   */
  private Provider<ReplacementValidator> provideReplacementValidatorProvider;

  /**
   * Kept for the bindings that skip Provider objects and call the module directly on each use.
   */
  private final ApplicationModule applicationModule;

  /**
   * Reachable only through Builder.build, which has already checked the module. The providers must
   * be set here, before any inject call reads them.
   */
  private DaggerAppComponent(ApplicationModule applicationModuleParam) {
    this.applicationModule = applicationModuleParam;
    initialize(applicationModuleParam);
  }

  /**
   * The module must be given to the returned builder before build is called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Makes a new LDSSOInitializer on every call, with a context fetched from the module at that
   * moment; only StartActivity's injection uses it.
   */
  private LDSSOInitializer getLDSSOInitializer() {
    return ApplicationModule_ProvidesLDSSOInitializerFactory.providesLDSSOInitializer(applicationModule, ApplicationModule_ProvidesContextFactory.providesContext(applicationModule));
  }

  /**
   * Order matters: the context provider must exist before the factories that take it, and the
   * Volley provider before the network handler factory that depends on it. DoubleCheck.provider
   * makes the first get create the value and later gets return that same object, even when several
   * threads ask at once.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam) {
    this.providesContextProvider = ApplicationModule_ProvidesContextFactory.create(applicationModuleParam);
    this.provideSharedPreferenceHandlerProvider = DoubleCheck.provider(ApplicationModule_ProvideSharedPreferenceHandlerFactory.create(applicationModuleParam, providesContextProvider));
    this.provideVolleyProvider = DoubleCheck.provider(ApplicationModule_ProvideVolleyFactory.create(applicationModuleParam, providesContextProvider));
    this.providesNetworkHandlerProvider = DoubleCheck.provider(ApplicationModule_ProvidesNetworkHandlerFactory.create(applicationModuleParam, providesContextProvider, provideVolleyProvider));
    // The object provider and the replacement validator need only the module, so their place in
    // this sequence is free.
    this.provideObjectProvider = DoubleCheck.provider(ApplicationModule_ProvideObjectProviderFactory.create(applicationModuleParam));
    this.provideReplacementValidatorProvider = DoubleCheck.provider(ApplicationModule_ProvideReplacementValidatorFactory.create(applicationModuleParam));
  }

  /**
   * Each inject override forwards to a private helper; the helper returns the same instance, but
   * the fields are already set on the object passed in, so the return value is ignored.
   */
  @Override
  public void inject(PartScanApplication pPartScanApplication) {
    injectPartScanApplication(pPartScanApplication);
  }

  @Override
  public void inject(EntryViewModel pEntryViewModel) {
    injectEntryViewModel(pEntryViewModel);
  }

  @Override
  public void inject(AdvancedSettingsFragment pAdvancedSettingsFragment) {
    injectAdvancedSettingsFragment(pAdvancedSettingsFragment);
  }

  @Override
  public void inject(PermissionSettingsFragment pPermissionSettingsFragment) {
    injectPermissionSettingsFragment(pPermissionSettingsFragment);
  }

  @Override
  public void inject(ReplacementDialogFragment pReplacementDialogFragment) {
    injectReplacementDialogFragment(pReplacementDialogFragment);
  }

  @Override
  public void inject(StartActivity pStartActivity) {
    injectStartActivity(pStartActivity);
  }

  @Override
  public void inject(AdvancedSettingsActivity pAdvancedSettingsActivity) {
    injectAdvancedSettingsActivity(pAdvancedSettingsActivity);
  }

  @Override
  public void inject(BarcodeScannerActivity pBarcodeScannerActivity) {
    injectBarcodeScannerActivity(pBarcodeScannerActivity);
  }

  @Override
  public void inject(CameraOnboardingActivity pCameraOnboardingActivity) {
    injectCameraOnboardingActivity(pCameraOnboardingActivity);
  }

  @Override
  public void inject(EditActivity pEditActivity) {
    injectEditActivity(pEditActivity);
  }

  @Override
  public void inject(MainActivity pMainActivity) {
    injectMainActivity(pMainActivity);
  }

  @Override
  public void inject(ScanActivity pScanActivity) {
    injectScanActivity(pScanActivity);
  }

  @Override
  public void inject(LocaleListActivity pLocaleListActivity) {
    injectLocaleListActivity(pLocaleListActivity);
  }

  @Override
  public void inject(PermissionSettingsActivity pPermissionSettingsActivity) {
    injectPermissionSettingsActivity(pPermissionSettingsActivity);
  }

  @Override
  public void inject(SettingsActivity pSettingsActivity) {
    injectSettingsActivity(pSettingsActivity);
  }

  @Override
  public void inject(QrUnlockScannerActivity pQrUnlockScannerActivity) {
    injectQrUnlockScannerActivity(pQrUnlockScannerActivity);
  }

  @Override
  public void inject(LocaleOverviewActivity pLocaleOverviewActivity) {
    injectLocaleOverviewActivity(pLocaleOverviewActivity);
  }

  @Override
  public void inject(NetworkHandler pNetworkHandler) {
    injectNetworkHandler(pNetworkHandler);
  }

  /**
   * The first get on a cached provider creates the shared value, so whichever target is injected
   * first pays for building it.
   */
  private PartScanApplication injectPartScanApplication(
      PartScanApplication pInstance) {
    PartScanApplication_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    return pInstance;
  }

  private EntryViewModel injectEntryViewModel(EntryViewModel pInstance) {
    EntryViewModel_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    return pInstance;
  }

  private AdvancedSettingsFragment injectAdvancedSettingsFragment(
      AdvancedSettingsFragment pInstance) {
    AdvancedSettingsFragment_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    AdvancedSettingsFragment_MembersInjector.injectMNetworkHandler(pInstance, providesNetworkHandlerProvider.get());
    return pInstance;
  }

  private PermissionSettingsFragment injectPermissionSettingsFragment(
      PermissionSettingsFragment pInstance) {
    PermissionSettingsFragment_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    return pInstance;
  }

  private ReplacementDialogFragment injectReplacementDialogFragment(
      ReplacementDialogFragment pInstance) {
    ReplacementDialogFragment_MembersInjector.injectMNetworkHandler(pInstance, providesNetworkHandlerProvider.get());
    ReplacementDialogFragment_MembersInjector.injectMObjectProvider(pInstance, provideObjectProvider.get());
    ReplacementDialogFragment_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    return pInstance;
  }

  /**
   * StartActivity gets a fresh LDSSOInitializer on each injection, unlike the shared network and
   * preference handlers.
   */
  private StartActivity injectStartActivity(StartActivity pInstance) {
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    StartActivity_MembersInjector.injectMLDSSOInitializer(pInstance, getLDSSOInitializer());
    StartActivity_MembersInjector.injectMNetworkHandler(pInstance, providesNetworkHandlerProvider.get());
    return pInstance;
  }

  private AdvancedSettingsActivity injectAdvancedSettingsActivity(
      AdvancedSettingsActivity pInstance) {
    // Both assignments receive the same cached handler, once into the BaseActivity field and once
    // into this activity's own field.
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    AdvancedSettingsActivity_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    return pInstance;
  }

  private BarcodeScannerActivity injectBarcodeScannerActivity(
      BarcodeScannerActivity pInstance) {
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    return pInstance;
  }

  private CameraOnboardingActivity injectCameraOnboardingActivity(
      CameraOnboardingActivity pInstance) {
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    return pInstance;
  }

  private EditActivity injectEditActivity(EditActivity pInstance) {
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    // Same cached instance as the line above, this time for EditActivity's own field.
    EditActivity_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    EditActivity_MembersInjector.injectMNetworkHandler(pInstance, providesNetworkHandlerProvider.get());
    return pInstance;
  }

  /**
   * MainActivity receives the widest set: the base preference handler plus the object provider,
   * replacement validator and network handler, all shared instances.
   */
  private MainActivity injectMainActivity(MainActivity pInstance) {
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    MainActivity_MembersInjector.injectMObjectProvider(pInstance, provideObjectProvider.get());
    MainActivity_MembersInjector.injectMReplacementValidator(pInstance, provideReplacementValidatorProvider.get());
    MainActivity_MembersInjector.injectMNetworkHandler(pInstance, providesNetworkHandlerProvider.get());
    return pInstance;
  }

  private ScanActivity injectScanActivity(ScanActivity pInstance) {
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    // AndroidUtils is not cached, so each ScanActivity injection calls the module method again.
    ScanActivity_MembersInjector.injectMAndroidUtils(pInstance, ApplicationModule_ProvideAndroidUtilsFactory.provideAndroidUtils(applicationModule));
    return pInstance;
  }

  private LocaleListActivity injectLocaleListActivity(LocaleListActivity pInstance) {
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    LocaleListActivity_MembersInjector.injectMNetworkHandler(pInstance, providesNetworkHandlerProvider.get());
    return pInstance;
  }

  private PermissionSettingsActivity injectPermissionSettingsActivity(
      PermissionSettingsActivity pInstance) {
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    return pInstance;
  }

  private SettingsActivity injectSettingsActivity(SettingsActivity pInstance) {
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    return pInstance;
  }

  private QrUnlockScannerActivity injectQrUnlockScannerActivity(
      QrUnlockScannerActivity pInstance) {
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    return pInstance;
  }

  private LocaleOverviewActivity injectLocaleOverviewActivity(
      LocaleOverviewActivity pInstance) {
    BaseActivity_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    LocaleOverviewActivity_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    return pInstance;
  }

  /**
   * Sets the preference handler on whatever NetworkHandler is passed in, including the shared one
   * built by the provider above, which does not receive it otherwise.
   */
  private NetworkHandler injectNetworkHandler(NetworkHandler pInstance) {
    NetworkHandler_MembersInjector.injectMSharedPreferenceHandler(pInstance, provideSharedPreferenceHandlerProvider.get());
    return pInstance;
  }

  /**
   * Each build call makes a new component with its own cached instances, even when it is given the
   * same module.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule pApplicationModule) {
      // A null module fails here at once with a NullPointerException, not later at build time.
      this.applicationModule = Preconditions.checkNotNull(pApplicationModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException if applicationModule was never set, because nothing here
      // supplies a default module.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerAppComponent(applicationModule);
    }
  }
}
