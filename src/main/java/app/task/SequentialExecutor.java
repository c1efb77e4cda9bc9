package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stand-in beside the copy for the library's main-thread executor: runs each command in turn on the main looper. */
public final class SequentialExecutor implements Executor {
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override public void execute(final Runnable command){
		this.handler.post(command);
	}
}
