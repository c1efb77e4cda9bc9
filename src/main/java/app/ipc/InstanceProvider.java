package app.ipc;

/** Stand-in beside the copy for the library's small provider interface. */
public interface InstanceProvider {
  Object createHelper();
}
