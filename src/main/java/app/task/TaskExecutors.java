package app.task;


/** Shared executor instances for Task listeners. */
public final class TaskExecutors {
	/**
	 * Static, so one instance of each is shared by every caller.
	 */
	public static final SequentialExecutor sequentialExecutor = new SequentialExecutor();

	public static final ImmediateExecutor immediateExecutor = new ImmediateExecutor();
}
