/*
 * Pairs a title with a StringListBean; both start null and have getters but no setters.
 */
package com.galtavo.homestead.beans;

public class ContainerBean extends ExtraBase{
    public ContainerBean() {
    }

    private String title;

    private StringListBean list;
    public StringListBean getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }
}
