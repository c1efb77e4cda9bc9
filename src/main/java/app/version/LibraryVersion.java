/*
 * Immutable name and version pair. Equality holds against any BaseLibraryVersion, so instances of
 * different subclasses compare equal when both strings match.
 */
package app.version;

import java.util.Objects;

/** A class that represents a version of a particular library. */
public final class LibraryVersion extends BaseLibraryVersion {

  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    // Both fields reject null, so equals, hashCode and toString use them without null checks.
    Objects.requireNonNull(libraryName, "Null libraryName");
    this.libraryName = libraryName;
    Objects.requireNonNull(version, "Null version");
    this.version = version;
  }

  @Override
  public final String getLibraryName() {
    return libraryName;
  }

  @Override
  public final String getVersion() {
    return version;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (other instanceof BaseLibraryVersion) {
      BaseLibraryVersion otherVersion = (BaseLibraryVersion) other;
      return libraryName.equals(otherVersion.getLibraryName())
          && this.version.equals(otherVersion.getVersion());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Combines the two string hashes, so equal name and version strings always give equal hashes,
    // which keeps hashCode consistent with equals.
    return (libraryName.hashCode() ^ 0xf4243) * 1000003 ^ version.hashCode();
  }

  @Override
  public final String toString() {
    return "LibraryVersion{libraryName="
        .concat(String.valueOf(libraryName))
        .concat(", version=")
        .concat(String.valueOf(version))
        .concat("}");
  }
}
