// Stand-in for the paging runtime's PagingData (not served): one page holding the whole list.
package androidx.paging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PagingData<T> {
    final List<T> items;

    private PagingData(List<T> items) {
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public static <T> PagingData<T> from(List<T> items) {
        return new PagingData<>(items);
    }

    public static <T> PagingData<T> empty() {
        return new PagingData<>(Collections.<T>emptyList());
    }
}
