/*
 * Component factory that builds a LibraryVersion when the container creates it. The version string
 * comes from the container's Context through the extractor, so it can depend on the running app.
 */
package app.version;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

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
    String version =
        extractor.extract(container.get(Context.class));
    return new LibraryVersion(libraryName, version);
  }
}
