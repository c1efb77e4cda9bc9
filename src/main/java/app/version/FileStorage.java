package app.version;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in beside ClientHolder for an unidentified library file store: one folder per entry under a
 * root, each holding sub-folders named by the app version code they were written for.
 */
public final class FileStorage {
  public final File root;
  public final VersionSource versionSource;

  public FileStorage(File root, VersionSource versionSource) {
    this.root = root;
    this.versionSource = versionSource;
  }

  public List<File> listFiles() {
    File[] files = root.listFiles();
    return files == null ? new ArrayList<>() : Arrays.asList(files);
  }

  /** The highest version-code sub-folder of an entry (any child if not directoriesOnly), or -1. */
  public static int readVersion(File entry, boolean directoriesOnly) {
    int version = -1;
    File[] children = entry.listFiles();
    if (children != null) {
      for (File child : children) {
        if ((!directoriesOnly || child.isDirectory()) && child.getName().matches("\\d{1,9}")) {
          version = Math.max(version, Integer.parseInt(child.getName()));
        }
      }
    }
    return version;
  }

  public static void deleteRecursively(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        deleteRecursively(child);
      }
    }
    file.delete();
  }

  /** Gives the current app version code. */
  public interface VersionSource {
    int getVersionCode();
  }
}
