/*
 * A status code plus a string-keyed map of values, the form that every container result takes.
 */
package com.brivania.combine.model;

import java.util.HashMap;
import java.util.Map;

public class FYCombineResponse {
    /**
     * Stays 0 unless setStatus is called, and the tests read 0 as success.
     */
    private int status;
    private final Map<String, Object> data = new HashMap<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getDataValue(String key) {
        return data.get(key);
    }

    public void setDataValue(String key, Object value) {
        data.put(key, value);
    }

    @Override
    public String toString() {
        return "status=" + status + " data=" + data;
    }
}
