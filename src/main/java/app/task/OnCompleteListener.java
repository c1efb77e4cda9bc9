package app.task;

import androidx.annotation.NonNull;

/**
 * An interface for listening to the completion of a {@link Task}
 *
 * @param <ResultT> The type of the Task result
 */
public interface OnCompleteListener<ResultT> {
	/** Called when the Task is complete. */
	void onComplete(@NonNull Task task);
}
