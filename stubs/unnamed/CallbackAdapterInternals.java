package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/*
 * Stand-ins for the library internals that CallbackAdapter names in parts that nothing in the
 * app constructs or calls: create() (kind of ComponentHolder), dispose() (kind of
 * ControllerBinding) and the ValueMapBuilder constructor (kind 17). None of them matched a served
 * library's public API, so these hold only the members those lines use. Replace them with the
 * library's own types once it is known.
 */

/** Makes its instance on request (CallbackAdapter.create). */
interface InstanceFactory {
    Object create();
}

/** Releases what it holds (CallbackAdapter.dispose). */
interface DisposeCallback {
    void dispose();
}

interface ComponentProvider {
}

interface ComponentSource {
}

interface ComponentConfig {
}

/** The seven parts that create() builds a CompositeComponent from. */
final class ComponentHolder {
    Object first;
    Object second;
    Object third;
    Object fourth;
    Object fifth;
    Object sixth;
    Object seventh;
}

/** The component made of four providers, two sources and a config. */
final class CompositeComponent {
    final ComponentProvider[] providers;
    final ComponentSource[] sources;
    final ComponentConfig config;

    CompositeComponent(ComponentProvider p1, ComponentProvider p2, ComponentProvider p3, ComponentProvider p4,
                       ComponentSource s1, ComponentSource s2, ComponentConfig config) {
        this.providers = new ComponentProvider[]{p1, p2, p3, p4};
        this.sources = new ComponentSource[]{s1, s2};
        this.config = config;
    }
}

enum ControlMode {
    AUTO
}

interface ModeReceiver {
}

/** A receiver whose mode the controller sets back when the binding is disposed. */
class BaseModeReceiver implements ModeReceiver {
    ControlMode mode;

    void setMode(ControlMode mode) {
        this.mode = mode;
    }
}

/** Keeps the tokens of its bindings, its owner and the receiver it controls. */
final class ModeController {
    Object owner;
    ModeReceiver receiver;
    final Set<Object> tokens = new HashSet<>();

    void detach(Object token) {
        tokens.remove(token);
    }
}

/** One binding of a controller, released by dispose(). */
final class ControllerBinding {
    ModeController controller;
    Object token;
}

/** The values that kind 17 keeps an unmodifiable copy of. */
final class ValueMapBuilder {
    final Map<String, Object> values = new HashMap<>();
}
