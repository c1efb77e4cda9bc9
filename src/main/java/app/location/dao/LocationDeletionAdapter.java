package app.location.dao;

import app.model.Location;

import e1.n_2;
import e1.y_2;

/**
 * Only the id is bound, so any Location with a matching id deletes the row whatever its other
 * fields hold.
 */
public final class LocationDeletionAdapter extends n_2 {
    public LocationDeletionAdapter(y_2 __db) {
        super(__db);
    }

    @Override
    public final void e(i1.g_2 statement, Object o) {
        statement.s(1, ((Location) o).id);
    }

    @Override
    public final String c() {
        return "DELETE FROM `locations` WHERE `_id` = ?";
    }
}
