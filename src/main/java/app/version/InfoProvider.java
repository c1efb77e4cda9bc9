package app.version;

/** Stand-in beside the copy for firebase-common's platforminfo UserAgentPublisher (firebase-common is not served). */
public interface InfoProvider {
  String getInfo();
}
