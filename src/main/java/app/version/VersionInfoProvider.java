/*
 * Keeps a header built once from the constructor's set. getInfo reads registry.value, which must
 * be a Set and also serves as the lock, so callers that change it should hold the same lock.
 */
package app.version;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Builds a string of the given library versions, followed by the versions currently held in the
 * registry.
 */
public final class VersionInfoProvider implements InfoProvider {

  public final ClientHolder registry;
  public final String header;

  public VersionInfoProvider(Set<BaseLibraryVersion> libraryVersions, ClientHolder registry) {
    this.header = joinVersions(libraryVersions);
    this.registry = registry;
  }

  @Override
  public final String getInfo() {
    Set<BaseLibraryVersion> libraryVersions;
    synchronized ((Set) registry.value) {
      libraryVersions = Collections.unmodifiableSet((Set) registry.value);
    }
    if (libraryVersions.isEmpty()) {
      return header;
    }
    Set<BaseLibraryVersion> currentVersions;
    // Copied into a LinkedHashSet under the set's lock, so joinVersions iterates a snapshot
    // instead of the live set.
    synchronized ((Set) this.registry.value) {
      currentVersions = new LinkedHashSet<BaseLibraryVersion>((Set) this.registry.value);
    }
    return header.concat(" ").concat(joinVersions(currentVersions));
  }

  /**
   * For a/1 and b/2 this gives "a/1 b/2". An empty set gives an empty string, and there is no
   * trailing space because a separator is added only when another element follows.
   */
  public static String joinVersions(Set<BaseLibraryVersion> libraryVersions) {
    StringBuilder versionBuilder = new StringBuilder();
    Iterator<BaseLibraryVersion> iterator = libraryVersions.iterator();
    while (iterator.hasNext()) {
      BaseLibraryVersion libraryVersion = iterator.next();
      String libraryName = libraryVersion.getLibraryName();
      String version = libraryVersion.getVersion();
      versionBuilder.append(libraryName).append('/').append(version);
      if (iterator.hasNext()) {
        versionBuilder.append(' ');
      }
    }
    return versionBuilder.toString();
  }
}
