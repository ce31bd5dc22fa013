// Stand-in for Bukkit's EventHandler: marks the methods that an event calls.
package org.bukkit.event;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {}
