/*
 * Builds set-contributing components for BaseLibraryVersion, either from a fixed name and version
 * or from a version extracted from Context at creation time.
 */
package app.version;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

/** Creates components that publish library versions. */
public final class LibraryVersionRegistrar {

  public static Component<?> createComponent(String libraryName, String version) {
    LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
    Component.Builder builder = Component.intoSetBuilder(BaseLibraryVersion.class);
    // The single LibraryVersion created above is returned by every factory call.
    builder.factory(container -> libraryVersion);
    return builder.build();
  }

  public static Component<?> fromContext(
      String libraryName, ValueExtractor<Context> valueExtractor) {
    Component.Builder builder = Component.intoSetBuilder(BaseLibraryVersion.class);
    // Declaring Context as required lets the factory obtain it through container.get.
    builder.add(Dependency.required(Context.class));
    builder.factory(new LibraryVersionComponent(libraryName, valueExtractor));
    return builder.build();
  }

  /** Extractor that retrieves the version value from a given value. */
  public interface ValueExtractor<T> {

    public String extract(T context);
  }
}
