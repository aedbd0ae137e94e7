/*
 * Reflection helpers: one collects a class's fields, inherited fields included; the other resolves
 * the element type of a Map or List field from its generic declaration.
 */
package com.huawei.sns.util.protocol.http.utils;

import com.huawei.sns.util.log.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReflectAPI 
{
    /**
     * Recurses to the top of the hierarchy first, so ancestor fields come before the class's own
     * fields in the result. Names containing a dollar sign are dropped. A new array is built only
     * when the filter removed something.
     */
    public static Field[] getDeclaredFields(Class clazz) 
    {
        Field[] sourceField = null;
        if(clazz.getSuperclass() != null) 
                sourceField = getDeclaredFields(clazz.getSuperclass());
        Field[] result;
        Field[] tempField = clazz.getDeclaredFields();
        if(sourceField != null && sourceField.length > 0)
        {
                result = new Field[tempField.length + sourceField.length];
                System.arraycopy(sourceField, 0, result, 0, sourceField.length);
                System.arraycopy(tempField, 0, result, sourceField.length, tempField.length);
        }
        else
                result = tempField;
        List<Field> fieldList = new ArrayList<Field>();
        for(int i = 0; i < result.length; ++i)
        {
            if(result[i].getName().indexOf("$") < 0)
                  fieldList.add(result[i]);
        }
        if(fieldList.size() != result.length)
        {
            result = new Field[fieldList.size()];
            fieldList.toArray(result);
        }
        return result;
    }

    /**
     * Returns the value type for a Map (type argument 1) or the element type for a List (argument
     * 0). For example, Map<String, Foo> gives Foo. Returns null for other field types, raw
     * declarations, or arguments that cannot be loaded as a class.
     */
    public static Class getMapListGenericType(Field field) 
    {
        Class genericClazz = null;
        if(Map.class.isAssignableFrom(field.getType())) 
        {
            genericClazz = getType(field, 1);
        } 
        else if (List.class.isAssignableFrom(field.getType())) 
        {
            genericClazz = getType(field, 0);
        }
        return genericClazz;
    }

    private static Class getType(Field field, int i) 
    {
        Type genericType = field.getGenericType();
        if(genericType instanceof ParameterizedType) 
        {
            ParameterizedType p = (ParameterizedType)genericType;
            Type[] types = p.getActualTypeArguments();
            if(types != null && types.length > i) 
            {
                try 
                {
                     if(types[i] instanceof Class)
                         return (Class)types[i];
                     // A nested parameterized argument is resolved through its string form, cut
                     // off before the first "<". For example, an element type of List<Bar> loads
                     // java.util.List. A name that cannot be loaded is logged and gives null.
                     String className = types[i].toString();
                     int classIndex = className.indexOf("class ");
                     if (classIndex < 0) 
                     {
                           classIndex = 0;
                     }
                     int endIndex = className.indexOf("<");
                     if (endIndex < 0) 
                     {
                           endIndex = className.length();
                     }
                     Class cls = Class.forName(className.substring(classIndex, endIndex));
                     return cls;

                } 
                catch (ClassNotFoundException e) 
                {
                    LogUtil.error("getType exception!" + e.getMessage(), true);
                }
            }
        }
        return null;
    }

}
