package app.task;

/** Stand-in beside the copy for an unidentified library listener that ClientHolder implements. */
public interface ResultListener {
	void removeStaleFiles(Object result);
}
