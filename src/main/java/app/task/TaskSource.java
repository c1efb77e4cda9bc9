package app.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A wrapper class for {@link Task} with the purpose of setting the result.
 */
public final class TaskSource {
	@NonNull public final Task task = new Task();

	/**
	 * Completes the {@link Task} with an exception.
	 *
	 * @return {@code false} if the Task was already complete
	 * @see #setResult(Object)
	 */
	public final boolean setException(@NonNull final Exception exception){
		final Task task = this.task;
		synchronized(task.lock){
			if(task.complete){
				return false;
			}
			task.complete = true;
			task.exception = exception;
		}
		// Listeners are notified after the lock is released, so dispatchers and their executors
		// can call isSuccessful or getResult without waiting on it.
		task.listeners.notifyListeners(task);
		return true;
	}

	/**
	 * Completes the {@link Task} with a result.
	 *
	 * @return {@code false} if the Task was already complete
	 * @see #setException(Exception)
	 */
	public final boolean setResult(@Nullable final Object result){
		final Task task = this.task;
		synchronized(task.lock){
			if(task.complete){
				return false;
			}
			task.complete = true;
			task.result = result;
		}
		task.listeners.notifyListeners(task);
		return true;
	}
}
