package com.fenvevo.merchant.reader.serverdriven.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group of input fields on a server-driven screen (e.g. the receipt screen's e-mail and phone).
 */
public class Section implements Serializable {

    private String mRef;
    private String mTitle;
    private List<Field> mFields;

    public String getRef() {
        return mRef;
    }

    public String getTitle() {
        return mTitle;
    }

    /** The field with the given reference, or null. */
    public Field getField(String ref) {
        if (mFields != null) {
            for (Field field : mFields) {
                if (ref.equals(field.getRef())) {
                    return field;
                }
            }
        }
        return null;
    }
}
