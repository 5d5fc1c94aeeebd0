package com.fenvevo.merchant.reader.util;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Fills a bean from a map of server values: each key in snake case ("card_number") goes to the
 * bean's public one-argument setter of that name ("setCardNumber") when the value fits its
 * parameter; other keys are skipped.
 */
public final class BeanUtils {

    private BeanUtils() {
    }

    public static void populate(Object bean, Map<String, ?> properties) {
        if (bean == null || properties == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : properties.entrySet()) {
            String setter = setterName(entry.getKey());
            Object value = entry.getValue();
            for (Method method : bean.getClass().getMethods()) {
                if (method.getName().equals(setter) && method.getParameterTypes().length == 1
                        && (value == null ? !method.getParameterTypes()[0].isPrimitive() : method.getParameterTypes()[0].isInstance(value))) {
                    try {
                        method.invoke(bean, value);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException("Cannot set " + entry.getKey(), e);
                    }
                    break;
                }
            }
        }
    }

    private static String setterName(String key) {
        StringBuilder name = new StringBuilder("set");
        boolean upper = true;
        for (char c : key.toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                name.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return name.toString();
    }
}
