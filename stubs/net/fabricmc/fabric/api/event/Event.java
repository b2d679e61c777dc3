// Stand-in for Fabric API's Event (not the real library): keeps its listeners, which the stand-in
// game calls in the order they registered.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) { listeners.add(listener); }
    public List<T> listeners() { return listeners; }
}
