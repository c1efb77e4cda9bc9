package app.task;

import androidx.annotation.Nullable;

/**
 * Holds the result or the exception of an operation and notifies its listeners once it completes.
 */
public final class Task<ResultT> {
	public Object result;
	public final Object lock = new Object();
	public final ListenerQueue listeners = new ListenerQueue();
	@Nullable public Exception exception;
	public boolean complete;

	/**
	 * Returns the result of the Task, if it has already completed.
	 */
	@Nullable public final ResultT getResult(){
		synchronized(this.lock){
			if(!this.complete){
				throw new IllegalStateException("Task is not yet complete");
			}
			if(this.exception != null){
				throw new TaskExecutionException(this.exception);
			}
			return (ResultT) this.result;
		}
	}

	/**
	 * Completes the {@link Task} with an exception.
	 */
	public final void setException(@Nullable final Exception exception){
		synchronized(this.lock){
			// Completing twice throws here, whereas TaskSource returns false.
			if(this.complete){
				throw new IllegalStateException("Task is already complete");
			}else{
				this.complete = true;
				this.exception = exception;
			}
		}
		this.listeners.notifyListeners(this);
	}

	/**
	 * Completes the {@link Task} with a result.
	 */
	public final void setResult(@Nullable final Object result){
		synchronized(this.lock){
			if(this.complete){
				throw new IllegalStateException("Task is already complete");
			}else{
				this.complete = true;
				this.result = result;
			}
		}
		this.listeners.notifyListeners(this);
	}

	/**
	 * Returns {@code true} if the Task is complete without an exception.
	 */
	public final boolean isSuccessful(){
		synchronized(this.lock){
			return this.complete && this.exception == null;
		}
	}

	/**
	 * Call after adding a listener to a task that may already be complete; does nothing before
	 * completion.
	 */
	public final void notifyListenersIfComplete(){
		synchronized(this.lock){
			if(!this.complete){
				return;
			}
		}
		listeners.notifyListeners(this);
	}
}
