/*
 * Holds one untyped value whose real type depends on the constructor used. Each interface method
 * casts value to the type it needs, so a method that does not match the held value throws
 * ClassCastException. The no-argument constructor starts with an empty HashSet.
 */
package app.version;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;


import app.ipc.InstanceProvider;

public final class ClientHolder
    implements com.google.android.gms.tasks.Continuation, InstanceProvider, app.task.ResultListener, EventReceiver {

  public static volatile ClientHolder sInstance;

  public Object value;

  public ClientHolder() {
    value = new HashSet();
  }

  public ClientHolder(ApiClient client) {
    Objects.requireNonNull(client, "null reference");
    value = client;
  }

  public ClientHolder(Object value) {
    this.value = value;
  }

  @Override
  public final Object createHelper() {
    Context context = ((ContextProvider) ((InstanceProvider) value)).getContext();
    return new ContextHelper(context);
  }

  @Override
  public final void logAnalyticsEvent(Bundle bundle) {
    ((com.google.firebase.analytics.connector.AnalyticsConnector) value).logEvent("clx", "_ae", bundle);
  }

  @Override
  public final void removeStaleFiles(Object activeSessionIds) {
    FileStorage files = (FileStorage) value;
    List sessionIds = (List) activeSessionIds;

    int appVersion = files.versionSource.getVersionCode();

    Iterator iterator = files.listFiles().iterator();
    while (iterator.hasNext()) {
      File staleFile = (File) iterator.next();
      String sessionId = staleFile.getName();

      // A file is deleted only if its name is not an active session id and the version read from
      // it differs from the app's version code. With code 7, a non-session file reading 7 is kept.
      if (!sessionIds.contains(sessionId)
          && FileStorage.readVersion(staleFile, true) != appVersion) {
        FileStorage.deleteRecursively(staleFile);
      }
    }
  }

  @Override
  public final Object then(Task task) {
    ArrayList allItems = new ArrayList();
    // Returns a new list copied from value, which must be a Collection; the incoming task is
    // ignored.
    allItems.addAll((Collection) value);
    return Tasks.forResult(allItems);
  }
}
