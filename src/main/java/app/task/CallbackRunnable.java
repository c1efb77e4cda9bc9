package app.task;

/**
 * Stand-in beside the copy of the task classes: kind 11 calls the dispatcher's completion listener,
 * kind 12 its success listener with the task's result.
 */
public final class CallbackRunnable implements Runnable {
	private final OnCompleteDispatcher dispatcher;
	private final Task task;
	private final int kind;

	public CallbackRunnable(final OnCompleteDispatcher dispatcher, final Task task, final int kind){
		this.dispatcher = dispatcher;
		this.task = task;
		this.kind = kind;
	}

	@Override public void run(){
		synchronized(this.dispatcher.lock){
			if(this.dispatcher.listener == null){
				return;
			}
			if(this.kind == 11){
				((OnCompleteListener<?>) this.dispatcher.listener).onComplete(this.task);
			}else{
				((OnSuccessListener<Object>) this.dispatcher.listener).onSuccess(this.task.getResult());
			}
		}
	}
}
