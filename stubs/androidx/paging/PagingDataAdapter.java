// Stand-in for the paging runtime's PagingDataAdapter (not served): submitData puts the list into
// the adapter at once.
package androidx.paging;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingDataAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private List<T> items = new ArrayList<>();

    protected PagingDataAdapter(DiffUtil.ItemCallback<T> diffCallback) {
    }

    protected PagingDataAdapter() {
    }

    /** Puts the list into the adapter (the items must be of the adapter's item type). */
    @SuppressWarnings("unchecked")
    public void submitData(Lifecycle lifecycle, PagingData<?> pagingData) {
        items = new ArrayList<>((List<T>) pagingData.items);
        notifyDataSetChanged();
    }

    protected T getItem(int position) {
        return items.get(position);
    }

    public T peek(int index) {
        return items.get(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
