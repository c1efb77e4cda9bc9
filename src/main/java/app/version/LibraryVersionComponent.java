package app.version;

import android.content.Context;

import i6.ComponentContainer;
import i6.ComponentFactory;
import i6.RestrictedComponentContainer;

public final class LibraryVersionComponent implements ComponentFactory {

  public final String libraryName;
  public final LibraryVersionRegistrar.ValueExtractor extractor;

  public LibraryVersionComponent(
      String libraryName, LibraryVersionRegistrar.ValueExtractor extractor) {
    this.libraryName = libraryName;
    this.extractor = extractor;
  }

  @Override
  public final Object create(ComponentContainer container) {
    String libraryName = this.libraryName;
    // The version is read from the container's Context each time the component is created, not at
    // registration.
    String version =
        extractor.extract((Context) ((RestrictedComponentContainer) container).a(Context.class));
    // extractor must not return null, because LibraryVersion rejects a null version.
    return new LibraryVersion(libraryName, version);
  }
}
