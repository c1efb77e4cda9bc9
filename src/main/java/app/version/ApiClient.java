package app.version;

/** Stand-in beside ClientHolder for an unidentified library client that ClientHolder can hold. */
public interface ApiClient {}
