/*
 * Dagger factory that builds a FileManager through FileManagerModule.getFileManager, passing a
 * Context from its provider; the folder name comes from the module itself. Every get returns a new
 * FileManager, but all of them point at the same cache and pictures folders for that name.
 */
package com.obsavo.wallpaper_support.dagger;

import android.content.Context;
import com.obsavo.wallpaper_support.files.FileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FileManagerModule_GetFileManagerFactory implements Factory<FileManager> {
  private final FileManagerModule module;

  private final Provider<Context> contextProvider;

  public FileManagerModule_GetFileManagerFactory(FileManagerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FileManager get() {
    return getFileManager(module, contextProvider.get());
  }

  public static FileManagerModule_GetFileManagerFactory create(FileManagerModule module,
      javax.inject.Provider<Context> contextProvider) {
    // A javax.inject provider is wrapped into Dagger's Provider type.
    return new FileManagerModule_GetFileManagerFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static FileManagerModule_GetFileManagerFactory create(FileManagerModule module,
      Provider<Context> contextProvider) {
    return new FileManagerModule_GetFileManagerFactory(module, contextProvider);
  }

  public static FileManager getFileManager(FileManagerModule instance, Context context) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.getFileManager(context));
  }
}
