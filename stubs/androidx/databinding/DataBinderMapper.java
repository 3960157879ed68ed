/*
 * Replacement for the data-binding runtime's DataBinderMapper, which is served only as an Android
 * archive: the mapper of one module, which names the mappers of the modules it depends on.
 */
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /**
     * A module with no dependencies keeps this default.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
