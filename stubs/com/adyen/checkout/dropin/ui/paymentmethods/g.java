// Stand-in for the payment SDK (not served; minified names as the code uses them; no payment is
// ever made, every payment answers unpaid): the payment-methods adapter.
package com.adyen.checkout.dropin.ui.paymentmethods;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class g extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Header click callback. */
    public interface a_2 {
        void U(h_2 header);
    }

    public final List<Object> a_5 = new ArrayList<>();
    public a_2 d;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return a_5.size();
    }
}
