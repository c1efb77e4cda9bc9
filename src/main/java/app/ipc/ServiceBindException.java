/*
 * Unchecked exception for failures to bind to a service; the no-argument form supplies a default
 * message.
 */
package app.ipc;

public final class ServiceBindException extends RuntimeException {

  public ServiceBindException() {
    super("Failed to bind to the service.");
  }

  public ServiceBindException(String message) {
    super(message);
  }

  public ServiceBindException(String message, Throwable cause) {
    super(message, cause);
  }
}
