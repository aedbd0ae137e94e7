/*
 * Converts beans to and from org.json by reflection: toJson walks the declared fields, keeps those
 * that keyOf names, and turns nested beans and lists into objects and arrays recursively, while
 * fromJson walks the same fields and picks a reader by field type, with readList for List fields
 * using the item type that ReflectAPI reports. Nested beans are built through newBean, so every
 * nested bean class needs a no-argument constructor.
 */
package com.huawei.sns.util.protocol.snsKit.bean;

import com.huawei.sns.util.protocol.http.utils.ReflectAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bean of the server protocol. As in RequestBean, only fields whose names end in "_" are part
 * of the JSON, under the name without the "_": userID_ is key "userID". Nested beans and lists of
 * beans are objects and arrays; other values are plain JSON values.
 */
public class JsonBean {
    /**
     * A field named only "_" ends with this suffix too, so keyOf maps it to the empty key.
     */
    private static final String END_FLAG = "_";

    /**
     * Fields holding null are left out.
     */
    public JSONObject toJson() throws IllegalAccessException, IllegalArgumentException {
        JSONObject json = new JSONObject();
        for (Field f : ReflectAPI.getDeclaredFields(getClass())) {
            String key = keyOf(f);
            if (key == null) {
                continue;
            }
            // Needed because protocol fields are usually private; without it f.get and f.set throw
            // IllegalAccessException.
            f.setAccessible(true);
            Object value = f.get(this);
            if (value == null) {
                continue;
            }
            try {
                json.put(key, toJsonValue(value));
            } catch (JSONException e) {
                // JSONObject.put rejects NaN and infinite doubles with JSONException; it is
                // rethrown here as an unchecked exception that names the key.
                throw new IllegalArgumentException("bad value of " + key, e);
            }
        }
        return json;
    }

    /**
     * Keys the JSON does not hold leave their fields as they were.
     */
    public void fromJson(JSONObject json) throws IllegalArgumentException, IllegalAccessException,
            InstantiationException, ClassNotFoundException, JSONException {
        for (Field f : ReflectAPI.getDeclaredFields(getClass())) {
            String key = keyOf(f);
            // A JSON null is treated like a missing key, so the field keeps its current value
            // rather than being cleared.
            if (key == null || !json.has(key) || json.isNull(key)) {
                continue;
            }
            f.setAccessible(true);
            Class<?> type = f.getType();
            if (List.class.isAssignableFrom(type)) {
                // If the value under the key is not an array, getJSONArray throws JSONException
                // and the whole read stops.
                f.set(this, readList(json.getJSONArray(key), ReflectAPI.getMapListGenericType(f)));
            } else {
                f.set(this, readValue(json, key, type));
            }
        }
    }

    private static String keyOf(Field f) {
        String name = f.getName();
        // Static fields are skipped even when their names end in the suffix, so constants never
        // reach the JSON.
        if (!name.endsWith(END_FLAG) || Modifier.isStatic(f.getModifiers())) {
            return null;
        }
        return name.substring(0, name.length() - END_FLAG.length());
    }

    private static Object toJsonValue(Object value) throws IllegalAccessException {
        if (value instanceof JsonBean) {
            return ((JsonBean) value).toJson();
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                // Null list items become JSONObject.NULL so that array positions stay aligned with
                // the list.
                array.put(item == null ? JSONObject.NULL : toJsonValue(item));
            }
            return array;
        }
        // Strings, numbers and booleans pass through unchanged, for JSONObject.put to store as
        // plain values.
        return value;
    }

    private static List<Object> readList(JSONArray array, Class<?> itemType) throws IllegalAccessException,
            InstantiationException, ClassNotFoundException, JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            Object item = array.get(i);
            // When the item type is unknown (null), the branches below all fail and the raw JSON
            // element is added; for bean items, any element that is not a JSONObject fails the
            // cast with ClassCastException.
            if (itemType != null && JsonBean.class.isAssignableFrom(itemType)) {
                JsonBean bean = newBean(itemType);
                bean.fromJson((JSONObject) item);
                list.add(bean);
            } else if (itemType == Long.class) {
                // The element is converted to the list's type, so JSON integers fill a List of
                // Long as Long values rather than Integer.
                list.add(array.getLong(i));
            } else if (itemType == Integer.class) {
                list.add(array.getInt(i));
            } else if (itemType == String.class) {
                list.add(array.getString(i));
            } else {
                list.add(item);
            }
        }
        return list;
    }

    private static Object readValue(JSONObject json, String key, Class<?> type) throws IllegalAccessException,
            InstantiationException, ClassNotFoundException, JSONException {
        if (type == String.class) {
            return json.getString(key);
        } else if (type == int.class || type == Integer.class) {
            return json.getInt(key);
        } else if (type == long.class || type == Long.class) {
            return json.getLong(key);
        } else if (type == boolean.class || type == Boolean.class) {
            return json.getBoolean(key);
        } else if (type == double.class || type == Double.class) {
            return json.getDouble(key);
        } else if (type == float.class || type == Float.class) {
            // There is no float getter, so the value is read as a double and narrowed, which
            // rounds 0.1 to the nearest float.
            return (float) json.getDouble(key);
        } else if (JsonBean.class.isAssignableFrom(type)) {
            JsonBean bean = newBean(type);
            bean.fromJson(json.getJSONObject(key));
            return bean;
        }
        // Any other type gets the raw JSON value; Field.set then throws IllegalArgumentException
        // if that value does not fit the field.
        return json.get(key);
    }

    private static JsonBean newBean(Class<?> type) throws InstantiationException, IllegalAccessException {
        try {
            java.lang.reflect.Constructor<?> c = type.getDeclaredConstructor();
            // Lets beans with private no-argument constructors still be built.
            c.setAccessible(true);
            return (JsonBean) c.newInstance();
        } catch (NoSuchMethodException e) {
            throw new InstantiationException(type.getName() + " has no default constructor");
        } catch (java.lang.reflect.InvocationTargetException e) {
            // A constructor that throws is reported only by its cause's text, since
            // InstantiationException carries no cause here.
            throw new InstantiationException(String.valueOf(e.getCause()));
        }
    }
}
