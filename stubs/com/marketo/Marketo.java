// Stand-in for the marketing SDK's client (not served): lead associations are recorded in memory,
// nothing is sent.
package com.marketo;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Marketo {
    private static Marketo instance;
    public final List<MarketoLead> associatedLeads = new ArrayList<>();

    public static synchronized Marketo getInstance(Context context) {
        if (instance == null) instance = new Marketo();
        return instance;
    }

    public void associateLead(MarketoLead lead) {
        associatedLeads.add(lead);
    }
}
