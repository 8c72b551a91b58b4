/*
 * Process-wide registry that maps a type to one component and fills annotated fields from it by
 * reflection.
 */
package im.getsocial.sdk.core.component;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Sets each {@link Inject} field that an object's class declares to the component registered for
 * the field's type.
 */
public final class InjectorClass {

  /**
   * Keyed by exact class, so registering the same type again replaces the earlier component.
   */
  private static final Map<Class<?>, Object> COMPONENTS = new HashMap<>();

  public static <T> void register(final Class<T> type, final T component) {
    COMPONENTS.put(type, component);
  }

  public static void inject(final Object target) {
    // Only the target's own class is scanned, not its superclasses. A field whose exact type has
    // nothing registered is set to null.
    for (final Field field : target.getClass().getDeclaredFields()) {
      if (field.isAnnotationPresent(Inject.class)) {
        field.setAccessible(true);
        try {
          field.set(target, COMPONENTS.get(field.getType()));
        } catch (final IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      }
    }
  }
}
