/*
 * Forwards createHelper to a delegate that can be assigned later, and throws IllegalStateException
 * while no delegate is set.
 */
package app.ipc;

public final class DelegatingProvider implements InstanceProvider {

  public InstanceProvider delegate;

  @Override
  public final Object createHelper() {
    InstanceProvider provider = delegate;
    if (provider != null) {
      return provider.createHelper();
    }
    throw new IllegalStateException();
  }
}
