package com.fenvevo.merchant.reader.network.parser;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

/**
 * Maps the models' member fields to the server's JSON names: the "m" prefix is dropped and the rest
 * is written in lower case with underscores (mCheckoutPreferenceId is "checkout_preference_id").
 */
public class SumUpFieldNamingStrategy implements FieldNamingStrategy {

    @Override
    public String translateName(Field field) {
        String name = field.getName();
        if (name.length() > 1 && name.charAt(0) == 'm' && Character.isUpperCase(name.charAt(1))) {
            name = name.substring(1);
        }
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c)) {
                if (i > 0) {
                    json.append('_');
                }
                json.append(Character.toLowerCase(c));
            } else {
                json.append(c);
            }
        }
        return json.toString();
    }
}
