// Stand-in of the Paper server API: whoever can tame an animal.
package org.bukkit.entity;

public interface AnimalTamer {
}
