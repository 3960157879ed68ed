/*
 * Checks that the app's data-binding mapper, asked for the mappers it depends on, returns a single
 * one, an instance of the databinding library's base adapters DataBinderMapperImpl.
 */
package notes.todo.memoboard;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    @Test
    public void listsTheBaseAdaptersMapper() {
        List<?> dependencies = new DataBinderMapperImpl().collectDependencies();
        assertEquals(1, dependencies.size());
        assertEquals(androidx.databinding.library.baseAdapters.DataBinderMapperImpl.class, dependencies.get(0).getClass());
    }
}
