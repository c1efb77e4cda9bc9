package app.task;

import androidx.annotation.NonNull;

/**
 * Each implementation decides whether the task reaches its listener and on which executor.
 */
public interface TaskDispatcher {
	/**
	 * Dispatch a task to the listener.
	 * @param task A {@link Task}.
	 */
	void dispatch(@NonNull final Task task);
}
