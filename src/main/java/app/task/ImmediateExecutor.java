package app.task;

import java.util.concurrent.Executor;

/** Stand-in beside the copy for the library's immediate executor: runs each command on the calling thread. */
public final class ImmediateExecutor implements Executor {
	@Override public void execute(final Runnable command){
		command.run();
	}
}
