package app.task;

import androidx.annotation.NonNull;

/**
 *  Thrown by {@link Task#getResult()} to indicate a Task failed.
 */
public final class TaskExecutionException extends RuntimeException {
	/**
	 * Keeps the Task's stored exception as the cause so callers of getResult can reach it.
	 */
	public TaskExecutionException(@NonNull final Throwable exception){
		super(exception);
	}
}
