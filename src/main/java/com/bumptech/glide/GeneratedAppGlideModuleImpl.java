// Stands for the class Glide's annotation processor generates (this build runs none): Glide loads it by
// name and it delegates to the app's @GlideModule, TgtgGlideModule.
package com.bumptech.glide;

import android.content.Context;
import com.app.tgtg.util.TgtgGlideModule;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * Created once along with this class, so every Glide callback reaches the same TgtgGlideModule.
   */
  private final TgtgGlideModule appGlideModule = new TgtgGlideModule();

  /**
   * Glide creates this class by reflection with a Context argument, so the constructor keeps that
   * parameter even though it stores nothing.
   */
  GeneratedAppGlideModuleImpl(Context context) {
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // TgtgGlideModule decides whether modules declared in the manifest are read as well.
    return appGlideModule.isManifestParsingEnabled();
  }
}
