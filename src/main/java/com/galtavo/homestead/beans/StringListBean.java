/*
 * Wraps a string list; items starts null and has only a getter.
 */
package com.galtavo.homestead.beans;

import java.util.List;

public class StringListBean extends ExtraBase{
    public StringListBean() {
    }

    private List<String> items;
    public List<String> getItems() {
        return items;
    }
}
