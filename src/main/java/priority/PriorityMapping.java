/*
 * Two-way lookup between datatransport Priority values and integer codes, built once in a static
 * initialiser; both lookups throw for anything not registered.
 */
package priority;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;


public final class PriorityMapping {
    public static SparseArray<Priority> valueToPriority;
    public static HashMap<Priority, Integer> priorityToValue;

    static {
        valueToPriority = new SparseArray<>();
        priorityToValue = new HashMap<>();
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);
        // valueToPriority is filled from priorityToValue, so the two maps start out holding the
        // same three pairs, and a new Priority needs only one more put above.
        for (Priority priority : priorityToValue.keySet()) {
            valueToPriority.append(priorityToValue.get(priority), priority);
        }
    }

    public static Priority priorityForValue(int value) {
        // For example, 2 returns HIGHEST, while 5 has no entry and throws
        // IllegalArgumentException.
        Priority priority = valueToPriority.get(value);
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priority;
    }

    public static int valueForPriority(Priority priority) {
        Integer value = priorityToValue.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }
}
