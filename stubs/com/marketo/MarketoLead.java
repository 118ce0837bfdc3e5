// Stand-in for the marketing SDK's lead (not served): keeps its custom fields.
package com.marketo;

import java.util.LinkedHashMap;
import java.util.Map;

public class MarketoLead {
    public final Map<String, String> customFields = new LinkedHashMap<>();

    public void setCustomField(String key, String value) {
        customFields.put(key, value);
    }
}
