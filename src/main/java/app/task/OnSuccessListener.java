package app.task;

/**
 * An interface for listening to the success of a {@link Task}.
 *
 * @param <ResultT> The type of the Task result.
 */
public interface OnSuccessListener<ResultT> {
	/**
	 * Called when the Task succeeds.
	 *
	 * @param result The resulting object from the Task.
	 */
	void onSuccess(ResultT result);
}
