/*
 * Empty Serializable base class that ContainerBean and StringListBean extend.
 */
package com.galtavo.homestead.beans;

import java.io.Serializable;

public class ExtraBase implements Serializable {

    public ExtraBase() {
    }
}
