// Stand-in of the Paper server API: the state a block had, such as a container's.
package org.bukkit.block;

public class BlockState {
}
