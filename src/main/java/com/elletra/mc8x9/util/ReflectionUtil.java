package com.elletra.mc8x9.util;

import com.elletra.mc8x9.Logger;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Reaches host members that are not public.
 */
public class ReflectionUtil
{
    /**
     * A getter of a private static Map field, typed ()Map so that callers can use invokeExact and
     * cast the result. Null when the field cannot be reached.
     */
    public static MethodHandle findFieldGetter(Class<?> clazz, String fieldName)
    {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            // Needed for lookup() to unreflect a private field.
            field.setAccessible(true);
            // asType throws a RuntimeException for an instance field or a non-Map type, so those
            // cases also end in null.
            return MethodHandles.lookup().unreflectGetter(field).asType(MethodType.methodType(Map.class));
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger.error(e, "Cannot reach field %s of %s", fieldName, clazz.getName());
            return null;
        }
    }
}
