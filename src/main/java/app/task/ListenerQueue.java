/*
 * Holds dispatchers waiting on a task and drains them. notifyListeners sets the dispatching flag
 * under the lock, then polls one listener at a time and calls it outside the lock. Each listener
 * is removed as it is polled, so it runs at most once per add.
 */
package app.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;

public final class ListenerQueue {
	@Nullable public ArrayDeque<TaskDispatcher> listeners;
	public boolean dispatching;
	public final Object lock = new Object();

	public final void addListener(@NonNull final TaskDispatcher listener){
		synchronized(this.lock){
			if(this.listeners == null){
				this.listeners = new ArrayDeque<>();
			}
			this.listeners.add(listener);
		}
	}

	public final void notifyListeners(@NonNull final Task task){
		synchronized(this.lock){
			// A concurrent or re-entrant call returns here while a drain runs; the running loop
			// picks up listeners added meanwhile.
			if(this.listeners == null || this.dispatching){
				return;
			}
			this.dispatching = true;
		}

		while(true){
			TaskDispatcher listener;
			synchronized (this.lock) {
				listener = this.listeners.poll();
				if(listener == null){
					this.dispatching = false;
					return;
				}
			}
			// Called outside the lock, so a listener can call addListener without blocking on it.
			listener.dispatch(task);
		}
	}
}
