/*
 * Data-binding mapper whose only declared dependency is the library's base-adapters mapper, which
 * collectDependencies returns as a new one-element list on each call.
 */
package notes.todo.memoboard;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    static {
        new SparseIntArray(0);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());

        return arrayList;
    }
}
