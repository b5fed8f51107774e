// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * register(object): its @SubscribeEvent instance methods; register(Class): its static ones.
 * post calls every handler whose parameter type is the event's class or a supertype of it
 * (for an event with a getGenericType(), such as RegistryEvent.Register, with that type as the
 * parameter's type argument).
 */
public class EventBus {
    private final Map<Object, List<Method>> listeners = new IdentityHashMap<>();

    public synchronized void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        List<Method> methods = new ArrayList<>();
        for (Method m : cls.getMethods()) {
            SideOnly side = m.getAnnotation(SideOnly.class);
            // A @SubscribeEvent method that does not take exactly one Event parameter is skipped
            // here without notice, while Forge's EventBus throws an IllegalArgumentException for
            // it.
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == isClass
                    && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])
                    && (side == null || side.value() == Side.SERVER)) {
                m.setAccessible(true);
                methods.add(m);
            }
        }
        listeners.put(target, methods);
    }

    public synchronized void unregister(Object target) {
        listeners.remove(target);
    }

    private static boolean accepts(Method m, Event event, Object genericType) {
        if (!m.getParameterTypes()[0].isInstance(event)) return false;
        Type param = m.getGenericParameterTypes()[0];
        if (genericType == null || !(param instanceof ParameterizedType)) return true;
        Type arg = ((ParameterizedType) param).getActualTypeArguments()[0];
        if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
        return !(arg instanceof Class) || arg == genericType;
    }

    private static Object genericType(Event event) {
        try {
            return event.getClass().getMethod("getGenericType").invoke(event);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Returns true when the event was cancelled. */
    public boolean post(Event event) {
        List<Object[]> calls = new ArrayList<>();
        Object genericType = genericType(event);
        synchronized (this) {
            listeners.forEach((target, methods) -> {
                for (Method m : methods)
                    if (accepts(m, event, genericType)) calls.add(new Object[]{target, m});
            });
        }
        calls.sort(Comparator.comparing(c -> ((Method) c[1]).getAnnotation(SubscribeEvent.class).priority()));
        for (Object[] call : calls) {
            Method m = (Method) call[1];
            if (event.isCanceled() && !m.getAnnotation(SubscribeEvent.class).receiveCanceled()) continue;
            try {
                m.invoke(call[0] instanceof Class ? null : call[0], event);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
