/*
 * Holds one text value, empty by default; setText returns this so calls can be chained.
 */
package com.galtavo.homestead.beans;

public class ChainableValue {

    public ChainableValue() {
    }

    private String label = "";

    public ChainableValue setText(String text) {
        this.text = text;
        return this;
    }

    private String text = "";
    public String getText() {
        return text;
    }
}
