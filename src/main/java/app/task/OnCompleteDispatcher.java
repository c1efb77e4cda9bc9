package app.task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;


/** Implementation of {@link TaskDispatcher} to dispatch results to a completion or success listener. */
public final class OnCompleteDispatcher implements TaskDispatcher {
	public final Executor executor;
	public final Object lock;
	public final Object listener;
	// 0 for a completion listener, 1 for a success listener
	public final int kind;

	/**
	 * Kind 0: the listener is posted for every completed task, success or failure.
	 */
	public OnCompleteDispatcher(@NonNull final Executor executor, @NonNull final OnCompleteListener<?> listener){
		this.kind = 0;
		this.lock = new Object();
		this.executor = executor;
		this.listener = listener;
	}

	/**
	 * Kind 1: the listener is posted only when the task succeeded.
	 */
	public OnCompleteDispatcher(@NonNull final Executor executor, @NonNull final OnSuccessListener<?> onSuccessListener){
		this.kind = 1;
		this.lock = new Object();
		this.executor = executor;
		this.listener = onSuccessListener;
	}

	/**
	 * Dispatch a task to the listener.
	 * Uses the executor to call the listener; a success listener is only called if the task succeeded.
	 *
	 * @param task A {@link Task}.
	 */
	@Override
	public final void dispatch(@NonNull final Task task){
		// kind selects the branch; any value other than 0 behaves as a success listener.
		switch(this.kind){
			case 0:
				synchronized(this.lock){
					if(this.listener == null){
						return;
					}
				}
				// CallbackRunnable gets 11 here and 12 below; keep each value paired with its
				// kind.
				this.executor.execute(new CallbackRunnable(this, task, 11));
				break;
			default:
				if(task.isSuccessful()){
					synchronized(this.lock){
						if(this.listener == null){
							return;
						}
					}
					this.executor.execute(new CallbackRunnable(this, task, 12));
				}
				break;
		}
	}
}
