package com.fenvevo.merchant.reader.serverdriven.model;

import java.io.Serializable;
import java.util.List;

/**
 * The reader animation that a screen asks for: its type (as CheckoutAnimationManager names them)
 * and its options.
 */
public class Animation implements Serializable {

    private String mType;
    private List<String> mOptions;

    public String getType() {
        return mType;
    }

    public List<String> getOptions() {
        return mOptions;
    }
}
