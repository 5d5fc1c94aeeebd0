package com.s.registry;

import com.s.components.Component;
import com.s.locator.ServiceLocator;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A registry that stores and manages components of type [Component].
 */
public final class ComponentRegistry {
    @NotNull public static final RegistryAccessor defaultAccessor = new RegistryAccessor((byte) 0);

    @NotNull
    private static final ServiceLocator registry = new ServiceLocator(null, null, 3, null);

    /**
     * Insertion order is kept, so findComponent returns the earliest registered match.
     */
    private final Set<Component> components = new LinkedHashSet<>();

    public static final ServiceLocator registry() {
        return registry;
    }

    /**
     * Registers one or more [Component]s.
     *
     * @param components the components to be registered.
     */
    public final void register(@NotNull Component... components) {
        // All components are added before any is initialised.
        CollectionsKt.addAll(this.components, components);

        for (Component component : components) {
            // Initialises in argument order; a repeated argument is stored once but initialised
            // each time.
            component.init();
        }
    }

    public final void clear() {
        // Removes components without undoing their initialisation.
        this.components.clear();
    }

    @Nullable
    public final Component findComponent(@NotNull Function1<? super Component, Boolean> predicate) {
        Iterator<Component> it = this.components.iterator();
        while (it.hasNext()) {
            Component next = it.next();
            boolean booleanValue = predicate.invoke(next);
            if (booleanValue) {
                return next;
            }
        }
        // Returned when the registry is empty or nothing matches.
        return null;
    }

    /**
     * Accessor for the shared [ServiceLocator].
     */
    public static final class RegistryAccessor {

        public RegistryAccessor(final byte b) {
            this();
        }

        @NotNull
        public final ServiceLocator getRegistry() {
            // Every accessor returns the same shared locator.
            return registry();
        }

        private RegistryAccessor() {}
    }
}
