package app.task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import com.google.android.gms.tasks.OnFailureListener;

/** Implementation of {@link TaskDispatcher} to dispatch results to the Task failure listener. */
public final class OnFailureDispatcher implements TaskDispatcher{
	public final Executor executor;
	public final Object lock = new Object();

	public final OnFailureListener listener;

	public OnFailureDispatcher(@NonNull final Executor executor, @NonNull final OnFailureListener listener){
		this.executor = executor;
		this.listener = listener;
	}

	/**
	 * Dispatch a task to the listener.
	 * Check the task for failure and use the executor to call the listener
	 *
	 * @param task A {@link Task}.
	 */
	@Override
	public final void dispatch(@NonNull final Task task){
		// isSuccessful is also false for an incomplete task, so dispatching before completion
		// would post this listener too.
		if(!task.isSuccessful()){
			synchronized(this.lock){
				if(this.listener == null){
					return;
				}
			}
			// IndexedRunnable is given this dispatcher, the task and 8.
			this.executor.execute(new IndexedRunnable(this, task, 8));
		}
	}
}
