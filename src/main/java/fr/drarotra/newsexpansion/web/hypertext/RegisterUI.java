/*
 * Registers a JAX-RS application at the root path, with Index as the one class returned by
 * getClasses.
 */
package fr.drarotra.newsexpansion.web.hypertext;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

@ApplicationPath("/")
public class RegisterUI extends Application{

    @Override
    public Set<Class<?>> getClasses() {
        // A new set is built on every call.
        Set<Class<?>> r = new HashSet<Class<?>>();
        r.add(Index.class);
        return r;
    }
}
