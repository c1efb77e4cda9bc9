package app.version;

import android.content.Context;

import i6.Component;
import i6.ConstantFactory;
import i6.Dependency;

/** Creates components that publish library versions. */
public final class LibraryVersionRegistrar {

  public static Component<?> createComponent(String libraryName, String version) {
    // Name and version are checked here, so a null value fails when the component is built rather
    // than when it is used.
    LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
    Component.Builder builder = Component.a(BaseLibraryVersion.class);
    builder.d = 1;
    builder.e = new ConstantFactory(libraryVersion, 0);
    return builder.b();
  }

  public static Component<?> fromContext(
      String libraryName, ValueExtractor<Context> valueExtractor) {
    Component.Builder builder = Component.a(BaseLibraryVersion.class);
    builder.d = 1;
    // Declares the Context dependency that LibraryVersionComponent reads when it creates the
    // version.
    builder.add(new Dependency(Context.class, 1, 0));
    builder.e = new LibraryVersionComponent(libraryName, valueExtractor);
    return builder.b();
  }

  /** Extractor that retrieves the version value from a given value. */
  public interface ValueExtractor<T> {

    public String extract(T context);
  }
}
