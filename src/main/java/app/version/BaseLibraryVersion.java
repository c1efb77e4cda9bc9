package app.version;

/** Stand-in beside the copy for firebase-common's platforminfo LibraryVersion (firebase-common is not served). */
public abstract class BaseLibraryVersion {
  public abstract String getLibraryName();

  public abstract String getVersion();
}
