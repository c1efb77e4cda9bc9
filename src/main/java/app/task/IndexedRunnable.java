package app.task;

/** Stand-in beside the copy of the task classes: runs the dispatcher's failure listener with the task's exception. */
public final class IndexedRunnable implements Runnable {
	private final OnFailureDispatcher dispatcher;
	private final Task task;

	public IndexedRunnable(final OnFailureDispatcher dispatcher, final Task task, final int kind){
		this.dispatcher = dispatcher;
		this.task = task;
	}

	@Override public void run(){
		synchronized(this.dispatcher.lock){
			if(this.dispatcher.listener == null){
				return;
			}
			final Exception exception;
			synchronized(this.task.lock){
				exception = this.task.exception;
			}
			this.dispatcher.listener.onFailure(exception);
		}
	}
}
