/*
 * Replacement for the mapper of the data-binding base adapters module, which is served only as an
 * Android archive. That module has no layouts and depends on no other module.
 */
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
